/*
 * Wraps a native timestamp object, reached through hTimeStamp, in one of two modes. The
 * no-argument constructor creates an empty request. The setters write into that native object, and
 * getResponse reads its status; on status 0 or 1 it loads time, serial number, policy, token and
 * TSA certificate into the Java fields. The parsing constructor hands an encoded response to
 * VerifyTimeStamp and loads the same fields at once, with respStatus set to 0. A non-null token
 * marks the fields as loaded, and getTime, getTsaCertificate and getSerialNumber throw without it;
 * free releases the native object and the certificate and should be the last call.
 */
package net.belrerix.pki;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 时间戳类
 */
public class TimeStamp {
	/**
	 * Only 0 (GRANTED) and 1 (GRANTEDWITHMODS) make getResponse load token, time and certificate;
	 * the two negative codes sit outside the 0 to 5 range used by the others.
	 */
	public static final int RESP_STATUS_BADRESP=-1;//错误的响应
	public static final int RESP_STATUS_BADTSACERT=-2;//错误的时间戳证书
	public static final int RESP_STATUS_GRANTED=0;//获得
	public static final int RESP_STATUS_GRANTEDWITHMODS=1;//获得带修改
	public static final int RESP_STATUS_REJECTION=2;//拒绝
	public static final int RESP_STATUS_WAITING=3;//等待
	public static final int RESP_STATUS_REVOCATIONWARNING=4;//撤销警告
	public static final int RESP_STATUS_REVOCATIONNOTIFICATION=5;//撤销通告
	/**
	 * Zero means no native object, either because creation failed or because free ran; each setter
	 * and getter passes this value straight to the native call.
	 */
	private long hTimeStamp=0;//时间戳句柄
	private String tsaName;//TSA名称
	private URL tsaURL;//TSA地址
	/**
	 * Stays -1 until setHashAlgorithm, setTsaName or the parsing constructor fills it.
	 */
	private int hashAlgo=-1;//Hash算法
	private String policy;//时间戳策略
	private byte[] hash;//消息Hash值
	private byte[] token;//时间戳令牌
	private Date time;//时间戳时间
	private String serialNumber;//时间戳序列号
	private Certificate cert;//时间戳证书
	/**
	 * Stays -1 until getResponse reads a status or the parsing constructor sets it to 0.
	 */
	private int respStatus=-1;//响应状态
	private final Logger logger = LoggerFactory.getLogger(TimeStamp.class);
	
    static {
        //加载动态链接库
        System.loadLibrary("BelrerixJCrypto");
    }
    
    /**
     * 构造器,创建一个新时间戳请求
     * @throws PkiException
     */
    public TimeStamp() throws PkiException{
    	logger.debug("Enter TimeStamp()");
        // A zero result means the native side could not create the request, so the constructor
        // throws and the object is never handed out.
        hTimeStamp=newTimeStamp();
        if(hTimeStamp==0){
            logger.debug("Leave TimeStamp(),newTimeStamp=0");
            throw new JniException("New TimeStamp Fail");
        }
    	logger.debug("Leave TimeStamp()");
    }

