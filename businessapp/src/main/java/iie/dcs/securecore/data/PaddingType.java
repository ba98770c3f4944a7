/*
 * Padding choices, each tied to an int code. toString returns that code, so PKCS5Padding prints as
 * 1 rather than its name.
 */
package iie.dcs.securecore.data;

/**
 * 填充方式类。
 */
public enum PaddingType {
    NoPadding(0),   // 无填充
    PKCS5Padding(1);  // PKCS5 填充

    private int mType = 0;

    PaddingType(int padding) {
        this.mType = padding;
    }

    public int value() {
        return mType;
    }

    public String toString(){
        return "" + mType;
    }
}
