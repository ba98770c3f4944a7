/*
 * Wraps one Novell JLDAP connection and writes CA certificate, CRL and node entries into the
 * directory. A constructor connects and binds at once through ldapConnInit, and later calls use
 * the shared connection field; the write methods skip the server call and still report true when
 * that field is null. Entities become entries through readObject, which maps each non-null
 * declared field to a same-named attribute, and both bulk methods call checkBaseDN to add the base
 * DN if absent before adding entries under it.
 */
package com.framework.core.ldap.operat;

import com.framework.core.ldap.entity.CaCertificateEntry;
import com.framework.core.ldap.entity.CaCrlEntry;
import com.framework.core.ldap.entity.CaNodeEntry;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;
import com.novell.ldap.LDAPJSSEStartTLSFactory;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPSecureSocketFactory;
import com.novell.ldap.connectionpool.PoolManager;

import java.lang.reflect.Field;
import java.util.List;

@SuppressWarnings("unused")
public class LDAPOperat {

	/**
	 * Passed straight to LDAPModification as the operation code; 0, 1 and 2 match its ADD, DELETE
	 * and REPLACE values.
	 */
	public static final int MOD_ADD = 0;
	public static final int MOD_DELETE = 1;
	public static final int MOD_REPLACE = 2;

	public static final int SCOPE_BASE = 0;
	public static final int SCOPE_ONE = 1;
	public static final int SCOPE_SUB = 2;
	
	
 
	private String ldapURl;
	private int port;
	private String user;
	private String password;
	private LDAPConnection connection;

	/**
	 * Connects with built-in host, port and bind credentials; if the bind fails the object is
	 * still built, with connection left null.
	 */
	public LDAPOperat() {
		ldapURl = "10.2.200.202";
		port = 388;
		user = "cn=Directory Manager";
		password = "<LDAP_PASSWORD>";
		connection = null;
		ldapConnInit();
	}

	/**
	 * Stores the settings and connects with them; a failure is only printed, leaving connection
	 * null.
	 */
	public LDAPOperat(String ldapURl, int port, String user, String passwd) {
		this.ldapURl = ldapURl;
		this.port = port;
		this.user = user;
		this.password = passwd;
		this.connection = null;
		ldapConnInit(ldapURl, port, user, passwd);
	}
	
