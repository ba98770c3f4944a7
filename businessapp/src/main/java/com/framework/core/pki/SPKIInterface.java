package com.framework.core.pki;

import com.melvinix.phpkijni.AsymmKeyData;
import com.melvinix.phpkijni.AsymmKeyObject;
import com.melvinix.phpkijni.CRLInfoObject;
import com.melvinix.phpkijni.CertInfoObject;
import com.melvinix.phpkijni.OCSPRequest;
import com.melvinix.phpkijni.PKCS10Object;
import com.melvinix.phpkijni.PublicKeyObject;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.CRLSubject;
import com.framework.core.pki.util.CertObject;
import com.framework.core.pki.util.DouP10Ext;
import com.framework.core.pki.util.EnvelopeObject;
import com.framework.core.pki.util.Key;
import com.framework.core.pki.util.PKiConnObj;
import com.framework.core.pki.util.RequestData;
import com.framework.core.pki.util.ServerCertKey;
import com.framework.core.pki.util.ServerKey;
import com.framework.core.pki.util.SignP10Ext;

import java.util.Map;

/**
 * Main PKI service contract. It is set up through one of the init overloads, given either the path
 * of the cryptographic middleware library or an existing PKiConnObj, and closed with release.
 * Unlike RaPKIInterface, the operations here take no connection argument. Certificate chain arrays
 * use the order [0] root, then intermediates, then the signing certificate, then an optional
 * encryption certificate. parseChain returns that order and genCertChain expects it, and
 * parseChain drops the last slot when there is no encryption certificate. genKeyPair returns both
 * halves at once, so no separate getPublicKey call is needed afterwards. genDouCert issues a
 * signing certificate and, depending on the request, an encryption certificate. Both are returned
 * in one CertObject. Methods that take a ServerCertKey use its key label and middleware library
 * name to locate the issuing private key.
 */
public interface SPKIInterface
{
    /**
     * 初始化
     * @param dllName 调用的加密机中间件dll的路径(Java的绝对路径, 形如D:\mas.ukey\win.x86\Cntrust\JKey101E\Cntrust\JKey101E.dll)
     * @throws PKIException 抛异常
     */
    public void init( String dllName ) throws PKIException;

    /**
     * 初始化
     * @param pkiConnObj EPPPKIConnObj对象, 中间件dll调用的接口对象
     * @throws PKIException 抛异常
     */
    public void init( PKiConnObj pkiConnObj ) throws PKIException;

    /**
     * 关闭
     */
    public void release();

    /**
     * 获取指定索引的已签名或者已加密的公钥
     * @param sigFlag true 表示签名, false 表示加密
     * @param asymmAlgo 算法标识RSA 1024或RSA 2048
     * @param keyIndex 索引
     * @return 返回对应已签名/加密的Base64编码的公钥,形式如下:CF9E4880DF1BAA326A9FA937C88002B19C53787A22F9F3DB3F21ED95E1A6C57BD999ABA7978B2BFD1C92E687AED0B5549CB5D9B10CE99FBDD5C31F2D0AEF5692..
     * @throws PKIException 抛异常
     */
    public String getPublicKey(boolean sigFlag, int asymmAlgo, String keyIndex ) throws PKIException;

    /**
     * 立即生成并返回密钥对, 不必再次调用获取公钥的方法
     * @param keySize 密钥长度
     * @param keyAlgo 密钥类型 目前支持RSA
     * @return 密钥对象
     * @throws PKIException 抛异常
     */
    public Key genKeyPair( int keySize, AsymmAlgo.asymmAlgo keyAlgo ) throws PKIException;

    /**
     * 验证签名
     * @param cert Base64编码的证书二进制数据
     * @param plain 原文
     * @param signData Base64编码的签名值
     * @return true表示验签成功 false表示验签失败
     * @throws PKIException 抛异常
     */
    public boolean verifySign( String cert, String plain, String signData ) throws PKIException;

    /**
     * 对称加密
     * @param symmAlgo 对称算法标识
     * @param symmKey 对称密钥
     * @param plainData 明文
     * @return 返回Base64编码的数据
     * @throws PKIException 抛异常
     */
    public String symmEncrypt( int symmAlgo, byte[] symmKey, byte[] plainData ) throws PKIException;

    /**
     * 对称解密
     * @param symmAlgo 对称算法标识
     * @param symmKey 对称密钥
     * @param encryptedData 经过Base64编码的加密数据
     * @return 返回数据原文
     * @throws PKIException 抛异常
     */
    public byte[] symmDecrypt( int symmAlgo, byte[] symmKey, String encryptedData ) throws PKIException;

