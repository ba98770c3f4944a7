/*
 * Gson request body that adds a key ID and cipher text, under the JSON keys id and y, to
 * BaseRequest's version, opcode and session ID.
 */
package iie.dcs.securecore.comm.request;

import com.google.gson.annotations.SerializedName;

/**
 * 解密请求。
 */
public final class DecryptRequest extends BaseRequest {
    @SerializedName("id")
    private String mKeyID;
    @SerializedName("y")
    private String mCipher;

    public DecryptRequest(int v, int opcode, String sn, String keyID, String cipher) {
        super(v, opcode, sn);
        mKeyID = keyID;
        mCipher = cipher;
    }
}
