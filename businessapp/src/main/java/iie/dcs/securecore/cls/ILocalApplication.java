/*
 * Local-mode application that adds container creation and opening, plus file reads and writes, to
 * IApplication. Unlike the remote variant, file access here also names a user. Reads return bytes
 * or throw SecureCoreException, while writes report a ResultCode.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

public interface ILocalApplication extends IApplication {
    /**
     * 创建容器
     */
    public ILocalContainer SKF_CreateContainer(String containerName) throws SecureCoreException;

    /**
     * 打开容器
     */
    public ILocalContainer SKF_OpenContainer(String containerName) throws SecureCoreException;

    /**
     * 读文件
     */
    public byte[] SKF_ReadFile(String fileName, String userName, long offset, long readLen) throws SecureCoreException;

    /**
     * 写文件
     */
    public ResultCode SKF_WriteFile(String fileName, String userName, long offset, byte[] data, long writLen);
}
