/*
 * Local device that combines IDevice with root-key management, returns local applications and
 * accepts authentication details for each application.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.excep.SecureCoreException;

public interface ILocalDevice extends IDevice, IRootKey {
    public ILocalApplication SKF_CreateApplication(String appName) throws SecureCoreException;
    public ILocalApplication SKF_OpenApplication(String appName) throws SecureCoreException;
    public void SetAppAuthInfo(String appName, String authKey);
}
