/*
 * Creates and initializes a NetPHPkiComm from connection settings, stores it in the calling
 * thread's ThreadLocal slot and returns it.
 */
package com.melvinix.phpkijni.net;

import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.PKiConnObj;

public class NetPHPkiCommHelper {

	private static final ThreadLocal<NetPHPkiComm> threadLocal = new ThreadLocal<NetPHPkiComm>();

	public static NetPHPkiComm createNetPHPkiComm(PKiConnObj connObj)
			throws PKIException {
		NetPHPkiComm comm = new NetPHPkiComm();
		comm.init(connObj);
		threadLocal.set(comm);
		return comm;
	}
}
