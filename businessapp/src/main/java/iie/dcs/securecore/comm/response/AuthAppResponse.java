/*
 * Gson response body for app authentication whose only own field is the session ID, read from the
 * JSON key sn.
 */
package iie.dcs.securecore.comm.response;

import com.google.gson.annotations.SerializedName;

/**
 * 应用认证响应。
 */
public final class AuthAppResponse extends BaseResponse {
    @SerializedName("sn")
    private String mSessionID;

    public String getSessionID() { return mSessionID; }
}
