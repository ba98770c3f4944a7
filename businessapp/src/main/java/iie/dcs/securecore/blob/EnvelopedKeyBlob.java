/*
 * Holds a digital envelope (version, symmetric algorithm id, encrypted private key, ECC public key
 * and ECC cipher block) and moves it across Binder as a Parcelable. writeToParcel and
 * readFromParcel must keep the same field order: two longs, then an int length followed by the
 * private-key bytes (-1 for null), then the public key and cipher blobs through their own
 * writeToParcel and readFromParcel. CREATOR rebuilds instances through the Parcel constructor.
 * toString renders every field, with byte arrays shown as hex plus their length.
 */
package iie.dcs.securecore.blob;

import android.os.Parcel;
import android.os.Parcelable;

import iie.dcs.utils.StringUtils;

/**
 * 数字信封
 */
public final class EnvelopedKeyBlob implements Parcelable {

    /**
     * 版本
     */
    private long mVersion = 1;

    /**
     * 对称算法标识
     */
    private long mSymmAlgID = 0;

    /**
     * 加密的私钥
     */
    private byte[] mEncryptedPriKey = null;

    /**
     * ECC公钥
     */
    private ECCPublicKeyBlob mPubKey = null;

    /**
     * 密文
     */
    private ECCCipherBlob mECCCipherBlob = null;

    /**
     * 构造函数
     */
    public EnvelopedKeyBlob() {
        // The nested blobs start as empty objects because writeToParcel calls them without a null
        // check. Only the private key may stay null, since it is length-prefixed.
        mEncryptedPriKey = null;
        mPubKey = new ECCPublicKeyBlob();
        mECCCipherBlob = new ECCCipherBlob();
    }

    /**
     * 从Parcel构造
     * 主要用于Binder调用后的编组
     */
    public EnvelopedKeyBlob(Parcel source) {
        readFromParcel(source);
    }

    public long getVersion() {
        return mVersion;
    }

    public void setVersion(long version) {
        mVersion = version;
    }

    public long getSymmAlgID() {
        return mSymmAlgID;
    }

    public void setSymmAlgID(long SymmAlgID) {
        mSymmAlgID = SymmAlgID;
    }

    public byte[] getEncryptedPriKey() {
        return mEncryptedPriKey;
    }

    public void setEncryptedPriKey(byte[] encryptedPriKey) {
        mEncryptedPriKey = encryptedPriKey;
    }

    public ECCPublicKeyBlob getPubKey() {
        return mPubKey;
    }

    public void setPubKey(ECCPublicKeyBlob PubKey) {
        mPubKey = PubKey;
    }

    public ECCCipherBlob getECCCipherBlob() {
        return mECCCipherBlob;
    }

    public void setECCCipherBlob(ECCCipherBlob ECCCipherBlob) {
        this.mECCCipherBlob = ECCCipherBlob;
    }

    private static final String Spliter = ", ";
    @Override
    public String toString() {


        StringBuilder sb = new StringBuilder("");

        sb.append("Version: " + mVersion);
        sb.append(Spliter);

        sb.append("SymmAlgID: " + mSymmAlgID);
        sb.append(Spliter);

        sb.append("EncryptedPriKey: ");
        if(null == mEncryptedPriKey) {
            sb.append("(null)");
        } else {
            // Appends the hex form and then the byte count, so a 32-byte key ends in "(32)".
            sb.append(StringUtils.bytesToHexString(mEncryptedPriKey) + "(" + mEncryptedPriKey.length + ")");
        }
        sb.append(Spliter);

        sb.append("PubKey:");
        if(null == mPubKey) {
            sb.append("(null)");
        } else {
            sb.append("(" + mPubKey.toString() + ")");
        }
        sb.append(Spliter);

        sb.append("Cipher:");
        if(null == mECCCipherBlob) {
            sb.append("(null)");
        } else {
            sb.append("(" + mECCCipherBlob.toString() + ")");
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
        dest.writeLong(mVersion);
        dest.writeLong(mSymmAlgID);
        // A length of -1 marks a null key. An empty array writes 0 and reads back as an empty
        // array, not as null.
        dest.writeInt(null == mEncryptedPriKey ? -1 : mEncryptedPriKey.length);
        if(null != mEncryptedPriKey)
            dest.writeByteArray(mEncryptedPriKey);
        mPubKey.writeToParcel(dest, flags);
        mECCCipherBlob.writeToParcel(dest, flags);
    }

    public void readFromParcel(Parcel source) {
        mVersion = source.readLong();
        mSymmAlgID = source.readLong();
        // Reads the same length prefix. A length of 3 allocates 3 bytes, and readByteArray then
        // fills that pre-sized array.
        int length = source.readInt();
        if(-1 == length)
            mEncryptedPriKey = null;
        else {
            mEncryptedPriKey = new byte[length];
            source.readByteArray(mEncryptedPriKey);
        }
        // New nested blobs are created before reading, so nothing from a reused instance survives.
        mPubKey = new ECCPublicKeyBlob();
        mPubKey.readFromParcel(source);
        mECCCipherBlob = new ECCCipherBlob();
        mECCCipherBlob.readFromParcel(source);
    }

    /**
     * Binder code uses this field to rebuild single instances through the Parcel constructor, and
     * to build typed arrays.
     */
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<EnvelopedKeyBlob> CREATOR = new Creator() {

        @Override
        public EnvelopedKeyBlob[] newArray(int size) {
            return new EnvelopedKeyBlob[size];
        }

        @Override
        public EnvelopedKeyBlob createFromParcel(Parcel source) {
            return new EnvelopedKeyBlob(source);
        }
    };


}
