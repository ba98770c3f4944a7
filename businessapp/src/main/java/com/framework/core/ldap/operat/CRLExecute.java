/*
 * Contract that takes a query string, an array of CRL entries and an open LDAP connection, and
 * returns nothing.
 */
package com.framework.core.ldap.operat;

import com.framework.core.ldap.entity.CaCrlEntry;
import com.novell.ldap.LDAPConnection;

public interface CRLExecute {
	public void executeCRL(String hql, CaCrlEntry[] ldao, LDAPConnection lc);

}
