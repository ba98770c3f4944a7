/*
 * Holds a device's descriptive fields, capability flags and sizes, and carries them across Android
 * Binder calls as a Parcelable. writeToParcel and readFromParcel must handle the fields in exactly
 * the same order: a Version, three strings, two more Versions and then eight longs, with each
 * Version using its own parcel methods. CREATOR builds instances through the Parcel constructor,
 * which calls readFromParcel. The reserved byte array is never parcelled, so a received copy holds
 * a fresh 64-byte zero array. toString joins the same fields into one line.
 */
package iie.dcs.securecore.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息类。
 */
public final class DeviceInfo implements Parcelable {
    /**
     * Sizes mReserved at 64 bytes; because it is a non-static final field, every instance carries
     * its own copy of the value.
     */
    public final int MaxReservedByteCount = 64;
    /**
     * Lets Android rebuild DeviceInfo objects and arrays from a Parcel; createFromParcel defers to
     * the Parcel constructor.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    // 版本号
    private Version mVersion = null;
    // 设备生产商
    private String mManufacturer = "DCS";
    // 发行者
    private String mIssuer = "DCS";
    // 序列号
    private String mSerialNumber = "DCS0001";
    // 对称算法能力
    private long mAlgSymCap = 0;
    // 非对称算法能力
    private long mMalAsymCap = 0;
    // 哈希算法能力
    private long mAlgHashCap = 0;
    // 设备认证算法标识
    private long mDevAuthAlgId = 0;
    /**
     * Separator placed between fields in toString; the last field ends with ". " instead.
     */
    private final String Spliter = ", ";
    // 硬件版本
    private Version mHardwareVersion = null;
    // 固件版本
    private Version mFirmwareVersion = null;
    // 总空间大小
    private long mTotalSpace = 0;
    // 剩余空间大小
    private long mFreeSpace = 0;
    // 发送 ECC 加密数据时，最大缓冲区大小
    private long mMaxECCBufferSize = 0;
    // 发送非 ECC 加密数据时，最大缓冲区大小
    private long mMaxBufferSize = 0;
    // 保留
    private byte[] mReserved = new byte[MaxReservedByteCount];

    /**
     * Sets version 1.0 and zeroed hardware and firmware versions so toString and writeToParcel can
     * dereference all three Version fields; the other fields keep their declared initializers.
     */
    public DeviceInfo() {
        mVersion = new Version(1, 0);
        mHardwareVersion = new Version(0, 0);
        mFirmwareVersion = new Version(0, 0);
    }

    /**
     * Field initializers run before this body, so the default strings and mReserved are set first,
     * and then readFromParcel overwrites every parcelled field.
     */
    public DeviceInfo(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public String toString() {
        String f1 = "Version: " + mVersion.toString() + Spliter;
        String f2 = "Manufacturer: " + mManufacturer + Spliter;
        String f3 = "Issuer: " + mIssuer + Spliter;
        String f4 = "SerialNumber: " + mSerialNumber + Spliter;
        String f5 = "HardwareVersion: " + mHardwareVersion.toString() + Spliter;
        String f6 = "FirmwareVersion: " + mFirmwareVersion.toString() + Spliter;
        String f7 = "AlgSymCap: " + mAlgSymCap + Spliter;
        String f8 = "MalAsymCap: " + mMalAsymCap + Spliter;
        String f9 = "AlgHashCap: " + mAlgHashCap + Spliter;
        String f10 = "DevAuthAlgId: " + mDevAuthAlgId + Spliter;
        String f11 = "TotalSpace: " + mTotalSpace + Spliter;
        String f12 = "FreeSpace: " + mFreeSpace + Spliter;
        String f13 = "MaxECCBufferSize: " + mMaxECCBufferSize + Spliter;
        String f14 = "MaxBufferSize: " + mMaxBufferSize + ". ";
        return f1 + f2 + f3 + f4 + f5 + f6 + f7 + f8 + f9 + f10 + f11 + f12 + f13 + f14;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly. Adding a field means adding it at the
        // same position in both methods; otherwise every later read picks up the wrong value.
        mVersion.writeToParcel(dest, flags);
        dest.writeString(mManufacturer);
        dest.writeString(mIssuer);
        dest.writeString(mSerialNumber);
        mHardwareVersion.writeToParcel(dest, flags);
        mFirmwareVersion.writeToParcel(dest, flags);
        dest.writeLong(mAlgSymCap);
        dest.writeLong(mMalAsymCap);
        dest.writeLong(mAlgHashCap);
        dest.writeLong(mDevAuthAlgId);
        dest.writeLong(mTotalSpace);
        dest.writeLong(mFreeSpace);
        dest.writeLong(mMaxECCBufferSize);
        dest.writeLong(mMaxBufferSize);
    }

    public void readFromParcel(Parcel source) {
        // A new Version is created before each read because an instance built from a Parcel starts
        // with null Version fields.
        mVersion = new Version();
        mVersion.readFromParcel(source);
        mManufacturer = source.readString();
        mIssuer = source.readString();
        mSerialNumber = source.readString();
        mHardwareVersion = new Version();
        mHardwareVersion.readFromParcel(source);
        mFirmwareVersion = new Version();
        mFirmwareVersion.readFromParcel(source);
        mAlgSymCap = source.readLong();
        mMalAsymCap = source.readLong();
        mAlgHashCap = source.readLong();
        mDevAuthAlgId = source.readLong();
        mTotalSpace = source.readLong();
        mFreeSpace = source.readLong();
        mMaxECCBufferSize = source.readLong();
        mMaxBufferSize = source.readLong();
    }

    public Version getVersion() {
        return mVersion;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public String getIssuer() {
        return mIssuer;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public Version getHardwareVersion() {
        return mHardwareVersion;
    }

    public Version getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public long getAlgSymCap() {
        return mAlgSymCap;
    }

    public long getMalAsymCap() {
        return mMalAsymCap;
    }

    public long getAlgHashCap() {
        return mAlgHashCap;
    }

    public long getDevAuthAlgId() {
        return mDevAuthAlgId;
    }

    public long getTotalSpace() {
        return mTotalSpace;
    }

    public long getFreeSpace() {
        return mFreeSpace;
    }

    public long getMaxECCBufferSize() {
        return mMaxECCBufferSize;
    }

    public long getMaxBufferSize() {
        return mMaxBufferSize;
    }

    /**
     * Returns the internal array itself, not a copy, so a caller writing into it changes this
     * object.
     */
    public byte[] getReserved() {
        return mReserved;
    }

}
