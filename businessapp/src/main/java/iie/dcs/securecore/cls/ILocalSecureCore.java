/*
 * Local mode connects by provider class name and returns an IDevice.
 */
package iie.dcs.securecore.cls;

public interface ILocalSecureCore extends ISecureCore {

    /**
     * 连接设备
     */
    public IDevice SKF_ConnectDev(String providerClassName);

}
