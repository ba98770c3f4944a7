/*
 * Marks an extension entity whose OID comes from the library's KeyUsage constant.
 */
package com.framework.core.pki.ex;

import com.melvinix.phpkijni.Extension;

public class Exts_2_5_29_15_Entity extends Exts{

	@Override
	public String getExtOid() {
		return Extension.KeyUsage;
	}

}
