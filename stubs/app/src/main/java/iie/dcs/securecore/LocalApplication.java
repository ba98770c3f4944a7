/*
 * Stand-in (part of SecureCoreDevice): an application, a directory of container directories. Its
 * PIN is the device's root-key PIN. Files and PIN unblocking are not supported.
 */
package iie.dcs.securecore;

import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.data.ElementType;
import iie.dcs.securecore.data.FileAttribute;
import iie.dcs.securecore.data.PINInfo;
import iie.dcs.securecore.data.PLong;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

import java.io.File;
import java.util.List;

final class LocalApplication extends BaseElement implements ILocalApplication {
    private final SecureCoreDevice mDevice;
    private final File mDir;

    LocalApplication(SecureCoreDevice device, long handle, String name, File dir) {
        super(null, handle, name);
        mType = ElementType.Application;
        mDevice = device;
        mDir = dir;
    }

    @Override
    public ResultCode SKF_VerifyPIN(long pinType, String pin, PLong retryCount) {
        try {
            mDevice.rootKey(pin);
            return ResultCode.SAR_OK;
        } catch (SecureCoreException e) {
            return SecureCoreDevice.code(e);
        }
    }

    @Override
    public ResultCode SKF_ChangePIN(long pinType, String oldPin, String newPin, PLong retryCount) {
        // pinType and retryCount are ignored here too, so the root-key PIN always changes; in SKF,
        // pinType names the admin or user PIN to change.
        return mDevice.ChangePIN(oldPin, newPin);
    }

    @Override
    public ResultCode SKF_EnumContainer(List<String> names) {
        return mDir.isDirectory() ? SecureCoreDevice.list(mDir, names) : ResultCode.SAR_APPLICATIONNOTEXISTS;
    }

    @Override
    public ILocalContainer SKF_CreateContainer(String containerName) throws SecureCoreException {
        File dir = containerDir(containerName);
        if (dir.exists()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERALREADYEXIST.value());
        }
        if (!dir.mkdir()) {
            throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
        }
        return new LocalContainer(mDevice, this, mDevice.nextHandle(), containerName, dir);
    }

    @Override
    public ILocalContainer SKF_OpenContainer(String containerName) throws SecureCoreException {
        File dir = containerDir(containerName);
        if (!dir.isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERNOTEXIST.value());
        }
        return new LocalContainer(mDevice, this, mDevice.nextHandle(), containerName, dir);
    }

    @Override
    public ResultCode SKF_DeleteContainer(String containerName) {
        try {
            File dir = containerDir(containerName);
            return dir.isDirectory() ? SecureCoreDevice.delete(dir) : ResultCode.SAR_CONTAINERNOTEXIST;
        } catch (SecureCoreException e) {
            return SecureCoreDevice.code(e);
        }
    }

    private File containerDir(String name) throws SecureCoreException {
        if (!mDir.isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONNOTEXISTS.value());
        }
        if (!SecureCoreDevice.validName(name)) {
            throw new SecureCoreException(ResultCode.SAR_NAMELENERR.value());
        }
        return new File(mDir, name);
    }

    @Override
    public ResultCode SKF_CloseApplication() {
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_CloseHandle() {
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_UnblockPIN(String adminPin, String newPin, PLong retryCount) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_GetPINInfo(long pinType, PINInfo info) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_ClearSecureState() {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_CreateFile(String fileName, long fileSize, long reserved, long readRights) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_DeleteFile(String fileName) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_EnumFiles(List<String> fileNames) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_GetFileInfo(String fileName, FileAttribute fileInfo) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public byte[] SKF_ReadFile(String fileName, String userName, long offset, long readLen) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ResultCode SKF_WriteFile(String fileName, String userName, long offset, byte[] data, long writLen) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }
}
