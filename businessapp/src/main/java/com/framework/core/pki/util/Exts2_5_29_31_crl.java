package com.framework.core.pki.util;

import com.framework.core.pki.ex.Exts;

public class Exts2_5_29_31_crl extends Exts{

	@Override
	public String getExtOid() {
		// The identifier is a constant, so every instance names the same extension whatever its
		// fields hold; KPIUtil's normalExts entry for the CRL label uses this same identifier.
		return "2.5.29.31";
	}
	private String[] values;

	public String[] getValues() {
		return values;
	}

	public void setValues(String[] values) {
		this.values = values;
	}
	
	private ExtentionObject.stringcode[] subjectCodings;

	public ExtentionObject.stringcode[] getSubjectCodings() {
		return subjectCodings;
	}

	public void setSubjectCodings(ExtentionObject.stringcode[] subjectCodings) {
		this.subjectCodings = subjectCodings;
	}

	private Exts[] crlExts;

	public Exts[] getCrlExts() {
		return crlExts;
	}

	public void setCrlExts(Exts[] crlExts) {
		this.crlExts = crlExts;
	}
	private int[] revokeCause;

	public int[] getRevokeCause() {
		return revokeCause;
	}

	public void setRevokeCause(int[] revokeCause) {
		this.revokeCause = revokeCause;
	}
	private int[] valueTypes;

	
}
