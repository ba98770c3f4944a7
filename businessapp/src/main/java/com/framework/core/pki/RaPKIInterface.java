package com.framework.core.pki;

import com.melvinix.phpkijni.PKCS10Object;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.EnvelopeObject;
import com.framework.core.pki.util.PKiConnObj;
import com.framework.core.pki.util.RequestData;
import com.framework.core.pki.util.ServerCertKey;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * PKI operations in which every call is handed the PKiConnObj to use, rather than depending on
 * connection state set up earlier. parseChain returns certificates in the same order that
 * genCertChain accepts: [0] root, then intermediates, then the signing certificate, then an
 * optional encryption certificate.
 */
public interface RaPKIInterface
{
    /**
     * Fields declared in an interface are implicitly public, static and final, so this encoder is
     * one instance shared by every implementer and caller. It comes from the JDK-internal sun.misc
     * package.
     */
    public static BASE64Encoder jdk_encoder64 = new BASE64Encoder();
    /**
     * Decoder counterpart of jdk_encoder64. It is likewise a single shared instance.
     */
    public static BASE64Decoder jdk_decoder64 = new BASE64Decoder();

    /**
     * 解析证书链
     * @param certChain 证书链
     * @return 返回值：[0]根证书 [1]二级证书 ... [n]签名证书 [n+1]加密证书
     *      若无二级证书,将[1]的值移动到[0]
     *      若无加密证书则丢掉[n+1]这个值
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @throws PKIException 抛异常
     */
    public String[] parseChain(String certChain, PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 验证签名
     * @param cert Base64编码的证书二进制数据
     * @param plain 原文
     * @param signData Base64编码的签名值
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return true表示验签成功 false表示验签失败
     * @throws PKIException 抛异常
     */
    public boolean verifySign(String cert, String plain, String signData, PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 解析P10请求
     * @param pkcs10Request Base64编码的PKCS10对象,BEGIN和END可有可无
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return 填充对应的数据成员的PKCS10对象
     * @throws PKIException 抛异常
     */
    public PKCS10Object parseRequest(String pkcs10Request, PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 根据证书链创建证书链对象
     * @param certs 证书链，顺序为 [0]根证书 [1]二级证书 ... [n]签名证书 [n+1]加密证书
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return Base64编码的证书链对象
     * @throws PKIException 抛异常
     */
    public String genCertChain(String certs[], PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 生成P10数据
     * @param request 请求DAO
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return Base64编码的数字证书请求(PKCS#10)对象
     * @throws PKIException 抛异常
     */
    public String genCertRequest(RequestData request, PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 对称加密
     * @param symmAlgo 对称算法标识
     * @param symmKey 对称密钥
     * @param plainData 明文
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return 返回Base64编码的数据
     * @throws PKIException 抛异常
     */
    public String symmEncrypt(int symmAlgo, byte[] symmKey, byte[] plainData, PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 对称解密
     * @param symmAlgo 对称算法标识
     * @param symmKey 对称密钥
     * @param encryptedData 经过Base64编码的加密数据
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return 返回数据原文
     * @throws PKIException 抛异常
     */
    public byte[] symmDecrypt(int symmAlgo, byte[] symmKey, String encryptedData, PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 制作数字信封
     * @param envelopeObj 数字信封信息对象
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return Base64解码后的数字信封
     * @throws PKIException 抛异常
     */
    public String sealEnvelope(EnvelopeObject envelopeObj, PKiConnObj pkiConnObj) throws PKIException;

    /**
     * 解开数字信封
     * @param envelopeData 数字信封数据
     * @param serverKey 解密密钥, 包含了证书和keyIndex，有需要可自行加入keyPin
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @return 二进制数据
     * @throws PKIException 抛异常
     */
    public byte[] openEnvelope(String envelopeData, ServerCertKey serverKey, PKiConnObj pkiConnObj) throws PKIException;
}
