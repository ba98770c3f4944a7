/*
 * Gson response body holding the plain text returned under the JSON key z, read and set through
 * the two accessors.
 */
package iie.dcs.securecore.comm.response;

import com.google.gson.annotations.SerializedName;

/**
 * 解密响应。
 */
public final class DecryptResponse extends BaseResponse {
    @SerializedName("z")
    private String mPlain;

    public String getPlain() { return mPlain; }
    public void setPlain(String p) { mPlain = p; }
}
