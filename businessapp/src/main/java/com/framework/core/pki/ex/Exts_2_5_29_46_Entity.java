/*
 * Extension bean carrying a list of ExtCRL entries. Its getExtOid always returns
 * Extension.FreshestCRL and ignores any value passed to setExtOid. Its main method builds an
 * Exts_CRL_Entity and prints that object's OID.
 */
package com.framework.core.pki.ex;

import com.melvinix.phpkijni.Extension;

import java.util.List;

public class Exts_2_5_29_46_Entity extends Exts {
	private List<ExtCRL> crlValues;// {{
									// reason，crlIssuer：{distributionPointNameType：值，{OID:VALUE}};
									// {reason，distributionPointNameType，{OID:VALUE}}}

	@Override
	public String getExtOid() {
		return Extension.FreshestCRL;
	}

	public static void main(String[] arg){
		Exts exts  = new Exts_CRL_Entity();

		System.out.print(exts.getExtOid()+"");
	}
	
	public List<ExtCRL> getCrlValues() {
		return crlValues;
	}

	public void setCrlValues(List<ExtCRL> crlValues) {
		this.crlValues = crlValues;
	}
	
	
}
