/*
 * Creates RSA key pairs, loads keys and certificates from files or Base64 text, and issues X.509
 * certificates and CRLs through CertTools, with PKIEquit supplying keys by index and path. The
 * file-based chain depends on call order. init first writes a root certificate and key under
 * Config.systemCertPath, then a CA certificate built with that root, then a separate key pair.
 * sign2048FileEcopy and sign1024FileEcopy later read those files back. Keys are saved as their
 * getEncoded bytes, which the X509EncodedKeySpec and PKCS8EncodedKeySpec readers here parse, and
 * most failures are printed and returned as null rather than thrown.
 */
package com.privovex.common;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class CreateCertificate {
	
	/**
	 * Shared by every instance; SimpleDateFormat keeps mutable state while formatting, so
	 * getSystemDate uses it only under a lock on this object.
	 */
	static SimpleDateFormat    sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
	/**
	 * 生成公钥私密 对， 
	 * key-- 使用算法 ，
	 * size-- 密钥长度  
	 * 
	 * */
	public KeyPair getKeys(String key,int size) {
		// Runs before getInstance so the provider it installs is already registered when the
		// algorithm name is looked up.
		CertTools.installBCProvider();
		KeyPairGenerator kpg = null;
		try {
			kpg = KeyPairGenerator.getInstance(key);
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		// For RSA, size is the modulus length in bits, e.g. 2048.
		kpg.initialize(size);
		KeyPair kp = kpg.genKeyPair();
		return kp;
	}
	/**
	 * 生成私密 对 
	 * */
	public PrivateKey getKeys() {

		KeyPairGenerator kpg = null;
		try {
			kpg = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		kpg.initialize(1024);
		KeyPair kp = kpg.genKeyPair();
		PrivateKey prkey = kp.getPrivate();
		PublicKey pubkey = kp.getPublic();

		// Fixed to RSA with a 1024-bit modulus; only the private half is returned and the public
		// key is dropped, so the pair can't be rebuilt from the result.
		return prkey;
	}
	
	/**
	 * 生成公钥
	 * */
	public  PublicKey generatePublicKey(String key,String filepath) {
		PublicKey pukey = null;
		BASE64Decoder decoder=new BASE64Decoder();
		BASE64Encoder encoder=new BASE64Encoder();
		byte[] pubkey=null;
		try {
			// The file must hold a DER X.509 SubjectPublicKeyInfo, the form PublicKey.getEncoded
			// writes in create2048EcopyKey; a read failure returns null before any parsing.
			pubkey= HRSS_Svr_ReadFromFile(filepath);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		X509EncodedKeySpec eks = new X509EncodedKeySpec(pubkey);
		// KeyFactory : 获得特定的算法，生成密钥相关的工厂类
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance(key);
			// key names the KeyFactory algorithm, e.g. "RSA"; an unknown name or bytes that don't
			// fit the spec leave pukey null, and that null is returned.
			pukey = keyFactory.generatePublic(eks);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pukey;

	}
	/**
	 * 生成私钥
	 * */
	public  PrivateKey generatePrivateKey(String key,String filepath) {
		PrivateKey prkey = null;
		byte[] prikey=null;
		try {
			// The file must hold PKCS#8 bytes, as sign2048RootCA and sign2048CA write from
			// PrivateKey.getEncoded; an unreadable file gives null.
			prikey= HRSS_Svr_ReadFromFile(filepath);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		PKCS8EncodedKeySpec eks = new PKCS8EncodedKeySpec(prikey);
		// KeyFactory : 获得特定的算法，生成密钥相关的工厂类
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance(key);
			prkey = keyFactory.generatePrivate(eks);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return prkey;

	}
	
	public  PrivateKey generatePrivateKey(String keyBase64) {
		PrivateKey prkey = null;
		byte[] prikey=null;
		try {
			BASE64Decoder bd=new BASE64Decoder();
			// keyBase64 is Base64 text of a PKCS#8 key and the algorithm is fixed to RSA, so keys
			// of any other type fail in generatePrivate and null comes back.
			prikey=bd.decodeBuffer(keyBase64);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		PKCS8EncodedKeySpec eks = new PKCS8EncodedKeySpec(prikey);
		// KeyFactory : 获得特定的算法，生成密钥相关的工厂类
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
			prkey = keyFactory.generatePrivate(eks);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return prkey;

	}
	
	public  PublicKey generatePublicKey(String keyBase64) {
		PublicKey prkey = null;
		byte[] prikey=null;
		try {
			BASE64Decoder bd=new BASE64Decoder();
			// Decodes Base64 text of an X.509 SubjectPublicKeyInfo; signCert uses this to turn the
			// caller's certPublic64 into the subject key.
			prikey=bd.decodeBuffer(keyBase64);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		X509EncodedKeySpec eks = new X509EncodedKeySpec(prikey);
		// KeyFactory : 获得特定的算法，生成密钥相关的工厂类
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
			prkey = keyFactory.generatePublic(eks);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return prkey;

	}
	 /** 
     * 获取X509证书对象 
     */ 
	public  X509Certificate getX509Certificate(byte[] certe) { 

		// The factory below requests the provider by the name "BC", so it has to be installed
		// first; otherwise getInstance throws and the method returns null.
		CertTools.installBCProvider();
		InputStream inStream = null; 
		X509Certificate x509cert = null; 
		CertificateFactory cf = null; 
		try { 
			try {
				inStream = new ByteArrayInputStream(certe);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			cf = CertificateFactory.getInstance("X.509","BC"); 
			// Parses one certificate from the bytes; on a parse error the finally block still
			// closes the stream and null is returned.
			x509cert = (X509Certificate) cf.generateCertificate(inStream); 
	
			return x509cert; 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} finally { 
			if (inStream != null) { 
				try { 
					inStream.close(); 
				} catch (IOException e) { 
					e.printStackTrace(); 
				} 
			} 
		} 
		return null; 
	}
	/** 
     * 获取X509证书对象 
     */  
	public  X509Certificate getX509Certificate(String crt) { 
		 
		InputStream inStream = null; 
		X509Certificate x509cert = null; 
		CertificateFactory cf = null; 
		try { 
			try {
				// crt is a file path; unlike the byte-array overload this one uses the default
				// provider, so nothing is installed first.
				inStream = new FileInputStream(crt);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			cf = CertificateFactory.getInstance("X.509"); 
			x509cert = (X509Certificate) cf.generateCertificate(inStream); 
		
			return x509cert; 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} finally { 
			if (inStream != null) { 
				try { 
					inStream.close(); 
				} catch (IOException e) { 
					e.printStackTrace(); 
				} 
			} 
		} 
		return null; 
	}
	/*
	 * 生成证书
	 * 	certate(publicKey,privateKey)
	 * */
	public  X509Certificate certate(PublicKey pukey,PrivateKey prkey) {
		CertTools.installBCProvider();

		X509Certificate x509 = null;
		try {
			// The subject DN is a fixed literal and the issuer argument is null; pukey and prkey
			// go to CertTools together, and on the three caught exceptions x509 stays null.
			x509 = CertTools.genSelfCert("email=user@mail.example,OU=s,C=ch,O=e,CN=ww",null, 365L,"2.5.29.32.1", prkey, pukey, true);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		return x509;
	}
	public void init(){
		// Order matters: sign2048CA reads the root certificate and private key that sign2048RootCA
		// writes, and the Ecopy signing methods later need all three outputs.
		CertTools.installBCProvider();
		//生成2048根CA
		sign2048RootCA();
		//生成2048 CA
		sign2048CA();
		//生成 2048Ecopy 密钥
		create2048EcopyKey();
	}
	
	public void  signCRL(int crlNumber){
		try {
			// Builds the CRL with the given number from a CA certificate file and a PKCS#8 key
			// file at fixed paths; the DER result is saved under a name carrying the number, e.g.
			// crlNumber 7 gives crlFile_7.crl.
			X509CRL x509crl = CertTools.generateCRL(null,crlNumber,"d:/ca/2048CA.cer","d:/ca/2048CA_priv.der");
			FileCopyUtils.copy(x509crl.getEncoded(), new File("d:/ca/crlFile_"+crlNumber+".crl"));
			// Concatenating a byte array prints its array reference, not its contents; the next
			// line prints the CRL's toString form.
			System.out.println("--crl--"+x509crl.getEncoded());
			System.out.println("--crl--"+x509crl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 根CA证书生成
	 * 
	 * */
	 public byte[] signRootCA(String rootSubject,String priKey0SigCertSN,Date validStartTime,Date validEndTime,String keyIndex,String pkiPath,String[] oid,boolean[] flage,String[] values){
		 
		CertTools.installBCProvider();
	    
		// Both halves of the root key come from PKIEquit by keyIndex and pkiPath, so the key
		// material is never generated in this class.
		PublicKey pubKey=PKIEquit.genRSAPublicKey(keyIndex, pkiPath);
		 
		PrivateKey privKey=PKIEquit.genRSAPrivateKey(keyIndex, pkiPath);
	    try {
	        if(rootSubject==null)
	         rootSubject="email=rootca@ca.gov.cn,OU=某某市中心,C=CN,O=某某根CA机构,CN=某某根CA机构管理中心";
	        // rootSubject is passed as both subject and issuer, so the certificate names itself as
	        // issuer.
	        X509Certificate x509=CertTools.genSelfCert(priKey0SigCertSN,rootSubject,rootSubject, validEndTime,validStartTime, "2.5.29.32.1", privKey, pubKey, true,oid,values,flage);   
            return x509.getEncoded();
        } catch (Exception ex) {
	        ex.printStackTrace();

	    }	    
	    return null;
	 }
   
	/**
	 * 
	 * 二级CA证书生成
	 * 
	 * */
	public byte[] signCA(String subject,String signCertSN,Date validStartTime,Date validEndTime,String priKey0KeyIndex,String pkiPath0,String priKey1KeyIndex,String pkiPath1,byte[] priKey0,String[] oid,boolean[] flage,String[] values){
		
		CertTools.installBCProvider();
		
		if(subject==null)
		{			
			subject="email=rootca@ca.gov.cn,OU=某某市中心,C=CN,O=某某CA机构,CN=某某根CA机构管理中心";
		}
		try {
			
			CertificateFactory cf = CertificateFactory
					.getInstance("X.509");
			InputStream is = new ByteArrayInputStream(priKey0);
			// priKey0 holds the parent certificate's bytes rather than a key; only its subject DN
			// is used, as the issuer name of the new certificate.
			X509Certificate pricer = (X509Certificate) cf
					.generateCertificate(is);
			String pricerSubject = CertTools.getSubjectDN(pricer);
			
			// The private key is loaded by the first index and path and the public key by the
			// second; both go to genSelfCert along with the parent's DN.
			PrivateKey privateKey = PKIEquit.genRSAPrivateKey(priKey0KeyIndex, pkiPath0);
			PublicKey publicKey = PKIEquit.genRSAPublicKey(priKey1KeyIndex, pkiPath1);
			
			
			X509Certificate x509=CertTools.genSelfCert(signCertSN,subject,pricerSubject, validEndTime,validStartTime, "2.5.29.32.1", privateKey, publicKey, true,oid,values,flage);

				return x509.getEncoded();
			} catch (Exception ex) {
				ex.printStackTrace();     
			}		
				        
		return null;
	}
	
	/**
	 *
	 * 生成2048根证书
	 * 
	 **/
	public void sign2048RootCA() {
		
		KeyPairGenerator kpg = null;
		try {
			kpg = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		// A fresh 2048-bit pair is made on each call, so rerunning replaces the root files and
		// certificates built with the old key no longer match the new root file.
		kpg.initialize(2048);
		KeyPair kp = kpg.genKeyPair();
		PublicKey pubKey = kp.getPublic();
		PrivateKey priKey = kp.getPrivate();
		try {
			// priKey and pubKey come from the same pair and the subject DN is a literal; the
			// certificate and the PKCS#8 private key are then written under Config.systemCertPath.
			X509Certificate x509 = CertTools.genSelfCert("email=rootca@ca.gov.cn,OU=某某市中心,C=CN,O=某某根CA机构,CN=某某根CA机构管理中心", 3650L, "2.5.29.32.1", priKey, pubKey, true);
			FileOutputStream out=new FileOutputStream(Config.systemCertPath+"2048ROOTCA.cer");
			FileCopyUtils.copy(x509.getEncoded(), out);
			FileOutputStream outs=new FileOutputStream(Config.systemCertPath+"2048ROOTCA_priv.der");
			FileCopyUtils.copy(priKey.getEncoded(), outs);	
		} catch (Exception ex) {
	        ex.printStackTrace();
	    }	    
	}

	public byte[] signCert(String subject,
								String signCertSN,
								String[] oid,
								String[] oidValue,
								boolean[] Critical, 
								Date certStartTime,
								Date certEndTime,
								String certPublic64,
								String caKeyIndex,
								String pkidll,
								byte[] certca) {
		CertTools.installBCProvider();;
		
		if (subject == null) {
			subject = "email=rootca@ca.gov.cn,OU=某某市中心,C=CN,O=某某CA机构,CN=某某根CA机构管理中心";
		}
		
		try {
			
			CertificateFactory cf = CertificateFactory
					.getInstance("X.509");
			InputStream is = new ByteArrayInputStream(certca);
			// certca is the issuing CA certificate; its subject DN becomes the issuer name.
			X509Certificate rootCAcert = (X509Certificate) cf
					.generateCertificate(is);
			String rootSubject = CertTools.getSubjectDN(rootCAcert);
			
			// 生成密钥
			PrivateKey caPriv = PKIEquit.genRSAPrivateKey(caKeyIndex, pkidll);
			// The subject key arrives as Base64 X.509 text; if it fails to decode, pubKey is null
			// and is still passed on.
			PublicKey pubKey=generatePublicKey(certPublic64);
			// Here the start time comes before the end time, the reverse of signRootCA and signCA,
			// and no fixed policy OID string is passed.
			X509Certificate x509 = CertTools.genSelfCert(signCertSN,subject,rootSubject, certStartTime,certEndTime, oid, oidValue, Critical, caPriv, pubKey);
			
			return x509.getEncoded();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}


	/**
	 * 
	 * 生成下属2048证书
	 * 
	 * */
	public void sign2048CA(){
		
		KeyPairGenerator kpg = null;
		try {
			// 实例化
			kpg = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		//初始化密钥长度2048
		kpg.initialize(2048);
		KeyPair kp = kpg.genKeyPair();
		//生产密钥
		PrivateKey prkey = kp.getPrivate();
		PublicKey pukey = kp.getPublic();
		
		// Loads the root private key written by sign2048RootCA; if the file is missing this is
		// null, which only the print below shows.
		PrivateKey pricerKey= generatePrivateKey("RSA", Config.systemCertPath+"2048ROOTCA_priv.der");
		
		System.out.println("--PrivateKey--"+(pricerKey != null ? pricerKey.getAlgorithm() : null));
		try {
			 CertificateFactory cf = CertificateFactory.getInstance("X.509");
			 InputStream  is = new FileInputStream(Config.systemCertPath+"2048ROOTCA.cer");
			    X509Certificate cert;
			    try {
			        cert = (X509Certificate) cf.generateCertificate(is);
			    } finally {
			        is.close();
			    }
			 // The root certificate's subject DN becomes the issuer of the CA certificate.
			 String subject=CertTools.getSubjectDN(cert);
			String subject4CA="email=test_ca@ca.gov.cn,OU=某某市大道12,C=CN,O=某某CA机构中心,CN=测试CA机构";
			// The CA certificate carries the newly generated public key and is built with the
			// root's private key; the new private key is saved next so sign2048FileEcopy and
			// sign1024FileEcopy can load it.
			X509Certificate x509=CertTools.genSelfCert(subject4CA,subject, 3650L, "2.5.29.32.1", pricerKey, pukey, true);
			FileOutputStream out=new FileOutputStream(Config.systemCertPath+"2048CA.cer");
			FileCopyUtils.copy(x509.getEncoded(), out);
			FileOutputStream outs=new FileOutputStream(Config.systemCertPath+"2048CA_priv.der");
			FileCopyUtils.copy(prkey.getEncoded(), outs);
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 *
	 * 创建2048 Ecopy 密钥
	 * 
	 **/
	public void create2048EcopyKey() {
		
		KeyPairGenerator kpg = null;
		try {
			kpg = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		kpg.initialize(2048);
		KeyPair kp = kpg.genKeyPair();
		
		//生产密钥
		PrivateKey prkey = kp.getPrivate();
		PublicKey pukey = kp.getPublic();
		try {
			// Only raw key files are written, no certificate: the public half X.509-encoded and
			// the private half PKCS#8, the forms generatePublicKey and generatePrivateKey read
			// back.
			FileOutputStream out=new FileOutputStream(Config.systemCertPath+"2048Ecopy_pub.der");
			FileCopyUtils.copy(pukey.getEncoded(), out);
			FileOutputStream outs=new FileOutputStream(Config.systemCertPath+"2048Ecopy_priv.der");
			FileCopyUtils.copy(prkey.getEncoded(), outs);
		} catch (Exception ex) {
	        ex.printStackTrace();
	    }	    
	}
	
	/**
	 * 生成2048离线证书 
	 * */
	public String sign2048FileEcopy(String subject,  String[] oid, String[] oidValue){
		
		CertTools.installBCProvider();
		
		try {
			// Needs all three outputs of init: the Ecopy public key as subject key, the CA private
			// key, and the CA certificate whose subject DN becomes the issuer.
			PublicKey pubKey=generatePublicKey("RSA", Config.systemCertPath+"2048Ecopy_pub.der");
			
			PrivateKey caPrivKey = generatePrivateKey("RSA", Config.systemCertPath+"2048CA_priv.der");	
			 CertificateFactory cf = CertificateFactory.getInstance("X.509");
			 InputStream is = new FileInputStream(Config.systemCertPath+"2048CA.cer");
			  X509Certificate cert;
			  try {
			      cert = (X509Certificate) cf.generateCertificate(is);
			  } finally {
			      is.close();
			  }
			 String issuer = CertTools.getSubjectDN(cert);
			X509Certificate x509 = CertTools.genSelfCert(subject,issuer, 365L, oid, oidValue, caPrivKey, pubKey);
			byte[] ecopy= x509.getEncoded();
			BASE64Encoder e = new BASE64Encoder();
			// Returns the DER certificate as Base64 text; BASE64Encoder breaks long output into
			// lines, so callers get multi-line text.
			String encodeBuffer = e.encode(ecopy);
			
			return encodeBuffer;
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 生成1024离线证书 
	 * */
	public String sign1024FileEcopy(String email, String[] oid, String[] oidValue,PublicKey publickey){
		
		CertTools.installBCProvider();
		
		try {
			// Uses the same CA key and certificate files as sign2048FileEcopy, but the subject key
			// is the caller's publickey and email is passed as the subject DN string.
			PrivateKey prikey= generatePrivateKey("RSA", Config.systemCertPath+"2048CA_priv.der");
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream is = new FileInputStream(Config.systemCertPath+"2048CA.cer");
			X509Certificate cach;
			try {
				cach = (X509Certificate) cf.generateCertificate(is);
			} finally {
				is.close();
			}
			X509Certificate x509 = CertTools.genSelfCert(email,CertTools.getSubjectDN(cach), 365L, oid, oidValue, prikey, publickey);
			
			byte[] ecopy= x509.getEncoded();
			BASE64Encoder e = new BASE64Encoder();
			String encodeBuffer = e.encode(ecopy);
			
			return encodeBuffer;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	   public String getSystemDate()
	    {
	        // The pattern yyyyMMdd_HHmmssSSS yields 18 characters: eight date digits, an
	        // underscore, then nine digits of time down to milliseconds.
	        synchronized (sdf) { return sdf.format(new Date()); }
	    }
	public X509CRL iteratorCRL(String crlFile) {
		X509CRL xcrl=null;
		try {
			// Reads the whole CRL file into memory and hands it to CertTools; a read or parse
			// failure yields null.
			byte[] copyToByteArray = FileCopyUtils.copyToByteArray(new File(crlFile));
			xcrl = CertTools.getCRLfromByteArray(copyToByteArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xcrl;
	}
	/**
	 * 读取本地密钥
	 * 
	 * */
	 public byte[] HRSS_Svr_ReadFromFile(String filename) throws Exception
	    {
	        // Returns the bytes read into a buffer sized by available(); exceptions reach the
	        // caller, which in this class turns them into a null key.
	        FileInputStream fis = new FileInputStream(filename);
	        byte[] buf=new byte[fis.available()];
	        fis.read(buf);
	        fis.close();
	        
	        return buf;
	    }

	public static void main(String[] args) {
	 	// Prints the first six characters of the literal.
	 	String ss="201101080806";
	 	System.out.println(ss.substring(0,6));
	}
	  
}
