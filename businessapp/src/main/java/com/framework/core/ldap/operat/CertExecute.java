/*
 * Contract that takes a query string, an array of CA certificate entries and an LDAP connection,
 * with no return value.
 */
package com.framework.core.ldap.operat;

import com.framework.core.ldap.entity.CaCertificateEntry;
import com.novell.ldap.LDAPConnection;

public interface CertExecute {
	public void executeCert(String hql, CaCertificateEntry[] ldao, LDAPConnection lc);

}
