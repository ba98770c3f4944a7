/*
 * Gson request body naming a key by ID and adding a random value, serialized as id and r, on top
 * of BaseRequest's common fields.
 */
package iie.dcs.securecore.comm.request;

import com.google.gson.annotations.SerializedName;

/**
 * 密钥备份请求。
 */
public final class KeyBackupRequest extends BaseRequest {
    @SerializedName("id")
    private String mKeyID;
    @SerializedName("r")
    private String mRandom;

    public KeyBackupRequest(int v, int op, String sn, String keyID, String random) {
        super(v, op, sn);
        mKeyID = keyID;
        mRandom = random;
    }
}
