/*
 * Runs 100 rounds, each opening a new LDAPOperat to a fixed directory, adding one default
 * certificate entry under a fixed DN and closing the connection.
 */
package com.framework.core.ldap.operat;

import com.framework.core.ldap.entity.CaCertificateEntry;

import java.util.ArrayList;
import java.util.List;

public class Test {
	
	public static void main(String[] args) {

		for(int i=0;i<100;i++){
		LDAPOperat ldapP = new LDAPOperat("10.2.200.202",388,"cn=Directory Manager","<ldap-password>");
		// Built with the no-argument constructor, so every field keeps its default value.
		CaCertificateEntry ce = new CaCertificateEntry();
		List<CaCertificateEntry> entry = new ArrayList<CaCertificateEntry>();
		entry.add(ce);
		ldapP.addCaCertEntry("cn=test,dc=com", entry);
		ldapP.ldapConnClose();
		}
	}
}
