/*
 * Extension bean carrying a list of ExtCRL entries. getExtOid returns the OID given to the
 * one-argument constructor, or Extension.CRLDistributionPoints when none was given. It never
 * returns the value stored by setExtOid.
 */
package com.framework.core.pki.ex;

import com.melvinix.phpkijni.Extension;

import java.util.List;

public class Exts_CRL_Entity extends Exts {

	private String oids = null;

	public Exts_CRL_Entity() {
		super();
	}

	public Exts_CRL_Entity(String oid) {
		super();
		this.oids = oid;
	}

	private List<ExtCRL> crlValues;// {{
									// reason，crlIssuer：{distributionPointNameType：值，{OID:VALUE}};
									// {reason，distributionPointNameType，{OID:VALUE}}}

	@Override
	public String getExtOid() {
		// Passing null to the constructor gives the same default as the no-argument constructor.
		return oids != null ? oids : Extension.CRLDistributionPoints;
	}

	public static void main(String[] arg) {
		Exts exts = new Exts_CRL_Entity();

		System.out.print(exts.getExtOid() + "");
	}

	public List<ExtCRL> getCrlValues() {
		return crlValues;
	}

	public void setCrlValues(List<ExtCRL> crlValues) {
		this.crlValues = crlValues;
	}

}
