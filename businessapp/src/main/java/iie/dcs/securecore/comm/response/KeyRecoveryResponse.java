/*
 * Gson response body whose JSON key "key" is deserialized into a nested KeyInfo object, exposed
 * read-only.
 */
package iie.dcs.securecore.comm.response;

import com.google.gson.annotations.SerializedName;

import iie.dcs.securecore.comm.KeyInfo;

/**
 * 密钥恢复响应。
 */
public final class KeyRecoveryResponse extends BaseResponse {
    @SerializedName("key")
    private KeyInfo mKey;


    public KeyInfo getKey() { return mKey; }
}
