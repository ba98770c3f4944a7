/*
 * Remote-mode application that returns remote containers. It reads and writes files by name and
 * offset alone, without the user name the local variant takes. Failures surface as
 * SecureCoreException or a ResultCode.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

public interface IRemoteApplication extends IApplication {
    /**
     * 创建容器
     */
    public IRemoteContainer SKF_CreateContainer(String containerName) throws SecureCoreException;

    /**
     * 打开容器
     */
    public IRemoteContainer SKF_OpenContainer(String containerName) throws SecureCoreException;

    /**
     * 读文件
     */
    public byte[] SKF_ReadFile(String fileName, long offset, long readLen) throws SecureCoreException;

    /**
     * 写文件
     */
    public ResultCode SKF_WriteFile(String fileName, long offset, byte[] data, long writLen);
}
