package iie.dcs.securecore.cls;

/**
 * SecureCore 远程模式
 */
public interface IRemoteSecureCore extends ISecureCore {
    /**
     * 连接设备
     * 此功能就是打开远程端的连接
     */
    public boolean SKF_ConnectDev(String devName);
}
