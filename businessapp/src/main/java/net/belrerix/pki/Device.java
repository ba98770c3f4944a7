/*
 * Wraps a native device handle (a long, with 0 meaning no handle) and forwards most device
 * operations to native methods, logging entry and exit of each at debug level. The static
 * factories findDevice and getPseudoDevice, and clone, each obtain a handle and build a Device,
 * whose constructor reads and caches type, serial number, label and class. If construction throws,
 * the factory frees the handle and returns null. Methods that create key pairs, public keys,
 * hashes and MACs follow the same pattern with child handles. free releases the handle and resets
 * the cached fields.
 */
package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * clone does not copy fields; it returns a new Device built around a duplicated native handle.
 */
public class Device implements Cloneable{
	/** USER密码类型 */
	public static final int USER_PWD = 0x0001;
	/** SO密码类型 */
	public static final int SO_PWD = 0x0002;

	/** 任意设备 */
	public static final int ANY_DEVICE = -1;
	/** 内置软设备 */
	public static final int BUILDIN_SOFTWARE_DEVICE = 0;
	public static final int EKEY_EKPK_DEVICE = 1;
	public static final int EKEY_EKPKXC_V2_DEVICE = 2;
	public static final int EKEY_EKPKXC_V3_DEVICE = 6;
	public static final int EPASS3000_DEVICE = 3;
	public static final int EPASS3003_DEVICE = 5;
	public static final int HAIKEY_DEVICE = 4;
	public static final int MWESKEYE_DEVICE = 7;
	public static final int SJK0810_DEVICE = 104;
	public static final int SJY05B_DEVICE = 100;
	public static final int SJY03B_DEVICE = 101;
	public static final int SJJ0929_DEVICE = 102;
	public static final int SJJ1011_DEVICE = 103;
	/** VAST 设备*/
	public static final int VAST_DEVICE = 99;

	public static final int EKEY_GDCAEKPKXC_V2_DEVICE = 401;
	public static final int EKEY_GDCAEKPKXC_V3_DEVICE = 402;
	public static final int GDCAWATCHKEY_DEVICE = 403;
	public static final int SZCAEPASS3003_DEVICE = 421;

	public static final int HWETAX_DEVICE = 31;
	public static final int ETAX_DEVICE = 30;
	public static final int ECCEKEY_CISIP_DEVICE = 32;

	/** 未知设备 */
	public static final int DEVICE_CLASS_UNKNOWN = 0;
	/** USB设备 */
	public static final int DEVICE_CLASS_USB = 1;
	/** PCI设备 */
	public static final int DEVICE_CLASS_PCI = 2;
	/** 网络设备 */
	public static final int DEVICE_CLASS_NETWORK = 3;
	/** Com设备 */
	public static final int DEVICE_CLASS_COM = 4;
	/** 内置设备 */
	public static final int DEVICE_CLASS_BUILDIN = 5;
	/** PC/SC设备 */
	public static final int DEVICE_CLASS_PCSC = 6;

	/**NIST ECC 曲线*/
	public static final int ECC_CURVE_P192 = 1;//SECP192R1
	/**NIST ECC 曲线*/
	public static final int ECC_CURVE_P224 = 2;//SECP224R1	
	/**NIST ECC 曲线*/
	public static final int ECC_CURVE_P256 = 3;//SECP256R1
	/**NIST ECC 曲线*/
	public static final int ECC_CURVE_P384 = 4;//SECP384R1
	/**NIST ECC 曲线*/
	public static final int ECC_CURVE_P521 = 5;//SECP521R1

	/**WAPI ECC 曲线*/
	public static final int ECC_CURVE_WAPI = 6;
	/**SM2国密曲线ECC 曲线*/
	public static final int ECC_CURVE_SM2 = 7;//SM2曲线,256位

	/**密码缓存在进程内*/
	public static final int DEVICE_FLAG_CACHE_PIN_IN_PROCESS = 0x0;
	/**不弹出输密框*/
	public static final int DEVICE_FLAG_SILENT = 0x01;
	/**密码缓存在Handle内*/
	public static final int DEVICE_FLAG_CACHE_PIN_IN_HANDLE = 0x02;
	/**不缓存密码*/
	public static final int DEVICE_FLAG_NOT_CACHE_PIN = 0x04;
	/**可以安装证书*/
	public static final int DEVICE_FLAG_CAN_INSTALL_CERT = 0x100;
	

