package cn.cyrara.security;

import android.os.RemoteException;

/**
 * 凭证
 */
public class Credentials {

    /**
     * A single shared instance is used. Type 0 is CREDENTIALS, and align 97 with keySize 64
     * matches the SM2 case in getCipher.
     */
    private static Cipher _credentials = new RemoteCipher(0, 97, 64);

    /**
     * 取得用户凭证公钥
     *
     * @return 凭证公钥
     * @throws OpException 出错时抛出
     */
    public static byte[] getPublicKey() throws OpException {
        // The service fills this 64-byte buffer for key slot 0. A new array is returned on each
        // call.
        byte[] pub = new byte[64];
        try {
            // A return of zero or below becomes an OpException, and the buffer is discarded.
            int ret = PdrContext.getCyraraService().getPublicKey(0, pub);
            if (ret <= 0) {
                throw new OpException(ret);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(ErrorCode.REMOTE_EXCEPTION, e);
        }
        return pub;
    }

    /**
     * 用用户凭证公钥加密数据
     *
     * @param plain 明文
     * @return 密文
     * @throws OpException 出错时抛出
     */
    public static byte[] encrypt(byte[] plain) throws OpException {
        // Delegates to the shared credential instance, as do decrypt, sign and verify.
        return _credentials.encrypt(plain);
    }

    /**
     * 用用户凭证私钥解密数据
     *
     * @param cipher 密文
     * @return 明文
     * @throws OpException 出错时抛出
     */
    public static byte[] decrypt(byte[] cipher) throws OpException {
        return _credentials.decrypt(cipher);
    }

    /**
     * 对数据执行签名计算
     *
     * @param message 消息
     * @return 签名
     * @throws OpException 出错时抛出
     */
    public static byte[] sign(byte[] message) throws OpException {
        return _credentials.sign(message);
    }

    /**
     * 对数据执行验签计算
     *
     * @param message   消息
     * @param signature 签名
     * @return 消息和签名是否匹配
     * @throws OpException 出错时抛出
     */
    public static boolean verify(byte[] message, byte[] signature) throws OpException {
        return _credentials.verify(message, signature);
    }
}
