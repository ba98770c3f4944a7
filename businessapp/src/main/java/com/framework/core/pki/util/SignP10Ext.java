package com.framework.core.pki.util;

/**
 * 双证申请扩展类
 * 
 */
public class SignP10Ext extends BaseRequestExt {

	//序列化版本UID
	private static final long serialVersionUID = -7367538452720824412L;
	/**
	 * 签名证书sn号
	 */
	private String signCertSn;
	/**
	 * 符合PKCS10规范的P10请求BASE64结果
	 */
	private String b64P10Request;
	/**
	 * enc证据包
	 */
	private byte[]  encExtByte;
	/**
	 * sign证据包
	 */
	private byte[]  signExtByte;
	
	/**
	 * 获得签名证书sn号
	 * @return
	 */
	public String getSignCertSn() {
		return signCertSn;
	}
	/**
	 * 设置签名证书sn号
	 * @param signCertSn
	 */
	public void setSignCertSn(String signCertSn) {
		this.signCertSn = signCertSn;
	}
	/**
	 * 获得P10请求
	 * @return
	 */
	public String getB64P10Request() {
		return b64P10Request;
	}
	/**
	 * 设置P10请求
	 * @param b64p10Request
	 */
	public void setB64P10Request(String b64p10Request) {
		// The parameter differs from the field only in case, which is why no "this." is needed.
		// Renaming it to the field's exact name would turn this into a self-assignment.
		b64P10Request = b64p10Request;
	}
	/**
	 * enc证据包
	 * @return
	 */
	public byte[] getEncExtByte() {
		return encExtByte;
	}
	/**
	 * 设置enc证据包
	 * @param encExtByte
	 */
	public void setEncExtByte(byte[] encExtByte) {
		// This stores the caller's array itself, not a copy, and the getters return it the same
		// way.
		this.encExtByte = encExtByte;
	}
	/**
	 *  sign证据包
	 * @return
	 */
	public byte[] getSignExtByte() {
		return signExtByte;
	}
	/**
	 * 设置sign证据包
	 * @param signExtByte
	 */
	public void setSignExtByte(byte[] signExtByte) {
		this.signExtByte = signExtByte;
	}
	
	
}
