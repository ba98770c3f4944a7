package com.cyletra.eid.sdk.defines.base;

/**
 * @brief 整型结果
 */
public class IntResult {

    /**
     * @brief 结果
     */
    public int result;

    /**
     * A new holder reads 0 until a result is assigned to it.
     */
    public IntResult() {
        result = 0;
    }
}
