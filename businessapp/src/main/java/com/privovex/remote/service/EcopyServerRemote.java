/*
 * Declares a remote ecopy service: two sign calls turn a registration request or a server
 * description into a result, others submit, query or year-check, and every call but test_init can
 * throw EcopyRemoteException.
 */
package com.privovex.remote.service;

import com.privovex.remote.exception.EcopyRemoteException;
import com.privovex.remote.mode.EcopyServer;
import com.privovex.remote.mode.EcopyServerInfo;
import com.privovex.remote.mode.RequestRegister;

import java.util.List;

public interface EcopyServerRemote {
	public void test_init();

	public String ecopySign(RequestRegister requestRegister)
			throws EcopyRemoteException;
	
	public EcopyServerInfo ecopyServerSign(EcopyServer ecopyServer)
			throws EcopyRemoteException;
	
	public void requestEcopy(RequestRegister requestRegister)
			throws EcopyRemoteException;
	public List queryEcopy(Object obj) throws EcopyRemoteException;
	public void yearCheckEcopy(Object obj) throws EcopyRemoteException;

}
