/*
 * Holds an ECC encryption result as four byte arrays (X and Y coordinates, a hash and the cipher
 * text) and converts it to and from a flat byte array, an Android Parcel and a log string.
 * toByteArray concatenates whatever lengths are set, while readFromByteArray assumes 32 bytes each
 * for X, Y and the hash, so a round trip through bytes keeps its shape only when those three are
 * 32 bytes long. The parcel form writes each array with a length, with -1 marking null.
 */
package iie.dcs.securecore.blob;

import android.os.Parcel;
import android.os.Parcelable;

import iie.dcs.utils.StringUtils;

/**
 * ECC加密输出结构
 */
public final class ECCCipherBlob implements Parcelable {
    private byte[] mXCoordinate = null;
    private byte[] mYCoordinate = null;
    private byte[] mHASH = null;
    private byte[] mCipher = null;
    private static final String Spliter = ", ";

    /**
     * Starts with every array null, so toByteArray returns null until all four are set.
     */
    public ECCCipherBlob() {
        mXCoordinate = null;
        mYCoordinate = null;
        mHASH = null;
        mCipher = null;
    }

    public ECCCipherBlob(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ECCCipherBlob> CREATOR = new Creator<ECCCipherBlob>() {
        @Override
        public ECCCipherBlob createFromParcel(Parcel source) {
            return new ECCCipherBlob(source);
        }

        @Override
        public ECCCipherBlob[] newArray(int size) {
            return new ECCCipherBlob[size];
        }
    };

    public byte[] getXCoordinate() {
        return mXCoordinate;
    }

    public void setXCoordinate(byte[] XCoordinate) {
        this.mXCoordinate = XCoordinate;
    }

    public byte[] getYCoordinate() {
        return mYCoordinate;
    }

    public void setYCoordinate(byte[] YCoordinate) {
        this.mYCoordinate = YCoordinate;
    }

    public byte[] getHASH() {
        return mHASH;
    }

    public void setHASH(byte[] HASH) {
        this.mHASH = HASH;
    }

    public byte[] getCipher() {
        return mCipher;
    }

    public void setCipher(byte[] cipher) {
        this.mCipher = cipher;
    }

    /**
     * Prints each field as hex with its length, or as (null), and follows each with the separator.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("X:");
        if(mXCoordinate == null){
            sb.append("(null) ");
        } else {
            sb.append(StringUtils.bytesToHexString(mXCoordinate) + "(" + mXCoordinate.length + ") ");
        }
        sb.append(Spliter);
        sb.append("Y:");
        if(mYCoordinate == null){
            sb.append("(null) ");
        } else {
            sb.append(StringUtils.bytesToHexString(mYCoordinate) + "(" + mYCoordinate.length + ") ");
        }
        sb.append(Spliter);
        sb.append("HASH:");
        if(mHASH == null){
            sb.append("(null)");
        } else {
            sb.append(StringUtils.bytesToHexString(mHASH) + "(" + mHASH.length + ") ");
        }
        sb.append(Spliter);
        sb.append("Cipher:");
        if(mCipher == null){
            sb.append("(null)");
        } else {
            sb.append(StringUtils.bytesToHexString(mCipher) + "(" + mCipher.length + ") ");
        }
        sb.append(Spliter);

        return sb.toString();
    }

    /**
     * Lays the arrays out as X | Y | HASH | Cipher. With lengths 32, 32, 32 and 16 the result is
     * 112 bytes, with the hash starting at 64 and the cipher at 96. Returns null if any of the
     * four is null.
     */
    public byte[] toByteArray() {
        byte[] cipher = null;
        if(mXCoordinate != null && mYCoordinate != null && mHASH != null && mCipher != null) {
            int len = mXCoordinate.length + mYCoordinate.length + mHASH.length + mCipher.length;
            cipher = new byte[len];
            System.arraycopy(mXCoordinate, 0, cipher, 0, mXCoordinate.length);
            System.arraycopy(mYCoordinate, 0, cipher, mXCoordinate.length, mYCoordinate.length);
            System.arraycopy(mHASH, 0, cipher, mXCoordinate.length + mYCoordinate.length, mHASH.length);
            System.arraycopy(mCipher, 0, cipher, mXCoordinate.length + mYCoordinate.length + mHASH.length, mCipher.length);
        }

        return cipher;
    }

    public boolean readFromByteArray(byte[] cipher) {
        // Rejects null or input under 96 bytes, returning false and leaving the fields as they
        // were; exactly 96 bytes gives an empty cipher.
        if(cipher != null && cipher.length >= 96) {
            mXCoordinate = new byte[32];
            mYCoordinate = new byte[32];
            mHASH = new byte[32];
            // Everything past the first 96 bytes is cipher text, so a 112-byte input gives a
            // 16-byte cipher.
            mCipher = new byte[cipher.length - 96];

            System.arraycopy(cipher, 0, mXCoordinate, 0, 32);
            System.arraycopy(cipher, 32, mYCoordinate, 0, 32);
            System.arraycopy(cipher, 64, mHASH, 0, 32);
            System.arraycopy(cipher, 96, mCipher, 0, cipher.length - 96);

            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is an int length (-1 for null) followed by writeByteArray's own length and
        // bytes, in the order X, Y, HASH, Cipher, which readFromParcel repeats.
        dest.writeInt(mXCoordinate == null ? -1 : mXCoordinate.length);
        if(mXCoordinate != null) {
            dest.writeByteArray(mXCoordinate);
        }
        dest.writeInt(mYCoordinate == null ? -1 : mYCoordinate.length);
        if(mYCoordinate != null) {
            dest.writeByteArray(mYCoordinate);
        }
        dest.writeInt(mHASH == null ? -1 : mHASH.length);
        if(mHASH != null) {
            dest.writeByteArray(mHASH);
        }
        dest.writeInt(mCipher == null ? -1 : mCipher.length);
        if(mCipher != null) {
            dest.writeByteArray(mCipher);
        }
    }

    public void readFromParcel(Parcel in) {
        // Reads the four fields in write order; each non-null array is sized to its stored length
        // so that readByteArray's size check matches.
        int len = in.readInt();
        if(-1 == len){
            mXCoordinate = null;
        } else {
            mXCoordinate = new byte[len];
            in.readByteArray(mXCoordinate);
        }
        len = in.readInt();
        if(-1 == len){
            mYCoordinate = null;
        } else {
            mYCoordinate = new byte[len];
            in.readByteArray(mYCoordinate);
        }
        len = in.readInt();
        if(-1 == len){
            mHASH = null;
        } else {
            mHASH = new byte[len];
            in.readByteArray(mHASH);
        }
        len = in.readInt();
        if(len == -1){
            mCipher = null;
        } else {
            mCipher = new byte[len];
            in.readByteArray(mCipher);
        }
    }
}
