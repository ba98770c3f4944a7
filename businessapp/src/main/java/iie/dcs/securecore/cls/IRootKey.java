/*
 * Declares root-key management: server settings, root-key ID, PIN change, existence check,
 * generation, recovery, initialization with an Android Context, and authentication for each
 * application. Most of these report through a ResultCode.
 */
package iie.dcs.securecore.cls;

import android.content.Context;

import iie.dcs.securecore.data.ResultCode;

public interface IRootKey {
    /**
     * 设置服务器信息
     */
    public void SetServerInfo(String serverIp, int serverPort);

    public String GetRootKeyID();
    public ResultCode ChangePIN(String oldPin, String newPin);
    public ResultCode CheckRootKeyExistence();
    public ResultCode GenerateRootKey(String Pin);
    public ResultCode RecoveryRootKey(String appName, String pin);
    public ResultCode Initialize(Context tmp);

    public ResultCode AppAuthenticate(String appName, String userName, String password);
}