    /**
     * 构造器,解析时间戳取得的响应数据
     * @param token 时间戳的响应
     * @param offset
     * @param length
     * @param cert 时间戳的证书
     * @throws PkiException
     */
    public TimeStamp(byte[]token,int offset,int length,Certificate cert) throws PkiException{
    	logger.debug("Enter TimeStamp (byte[] token,int offset,int length,Certificate cert),offset={},length={}",offset,length);
        // A null certificate reaches VerifyTimeStamp as handle 0.
        if(cert!=null){
        	cert.log(logger);
        	hTimeStamp=VerifyTimeStamp(token,offset,length,cert.hCert);
        }else
        	hTimeStamp=VerifyTimeStamp(token,offset,length,0);
        // Zero means the response did not verify; nothing has been allocated on the Java side yet,
        // so the constructor throws without any cleanup.
        if(hTimeStamp==0){
        	logger.debug("Leave TimeStamp (byte[] token,int offset,int length,Certificate cert),VerifyTimeStamp=0");
            throw new JniException("验证时间戳失败");
        }
        // A response that passed VerifyTimeStamp is recorded as GRANTED, and getResponse later
        // returns this value because token is set.
        respStatus=0;
        hashAlgo=getHashAlgo(hTimeStamp);
        hash=getHashValue(hTimeStamp);
        byte[] t = getTime(hTimeStamp);
    	// The native time comes back as UTC time bytes, which Util.UTCTimeDecode turns into a
    	// Date.
    	time=Util.UTCTimeDecode(t);
        byte[] sn = getSN(hTimeStamp);
        try{
        	serialNumber=new String(sn,"UTF-8");
        }catch(UnsupportedEncodingException e){
        	logger.error("TimeStamp (byte[] token,int offset,int length,Certificate cert) throw exception",e);
        	logger.debug("Leave TimeStamp (byte[] token,int offset,int length,Certificate cert)");
        	throw new PkiException("时间戳序列号编码出错");
        }
        byte[] octs=getPolicy(hTimeStamp);
        try{
        	policy=new String(octs,"UTF-8");
        }catch(UnsupportedEncodingException e){
        	logger.error("TimeStamp (byte[] token,int offset,int length,Certificate cert) throw exception",e);
        	logger.debug("Leave TimeStamp (byte[] token,int offset,int length,Certificate cert)");
        	throw new PkiException("时间戳策略编码出错");
        }
        this.token=getToken(hTimeStamp);
        // A zero certificate handle means no TSA certificate could be extracted; the native
        // timestamp is freed and hTimeStamp zeroed before throwing so the handle is not left
        // behind.
        long hCert=getCert(hTimeStamp);
        if(hCert==0){
        	logger.debug("Leave TimeStamp (byte[] token,int offset,int length,Certificate cert),getCert=0");
        	byte[] bs=null;
        	freeTimeStamp(hTimeStamp);
        	hTimeStamp=0;
        	throw new PkiException("获取时间戳证书出错");
        }
        try{
        	// Once the Certificate is built, it owns hCert and free() releases it. If construction
        	// fails, Certificate.init has already freed it.
        	this.cert=new Certificate(hCert);
        }catch(PkiException ee){
        	logger.error("TimeStamp (byte[] token,int offset,int length,Certificate cert) throw exception",ee);
        	logger.debug("Leave TimeStamp (byte[] token,int offset,int length,Certificate cert)");
           	byte[] bs=null;
        	freeTimeStamp(hTimeStamp);
        	hTimeStamp=0;
        	throw ee;
        }
    	logger.debug("Leave TimeStamp (byte[] token,int offset,int length,Certificate cert)");
    }
    
    /**
     * 构造器,解析时间戳取得的响应数据
     * @param token 时间戳的响应
     * @param cert 时间戳的证书
     * @throws PkiException
     */
    public TimeStamp(byte[]token,Certificate cert) throws PkiException{
        // Uses the whole array, so a null token throws NullPointerException at token.length before
        // any native call.
        this(token,0,token.length,cert);
    }

    /**
     * 释放时间戳对象
     */
    public void free(){
    	logger.debug("Enter free()");
        // The guard makes a second free call do nothing; the certificate is freed here because
        // this object holds the one built from getCert.
        if(hTimeStamp!=0){
	        freeTimeStamp(hTimeStamp);
	        hTimeStamp=0;
	        tsaName=null;
	        tsaURL=null;
	        hashAlgo=-1;
	        policy=null;
	        hash=null;
	        token=null;
	        time=null;
	        if(cert!=null)
	        	cert.free();
	        cert=null;
        }
    	logger.debug("Leave free()");
    }
    
    /**
     * 取得TSA名称
     * @return tsaName
     */
    public String getTsaName(){
    	logger.debug("Enter getTsaName()");
    	logger.debug("Leave getTsaName(),return {}",tsaName);
        return tsaName;
    }

    /**
     * 设置 TSA名称
     * @param name tsaName
     * @throws PkiException
     */
    public void setTsaName(String name) throws PkiException{
    	logger.debug("Enter setTsaName(String name),name={}",name);
    	byte[] octs;
		
		try {
			// The name is sent as UTF-8 bytes; a null name throws NullPointerException here,
			// before the native call.
			octs = name.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("setTsaName(String name) throw exception",e);
			logger.debug("Leave setTsaName(String name)");
			throw new PkiException("UTF-8编码出错");
		}
        // Both setTsaName and setTsaURL pass their bytes to this same setTSA call, while the Java
        // side keeps tsaName and tsaURL apart.
        setTSA(hTimeStamp,octs);
        tsaName=name;
        // hashAlgo is read back from the native object after the TSA is set, so getHashAlgorithm
        // reports the native value; a later setHashAlgorithm replaces both.
        hashAlgo=getHashAlgo(hTimeStamp);
    	logger.debug("Leave setTsaName(String name),hashAlgo={}",hashAlgo);
    	return;
    }
    
    /**
     * 取得TSA地址
     * @return tsaURL
     */
    public URL getTsaURL(){
    	logger.debug("Enter getTsaURL()");
    	logger.debug("Leave getTsaURL(),return {}",tsaURL);
        return tsaURL;
    }
    
