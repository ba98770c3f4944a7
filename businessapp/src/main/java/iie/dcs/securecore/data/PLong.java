/*
 * Boxes a mutable long in a Parcelable that is written and read as one long. It offers an int view
 * and a hex string form, and starts at 0 when no value is given.
 */
package iie.dcs.securecore.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class PLong implements Parcelable {
    public static final Creator<PLong> CREATOR = new Creator<PLong>() {
        @Override
        public PLong createFromParcel(Parcel source) {
            return new PLong(source);
        }

        @Override
        public PLong[] newArray(int size) {
            return new PLong[size];
        }
    };

    private long mLong = 0;

    public PLong(){
        mLong = 0;
    }

    public PLong(long val){
        mLong = val;
    }
    public PLong(Parcel source){
        readFromParcel(source);
    }
    public long getPLong(){
        return mLong;
    }

    /**
     * Narrows by keeping only the low 32 bits. For example, 0x100000005 gives 5, and 0xFFFFFFFF
     * gives -1.
     */
    public int getInt(){
        return (int)mLong;
    }

    public void setPLong(long val){
        mLong = val;
    }

    /**
     * Formats the value like Handle.toString: 0X followed by lowercase hex, so 26 prints as 0X1a.
     */
    public String toString(){
        return "0X" + Long.toHexString(mLong);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLong);
    }

    public void readFromParcel(Parcel source) {
        mLong = source.readLong();
    }
}
