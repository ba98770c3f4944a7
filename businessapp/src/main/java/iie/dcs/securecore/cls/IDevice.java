/*
 * Declares device-level operations: disconnecting, reading hardware information, generating random
 * bytes, managing applications and the device label, authenticating, locking, and raw data
 * transmission. It also covers signature checks and encryption with public keys the caller
 * supplies. Output parameters such as the random buffer and the cipher blob are filled by the
 * call, while a ResultCode reports status. SKF_DigestInit opens an IHash handle, and the digest
 * then continues through that handle's own calls.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.blob.RSAPublicKeyBlob;
import iie.dcs.securecore.data.DeviceInfo;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

import java.util.List;

/**
 * This interface is package-private, so code outside the package reaches these methods through
 * ILocalDevice or IRemoteDevice, which extend it.
 */
interface IDevice {
    /**
     * 断开服务程序并关闭设备链接
     */
    public ResultCode SKF_DisconnectDev();

    /**
     * 得到设备信息，主要指卡片的硬件信息
     */
    public DeviceInfo SKF_GetDevInfo() throws SecureCoreException;

    /**
     * 随机数产生
     * @param randomDataDst 该参数为返回值
     */
    public ResultCode SKF_GenRandom(byte[] randomDataDst);

    /**
     * 获取所有应用的名称
     */
    public ResultCode SKF_EnumApplication(List<String> appNames);

    /**
     * 卸载指定名称的应用
     */
    public ResultCode SKF_DeleteApplication(String appName);

    /**
     * 改变设备认证密钥
     */
    public ResultCode SKF_ChangeDevAuthKey(byte[] authKey);

    /**
     * 向设备传输数据
     */
    public byte[] SKF_Transmit(byte[] plainData) throws SecureCoreException;

    /**
     * 采用外来公钥做ECC验签名
     */
    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob eccPubkeyBlob, byte[] plainData, ECCSignatureBlob signData);

    /**
     * 采用外来公钥做RSA验签名
     */
    public ResultCode SKF_RSAVerify(RSAPublicKeyBlob rsaPubKeyBlob, byte[] plainData, byte[] signData);

    /**
     * 采用外来ECC公钥加密数据
     */
    public ResultCode SKF_ExtECCEncrypt(ECCPublicKeyBlob eccPubKeyBlog, byte[] plainData, ECCCipherBlob cipherData);

    /**
     * 锁定设备
     */
    public ResultCode SKF_LockDev(long timeOut);

    /**
     * 解锁设备
     */
    public ResultCode SKF_UnlockDev();

    /**
     * 采用外来公钥做Hash、验证签名
     */
    public ResultCode SKF_ECCHashAndVerify(ECCPublicKeyBlob eccPubkeyBlob, byte[] plainData, ECCSignatureBlob signData);

    /**
     * 设置设备标签
     */
    public ResultCode SKF_SetLabel(String devName);

    /**
     * 设备认证
     */
    public ResultCode SKF_DevAuth(String appName, String authData);

    /**
     * 消息摘要初始化
     * @param endorserKey    摘要者的公钥，可为空
     */
    public IHash SKF_DigestInit(long digestAlgID, ECCPublicKeyBlob endorserKey, byte[] userID) throws SecureCoreException;
}
