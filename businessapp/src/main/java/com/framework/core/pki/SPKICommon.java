package com.framework.core.pki;

import com.framework.core.pki.util.ServerCertKey;
import com.framework.core.pki.util.ServerKey;

import java.security.KeyPair;
import java.util.Date;

/**
 * Lower-level certificate and key operations that take keys and certificates directly, as Java
 * objects or Base64 strings, with no PKiConnObj. Validity bounds are java.util.Date values rather
 * than formatted strings. In createCert and createCACert, the oids, critical and values arrays
 * together describe the extensions to write.
 */
public interface SPKICommon
{

    /**
     * 给定B64的P10
     * @param subject 证书主题
     * @param signAlgo 签名算法
     * @param serverKey 服务器密钥结构
     * @return 返回密钥
     * */
    public String createBase64PKCS10(String subject, String signAlgo, ServerKey serverKey);

    /**
     * 给定B64的P10
     * @param b64P10Request b64的P10文件
     * @param signCertSn 签名证书SN序列号
     * @param expiryTime 证书到期时间
     * @param availabilityTime 证书有效期
     * @param oids 扩展项
     * @param critical 证书关键HI
     * @param values 证书值
     * @param caCertKey 证书key
     * @return 返回证书
     * */
    public String createCACert(String b64P10Request, String signCertSn, Date expiryTime, Date availabilityTime, String[] oids,
            boolean[] critical, String[] values, ServerCertKey caCertKey);

    /**
     * 给定
     * @param b64P10Request b64的P10文件值
     * @param signCertSn 签名证书SN序列号
     * @param expiryTime 证书到期时间
     * @param availabilityTime 证书有效期
     * @param oids 扩展项
     * @param critical 证书关键HI
     * @param values 证书值
     * @param caCertKey 证书key
     * @return 返回证书
     * */
    public String createCert(String b64P10Request, String signCertSn, Date expiryTime, Date availabilityTime,
            String[] oids, boolean[] critical, String[] values, ServerCertKey caCertKey);

          /**
     * 给定随机数密钥的值
     * @param keyLength 密钥长度
     * @return 返回密钥
     * */
    public String getRandom(int keyLength);

    /**
     * 给定密钥
     * @param keyAlgo 密钥算法
     * @param keyLength 密钥长度
     * @return 返回密钥
     * */
    public KeyPair getKeys(String keyAlgo, int keyLength);

    /**
     * 打开密钥封装文件
     * @param envelop B64的密印
     * @param certB64 cert的值
     * @return 返回数据
     * */
    public byte[] openEnvelope(String envelop, String certB64);

    /**
     * 密印与数据
     * @param certB64 cert的值
     * @param symmKey 密钥的值
     * @param data 数据
     * @return 返回Base64密钥数据
     * */
    public String sealEnvelope(String certB64, byte[] data, byte[] symmKey);
}