    /**
     * 简单的CA 证书签名
     * @param signP10 签发证书的申请信息
     * @param rootCertKey 根证书信息对象
     * @return 生成的证书
     * @throws PKIException
     */
    public CertObject genCACert( SignP10Ext signP10, ServerCertKey rootCertKey ) throws PKIException;

    /**
     * 生成根证书及下级证书
     * @param signP10 签名证书的信息
     * @param rootKey 根证书对象，存放生成根证书的证书和密钥信息
     * @return 证书
     * @throws PKIException 抛异常
     */
    public String genRootCert( SignP10Ext signP10, ServerKey rootKey ) throws PKIException;

    /**
     * 辅助客户端生成双证，并根据设置确定是否国密
     * @param douP10 生成双证的申请信息
     * @param caCertKey 生成客户端证书的 服务端证书信息
     * @return 证书对象
     * @throws PKIException
     */
    public CertObject genDouCert( DouP10Ext douP10, ServerCertKey caCertKey ) throws PKIException;

    /**
     * 打开加密数据
     * @param envelope 加密文件
     * @param serverKey 解密密钥, 包含了证书和keyIndex，有需要可自行加入keyPin
     * @return 返回数据
     * @throws PKIException 抛异常
     */
    public byte[] openEnvelope( String envelope, ServerCertKey serverKey ) throws PKIException;

    /**
     * 制作数字信封
     * @param envelopeObj 数字信封信息对象
     * @return Base64解码后的数字信封
     * @throws PKIException 抛异常
     */
    public String sealEnvelope( EnvelopeObject envelopeObj ) throws PKIException;

    /**
     * 解析证书链
     * @param certChain 证书链
     * @return 返回值：[0]根证书 [1]二级证书 ... [n]签名证书 [n+1]加密证书
     *      若无二级证书,将[1]的值移动到[0]
     *      若无加密证书则丢掉[n+1]这个值
     * @throws PKIException 抛异常
     */
    public String[] parseChain( String certChain ) throws PKIException;

    /**
     * 根据证书链创建证书链对象
     * @param certs 证书链，顺序为 [0]根证书 [1]二级证书 ... [n]签名证书 [n+1]加密证书
     * @return Base64编码的证书链对象
     * @throws PKIException 抛异常
     */
    public String genCertChain( String[] certs ) throws PKIException;

    /**
     * 解析P10请求
     * @param pkcs10Request Base64编码的PKCS10对象,BEGIN和END可有可无
     * @return 填充对应的数据成员的PKCS10对象
     * @throws PKIException 抛异常
     */
    public PKCS10Object parseRequest( String pkcs10Request ) throws PKIException;

    /**
     * 生成P10数据
     * @param request 请求DAO
     * @return Base64编码的数字证书请求(PKCS#10)对象
     * @throws PKIException 抛异常
     */
    public String genCertRequest( RequestData request ) throws PKIException;

    /**
     * 签发CRL吊销列表
     * @param crlSubject 证书吊销列表参数
     * @param caCertKey 证书信息
     * @return 返回CRL信息
     */
    public byte[] signCRL( CRLSubject crlSubject, ServerCertKey caCertKey ) throws PKIException;

    /**
     * 解析证书
     * @param cert Base64
     * @return 返回证书的信息
     */
    public CertInfoObject parseCert( String cert ) throws PKIException;

    /**
     * 获取签名
     * @param signCertKey 签名
     * @param plain 原文
     * @return 返回签名值
     */
    public byte[] getSignature( ServerCertKey signCertKey, byte[] plain ) throws PKIException;

    /**
     * 重新封装密钥对
     * @param asymmKey 非对称密钥的信息
     * @return 返回Base64 AsymmKeyObject
     */
    public String repackKeyData( AsymmKeyData asymmKey ) throws PKIException;

    /**
     * 公钥
     * @param keyAlgo 密钥
     * @param key 值
     * @return 返回公钥
     */
    public PublicKeyObject convertPubKey( AsymmAlgo.asymmAlgo keyAlgo, String key ) throws PKIException;

    /**
     * 回应OCSP服务
     * @param request 非对称密钥的信息
     * @param responseStat response
     * @param certSn cert中的sn
     * @param certStats certmap
     * @param certChain 证书链
     * @param signCertKey 签名证书
     * @return 返回对象
     */
    public String genOCSPResponse(OCSPRequest request, String responseStat, String[] certSn, Map certStats,
                                  String certChain[], ServerCertKey signCertKey);

    /**
     * 重新封装密钥对
     * @param asymmKey Base64非对称密钥的信息
     * @return 返回对象
     */
    public String sealKeyObject( AsymmKeyObject asymmKey ) throws PKIException;
}
