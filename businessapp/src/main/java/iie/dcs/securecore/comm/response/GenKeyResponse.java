/*
 * Gson response body for key generation. The key ID arrives under the JSON key id and the public
 * key under p, and each has a getter and a setter.
 */
package iie.dcs.securecore.comm.response;

import com.google.gson.annotations.SerializedName;

/**
 * 生成密钥响应。
 */
public final class GenKeyResponse extends BaseResponse {
    @SerializedName("id")
    private String mKeyID;
    @SerializedName("p")
    private String mPubKey;

    public String getKeyID() { return mKeyID; }
    public void setKeyID(String id) { mKeyID = id; }

    public String getPubKey() { return mPubKey; }
    public void setPubKey(String pubKey) { mPubKey = pubKey; }
}