	static{
		// Runs when the class is initialised, before any native method below can be bound; if the
		// library cannot be loaded, class initialisation fails and the class is unusable.
		System.loadLibrary("BelrerixJCrypto");
	}
	/**
	 * Cached once by init from the native side; free sets it to -1.
	 */
	private int type;
	/**
	 * sn is non-empty for as long as a handle is held, because init rejects an empty one; free
	 * resets both fields to "".
	 */
	private String sn,label;
	/**
	 * free sets this to -1, which matches none of the DEVICE_CLASS_ constants.
	 */
	private int deviceClass;
	/**
	 * Package-private so other classes in the package can read it. The value 0 means freed or
	 * never set. Methods do not check it before passing it to native code.
	 */
	long hDevice=0;
	/**
	 * Holds the last value fetched by getPwdRetryNumber, one value shared by all password types;
	 * it is -1 until the first fetch.
	 */
	private int  retryNumber=-1;
	/**
	 * Per-instance logger; the static factories create their own because they have no instance.
	 */
	private final Logger logger = LoggerFactory.getLogger(Device.class);
	
	/**
	 * Does not free hDevice when init throws, so each caller that passes in a fresh handle frees
	 * it itself on failure.
	 */
	Device(long hDevice) throws PkiException {
		init(hDevice);
	}
	/**
	 * The serial number is checked before label and class are read, so a device with an empty
	 * serial number fails before those native calls are made.
	 */
	private void init(long hDevice) throws PkiException{
		this.hDevice = hDevice;
		this.type = getDeviceType(hDevice);
		this.sn = getDeviceSNString(hDevice);
		// Covers both a null native result and a failed decode, since getDeviceSNString maps both
		// to "".
		if(sn.length()==0){
			throw new JniException("Bad Device's SerialNumber");
		}
		this.label = getDeviceLabelString(hDevice);
		this.deviceClass = getDeviceClass(hDevice);
	}

	/**
	 * Returns "" when the native side gives null or decoding throws; any other bytes become an
	 * ASCII string.
	 */
	private String getDeviceSNString(long hDevice){
		String sn;
		byte[] sndata = getDeviceSN(hDevice);
		if(sndata==null){
			sn = "";
		}else{
			sn = "";
			try{
				// The String constructor replaces undecodable bytes instead of throwing, so the
				// empty catch is reached only if the charset name itself is rejected.
				sn = new String(sndata,"ASCII");
			}catch (Exception e) {}
		}
		return sn;
	}

	/**
	 * Decoded as UTF-8 with the same fallback to ""; unlike the serial number, an empty label is
	 * accepted.
	 */
	private String getDeviceLabelString(long hDevice){
		String label;
		byte[] labeldata = getDeviceLabel(hDevice);
		if(labeldata==null){
			label = "";
		}else{
			label = "";
			try{
				label = new String(labeldata,"UTF-8");
			}catch (Exception e) {}
		}
		return label;
	}
	