    /**
     * 设置 TSA地址
     * @param url tsaURL
     * @throws PkiException
     */
    public void setTsaURL(String url) throws PkiException{
       	try {
			// A malformed string surfaces as PkiException instead of MalformedURLException, so
			// callers of both overloads handle a single exception type.
			setTsaURL(new URL(url));
		} catch (MalformedURLException e) {
			logger.error("setTsaURL(String url) throw exception",e);
			throw new PkiException("错误的URL");
		}
    	return;

    }
    /**
     * 设置 TSA地址
     * @param url tsaURL
     * @throws PkiException
     */
    public void setTsaURL(URL url) throws PkiException{
    	logger.debug("Enter setTsaURL(URL url),url={}",url);
    	byte[] octs;
		
		try {
			// The TSA address is sent as the UTF-8 bytes of url.toString().
			octs = url.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("setTsaURL(URL url) throw exception",e);
			logger.debug("Leave setTsaURL(URL url),url={}");
			throw new PkiException("UTF-8编码出错");
		}
        setTSA(hTimeStamp,octs);
        tsaURL=url;
    	logger.debug("Leave setTsaURL(URL url),url={}");

    	return;
    }

    /**
     * 取得Hash算法
     * @return hashAlgo
     */
    public int getHashAlgorithm(){
    	logger.debug("Enter getHashAlgorithm()");
    	logger.debug("Leave getHashAlgorithm(),return {}",hashAlgo);
        return hashAlgo;
    }
    
    /**
     * 设置Hash算法
     * @param algo Hash算法
     * @throws PkiException
     */
    public void setHashAlgorithm(int algo) throws PkiException{
    	logger.debug("Enter setHashAlgorithm(int algo),algo={}",algo);
        // The native value is set first, so the Java field changes only if the native call returns
        // without an exception.
        setHashAlgo(hTimeStamp,algo);
        hashAlgo=algo;
        logger.debug("Leave setHashAlgorithm(int algo)");
    }
    
    /**
     * 获得时间戳策略
     * @return policy
     */
    public String getPolicy(){
    	logger.debug("Enter getPolicy()");
    	logger.debug("Leave getPolicy(),return {}",policy);
        return policy;
    }
    
    /**
     * 设置时间戳策略
     * @param policy 策略
     * @throws PkiException
     */
    public void setPolicy(String policy) throws PkiException{
    	logger.debug("Enter setPolicy(String policy),policy={}",policy);
    	byte[] octs;
		
		try {
			// Policies are sent as ASCII bytes here, while policies read back from a response are
			// decoded as UTF-8.
			octs = policy.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			logger.error("setPolicy(String policy) throw exception",e);
			logger.debug("Leave setPolicy(String policy)");
			throw new PkiException("ASCII编码出错");
		}
        setPolicy(hTimeStamp,octs);
        this.policy=policy;
    	logger.debug("Leave setPolicy(String policy)");
        return;
    }
    
    /**
     * 取得Hash值
     * @return Hash值
     */
    public byte[] getMessageImprint(){
    	logger.debug("Enter getMessageImprint()");
    	logger.debug("Leave getMessageImprint()");
        return hash;
    }
    
    /**
     * 设置Hash值
     * @param data 所有数据
     * @param offset
     * @param length
     * @throws PkiException
     */
    public void setMessageImprint(byte[] data,int offset,int length) throws PkiException{
    	logger.debug("Enter setMessageImprint(byte[] data,int offset,int length),offset={},length={}",offset,length);
        // Copies just the slice; for example offset 2 and length 3 copies data[2], data[3] and
        // data[4]. A range past the end of data throws ArrayIndexOutOfBoundsException before
        // anything reaches the native object.
        byte[] hash=new byte[length];
        for(int i=0,j=offset;i<length;i++,j++)
            hash[i]=data[j];
        setHashValue(hTimeStamp,hash);
        this.hash=hash;
    	logger.debug("Leave setMessageImprint(byte[] data,int offset,int length)");
        return;
    }
    
    /**
     * 设置Hash值
     * @param data 所有数据
     * @throws PkiException
     */
    public void setMessageImprint(byte[] data) throws PkiException{
        setMessageImprint(data,0,data.length);
        return;
    }
    
    /**
     * 取得时间戳响应
     * @return 时间戳响应
     */
    public byte[] getToken(){
    	logger.debug("Enter getToken()");
    	logger.debug("Leave getToken()");
        return token;
    }
    
