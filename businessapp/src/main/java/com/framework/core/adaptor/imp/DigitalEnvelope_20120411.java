/*
 * Serializes a Java object and seals it in a digital envelope for one certificate, and opens such
 * an envelope back into an object. Each call makes a new PHPkiComm and calls init with connection
 * settings taken from parms before sealing or opening. It releases that instance in finally. The
 * two methods read parms in different positions, so callers must order the array for the method
 * they call.
 */
package com.framework.core.adaptor.imp;

import com.melvinix.phpkijni.PHPkiComm;
import com.framework.core.adaptor.CommCipherAdaptor;
import com.framework.core.exception.CipherException;
import com.framework.core.pki.SPKIInterface;
import com.framework.core.pki.algo.SymmAlgo;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.type.PKIType;
import com.framework.core.pki.util.EnvelopeObject;
import com.framework.core.pki.util.PKiConnObj;
import com.framework.core.pki.util.ServerCertKey;
import com.privovex.common.ObjectUtil;

import java.util.Map;

public class DigitalEnvelope_20120411 implements CommCipherAdaptor{

	@Override
	public Object communicationDeciphering(String certStr, String... parms) throws CipherException {
		// Stays null if any step throws, including a too-short parms array: the exception is
		// printed and swallowed, so the caller gets null rather than a CipherException.
		Object result = null;
		SPKIInterface pkiinterface = new PHPkiComm();
		try {
				
			/**
			 * 
			 * <B>keyIndex</B> 连接证书key索引 
			 * <B>keyPasswd</B> 连接证书key口令 
			 * <B>pkiType</B> pki适配器类型 
			 * <B>dllName</B> pki apkey内部参数 
			 * @see com.framework.core.pki.util.ServerCertKey
			 */
			PKiConnObj pkiConn = new PKiConnObj();
			// Decryption layout: 0 server certificate, 1 key index and label, 2 key password, 3
			// dll name, 4 connection password, 5 connection URL, 6 device type.
			pkiConn.setConnPassWd(parms[4]);
			pkiConn.setConnUrl(parms[5]);
			// Device type is optional: a null or the literal text "null" leaves it unset, while
			// non-numeric text throws NumberFormatException and ends in a null result.
			if(parms[6] != null && !"null".equals(parms[6]))
				pkiConn.setDeviceType(Integer.parseInt(parms[6]));
			pkiConn.setDllName(parms[3]);
			pkiConn.setPkiType(PKIType.getPKITYPE());
			pkiConn.setKeyIndex(parms[1]);
			pkiinterface.init(pkiConn);
			
			ServerCertKey serverKey = new ServerCertKey();
			serverKey.setB64ServerCert(parms[0]);
			serverKey.setKeyLable(parms[1]);
			serverKey.setKeyPasswd(parms[2]);
			serverKey.setPkidllName(parms[3]);
			byte[] envelopedArray = pkiinterface.openEnvelope(certStr, serverKey);
			result = ObjectUtil.readObject(envelopedArray);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pkiinterface.release();
		}
		return result;
	}

	@Override
	public String communicationEncryption(Object obj, String... parms) throws CipherException {
		String result = null;
		SPKIInterface pkiinterface = new PHPkiComm();
	    try {
	    	byte[] plainData = ObjectUtil.writeObjectStream(obj);
	    	
			Map<Integer, SymmAlgo.symmAlgoEnvelopedData> mapData = SymmAlgo.getSymmAlgoEnvelopedDataValueMap();
			// parms[0] is parsed as the integer key of the algorithm map; a number with no entry
			// gives a null algorithm, which is passed on unchanged.
			SymmAlgo.symmAlgoEnvelopedData symmAlgo = mapData.get(Integer.parseInt(parms[0]));
			String[] b64Cert = new String[]{parms[1]};
	    	
	    	/**
			 * 
			 * <B>keyIndex</B> 连接证书key索引
			 * <B>keyPasswd</B> 连接证书key口令 
			 * <B>pkiType</B> pki适配器类型 
			 * <B>dllName</B> pki apkey内部参数 
			 * @see com.framework.core.pki.util.ServerCertKey
			 */
	        PKiConnObj pkiConn = new PKiConnObj();
	        // Encryption layout differs: 0 algorithm number, 1 recipient certificate, 2 dll name,
	        // 3 connection password, 4 URL, 5 device type, 6 key index.
	        pkiConn.setConnPassWd(parms[3]);
	        pkiConn.setConnUrl(parms[4]);
	        pkiConn.setKeyIndex(parms[6]);
	        if(parms[5] != null && !"null".equals(parms[5])) 
	        	pkiConn.setDeviceType(Integer.parseInt(parms[5]));
	        pkiConn.setDllName(parms[2]);
	        pkiConn.setPkiType(PKIType.getPKITYPE());
	        pkiinterface.init(pkiConn);
	        
			EnvelopeObject object = new EnvelopeObject();
			object.setB64Cert(b64Cert);
			object.setPlainData(plainData);
			object.setSymmAlgo(symmAlgo);
	        String envelopedData = pkiinterface.sealEnvelope(object);
	        result = envelopedData;
		} catch (PKIException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs even when init or sealing failed, so the instance is released on every path.
			pkiinterface.release();
		}
		return result;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getID() {
		return null;
	}

}
