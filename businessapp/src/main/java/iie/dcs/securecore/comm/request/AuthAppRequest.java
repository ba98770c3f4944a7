/*
 * Gson request body for app authentication, serialized with the short JSON keys a, tk and d. It
 * passes an empty session ID to BaseRequest, and AuthAppResponse carries an sn value back.
 */
package iie.dcs.securecore.comm.request;

import com.google.gson.annotations.SerializedName;

/**
 * 应用认证请求.
 */
public final class AuthAppRequest extends BaseRequest {
    @SerializedName("a")
    private String mAppId;
    @SerializedName("tk")
    private String mToken;
    @SerializedName("d")
    private String mDeviceID;

    public AuthAppRequest(int v, int op, String appID, String token, String devID) {
        super(v, op, "");
        mAppId = appID;
        mToken = token;
        mDeviceID = devID;
    }
}
