/*
 * Carries an RSA public key (algorithm id, modulus and public exponent) and marshals it through a
 * Parcel for Binder calls. Each byte array is written as an int length followed by its bytes, with
 * -1 standing for null. readFromParcel reads back the same sequence in the same order. The getters
 * and setters hand out the arrays themselves, not copies. toString prints both arrays as hex with
 * their lengths.
 */
package iie.dcs.securecore.blob;

import android.os.Parcel;
import android.os.Parcelable;

import iie.dcs.utils.StringUtils;

/**
 * RSA公钥
 */
public final class RSAPublicKeyBlob implements Parcelable {

    /**
     * 算法标识
     */
    private long mAlgID;

    /**
     * 模数
     */
    private byte[] mModulus;

    /**
     * 公钥指数
     */
    private byte[] mPublicExponent;

    /**
     * All fields start empty, so a default blob serializes as algorithm id 0 followed by two -1
     * lengths.
     */
    public RSAPublicKeyBlob() {
        mAlgID = 0;
        mModulus = null;
        mPublicExponent = null;
    }

    /**
     * 从Parcel中构造
     * 主要用于Binder调用后的编组
     */
    public RSAPublicKeyBlob(Parcel source) {
        readFromParcel(source);
    }

    public long getAlgID() {
        return mAlgID;
    }

    public void setAlgID(long algID) {
        mAlgID = algID;
    }

    public byte[] getModulus() {
        return mModulus;
    }

    public void setModulus(byte[] modulus) {
        mModulus = modulus;
    }

    public byte[] getPublicExponent() {
        return mPublicExponent;
    }

    public void setPublicExponent(byte[] publicExponent) {
        mPublicExponent = publicExponent;
    }

    private static final String Spliter = ", ";
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");

        sb.append("AlgID: " + mAlgID);
        sb.append(Spliter);

        sb.append("Modulus: ");
        if(null == mModulus) {
            sb.append("(null)");
        } else {
            // Shows the hex form plus the length, so a 256-byte modulus ends with "(256)".
            sb.append(StringUtils.bytesToHexString(mModulus) + "(" + mModulus.length + ")");
        }
        sb.append(Spliter);

        sb.append("PublicExponent: ");
        if(null == mPublicExponent) {
            sb.append("(null)");
        } else {
            sb.append(StringUtils.bytesToHexString(mPublicExponent) + "(" + mPublicExponent.length + ")");
        }
        sb.append(Spliter);

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order (algorithm id, modulus, exponent) must match readFromParcel exactly, because
        // Parcel data carries no field names.
        dest.writeLong(mAlgID);
        dest.writeInt(null == mModulus ? -1 : mModulus.length);
        if(null != mModulus)
            dest.writeByteArray(mModulus);
        dest.writeInt(null == mPublicExponent ? -1 : mPublicExponent.length);
        if(null != mPublicExponent)
            dest.writeByteArray(mPublicExponent);
    }

    public void readFromParcel(Parcel source) {
        int length = 0;
        mAlgID = source.readLong();
        length = source.readInt();
        // A -1 length restores the field as null, so a reused blob keeps no stale key data.
        if(-1 != length) {
            mModulus = new byte[length];
            source.readByteArray(mModulus);
        } else {
            mModulus = null;
        }
        // The exponent follows the same length-prefix rule as the modulus: a 3-byte exponent is
        // read as the int 3 and then 3 bytes.
        length = source.readInt();
        if(-1 != length) {
            mPublicExponent = new byte[length];
            source.readByteArray(mPublicExponent);
        } else {
            mPublicExponent = null;
        }
    }

    /**
     * Binder code uses this to rebuild instances and typed arrays from a Parcel.
     */
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<RSAPublicKeyBlob> CREATOR = new Creator() {

        @Override
        public RSAPublicKeyBlob[] newArray(int size) {
            return new RSAPublicKeyBlob[size];
        }

        @Override
        public RSAPublicKeyBlob createFromParcel(Parcel source) {
            return new RSAPublicKeyBlob(source);
        }
    };
}
