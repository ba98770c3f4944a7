package com.cyletra.eid.sdk.defines.base;

/**
 * @brief 布尔结果
 */
public class BoolResult {

    /**
     * @brief 结果
     */
    public boolean result;

    /**
     * A new holder reads false until a result is assigned to it.
     */
    public BoolResult() {
        result = false;
    }
}
