package iie.dcs.securecore.comm.request;

import com.google.gson.annotations.SerializedName;

/**
 * 请求基类，该基类包括了协议版本号、操作代码和Session ID。
 */
public class BaseRequest {
    // 协议版本号
    @SerializedName("v")
    private int mVersion;
    // 操作代码
    @SerializedName("op")
    private int mOpCode;
    // Session Id
    @SerializedName("sn")
    private String mSessionID;

    /**
     * Gson writes these fields under the short keys v, op and sn. Java field names can change, but
     * those keys must not. Here version and op code stay 0 and the session ID stays null.
     */
    public BaseRequest(){}

    /**
     * Sets all three header fields; each subclass passes its own op code through here.
     */
    public BaseRequest(int v, int opcode, String sn) {
        mVersion = v;
        mOpCode = opcode;
        mSessionID = sn;
    }

    /**
     * 获取协议版本号。
     * @return 协议版本号。
     */
    public int getVersion() {
        return mVersion;
    }

    /**
     * 设置协议版本号。
     * @param version 协议版本号。
     */
    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * 获取操作代码。
     * @return 操作代码。
     */
    public int getOpCode() {
        return mOpCode;
    }

    /**
     * 设置操作代码。
     * @param opCode 操作代码。
     */
    public void setOpCode(int opCode) {
        mOpCode = opCode;
    }

    /**
     * 获取Session ID。
     * @return Session ID。
     */
    public String getSessionID() {
        return mSessionID;
    }

    /**
     * 设置Session ID。
     * @param sn Session ID。
     */
    public void setSessionID(String sn) {
        mSessionID = sn;
    }
}
