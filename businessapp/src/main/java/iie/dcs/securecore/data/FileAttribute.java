/*
 * Carries a file's name, size and read and write rights as a Parcelable, with setters for filling
 * it in and getters for reading it back. writeToParcel writes the name as a string followed by
 * three longs, and readFromParcel reads them back in that same order. The Parcel constructor used
 * by CREATOR depends on that match, so the two methods must change together.
 */
package iie.dcs.securecore.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class FileAttribute implements Parcelable {
    public static final Creator<FileAttribute> CREATOR = new Creator<FileAttribute>() {
        @Override
        public FileAttribute createFromParcel(Parcel source) {
            return new FileAttribute(source);
        }

        @Override
        public FileAttribute[] newArray(int size) {
            return new FileAttribute[size];
        }
    };

    private String mFileName = "";                  // 文件名
    private long mFileSize = 0;                     // 文件总大小
    private long mReadRights = 0;                   // 读权限
    private long mWriteRights = 0;                  // 写权限

    /**
     * Sets the name to empty again, repeating the field initializer; size and both rights stay 0.
     */
    public FileAttribute() {
        mFileName = "";
    }

    public FileAttribute(Parcel source) {
        readFromParcel(source);
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setReadRights(long readRights) {
        mReadRights = readRights;
    }

    public void setWriteRights(long writeRights) {
        mWriteRights = writeRights;
    }

    public String getFileName () {
        return mFileName;
    }

    public long getFileSize () {
        return mFileSize;
    }

    public long getReadRights () {
        return mReadRights;
    }

    public long getWriteRights () {
        return mWriteRights;
    }

    /**
     * Builds a one-line summary with the rights shown as decimal numbers. For example, name a.txt,
     * size 10 and rights 1 and 0 give "FileName:a.txt, FileSize:10, ReadRight:1, WriteRight:0. ".
     */
    public String toString () {
        String f1 = "FileName:" + mFileName + ", ";
        String f2 = "FileSize:" + mFileSize + ", ";
        String f3 = "ReadRight:" + mReadRights + ", ";
        String f4 = "WriteRight:" + mWriteRights + ". ";
        return f1 + f2 + f3 + f4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileName);
        dest.writeLong(mFileSize);
        dest.writeLong(mReadRights);
        dest.writeLong(mWriteRights);
    }

    /**
     * Must mirror writeToParcel field for field. If a null name was written, readString returns
     * null here, so mFileName can become null.
     */
    public void readFromParcel(Parcel source) {
        mFileName = source.readString();
        mFileSize = source.readLong();
        mReadRights = source.readLong();
        mWriteRights = source.readLong();
    }
}
