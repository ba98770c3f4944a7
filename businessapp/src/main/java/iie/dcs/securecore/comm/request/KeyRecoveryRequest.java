/*
 * Gson request body that adds only a key ID, under the JSON key id, to BaseRequest's version,
 * opcode and session fields.
 */
package iie.dcs.securecore.comm.request;

import com.google.gson.annotations.SerializedName;

/**
 * 密钥恢复请求。
 */
public final class KeyRecoveryRequest extends BaseRequest {
    @SerializedName("id")
    private String mKeyID;

    public KeyRecoveryRequest(int v, int opcode, String sn, String keyID) {
        super(v, opcode , sn);
        mKeyID = keyID;
    }
}
