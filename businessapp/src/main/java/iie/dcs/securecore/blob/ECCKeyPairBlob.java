/*
 * Pairs an ECCPublicKeyBlob with raw private key bytes and moves them through an Android Parcel or
 * a log string. The parcel form places the public key's own X and Y fields first, then the private
 * key length (-1 for null) and its bytes.
 */
package iie.dcs.securecore.blob;

import android.os.Parcel;
import android.os.Parcelable;

import iie.dcs.utils.StringUtils;

/**
 * ECC密钥对结构
 */
public final class ECCKeyPairBlob implements Parcelable{
    private ECCPublicKeyBlob mPublicKey = null;
    private byte[] mPrivateKey = null;
    private static final String Spliter = ", ";

    public ECCKeyPairBlob() {
        // Starts with an empty public key object rather than null, since writeToParcel calls into
        // it directly.
        mPublicKey = new ECCPublicKeyBlob();
        mPrivateKey = null;
    }

    public ECCKeyPairBlob(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ECCKeyPairBlob> CREATOR = new Creator<ECCKeyPairBlob>() {
        @Override
        public ECCKeyPairBlob createFromParcel(Parcel source) {
            return new ECCKeyPairBlob(source);
        }

        @Override
        public ECCKeyPairBlob[] newArray(int size) {
            return new ECCKeyPairBlob[size];
        }
    };

    public ECCPublicKeyBlob getPublicKey() {
        return mPublicKey;
    }

    /**
     * writeToParcel dereferences the public key, so a null set here has to be replaced before
     * parcelling.
     */
    public void setPublicKey(ECCPublicKeyBlob publickKey) {
        this.mPublicKey = publickKey;
    }

    public byte[] getPrivateKey() {
        return mPrivateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.mPrivateKey = privateKey;
    }

    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("PubKey:");
        if(mPublicKey == null) {
            sb.append("(null) ");
        } else {
            sb.append(mPublicKey.toString());
        }
        sb.append(Spliter);
        sb.append("PriKey:");
        if(mPrivateKey == null) {
            sb.append("(null) ");
        } else {
            // The private key bytes appear in hex in the returned string.
            sb.append(StringUtils.bytesToHexString(mPrivateKey) + "(" + mPrivateKey.length + ") ");
        }
        sb.append(Spliter);

        return sb.toString();
    }

    public void readFromParcel(Parcel in) {
        // A fresh public key object reads its two fields first, mirroring the order writeToParcel
        // uses; the private key follows.
        mPublicKey = new ECCPublicKeyBlob();
        mPublicKey.readFromParcel(in);

        int len = in.readInt();
        if(-1 == len){
            mPrivateKey = null;
        } else {
            mPrivateKey = new byte[len];
            in.readByteArray(mPrivateKey);
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        mPublicKey.writeToParcel(dest,flags);
        dest.writeInt(mPrivateKey == null ? -1 : mPrivateKey.length);
        if(mPrivateKey != null) {
            dest.writeByteArray(mPrivateKey);
        }
    }
}
