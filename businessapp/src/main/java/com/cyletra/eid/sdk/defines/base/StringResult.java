package com.cyletra.eid.sdk.defines.base;

/**
 * @brief 字符串结果
 */
public class StringResult {

    /**
     * @brief 结果
     */
    public String data;

    /**
     * data starts as an empty string, not null, until a result is assigned.
     */
    public StringResult() {
        data = "";
    }
}
