package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.ResultCode;

import java.util.List;

/**
 * SecureCore
 * 为本地模式和远程模式制定协议
 */
interface ISecureCore {
    /**
     * 获取所有设备名称
     * @param devNames 此参数用于返回设备名
     */
    public ResultCode SKF_EnumDev(boolean isPresent, List<String> devNames);

    /**
     * 获取指定设备的状态
     */
    public ResultCode SKF_GetDevState(String devName);

    /**
     * 等待指定设备设备事件
     */
    public ResultCode SKF_WaitForDevEvent(String devName);

    /**
     * 取消等待指定设备事件
     */
    public ResultCode SKF_CancelWaitForDevEvent();
}
