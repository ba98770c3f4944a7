/*
 * Remote device that returns remote application handles when applications are created or opened by
 * name.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.excep.SecureCoreException;

public interface IRemoteDevice extends IDevice {
    public IRemoteApplication SKF_CreateApplication(String appName) throws SecureCoreException;
    public IRemoteApplication SKF_OpenApplication(String appName) throws SecureCoreException;
}
