package cn.cyrara.security;

import android.os.RemoteException;

/**
 * 密码类型实例
 */
public class Cipher {

    /**
     * Instances come only from getCipher. Every operation here throws NOT_SUPPORT.
     */
    protected Cipher() {

    }

    /**
     * 加密数据
     *
     * @param plain 明文
     * @return 密文
     * @throws OpException 出错时抛出
     */
    public byte[] encrypt(byte[] plain) throws OpException {
        throw new OpException(ErrorCode.NOT_SUPPORT);
    }

    /**
     * 解密数据
     *
     * @param cipher 密文
     * @return 明文
     * @throws OpException 出错时抛出
     */
    public byte[] decrypt(byte[] cipher) throws OpException {
        throw new OpException(ErrorCode.NOT_SUPPORT);
    }

    /**
     * 对消息执行签名计算
     *
     * @param message 消息
     * @return 签名
     * @throws OpException 出错时抛出
     */
    public byte[] sign(byte[] message) throws OpException {
        throw new OpException(ErrorCode.NOT_SUPPORT);
    }

    /**
     * 验证签名
     *
     * @param message    消息
     * @param sigunature 签名
     * @return true表示验证成功，false表示验证失败
     * @throws OpException 出错时抛出
     */
    public boolean verify(byte[] message, byte[] sigunature) throws OpException {
        throw new OpException(ErrorCode.NOT_SUPPORT);
    }

    /**
     * 取得密码类型的公钥
     *
     * @return 公钥二进制数据
     * @throws OpException 出错时抛出
     */
    public byte[] getPublicKey() throws OpException {
        throw new OpException(ErrorCode.NOT_SUPPORT);
    }

    /**
     * 取得已存在的密钥实例
     *
     * @param keyname 密钥名称
     * @return 密钥实例
     * @throws OpException 出错时抛出
     */
    public static Cipher getCipher(String keyname) throws OpException {
        try {
            // A result of zero or below is an error code and is rethrown as-is.
            int type = PdrContext.getCyraraService().getCipher(keyname);
            if (type <= 0) {
                throw new OpException(type);
            }
            int align;// 密文附加的字节数
            int keySize;// 签名字节数
            // Only bits 16-23 pick the family, so access flags in the top byte do not affect the
            // match.
            switch (type & DataType._MASK) {
                case DataType.SM2:
                    align = 97;
                    keySize = 64;
                    break;
                case DataType.SM2_PUBLIC:
                    align = 97;
                    keySize = -64;
                    break;
                case DataType.SM3:
                    align = -1;
                    keySize = 32;
                    break;
                case DataType.SM4:
                    align = 0;
                    keySize = 16;
                    break;
                case DataType.DATA:
                    align = 16;
                    keySize = 16;
                    break;
                default:
                    // Any other family, including CREDENTIALS, is rejected before an instance is
                    // built.
                    throw new OpException(ErrorCode.UNSUPPORT_CIPHER_TYPE);
            }
            // The align and keySize chosen above are passed on unchanged, including the negative
            // and -1 values.
            return new RemoteCipher(type, align, keySize);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The RemoteException is kept as the cause, while the code reports REMOTE_EXCEPTION.
            throw new OpException(ErrorCode.REMOTE_EXCEPTION, e);
        }
    }

    /**
     * 生成密钥
     *
     * @param name 密钥名称
     * @param type 密钥类型，是DataType中的数值
     * @throws OpException 出错时抛出
     * @see DataType
     */
    public static void generateKey(String name, int type) throws OpException {
        try {
            // Clearing the low 16 bits keeps the family and access bytes. For example,
            // SM4|CONFIRM|0x12, which is 0x03040012, is sent as 0x03040000.
            int ret = PdrContext.getCyraraService().generateKey(name, type & ~0xffff);
            // The service reports success with a positive value. Zero (FALSE) and negative codes
            // both throw.
            if (ret <= 0) {
                throw new OpException(ret);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(ErrorCode.REMOTE_EXCEPTION, e);
        }
    }

    /**
     * 导入密钥
     *
     * @param name 密钥名称
     * @param key  密钥数据
     * @param type 密钥类型，是DataType中的数值
     * @throws OpException 出错时抛出
     * @see DataType
     */
    public static void importKey(String name, byte[] key, int type) throws OpException {
        try {
            // The same masking as generateKey applies, so low 16 bits in type never reach the
            // service.
            int ret = PdrContext.getCyraraService().importKey(name, key, type & ~0xffff);
            if (ret <= 0) {
                throw new OpException(ret);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(ErrorCode.REMOTE_EXCEPTION, e);
        }
    }

    /**
     * 从用户凭证私钥解密并导入密钥
     *
     * @param name         密钥名称
     * @param encryptedKey 密钥数据
     * @param type         密钥类型，是DataType中的数值
     * @throws OpException 出错时抛出
     * @see DataType
     */
    public static void decryptKey(String name, byte[] encryptedKey, int type) throws OpException {
        try {
            // The type is masked as in generateKey.
            int ret = PdrContext.getCyraraService().decryptKey(name, encryptedKey, type & ~0xffff);
            if (ret <= 0) {
                throw new OpException(ret);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(ErrorCode.REMOTE_EXCEPTION, e);
        }
    }

    /**
     * 删除指定名称的密钥
     *
     * @param name 密钥名称
     * @throws OpException 出错时抛出
     */
    public static void removeKey(String name) throws OpException {
        try {
            int ret = PdrContext.getCyraraService().removeKey(name);
            if (ret <= 0) {
                throw new OpException(ret);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(ErrorCode.REMOTE_EXCEPTION, e);
        }
    }
}
