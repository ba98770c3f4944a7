/*
 * Holds one key record as four strings (key ID, server public key, random value and client public
 * key) that Gson maps to and from the short JSON names id, p, r and cp; the values come from the
 * constructor, setKeyInfo or parsed JSON, and the getters read them back.
 */
package iie.dcs.securecore.comm;

import com.google.gson.annotations.SerializedName;

/**
 * 密钥信息类
 */
public final class KeyInfo {
    // 定义属性
    @SerializedName("id")
    private String mKeyID;         // 密钥ID
    @SerializedName("p")
    private String mServerPubKey;  // 服务器端生成的公钥
    @SerializedName("r")
    private String mRandom;	       // 产生客户端公钥的随机数
    @SerializedName("cp")
    private String mClientPubKey;  // 客户端生成的公钥

    // 属性访问方法
    public String getKeyID() {
        return mKeyID;
    }

    public String getServerPubKey() {
        return mServerPubKey;
    }

    public String getRandom() {
        return mRandom;
    }

    public String getClientPubKey() { return mClientPubKey; }

    /**
     * Gson can build an instance through this no-argument constructor; all four fields stay null
     * until JSON or setKeyInfo fills them.
     */
    public KeyInfo() {}

    public KeyInfo(String keyID, String serverPubKey, String random, String clientPubKey) {
        this.mKeyID = keyID;
        mServerPubKey = serverPubKey;
        this.mRandom = random;
        mClientPubKey = clientPubKey;
    }

    public void setKeyInfo(String keyID, String serverPubKey, String random, String clientPubKey) {
        this.mKeyID = keyID;
        mServerPubKey = serverPubKey;
        this.mRandom = random;
        mClientPubKey = clientPubKey;
    }

    @Override
    public String toString() {
        // Fields print in constructor-argument order, and an unset field prints as null.
        return "ID=" + mKeyID
                + ", serverPubKey=" + mServerPubKey
                + ", radom=" + mRandom
                + ", clientPubKey=" + mClientPubKey;
    }
}
