package iie.dcs.securecore.comm.response;

import com.google.gson.annotations.SerializedName;

/**
 * 响应基类，携带协作端返回的状态码（0 为成功）。
 */
public class BaseResponse {
    @SerializedName("s")
    private long mStatus;

    public long getStatus() {
        return mStatus;
    }

    public void setStatus(long status) {
        mStatus = status;
    }
}
