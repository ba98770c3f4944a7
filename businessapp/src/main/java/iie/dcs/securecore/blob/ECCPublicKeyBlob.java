/*
 * Holds an ECC public key as separate X and Y coordinate arrays, filled either from one raw key
 * array by setKey or from an Android Parcel, and printable as hex. In the parcel, each coordinate
 * is an int length (-1 for null) followed by the bytes.
 */
package iie.dcs.securecore.blob;

import android.os.Parcel;
import android.os.Parcelable;

import iie.dcs.utils.StringUtils;

import java.util.Arrays;

/**
 * ECC公钥结构
 */

public final class ECCPublicKeyBlob implements Parcelable{
    private byte[] mXCoordinate = null;
    private byte[] mYCoordinate = null;
    private static final String Spliter = ", ";
    /**
     * Checked only in setKey, as the leading byte that lets an odd-length key through.
     */
    private static final byte PUBKEY_PREFIX = 0x04;

    public ECCPublicKeyBlob() {
        mXCoordinate = null;
        mYCoordinate = null;
    }

    public ECCPublicKeyBlob(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ECCPublicKeyBlob> CREATOR = new Creator<ECCPublicKeyBlob>() {
        @Override
        public ECCPublicKeyBlob createFromParcel(Parcel source) {
            return new ECCPublicKeyBlob(source);
        }

        @Override
        public ECCPublicKeyBlob[] newArray(int size) {
            return new ECCPublicKeyBlob[size];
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mXCoordinate == null ? -1 : mXCoordinate.length);
        if(mXCoordinate != null) {
            dest.writeByteArray(mXCoordinate);
        }
        dest.writeInt(mYCoordinate == null ? -1 : mYCoordinate.length);
        if(mYCoordinate != null) {
            dest.writeByteArray(mYCoordinate);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("X:");
        if (mXCoordinate == null) {
            sb.append("(null) ");
        } else {
            sb.append(StringUtils.bytesToHexString(mXCoordinate) + "(" + mXCoordinate.length + ") ");
        }
        sb.append(Spliter);
        sb.append("Y:");
        if (mYCoordinate == null) {
            sb.append("(null) ");
        } else {
            sb.append(StringUtils.bytesToHexString(mYCoordinate) + "(" + mYCoordinate.length + ") ");
        }
        sb.append(Spliter);

        return sb.toString();
    }

    public boolean setKey(byte[] pubKey){
        // Accepts an even length, or any key whose first byte is the prefix. An empty array passes
        // on length alone, so its first byte is never read, and it yields two empty coordinates.
        if(pubKey != null && ( (pubKey.length%2 == 0) || (pubKey[0] == PUBKEY_PREFIX) )){
            // An odd length skips one leading byte and splits the rest in half, so 65 bytes give X
            // from 1 to 32 and Y from 33 to 64. A 64-byte key splits at 32 with no skip, keeping
            // any leading prefix inside X.
            int offset = pubKey.length%2;
            int len = pubKey.length/2;
            this.mXCoordinate = Arrays.copyOfRange(pubKey,offset,offset + len);
            this.mYCoordinate = Arrays.copyOfRange(pubKey,offset + len,pubKey.length);
            return true;
        }
        // A null key, or an odd-length key without the prefix, leaves both coordinates unchanged.
        return false;
    }

    public void readFromParcel(Parcel in) {
        int len = in.readInt();
        // ECCKeyPairBlob also uses this method to read a nested public key, so the X-then-Y order
        // is part of that layout too.
        mXCoordinate = -1 == len? null : new byte[len];
        if(mXCoordinate != null) {
            in.readByteArray(mXCoordinate);
        }
        len = in.readInt();
        mYCoordinate = -1 == len ? null : new byte[len];
        if(mYCoordinate != null) {
            in.readByteArray(mYCoordinate);
        }
    }
}