	/**
	 * Builds a JSSE-secured pool on a fixed host, using this object's port and bind DN, and
	 * replaces connection with a bound connection from it; on any exception the trace is printed
	 * and the previous connection value is returned.
	 */
	@SuppressWarnings("deprecation")
	public LDAPConnection createPool() {
		 // 创建加密方式
		 
		LDAPJSSESecureSocketFactory ssFactory=new LDAPJSSESecureSocketFactory();
		LDAPJSSEStartTLSFactory lStartTLSFactory=new LDAPJSSEStartTLSFactory();
		LDAPSecureSocketFactory lSecureSocketFactory=new LDAPSecureSocketFactory();
		try {
			// 连接池服务器地址
			String host="10.2.113.239";
			// 连接池个数
			int maxConns=10;
			// 共享连接池个数
			int maxSharedConns=5;
			PoolManager pool=new PoolManager(host,port, maxConns, maxSharedConns, ssFactory);
			// 绑定用户DN
			String dn=user;
			// 管理员密码
			byte[] pw=password.getBytes();
			// getBytes uses the platform default charset, so a non-ASCII password depends on the
			// runtime encoding.
			connection=pool.getBoundConnection(dn, pw);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connection;
	}
	

	/**
	 * LDAP连接初始化
	 */
	public boolean ldapConnInit() {
		// connection is assigned before connecting. After a failed connect or bind it is closed
		// and reset to null, so a later call retries.
		if (connection == null) {
			connection = new LDAPConnection();

			try {
				connection.connect(ldapURl, port);
				connection.bind(LDAPConnection.LDAP_V3, user, password);
			} catch (LDAPException e) {
				System.out.println("LDAP连接错误" + e.getMessage());
				ldapConnClose();
				connection = null;
				return false;
			}
		}
		return true;
	}

	/**
	 * LDAP连接初始化
	 * 
	 * @param ldapURl
	 * @param port
	 * @param user
	 * @param passwd
	 * @return
	 */
	public boolean ldapConnInit(String ldapURl, int port, String user,
			String passwd) {
		// Same steps as the no-argument form but with the parameters rather than the fields; if
		// connection is already set it returns true without checking that it is still bound.
		if (connection == null) {
			connection = new LDAPConnection();

			try {
				connection.connect(ldapURl, port);
				connection.bind(LDAPConnection.LDAP_V3, user, passwd);
			} catch (LDAPException e) {
				System.out.println("LDAP连接初始化错误" + e.getMessage());
				ldapConnClose();
				connection = null;
				return false;
			}
		}
		return true;
	}

	/**
	 * LDAP增加对象方法，对LDAP对象的属性进行修改并添加到LDAP服务器
	 * 
	 * @param dn
	 * @param obj
	 */
	public boolean addObject(String dn, Object obj) {
		boolean result = true;

		LDAPEntry entry = readObject(dn, obj);

		try {
			if (connection != null) {
				connection.add(entry);
			}
		} catch (Exception e) {
			result = false;

			System.out.println("LDAP增加对象失败" + e.getMessage());
		}

		return result;
	}

	/**
	 * LDAP修改的重载方法
	 * 
	 * @param dn
	 * @param entryName
	 * @param entryValue
	 *            ：String类型
	 * @param modifyMeth
	 * @return
	 */
	public boolean modifyObject(String dn, String entryName,
			String entryValue, int modifyMeth) {
		boolean result = true;

		try {
			if (connection != null) {
				// Sends a single string value; with MOD_DELETE and a value, only that value is
				// removed from the attribute.
				LDAPAttribute attributeMod = new LDAPAttribute(entryName,
						entryValue);
				LDAPModification modification = new LDAPModification(
						modifyMeth, attributeMod);
				connection.modify(dn, modification);
			}
		} catch (Exception e) {
			System.out.println("LDAP修改失败" + e.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * LDAP修改的重载方法
	 * 
	 * @param dn
	 * @param entryName
	 *            ：属性名称
	 * @param entryValue
	 *            ：属性值
	 * @param modifyMeth
	 *            ：修改类型
	 * @return
	 */
	public boolean modifyObject(String dn, String entryName,
			byte[] entryValue, int modifyMeth) {
		boolean result = true;

		try {
			if (connection != null) {
				LDAPAttribute attributeMod = new LDAPAttribute(entryName,
						entryValue);
				LDAPModification modification = new LDAPModification(
						modifyMeth, attributeMod);
				connection.modify(dn, modification);
			}
		} catch (Exception e) {
			result = false;

			System.out.println("LDAP修改失败" + e.getMessage());
		}

		return result;
	}

	/**
	 * delete方法
	 */
	private boolean deleteObject(String dn) {
		boolean result = true;

		try {
			if (connection != null) {
				connection.delete(dn);
			}
		} catch (Exception e) {
			result = false;

			System.out.println("LDAP删除对象失败" + e.getMessage());
		}

		return result;
	}

	/**
	 * LDAP关闭连接方法
	 */
	public boolean ldapConnClose() {
		// Leaves the field set after disconnecting; ldapConnInit clears it itself after calling
		// this, which lets its next call reconnect.
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception e) {
				System.out.println("LDAP关闭连接失败" + e.getMessage());

				return false;
			}
		}

		return true;
	}

	/***
	 * 在baseDn下添加证书条目，baseDn不存在时先创建
	 * 
	 * @param baseDn
	 * @param caCaCertEntryList
	 * @return
	 */
	public boolean addCaCertEntry(String baseDn,
			List<CaCertificateEntry> caCaCertEntryList) {
		int certCount = caCaCertEntryList.size();
		boolean caDNExist = checkBaseDN(baseDn);
		System.out.println(baseDn);
		for (int i = 0; i < certCount; i++) {
			// Each certificate goes under baseDn keyed by its signing serial, e.g. certSignSn
			// "1A2B" with baseDn "l=orgA,o=ca" gives "sn=1A2B,l=orgA,o=ca"; add failures are only
			// printed, so the method returns true regardless.
			String dn = "sn="+caCaCertEntryList.get(i).getCertSignSn()+","+baseDn;
			System.out.println("==dn==" + dn);
			System.out.println("==caCaCertEntryList.get(i)=="+caCaCertEntryList.get(i));
			caCaCertEntryList.get(i);
			addObject(dn, caCaCertEntryList.get(i));
		}
		return true;
	}
	public boolean addCRLEntry(String baseDn,
			List<CaCrlEntry> CaCrlEntryList) {
		int certCount = CaCrlEntryList.size();
		boolean caDNExist = checkBaseDN(baseDn);
		for (int i = 0; i < certCount; i++) {
			String dn = "cn="+CaCrlEntryList.get(i).getCn()+"," + baseDn;
			// New DNs get all non-null fields; for an existing DN only cn and caUserCertificate
			// are replaced, so objectclass and other stored attributes stay as they are.
			if (!isExistNode(dn)) {
				addObject(dn, CaCrlEntryList.get(i));
			} else {
				modifyObject(dn, "cn", CaCrlEntryList.get(i).getCn(), MOD_REPLACE);
				modifyObject(dn, "caUserCertificate", CaCrlEntryList.get(i).getCaUserCertificate(), MOD_REPLACE);
			}
		}
		return true;
	}
	
	/**
	 * 节点是否存在
	 * 
	 * @param finalDn
	 * @return
	 */
	private boolean isExistNode(String finalDn) {

		boolean isExist = false;
		try {
			// read throws when the DN is missing and also, via NullPointerException, when
			// connection is null; both cases are swallowed and mean "not found".
			LDAPEntry findEntry = connection.read(finalDn);
			if (findEntry != null) {
				isExist = true;
			}
		} catch (Exception e) {
		}
		return isExist;
	}
	/***
	 * 检查 baseDN是否存在，不存在则创建
	 * 
	 * @param BASEDN
	 * @return
	 */
	private boolean checkBaseDN(String BASEDN) {
		boolean result = false;
		if (!isExistNode(BASEDN)) {
			// The first RDN's value names the new node: "l=orgA,o=ca" splits to "l=orgA", then
			// "orgA" goes to setL. A first RDN with no '=' throws ArrayIndexOutOfBoundsException,
			// and parent entries are not created here, so the add fails unless the rest of the DN
			// exists.
			String[] node = BASEDN.split(",");
			String[] l = node[0].split("=");
			CaNodeEntry caNodeEntry = new CaNodeEntry();
			caNodeEntry.setL(l[1]);
			boolean b1 = this.addObject(BASEDN, caNodeEntry);
			if (!b1) {
				return result;
			}
		}
		return true;
	}
	/**
	 * 读数据
	 */
	private CaCertificateEntry readCaCertificateEntry(String dn) {
		CaCertificateEntry entry = null;
		try {
			connection.read(dn);
		} catch (Exception e) {
			return null;
		}
		entry = new CaCertificateEntry();

		return entry;
	}
	private void searchObject() {

	}

	/**
	 * Builds an LDAPEntry locally, without a server call: byte[] fields become binary values,
	 * String[] fields multi-valued attributes, anything else its toString text, e.g. Integer 2
	 * becomes "2"; null fields are skipped. Only fields declared on obj's own class are read, not
	 * inherited ones.
	 */
	private static LDAPEntry readObject(String dn, Object obj) {
		LDAPAttributeSet attributeSet = new LDAPAttributeSet();
		LDAPEntry entry;
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			try { // 设置是否允许访问，不是修改原来的访问权限修饰词。
				// Needed to read private fields such as those of CaCrlEntry; a failure on one
				// field is printed and that field is left out.
				field.setAccessible(true);
				Object value = field.get(obj);
				if (value != null) {
					LDAPAttribute attribute;
					if (value instanceof byte[]) {
						attribute = new LDAPAttribute(field.getName(),
								(byte[]) value);
					} else if (value instanceof String[]) {
						attribute = new LDAPAttribute(field.getName(),
								(String[]) value);
					} else {
						String valueStr = value.toString();
						attribute = new LDAPAttribute(field.getName(), valueStr);
					}
					attributeSet.add(attribute);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		entry = new LDAPEntry(dn, attributeSet);
		return entry;
	}
}
