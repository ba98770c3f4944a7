/*
 * Gson response body carrying the signature under the JSON key t, while SignDataRequest sends its
 * signature field under q.
 */
package iie.dcs.securecore.comm.response;

import com.google.gson.annotations.SerializedName;

public final class SignDataResponse extends BaseResponse {
    @SerializedName("t")
    private String mSignature;

    public String getSignature() { return mSignature; }

    public void setSignature(String sig) { mSignature = sig; }
}
