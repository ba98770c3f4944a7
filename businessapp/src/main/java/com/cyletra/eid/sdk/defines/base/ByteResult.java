package com.cyletra.eid.sdk.defines.base;

/**
 * @brief 字节数组结果
 */
public class ByteResult {

    /**
     * @brief 结果
     */
    public byte[] data;

    /**
     * data stays null until it is filled, so readers must handle a null array.
     */
    public ByteResult() {
        data = null;
    }
}
