package com.framework.core.mode;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class TBSRequest implements Serializable {

	private static final long serialVersionUID = 180409464601293273L;
	private CertEntityBus certEntityBus;
	private CertOperBookBus certOperBookBus;
	/**
	 * Starts empty so callers can add without a null check, but setCertExtBus can replace it with
	 * null. Entries compare by identity, as CertExtBus does not override equals or hashCode.
	 */
	private Set<CertExtBus> certExtBus = new HashSet<CertExtBus>();
	/**
	 * 返回 certEntityBus
	 * @return certEntityBus
	 */
	public CertEntityBus getCertEntityBus() {
		return certEntityBus;
	}
	/**
	 * 设置 certEntityBus
	 * @param certEntityBus
	 */
	public void setCertEntityBus(CertEntityBus certEntityBus) {
		this.certEntityBus = certEntityBus;
	}
	/**
	 * 返回 certExtBus
	 * @return certExtBus
	 */
	public Set<CertExtBus> getCertExtBus() {
		return certExtBus;
	}
	/**
	 * 设置 certExtBus
	 * @param certExtBus
	 */
	public void setCertExtBus(Set<CertExtBus> certExtBus) {
		this.certExtBus = certExtBus;
	}
	/**
	 * 返回 certOperBookBus
	 * @return certOperBookBus
	 */
	public CertOperBookBus getCertOperBookBus() {
		return certOperBookBus;
	}
	/**
	 * 设置 certOperBookBus
	 * @param certOperBookBus
	 */
	public void setCertOperBookBus(CertOperBookBus certOperBookBus) {
		this.certOperBookBus = certOperBookBus;
	}
	
}
