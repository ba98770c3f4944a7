/*
 * Holds an ECC signature as its R and S halves and converts it to and from one concatenated array,
 * an Android Parcel and a log string. setSignature splits an array into equal halves, so the byte
 * form round-trips only when R and S have the same length.
 */
package iie.dcs.securecore.blob;

import android.os.Parcel;
import android.os.Parcelable;

import iie.dcs.utils.StringUtils;

import java.util.Arrays;

/**
 * ECC签名结构
 */

public final class ECCSignatureBlob implements Parcelable{
    private byte[] mR = null;
    private byte[] mS = null;
    private static final String Spliter = ", ";

    public ECCSignatureBlob() {
        mR = null;
        mS = null;
    }

    public ECCSignatureBlob(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ECCSignatureBlob> CREATOR = new Creator<ECCSignatureBlob>() {
        @Override
        public ECCSignatureBlob createFromParcel(Parcel source) {
            return new ECCSignatureBlob(source);
        }

        @Override
        public ECCSignatureBlob[] newArray(int size) {
            return new ECCSignatureBlob[size];
        }
    };

    public byte[] getR() {
        return mR;
    }

    public void setR(byte[] R) {
        this.mR = R;
    }

    public byte[] getS() {
        return mS;
    }

    public void setS(byte[] S) {
        this.mS = S;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes R and then S, each as an int length (-1 for null) followed by the bytes;
        // readFromParcel reads in that same order.
        dest.writeInt(mR == null ? -1 : mR.length);
        if(mR != null) {
            dest.writeByteArray(mR);
        }
        dest.writeInt(mS == null ? -1 : mS.length);
        if(mS != null) {
            dest.writeByteArray(mS);
        }
    }

    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("R:");
        if(mR == null) {
            sb.append("(null) ");
        } else {
            sb.append(StringUtils.bytesToHexString(mR) + "(" + mR.length + ") ");
        }
        sb.append(Spliter);
        sb.append("S:");
        if(mS == null) {
            sb.append("(null), ");
        } else {
            sb.append(StringUtils.bytesToHexString(mS) + "(" + mS.length + ") ");
        }
        sb.append(Spliter);

        return sb.toString();
    }

    /**
     * Returns R followed by S, or null if either is missing; two 32-byte halves give a 64-byte
     * array with S at offset 32.
     */
    public byte[] toByteArray(){
        byte[] signature = null;
        if(mR != null && mS != null) {
            int len = mR.length + mS.length;
            signature = new byte[len];
            System.arraycopy(mR,0,signature,0,mR.length);
            System.arraycopy(mS,0,signature,mR.length,mS.length);
        }

        return signature;
    }

    public boolean setSignature(byte[] signature){
        // Only an even length is split: 64 bytes give R from 0 to 31 and S from 32 to 63, and an
        // empty array gives two empty halves.
        if(signature != null && (signature.length%2 == 0)){
            int len = signature.length/2;
            mR = Arrays.copyOfRange(signature,0,len);
            mS = Arrays.copyOfRange(signature,len,signature.length);
            return true;
        }
        // Null or odd-length input returns false and leaves R and S unchanged.
        return false;
    }

    public void readFromParcel(Parcel in){
        int len = in.readInt();
        if(-1 == len){
            mR = null;
        } else {
            mR = new byte[len];
            in.readByteArray(mR);
        }
        len = in.readInt();
        if(-1 == len){
            mS = null;
        } else {
            mS = new byte[len];
            in.readByteArray(mS);
        }
    }
}
