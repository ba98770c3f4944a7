package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.FileAttribute;
import iie.dcs.securecore.data.PINInfo;
import iie.dcs.securecore.data.PLong;
import iie.dcs.securecore.data.ResultCode;

import java.util.List;

/**
 * 应用
 */
interface IApplication extends IElement {
    /**
     * 验证PIN
     */
    public ResultCode SKF_VerifyPIN(long pinType, String pin, PLong retryCount);

    /**
     * 修改PIN
     */
    public ResultCode SKF_ChangePIN(long pinType, String oldPin, String newPin, PLong retryCount);

    /**
     * 解PIN
     */
    public ResultCode SKF_UnblockPIN(String adminPin, String newPin, PLong retryCount);

    /**
     * 得到PIN码信息
     */
    public ResultCode SKF_GetPINInfo(long pinType, PINInfo info);

    /**
     * 清除安全状态
     */
    public ResultCode SKF_ClearSecureState();

    /**
     * 枚举容器
     */
    public ResultCode SKF_EnumContainer(List<String> names);

    /**
     * 删除容器
     */
    public ResultCode SKF_DeleteContainer(String containerName);

    /**
     * 创建文件
     */
    public ResultCode SKF_CreateFile(String fileName, long fileSize, long reserved, long readRights);

    /**
     * 删除文件
     */
    public ResultCode SKF_DeleteFile(String fileName);

    /**
     * 枚举文件
     */
    public ResultCode SKF_EnumFiles(List<String> fileNames);

    /**
     * 获取文件属性
     */
    public ResultCode SKF_GetFileInfo(String fileName, FileAttribute fileInfo);

    /**
     * 关闭应用
     */
    public ResultCode SKF_CloseApplication();
}