	/**
	 * Can be called more than once: after the first call hDevice is 0 and later calls only log.
	 */
	public void free(){
		logger.debug("Enter free()");
		if(hDevice!=0){
			freeDevice(hDevice);
			hDevice=0;
			type = -1;
			sn = "";
			label ="";
			deviceClass = -1;
		}
		logger.debug("Leave free()");
		return;
	}
	/**
	 * Returns null instead of throwing when no device matches, when construction fails, or when sn
	 * is null, because the NullPointerException from sn.getBytes is caught by the outer catch.
	 */
	public static Device findDevice(int type,String sn,int flag) {
		Logger logger = LoggerFactory.getLogger(Device.class);
		logger.debug("Enter findDevice(int type,String sn,int flag),type={},sn={},flag={}",type,sn,flag);
		try{
			byte[] snoct = sn.getBytes("ASCII");
			long hDevice = findDevice(type, snoct,flag);
			// A 0 handle is the native side's way of reporting that no device was found.
			if(hDevice==0){
				logger.debug("Leave findDevice(int type,String sn,int flag),return null");
				return null;
			}
			try{
				Device device = new Device(hDevice);
				logger.debug("Leave findDevice(int type,String sn,int flag)");
				return device;
			}catch (Exception e2) {
				logger.warn("findDevice(int type,String sn,int flag) catch exception",e2);
				// The constructor does not take ownership on failure, so the handle is released
				// here to avoid leaking it.
				freeDevice(hDevice);
			}
		}catch(Exception e1){
			logger.warn("findDevice(int type,String sn,int flag) catch exception",e1);
		}
		logger.debug("Leave findDevice(int type,String sn,int flag),return null");
		return null;
	}
	public int getType(){
		logger.debug("Enter getType()");
		logger.debug("Leave getType(),return {}",type);
		return type;
	}
	public String getSerialNumber(){
		logger.debug("Enter getSerialNumber()");
		logger.debug("Leave getSerialNumber(),return {}",sn);
		return sn;
	}
	public String getLabel(){
		logger.debug("Enter getLabel()");
		logger.debug("Leave getLabel(),return {}",label);
		return label;
	}
	public int getDeviceClass(){
		logger.debug("Enter getDeviceClass()");
		logger.debug("Leave getDeviceClass(),return {}",deviceClass);
		return deviceClass;
	}
	/**
	 * Queried from the device on every call; nothing is cached.
	 */
	public boolean mustLogin(){
		logger.debug("Enter mustLogin()");
		boolean b = isDeviceMustLogin(hDevice);
		logger.debug("Leave mustLogin(),return {}",b);
		return b;
	}
	/**
	 * The password is encoded as ASCII; unmappable characters are replaced rather than rejected. A
	 * null pwd raises a NullPointerException inside the try, which is reported as PkiException
	 * "bad pwd format".
	 */
	public boolean verifyPwd(int type,String pwd) throws PkiException{
		logger.debug("Enter verifyPwd(int type,String pwd),type={}",type);
		byte[] oct;
		try{
			oct = pwd.getBytes("ASCII");
		}catch(Exception e){
			logger.error("verifyPwd(int type,String pwd) throw exception",e);
			logger.debug("Leave verifyPwd(int type,String pwd)");
			throw new PkiException("bad pwd format");
		}
		// Resolves to the private native instance overload that takes the encoded bytes.
		boolean b = verifyPwd(type,oct);
		logger.debug("Leave verifyPwd(int type,String pwd),return {}",b);
		return b;
	}
	/**
	 * Both passwords are encoded before any native call, so a null in either one fails with
	 * PkiException before the device is touched.
	 */
	public boolean changePwd(int type,String oldPwd,String newPwd) throws PkiException{
		logger.debug("Enter changePwd(int type,String oldPwd,String newPwd),type={}",type);
		byte[] oldPwdOct,newPwdOct;
		try{
			oldPwdOct = oldPwd.getBytes("ASCII");
			newPwdOct = newPwd.getBytes("ASCII");
		}catch(Exception e){
			logger.error("changePwd(int type,String oldPwd,String newPwd) throw exception",e);
			logger.debug("Leave changePwd(int type,String oldPwd,String newPwd)");
			throw new PkiException("bad pwd format");
		}
		boolean b = changePwd(type,oldPwdOct,newPwdOct);
		logger.debug("Leave changePwd(int type,String oldPwd,String newPwd),return {}",b);
		return b;
	}
	/**
	 * Same encoding and failure rules as changePwd; the SO password and the new password are
	 * passed as they are to the native unlock.
	 */
	public boolean unlockPwd(int type,String soPwd,String newPwd) throws PkiException{
		logger.debug("Enter unlockPwd(int type,String soPwd,String newPwd),type={}",type);
		byte[] soPwdOct,newPwdOct;
		try{
			soPwdOct = soPwd.getBytes("ASCII");
			newPwdOct = newPwd.getBytes("ASCII");
		}catch(Exception e){
			logger.error("unlockPwd(int type,String soPwd,String newPwd) throw exception",e);
			logger.debug("Leave unlockPwd(int type,String soPwd,String newPwd)");
			throw new PkiException("bad pwd format");
		}
		boolean b = unlockPwd(type,soPwdOct,newPwdOct);
		logger.debug("Leave unlockPwd(int type,String soPwd,String newPwd),return {}",b);
		return b;
	}
	/**
	 * When immediate is false, the count is fetched from the device for the given type and cached.
	 * When it is true, the cached value is returned without a native call and type is ignored. For
	 * example, a first call with immediate=true returns -1.
	 */
	public int getPwdRetryNumber(int type,boolean immediate){
		logger.debug("Enter getPwdRetryNumber(int type,boolean immediate),type={},immediate={}",type,immediate);
		if(immediate == false){
			retryNumber = getPwdRetryNumber(hDevice,type);
		}
		logger.debug("Leave getPwdRetryNumber(int type,boolean immediate),return {}",retryNumber);
		return retryNumber;
	}
	@Override
	public Object clone(){
		logger.debug("Enter clone()");
		long newhDevice = 0;
		try{
			newhDevice = dupDeviceHandle(hDevice);
			if(newhDevice==0){
				logger.debug("Leave clone(),dupDeviceHandle return null");
				return null;
			}
			Device device = new Device(newhDevice);
			logger.debug("Leave clone()");
			return device;
		}catch(Exception e){
			logger.warn("catch clone() exception",e);
			logger.debug("Leave clone(),return null");
			if(newhDevice!=0){
				freeDevice(newhDevice);
			}
		}
		return null;
	}
	/**
	 * Forwards directly to the native lock for this handle; unlock is its counterpart.
	 */
	public void lock() throws PkiException{
		logger.debug("Enter lock()");
		lockDevice(hDevice);
		logger.debug("Leave lock()");
		return;
	}
	public void unlock() throws PkiException{
		logger.debug("Enter unlock()");
		unlockDevice(hDevice);
		logger.debug("Leave unlock()");
		return;
	}
	/**获取伪设备
	 * @return 该设备
	 */
	public static Device getPseudoDevice(){
		// Same shape as findDevice: null for a 0 handle, or after freeing the handle if
		// construction throws.
		Logger logger = LoggerFactory.getLogger(Device.class);
		logger.debug("Enter getPseudoDevice()");
		long newhDevice = getPseudoDeviceHandle();
		if(newhDevice==0){
			logger.debug("Leave getPseudoDevice(),return null");
			return null;
		}
		try{
			Device device = new Device(newhDevice);
			logger.debug("Leave getPseudoDevice()");
			return device;
		}catch(Exception e){
			logger.warn("catch getPseudoDevice() exception",e);
			logger.debug("Leave getPseudoDevice(),return null");
			freeDevice(newhDevice);
		}
		return null;
	}
	/**
	 * mode arrives as a hex string and is turned into bytes by Util.HexDecode before the native
	 * call; id and length are passed unchanged.
	 */
	public void createData(int id,String mode,int length) throws PkiException{
		logger.debug("Enter createData(int id,String mode,int length),id={},mode={},length={}",id,mode,length);
		byte[] modedata = Util.HexDecode(mode);
		createData(hDevice,id,modedata,length);
		logger.debug("Leave createData(int id,String mode,int length)");
	}
	/**
	 * buf, offset and length go to the native side unchecked; the returned count comes straight
	 * from it.
	 */
	public int readData(int id,byte[] buf,int offset,int length) throws PkiException{
		logger.debug("Enter readData(int id,byte[] buf,int offset,int length),id={},offset={},length={}",id,offset,length);
		int readLen = readData(hDevice,id,buf,offset,length);
		logger.debug("Leave readData(int id,byte[] buf,int offset,int length),return {}",readLen);
		return readLen;
	}
	public void deleteData(int id) throws PkiException{
		logger.debug("Enter deleteData(int id),id={}",id);
		deleteData(hDevice,id);
		logger.debug("Leave deleteData(int id)");
	}
	/**
	 * The whole buffer is passed; no offset or length is applied here.
	 */
	public void writeData(int id,byte[] buf) throws PkiException{
		logger.debug("Enter writeData(int id),id={}",id);
		writeData(hDevice,id,buf);
		logger.debug("Leave writeData(int id)");		
	}
	/**
	 * Together with getKeyPair(index), this lets callers walk the key pairs by index; the index is
	 * not range-checked on the Java side.
	 */
	public int getKeyPairCount(){
		logger.debug("Enter getKeyPairCount()");
		int count = getKeyPairCount(hDevice);
		logger.debug("Leave getKeyPairCount(),return {}",count);
		return count;
	}
	public KeyPair getKeyPair(int index) {
		logger.debug("Enter getKeyPair(int index),index={}",index);
		KeyPair keypair;
		long hKeyPair = getKeyPair(hDevice, index);
		// A 0 handle from the native side is returned to the caller as null.
		if(hKeyPair==0){
			logger.debug("Leave getKeyPair(int index),retrun null");
			return null;
		}
		try{
			keypair = new KeyPair(hKeyPair);
			logger.debug("Leave getKeyPair(int index)");
			if(keypair!=null) keypair.log(logger);
			return keypair;
		}catch (Exception e) {
			logger.warn("getKeyPair(int index) catch exception",e);
			logger.debug("Leave getKeyPair(int index),retrun null");
			// The child handle is freed here because the KeyPair wrapper never took ownership of
			// it.
			KeyPair.freeKeyPair(hKeyPair);
		}
		return null;
	}
	/**
	 * The label is encoded as UTF-8. A null label, a 0 handle or a wrapper failure each yield
	 * null, the last after freeing the handle.
	 */
	public KeyPair findKeyPair(int type,String label) {
		KeyPair keypair;
		byte[] oct;
		logger.debug("Enter findKeyPair(int type,String label),type={},label={}",type,label);
		try {
			oct = label.getBytes("UTF-8");
		} catch (Exception e) {
			logger.warn("findKeyPair(int type,String label) catch exception",e);
			logger.debug("Leave findKeyPair(int type,String label),retrun null");
			return null;
		}
		long hKeyPair = findKeyPair(hDevice, type, oct);
		if(hKeyPair==0){
			logger.debug("Leave findKeyPair(int type,String label),retrun null");
			return null;
		}
		try{
			keypair = new KeyPair(hKeyPair);
			logger.debug("Leave findKeyPair(int type,String label)");
			if(keypair!=null) keypair.log(logger);			
			return keypair;
		}catch(Exception e){
			logger.warn("findKeyPair(int type,String label) catch exception",e);
			logger.debug("Leave findKeyPair(int type,String label),retrun null");
			KeyPair.freeKeyPair(hKeyPair);
		}
		return null;
	}
	/**
	 * Declared to throw PkiException, but label-encoding failures, including a null label, return
	 * null instead.
	 */
	public KeyPair generateRSAKeyPair(int keyBits,int type,String label) throws PkiException{
		KeyPair keypair;
		byte[] oct;
		logger.debug("Enter generateRSAKeyPair(int keyBits,int type,String label),keyBits={},type={},label={}",keyBits,type,label);
		try {
			oct = label.getBytes("UTF-8");
		} catch (Exception e) {
			logger.warn("generateRSAKeyPair(int keyBits,int type,String label) catch exception",e);
			logger.debug("Leave generateRSAKeyPair(int keyBits,int type,String label),retrun null");			
			return null;
		}
		long hKeyPair = generateRSAKeyPair(hDevice,keyBits,type,oct);
		if(hKeyPair==0){
			logger.debug("Leave generateRSAKeyPair(int keyBits,int type,String label),retrun null");
			return null;
		}
		try {
			keypair = new KeyPair(hKeyPair);
			logger.debug("Leave generateRSAKeyPair(int keyBits,int type,String label)");
			if(keypair!=null) keypair.log(logger);
		} catch (Exception e) {
			logger.warn("generateRSAKeyPair(int keyBits,int type,String label) catch exception",e);
			logger.debug("Leave generateRSAKeyPair(int keyBits,int type,String label),retrun null");
			KeyPair.freeKeyPair(hKeyPair);
			return null;
		}
		return keypair;
	}
	/**生成临时RSA密钥对.
	 * @param keyBits 密钥大小
	 * @return 对象
	 * @throws PkiException
	 */
	public KeyPair generateTempRSAKeyPair(int keyBits) throws PkiException{
		// Takes no label or type; the native third argument is fixed at 1, and the result is not
		// dumped to the log.
		KeyPair keypair;
		logger.debug("Enter generateTempRSAKeyPair(int keyBits),keyBits={}",keyBits);
		long hKeyPair = generateTempRSAKeyPair(hDevice,keyBits,1);
		if(hKeyPair==0){
			logger.debug("Leave generateTempRSAKeyPair(int keyBits),return null");
			return null;
		}
		try {
			keypair = new KeyPair(hKeyPair);
			logger.debug("Leave generateTempRSAKeyPair(int keyBits)");
		} catch (Exception e) {
			logger.warn("generateTempRSAKeyPair(int keyBits) catch exception",e);
			logger.debug("Leave generateTempRSAKeyPair(int keyBits),return null");
			KeyPair.freeKeyPair(hKeyPair);
			return null;
		}
		return keypair;
	}
	/**生成ECC密钥对.
	 * @param curve 参照Device的静态常量,如Device.ECC_CURVE_P192
	 * @param type 密钥类型
	 * @param label 密钥对标签
	 * @return 对应的密钥对对象
	 * @throws PkiException
	 */
	public KeyPair generateECCKeyPair(int curve,int type,String label) throws PkiException{
		// Persistent form: delegates with temp=false, so the label is encoded and passed on.
		return generateECCKeyPair(curve,false,type,label);
	}
	/**生成临时ECC密钥对.
	 * @param curve 参照Device的静态常量,如Device.ECC_CURVE_P192
	 * @return 对象
	 * @throws PkiException
	 */
	public KeyPair generateTempECCKeyPair(int curve) throws PkiException{
		// Temporary form: type 1 and "" are passed, but because temp is true the label is never
		// encoded and null reaches the native call.
		return generateECCKeyPair(curve,true,1,"");
	}
	/**
	 * The label is encoded only when temp is false; otherwise oct stays null. Only non-temporary
	 * key pairs are logged. A 0 handle or wrapper failure returns null.
	 */
	public KeyPair generateECCKeyPair(int curve,boolean temp,int type,String label) throws PkiException{
		KeyPair keypair;
		byte[] oct = null;
		logger.debug("Enter generateECCKeyPair(int curve,boolean temp,int type,String label),curve={},temp={},type={},label={}",curve,temp,type,label);
		if(temp == false){
			try {
				oct = label.getBytes("UTF-8");
			} catch (Exception e) {
				logger.warn("generateECCKeyPair(int curve,boolean temp,int type,String label) catch exception",e);
				logger.debug("Leave generateECCKeyPair(int curve,boolean temp,int type,String label),return null");
				return null;
			}
		}
		long hKeyPair = generateECCKeyPair(hDevice,curve,temp,type,oct);
		if(hKeyPair==0){
			logger.debug("Leave generateECCKeyPair(int curve,boolean temp,int type,String label),return null");
			return null;
		}
		try {
			keypair = new KeyPair(hKeyPair);
			logger.debug("Leave generateECCKeyPair(int curve,boolean temp,int type,String label)");
			if(temp==false&&keypair!=null) keypair.log(logger);
		} catch (Exception e) {
			logger.warn("generateECCKeyPair(int curve,boolean temp,int type,String label) catch exception",e);
			logger.debug("Leave generateECCKeyPair(int curve,boolean temp,int type,String label),return null");
			KeyPair.freeKeyPair(hKeyPair);
			return null;
		}
		return keypair;
	}

