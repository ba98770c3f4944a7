package com.zenvero.service.pki;

import com.zenvero.service.exception.RascepException;

/**
 * 公钥PKI基础操作接口类（包括签名、验签、加签、解密、数字信封）
 * 
 * 
 */
public interface RascepPKIService {

	/**
	 * <p> 用公钥证书对数据加密签名<p>
	 * 
	 * @param plain 明文字节数组
	 * @param encCert（Base64编码）加密证书
	 * @param pkiobj PKI配置类
	 * @return 加密后数字信封（字节数组）
	 */
	public byte[] sealEnvelopeAndSign(final byte[] plain,
			final String encCert, final PKiConnObjEx pkiobj) throws RascepException;

	/**
	 * <p> 解密并用公钥证书对数据进行验签<p>
	 * 
	 * @param envelope 密文字节数组
	 * @param signCerts （Base64编码和HEX编码）验签证书
	 * @param pkiobj PKI配置类
	 * @return 解密并验签后明文（字节数组）
	 */
	public byte[] openEnvelopeAndVerifySign(final byte[] envelope,
			final String[] signCerts, final PKiConnObjEx pkiobj)
			throws RascepException;

	
	
	/**  把字(二进制字节) 通过  BASE64 编码成明文 
	 * @param plain 原始字节
	 * @return  BASE64 编码过的 明文
	 */
	public byte[] sealEnvelope(final byte[] plain);
	

	/**  把通过  BASE64 解码成字(二进制字节)
	 * @param plain 明文字节
	 * @return    BASE64 解码过的  字(二进制字节)
	 */
	public byte[] openEnvelope(final byte[] plain);
	
	
	/**  用密钥进行 签名 
	 * @param plain 明文字节
	 * @return    签名后的 字节
	 */
	public byte[] signedData(final byte[] plain);
	
	
	/**  用密钥进行 签名 - 测试
	 * @param plain 明文字节
	 * @return    签名后的 字节
	 */
	public byte[] signedData_test(final byte[] plain);
	
	
	/**  验签 
	 * @param plain 明文字节
	 * @return    true/false
	 */
	public boolean verifySign(final byte[] plain);
}