    /**
     * 取得时间戳的响应状态码
     * @return 错误码
     * @throws PkiException
     */
    public int getResponse() throws PkiException{
    	logger.debug("Enter getResponse()");
    	// Once a token is loaded, by this method or by the parsing constructor, the cached status
    	// is returned and the native object is not queried again.
    	if(token!=null){
        	logger.debug("Leave getResponse(),return {}",respStatus);
        	return respStatus;
    	}
        // Status codes other than 0 and 1 are returned without loading anything, so token stays
        // null and the token-guarded getters keep throwing.
        respStatus=getResp(hTimeStamp);
        if(respStatus==0||respStatus==1){
        	byte[] t = getTime(hTimeStamp);
        	time=Util.UTCTimeDecode(t);
            logger.debug("TimeStamp={}",time);
            byte[] sn = getSN(hTimeStamp);
            try{
            	serialNumber=new String(sn,"UTF-8");
            }catch(UnsupportedEncodingException e){
            	logger.error("getResponse() throw exception",e);
            	logger.debug("Leave getResponse()");
            	throw new PkiException("时间戳序列号编码出错");
            }
            byte[] octs=getPolicy(hTimeStamp);
            try{
            	policy=new String(octs,"UTF-8");
            }catch(UnsupportedEncodingException e){
            	logger.error("getResponse() throw exception",e);
            	logger.debug("Leave getResponse()");
            	throw new PkiException("时间戳策略编码出错");
            }
            // Token is assigned before the certificate is fetched, so it has to be reset on the
            // two failure paths that follow.
            token=getToken(hTimeStamp);
            long hCert=getCert(hTimeStamp);
            if(hCert==0){
            	logger.debug("Leave getResponse(),getCert=0");
            	// Clearing token keeps the object from looking loaded without a certificate; a
            	// later getResponse call then asks the native object again instead of returning
            	// the cached status.
            	token=null;
            	throw new PkiException("获取时间戳证书出错");
            }
            try{
	            cert=new Certificate(hCert);
            }catch(PkiException ee){
            	logger.error("getResponse() throw exception",ee);
            	logger.debug("Leave getResponse()");
              	// Certificate.init has already freed the certificate handle. Token is cleared
              	// for the same reason as above.
              	token=null;
            	throw ee;
            }
        }
    	logger.debug("Leave getResponse(),return {}",respStatus);
    	return respStatus;
    }
    
    /**
     * 获得时间戳签发的时间
     * @return date
     * @throws PkiException
     */
    public Date getTime() throws PkiException{
    	logger.debug("Enter getTime()");
        // Token doubles as the loaded flag, so time is only handed out after a granted response or
        // a parsed one.
        if(token==null){
            logger.error("no timestamp token");
        	logger.debug("Leave getTime()");
            throw new PkiException("没有时间戳");
        }
    	logger.debug("Leave getTime(),return {}",time);
        return time;
    }
    
    /**
     * 获得时间戳证书
     * @return cert
     * @throws PkiException
     */
    public Certificate getTsaCertificate() throws PkiException{
    	logger.debug("Enter getTsaCertificate()");
        if(token==null){
            logger.error("no timestamp token");
        	logger.debug("Leave getTsaCertificate()");
            throw new PkiException("没有时间戳");
        }
        // The caller receives cert.clone() rather than the field, so freeing the returned
        // certificate leaves this object's certificate alone; a null clone is returned as is and
        // is not logged.
        Certificate tsaCert=(Certificate)cert.clone();
    	logger.debug("Leave getTsaCertificate()");
    	if(tsaCert!=null)
    		tsaCert.log(logger);
    	return tsaCert;
    }
    
    /**
     * 获得时间戳序列号
     * @return serialnumber
     * @throws PkiException
     */
    public String getSerialNumber() throws PkiException{
    	logger.debug("Enter getSerialNumber()");
        if(token==null){
            logger.error("no timestamp token");
        	logger.debug("Leave getSerialNumber()");
            throw new PkiException("没有时间戳");
        }
    	logger.debug("Leave getSerialNumber(),return {}",serialNumber);
        return serialNumber;
    }
    
    // 创建时间戳句柄
    private static native long newTimeStamp();
    // 时间戳句柄释放
    private static native void freeTimeStamp(long hTimeStamp);
    // 验证时间戳
    private static native long VerifyTimeStamp(byte[] data,int offset,int length,long hCert);
    // 设置TSA
    private static native void setTSA(long hTimeStamp,byte[] tsa);
    // 设置Hash算法
    private static native void setHashAlgo(long hTimeStamp,int hashAlgo);
    // 设置Hash值
    private static native void setHashValue(long hTimeStamp,byte[] hashValue);
    // 设置策略
    private static native void setPolicy(long hTimeStamp,byte[] policy);
    // 取得Hash算法
    private static native int getHashAlgo(long hTimeStamp);
    // 取得Hash值
    private static native byte[] getHashValue(long hTimeStamp);
    // 取得策略
    private static native byte[] getPolicy(long hTimeStamp);
    // 取得时间戳
    private static native byte[] getToken(long hTimeStamp);
    // 取得响应状态码
    private static native int getResp(long hTimeStamp);
    // 获得时间
    private static native byte[] getTime(long hTimeStamp);
    // 获得时间戳序列号
    private static native byte[] getSN(long hTimeStamp);
    // 返回时间戳证书的句柄
    private static native long getCert(long hTimeStamp);
}
