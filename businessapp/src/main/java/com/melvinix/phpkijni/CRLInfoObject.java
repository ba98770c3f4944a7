/*
 * Holds the fields that describe a certificate revocation list: version, key and hash algorithm
 * choices, issuer subject entries, validity start and end as strings, revocation entries and
 * extensions. Each getter and setter stores or returns the array reference it is given, with no
 * copy and no validation. The issuer array is also a public field, so it can be read or replaced
 * without the accessor pair.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.ex.Exts;
import com.framework.core.pki.util.CRLList;
import com.framework.core.pki.util.Subject;

public class CRLInfoObject {
	private int version;
	private AsymmAlgo.asymmAlgo keyAlgo;
	private HashAlgo.hashAlgo hashAlgo;
	public Subject [] issueSubject;
	/**
	 * Validity times are kept as plain strings; no format is parsed or enforced here, so callers
	 * must agree on one.
	 */
	private String startTime;
	private String endTime;
	private CRLList [] crlList;
	private Exts [] exts;
	
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public AsymmAlgo.asymmAlgo getKeyAlgo() {
		return keyAlgo;
	}
	public void setKeyAlgo(AsymmAlgo.asymmAlgo keyAlgo) {
		this.keyAlgo = keyAlgo;
	}
	public HashAlgo.hashAlgo getHashAlgo() {
		return hashAlgo;
	}
	public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
		this.hashAlgo = hashAlgo;
	}
	public Subject[] getIssueSubject() {
		return issueSubject;
	}
	public void setIssueSubject(Subject[] issueSubject) {
		this.issueSubject = issueSubject;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public CRLList[] getCrlList() {
		return crlList;
	}
	public void setCrlList(CRLList[] crlList) {
		this.crlList = crlList;
	}
	public Exts[] getExts() {
		return exts;
	}
	public void setExts(Exts[] exts) {
		this.exts = exts;
	}
	
}
