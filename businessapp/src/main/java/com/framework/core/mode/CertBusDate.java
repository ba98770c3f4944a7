/*
 * Abstract BusDate subtype that stores a CertEntityObject from its setter and returns it from the
 * overridden getter.
 */
package com.framework.core.mode;

/**
 * 
 * 类名称：CertBusDate   
 *
 */
public abstract class CertBusDate extends BusDate {

	private CertEntityObject certEntityObject;
	
	/**
	 * @param certEntityObject the certEntityObject to set
	 */
	public void setCertEntityObject(CertEntityObject certEntityObject) {
		this.certEntityObject = certEntityObject;
	}
	/**
	 * Returns null until the setter has been called.
	 */
	@Override
	public CertEntityObject getCertEntityObject() {
		return certEntityObject;
	}
	
}
