package iie.dcs.securecore.data;

/**
 * Output buffer of CoreLib: the callee sets the bytes it returns.
 */
public final class ByteArray {
    private byte[] mByteArray = null;

    public byte[] getByteArray() {
        return mByteArray;
    }

    public void setByteArray(byte[] byteArray) {
        mByteArray = byteArray;
    }
}
