/*
 * Reports a PIN's maximum and remaining retry counts and whether it is still the default PIN, and
 * passes them as a Parcelable. The fields are parcelled as three ints in declared order, with the
 * boolean mapped to an int. The setters accept any int without checking that the remaining count
 * stays within the maximum.
 */
package iie.dcs.securecore.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class PINInfo implements Parcelable {
    public static final Creator<PINInfo> CREATOR = new Creator<PINInfo>() {
        @Override
        public PINInfo createFromParcel(Parcel source) {
            return new PINInfo(source);
        }

        @Override
        public PINInfo[] newArray(int size) {
            return new PINInfo[size];
        }
    };

    private int mMaxRetryCount = 0;                 // 最大重试次数
    private int mRemainRetryCount = 0;              // 剩余重试次数
    /**
     * Starts as true, so a new object reports a default PIN until setDefaultPIN or readFromParcel
     * changes it.
     */
    private boolean mDefaultPIN = true;             // 是否为默认 PIN。

    public int getMaxRetryCount(){
        return mMaxRetryCount;
    }
    public void setMaxRetryCount(int cnt){
        this.mMaxRetryCount = cnt;
    }
    public int getRemainRetryCount() {
        return mRemainRetryCount;
    }
    public void setRemainRetryCount(int cnt){
        this.mRemainRetryCount = cnt;
    }

    public boolean isDefaultPIN(){
        return mDefaultPIN;
    }
    public void setDefaultPIN(boolean b){
        this.mDefaultPIN = b;
    }
    public PINInfo() {

    }
    public PINInfo(Parcel source) {
        readFromParcel(source);
    }

    public String toString(){
        String f1 = "Max Retry Count:" + mMaxRetryCount + ", ";
        String f2 = "Remain Retry Count:" + mRemainRetryCount + ", ";
        String f3 = "Default PIN:" + mDefaultPIN + ". ";
        return f1 + f2 + f3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMaxRetryCount);
        dest.writeInt(mRemainRetryCount);
        // The flag is written as an int, with true becoming 1 and false becoming 0.
        dest.writeInt(mDefaultPIN ? 1 : 0);
    }

    public void readFromParcel(Parcel source) {
        mMaxRetryCount = source.readInt();
        mRemainRetryCount = source.readInt();
        // Only exactly 1 reads back as true; any other int, such as 2 or -1, gives false.
        mDefaultPIN = source.readInt() == 1;
    }
}
