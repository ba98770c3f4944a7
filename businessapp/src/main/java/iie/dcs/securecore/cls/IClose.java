package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.ResultCode;

/**
 * 关闭
 */
interface IClose {
    /**
     * 关闭句柄
     */
    public ResultCode SKF_CloseHandle();
}
