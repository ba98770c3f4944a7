/*
 * Gson request body carrying a random value and the client's public key, under the JSON keys r and
 * cp, alongside BaseRequest's version, opcode and session ID.
 */
package iie.dcs.securecore.comm.request;

import com.google.gson.annotations.SerializedName;

/**
 * 生成密钥请求。
 */
public final class GenKeyRequest extends BaseRequest {
    @SerializedName("r")
    private String mRandom;
    @SerializedName("cp")
    private String mClientPubKey;

    public GenKeyRequest(int v, int op, String sn, String random, String pubkey) {
        super(v, op, sn);
        mRandom = random;
        mClientPubKey = pubkey;
    }
}
