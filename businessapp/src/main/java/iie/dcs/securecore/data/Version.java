package iie.dcs.securecore.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本号：主版本号和次版本号。
 */
public final class Version implements Parcelable {
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            Version v = new Version();
            v.readFromParcel(source);
            return v;
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    private int mMajor = 0;
    private int mMinor = 0;

    public Version() {
    }

    public Version(int major, int minor) {
        mMajor = major;
        mMinor = minor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMajor);
        dest.writeInt(mMinor);
    }

    public void readFromParcel(Parcel source) {
        mMajor = source.readInt();
        mMinor = source.readInt();
    }

    @Override
    public String toString() {
        return mMajor + "." + mMinor;
    }
}
