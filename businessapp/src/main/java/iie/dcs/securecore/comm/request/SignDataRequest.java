/*
 * Gson request body pairing a key ID (JSON key id) with the constructor's sig argument (JSON key
 * q), plus BaseRequest's version, opcode and session ID.
 */
package iie.dcs.securecore.comm.request;

import com.google.gson.annotations.SerializedName;

public final class SignDataRequest extends BaseRequest {
    @SerializedName("id")
    private String mKyeID;
    @SerializedName("q")
    private String mSignature;

    public SignDataRequest(int v, int opcode, String sn, String keyID, String sig) {
        super(v, opcode, sn);
        mKyeID = keyID;
        mSignature = sig;
    }
}
