/*
 * Carries block cipher parameters (an IV, a padding type and a feedback bit length) and moves them
 * through an Android Parcel or a log string. The parcel form writes the fields in a fixed order,
 * with -1 in place of the IV length when the IV is null.
 */
package iie.dcs.securecore.blob;

import android.os.Parcel;
import android.os.Parcelable;

import iie.dcs.utils.StringUtils;

/**
 * 分组密码参数结构
 */
public final class BlockCipherParam implements Parcelable{
    private byte[] mIV = null;
    private long mPaddingType = 0;
    private long mFeedBitLen = 0;
    private static final String Spliter = ", ";

    public BlockCipherParam() {
        mIV = null;
    }

    public BlockCipherParam(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<BlockCipherParam> CREATOR = new Creator<BlockCipherParam>() {
        @Override
        public BlockCipherParam createFromParcel(Parcel source) {
            return new BlockCipherParam(source);
        }

        @Override
        public BlockCipherParam[] newArray(int size) {
            return new BlockCipherParam[size];
        }
    };

    public byte[] getIV() {
        return mIV;
    }

    public void setIV(byte[] IV) {
        this.mIV = IV;
    }

    public long getPaddingType() {
        return mPaddingType;
    }

    public void setPaddingType(long paddingType) {
        this.mPaddingType = paddingType;
    }

    public long getFeedBitLen() {
        return mFeedBitLen;
    }

    public void setFeedBitLen(long feedBitLen) {
        this.mFeedBitLen = feedBitLen;
    }

    /**
     * For a 2-byte IV, padding 1 and feedback 0 this yields "IV:<hex>(2):, PaddingType:1,
     * FeedBitLen:0, ", ending with a separator.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("IV:");
        if(mIV == null) {
            sb.append("(null)");
        } else {
            sb.append(StringUtils.bytesToHexString(mIV));
            sb.append("(" + mIV.length + "):");
        }
        sb.append(Spliter);
        sb.append("PaddingType:"+ mPaddingType);
        sb.append(Spliter);
        sb.append("FeedBitLen:"+ mFeedBitLen);
        sb.append(Spliter);

        return sb.toString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIV == null ? -1 : mIV.length);
        if(mIV != null){
            // writeByteArray adds its own length before the bytes, so the IV length is stored
            // twice, and readFromParcel consumes both.
            dest.writeByteArray(mIV);
        }
        dest.writeLong(mPaddingType);
        dest.writeLong(mFeedBitLen);
    }

    public void readFromParcel(Parcel in) {
        int len = in.readInt();
        if(len == -1){
            mIV = null;
        } else {
            // Sizing the array to the written length lets readByteArray's length check pass; a
            // mismatch there throws.
            mIV = new byte[len];
            in.readByteArray(mIV);
        }
        // Must read in the same order that writeToParcel wrote, or later values are taken from the
        // wrong bytes.
        mPaddingType = in.readLong();
        mFeedBitLen = in.readLong();
    }
}
