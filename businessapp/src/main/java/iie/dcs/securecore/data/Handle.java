/*
 * Wraps a single long handle value in a Parcelable that is written and read as one long.
 * NullHandle, which is 0, is the value the no-argument constructor stores.
 */
package iie.dcs.securecore.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class Handle implements Parcelable {
    public static final long NullHandle = 0;
    public static final Creator<Handle> CREATOR = new Creator<Handle>() {
        @Override
        public Handle createFromParcel(Parcel source) {
            return new Handle(source);
        }

        @Override
        public Handle[] newArray(int size) {
            return new Handle[size];
        }
    };

    private long mHandle = 0;

    public long getHandle() {
        return mHandle;
    }

    public void setHandle( long h) {
        mHandle = h;
    }

    public Handle() {
        mHandle = NullHandle;
    }

    public Handle(long h) {
        mHandle = h;
    }

    public Handle (Parcel source) {
        readFromParcel(source);
    }

    /**
     * Prints the value as 0X followed by lowercase hex. For example, 255 gives 0Xff, and a
     * negative value such as -1 shows all 16 digits of its two's complement, 0Xffffffffffffffff.
     */
    public String toString() {
        return  "0X" + Long.toHexString(mHandle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mHandle);
    }

    public void readFromParcel(Parcel source) {
        mHandle = source.readLong();
    }
}