	/**导入密钥对.
	 * @param type 私钥类型
	 * @param label 私钥标签
	 * @param keyBolb 私钥数据
	 * @return 私钥对象
	 */
	public KeyPair importKeyPair(int type,String label,byte[] keyBolb){
		// keyBolb goes to the native side unchanged; a null label, 0 handle or wrapper failure
		// returns null.
		KeyPair keypair;
		byte[] oct;
		logger.debug("Enter importKeyPair(int type,String label,byte[] keyBolb),type={},label={}",type,label);
		try {
			oct = label.getBytes("UTF-8");
		} catch (Exception e) {
			logger.warn("importKeyPair(int type,String label,byte[] keyBolb) catch exception",e);
			logger.debug("Leave importKeyPair(int type,String label,byte[] keyBolb),return null");
			return null;
		}
		long hKeyPair = importKeyPair(hDevice,type, oct, keyBolb);
		if(hKeyPair==0){
			logger.debug("Leave importKeyPair(int type,String label,byte[] keyBolb),return null");
			return null;
		}
		try {
			keypair = new KeyPair(hKeyPair);
			logger.debug("Leave importKeyPair(int type,String label,byte[] keyBolb)");
			if(keypair!=null) keypair.log(logger);
		} catch (Exception e) {
			logger.warn("importKeyPair(int type,String label,byte[] keyBolb) catch exception",e);
			logger.debug("Leave importKeyPair(int type,String label,byte[] keyBolb),return null");
			KeyPair.freeKeyPair(hKeyPair);
			return null;
		}
		return keypair;
	}
	/**
	 * The public-key handle is wrapped in PublicKey and released with PublicKey.freePublicKey if
	 * wrapping throws.
	 */
	public PublicKey importPublicKey(byte[] keyBolb) {
		PublicKey key;
		logger.debug("Enter importPublicKey (byte[] keyBolb)");
		long hPublicKey = importPublicKey(hDevice,keyBolb);
		if(hPublicKey==0){
			logger.debug("Leave importPublicKey (byte[] keyBolb),return null");			
			return null;
		}
		try {
			key = new PublicKey(hPublicKey);
			logger.debug("Leave importPublicKey (byte[] keyBolb)");
		} catch (Exception e) {
			logger.warn("importPublicKey (byte[] keyBolb) catch exception",e);
			logger.debug("Leave importPublicKey (byte[] keyBolb),return null");
			PublicKey.freePublicKey(hPublicKey);
			return null;
		}
		return key;
	}
	/**
	 * A negative length throws. Zero returns a new empty array without touching the device. Any
	 * positive length, for example 16, is passed to the native generator.
	 */
	public byte[] generateRandom(int length) throws PkiException{
		logger.debug("Enter generateRandom(int length),length={}",length);
		if(length<0){
			logger.debug("Leave generateRandom(int length),length<0");			
			throw new PkiException("length为负数");
		}
		if(length == 0){
			logger.debug("Leave generateRandom(int length)");
			return new byte[0];
		}
		byte[] res = generateRandom(hDevice,length);
		logger.debug("Leave generateRandom(int length)");
		return res;
	}
	/**
	 * Passes both objects' native handles, so a null pubKey or keypair throws NullPointerException
	 * before the native call.
	 */
	public byte[] encodeEncryptKeyPair(int algo,PublicKey pubKey,KeyPair keypair) throws PkiException{
		logger.debug("Enter encodeEncryptKeyPair(int algo,PublicKey pubKey,KeyPair keypair),algo={}",algo);
		byte[] data = encodeEncryptKeyPair(hDevice,algo,pubKey.hPublicKey,keypair.hKeyPair);
		logger.debug("Leave encodeEncryptKeyPair(int algo,PublicKey pubKey,KeyPair keypair)");
		return data;
	}
	/**
	 * Variant taking the key pair as raw bytes; only the public key is passed by handle.
	 */
	public byte[] encodeEncryptKeyPair(int algo,PublicKey pubKey,byte[] keypair) throws PkiException{
		logger.debug("Enter encodeEncryptKeyPair(int algo,PublicKey pubKey,byte[] keypair),algo={}",algo);
		byte[] data = encodeEncryptKeyPair(hDevice,algo,pubKey.hPublicKey,keypair);
		logger.debug("Leave encodeEncryptKeyPair(int algo,PublicKey pubKey,byte[] keypair)");
		return data;
	}
	/**
	 * algo is passed both to the native call and to the Hash wrapper. A 0 handle or wrapper
	 * failure returns null, the latter after Hash.freeHash.
	 */
	public Hash newHash(int algo) {
		Hash hash;
		logger.debug("Enter newHash(int algo),algo={}",algo);
		long hHash = newHash(hDevice,algo);
		if(hHash==0){
			logger.debug("Leave newHash(int algo),return null");
			return null;
		}
		try {
			hash = new Hash(hHash, algo);
			logger.debug("Leave newHash(int algo)");
		} catch (Exception e) {
			logger.warn("newHash(int algo) catch exception",e);
			logger.debug("Leave newHash(int algo),return null");
			Hash.freeHash(hHash);
			return null;
		}
		return hash;
	}
	/**
	 * key.length is evaluated for the log arguments even when debug is off, so a null key throws
	 * NullPointerException before any native call.
	 */
	public Mac newMac(int algo,byte[] key) {
		Mac mac;
		logger.debug("Enter newMac(int algo,byte[] key),algo={},keyLen={}",algo,key.length);
		long hMac = newMac(hDevice,algo,key);
		if(hMac==0){
			logger.debug("Leave newMac(int algo,byte[] key),return null");			
			return null;
		}
		try {
			mac = new Mac(hMac,algo);
			logger.debug("Leave newMac(int algo,byte[] key)");
		} catch (Exception e) {
			logger.warn("newMac(int algo,byte[] key) catch exception",e);
			logger.debug("Leave newMac(int algo,byte[] key),return null");			
			Mac.freeMac(hMac);
			return null;
		}
		return mac;
	}
	/**
	 * The Cipher is built from this Device rather than from a handle obtained here, so on failure
	 * there is nothing to free and null is returned.
	 */
	public Cipher newCipher(int algo) {
		Cipher cipher;
		logger.debug("Enter newCipher(int algo),algo={}",algo);
		try {
			cipher = new Cipher(this, algo);
			logger.debug("Leave newCipher(int algo)");
		} catch (Exception e) {
			logger.warn("newCipher(int algo) catch exception",e);
			logger.debug("Leave newCipher(int algo),return null");			
			return null;
		}
		return cipher;
	}

