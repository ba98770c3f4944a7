/*
 * Turns the status numbers found in server replies into ResultCode values through
 * checkServerStatus, and defines small int codes for local setup errors, two of which
 * ServerCooperation returns.
 */
package iie.dcs.securecore.comm;

import iie.dcs.securecore.data.ResultCode;

/**
 * 联动服务端错误码
 */
public final class ServerError {
    public static final int READ_WRITE_FILE_ERROR = 1;
    public static final int ROOT_PATH_NOT_SET_ERROR = 2;
    public static final int APPID_NOT_SET_ERROR = 3;

    /**
     * 将服务端返回的状态码转换为ResultCode的值
     */
    public static long  checkServerStatus(long status) {
        long ret = ResultCode.SAR_SERVERUNKNOWNERROR.value();   // 联动服务的未知错误
        // The long status is cast to int before matching. Case 7 and any value outside 0 to 9 keep
        // the default SAR_SERVERUNKNOWNERROR, so 7 maps to unknown while 8 maps to
        // SAR_SERVERVERSIONERROR.
        switch ((int)status) {
            case 0:
                ret = ResultCode.SAR_OK.value();
                break;
            case 1:
                ret = ResultCode.SAR_SERVERPARAMMISSING.value();
                break;
            case 2:
                ret = ResultCode.SAR_SERVERFAILEDSPECIFIED.value();
                break;
            case 3:
                ret = ResultCode.SAR_SERVERITEMNOTFOUND.value();
                break;
            case 4:
                ret = ResultCode.SAR_SERVERNOMORESERVICE.value();
                break;
            case 5:
                ret = ResultCode.SAR_SERVERNOLOGINAUTH.value();
                break;
            case 6:
                ret = ResultCode.SAR_SERVERDBERROR.value();
                break;
            case 8:
                ret = ResultCode.SAR_SERVERVERSIONERROR.value();
                break;
            case 9:
                ret = ResultCode.SAR_SERVEROPCODEERROR.value();
                break;
        }
        return ret;
    }
}
