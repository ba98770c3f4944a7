/*
 * Hands a certificate or CRL write to a caller-supplied executor along with the held LDAP
 * connection, then disconnects that connection in a finally block whether the write succeeds or
 * throws. Because all four methods disconnect afterwards, an instance is good for one operation
 * only. The add and modify overloads have identical bodies, so the executor alone decides what is
 * written.
 */
package com.framework.core.ldap.operat;

import com.framework.core.ldap.entity.CaCertificateEntry;
import com.framework.core.ldap.entity.CaCrlEntry;
import com.novell.ldap.LDAPConnection;

public class LdapTemplate {
	
	/**
	 * Stays null with the no-argument constructor; executors then receive null and the finally
	 * blocks skip the disconnect.
	 */
	private LDAPConnection connection=null;
	
	public LdapTemplate(){
		
	}
	
	public LdapTemplate(LDAPConnection connection){
		this.connection=connection;
	}

	/**
	 * The serial number and entry array go to the executor unchanged; any exception it throws
	 * propagates after the disconnect.
	 */
	public void modify(String sn,CaCertificateEntry[] entity,CertExecute certEntity)throws Exception{
		try {
			certEntity.executeCert(sn, entity, connection);
		} 
		finally
		{// 连接使用完后一定要释放
			if (connection != null)
				connection.disconnect();
		}
	}
	
	public void add(String sn,CaCertificateEntry[] entity,CertExecute certEntity)throws Exception{
		try {
			certEntity.executeCert(sn, entity, connection);
		} 
		finally
		{// 连接使用完后一定要释放
			if (connection != null)
				connection.disconnect();
		}
	}
	
	public void modify(String sn,CaCrlEntry[] entity,CRLExecute certEntity)throws Exception{
		try {
			certEntity.executeCRL(sn, entity, connection);
		} 
		finally
		{// 连接使用完后一定要释放
			if (connection != null)
				connection.disconnect();
		}
	}
	
	public void add(String sn,CaCrlEntry[] entity,CRLExecute certEntity)throws Exception{
		try {
			certEntity.executeCRL(sn, entity, connection);
		} 
		finally
		{// 连接使用完后一定要释放
			if (connection != null)
				connection.disconnect();
		}
	}

}
