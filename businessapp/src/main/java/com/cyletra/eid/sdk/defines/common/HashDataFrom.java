/*
 * An enum of data-source choices, each carrying a fixed integer code from 0 to 2, returned by
 * getValue().
 */
package com.cyletra.eid.sdk.defines.common;

/**
 * @brief 待哈希数据来源
 */
public enum HashDataFrom {
    DEFAULT(0),
    EXTERNAL(1),
    EXTERNAL_AND_CARD(2);

    private int value = 0;

    HashDataFrom(int val){
        value = val;
    }

    public final int getValue() {
        return this.value;
    }

}