	/**
	 * Writes only when debug is enabled; after free, hDevice is 0, so "Empty Device" is logged
	 * instead of type and serial number.
	 */
	void log(Logger logger,boolean hasMsgHead){
		if(logger.isDebugEnabled()){
			if(hasMsgHead){
				logger.debug("Device Info:");
			}
			if(hDevice == 0){
				logger.debug("Empty Device");
			}else{
				logger.debug("Device Type:{}",type);
				logger.debug("Device SerialNumber:{}",sn);
			}
		}
		return;
	}

	/**
	 * The static natives take the device handle explicitly, which is why the Java wrappers above
	 * pass hDevice on every call.
	 */
	private static native void lockDevice(long handle);
	private static native void unlockDevice(long handle);
	private static native long dupDeviceHandle(long hDevice);
	private static native long getPseudoDeviceHandle();
	static native void freeDevice(long handle);
	private static native long findDevice(int type, byte[] sn,int flag);
	/**
	 * These three are instance natives with no handle argument, so the native side receives this
	 * Device object instead.
	 */
	private native boolean verifyPwd(int type,byte[] pwd);
	private native boolean changePwd(int type,byte[] oldPwd,byte[] newPwd);
	private native boolean unlockPwd(int type,byte[] soPwd,byte[] newPwd);
	private static native int getPwdRetryNumber(long handle,int type);
	private static native boolean isDeviceMustLogin(long handle);
	private static native int getDeviceType(long handle);
	private static native byte[] getDeviceSN(long handle);
	private static native byte[] getDeviceLabel(long handle);
	private static native int getDeviceClass(long handle);
	private static native void createData(long handle,int id,byte[] mode,int length);
	private static native int readData(long handle,int id,byte[] buf,int offset,int length);
	private static native void deleteData(long handle,int id);
	private static native void writeData(long handle,int id,byte[] buf);
	private static native int getKeyPairCount(long handle);	
	private static native long getKeyPair(long handle,int index);
	private static native long findKeyPair(long handle,int type,byte[] label);
	private static native long generateRSAKeyPair(long hDevice,int keyBits,int type,byte[] label);
	private static native long generateTempRSAKeyPair(long hDevice,int keyBits,int TCPMode);
	private static native long generateECCKeyPair(long hDevice,int curve, boolean temp, int type,byte[] label);
	private static native long importKeyPair(long handle, int type, byte[] label, byte[] keyBolb);
	private static native long importPublicKey(long handle, byte[] keyBolb);	
	private static native byte[] generateRandom(long handle,int length);
	/**
	 * The two overloads differ only in the last parameter; Java picks by argument type, a raw byte
	 * array versus a KeyPair handle.
	 */
	private static native byte[] encodeEncryptKeyPair(long handle,int algo,long publickey,byte[] keypair);
	private static native byte[] encodeEncryptKeyPair(long handle,int algo,long publickey,long keypair);
	private static native long newHash(long handle, int algo);
	private static native long newMac(long handle,int algo,byte[] key);
}
