/*
 * Major and minor version bytes, both zero on construction, used by the version fields of
 * DEVICEINFO.
 */
package com.gardenex.hh_skfmodule;

public class VERSION {
    public VERSION(){
        this.major=0x00;
        this.minor=0x00;
    }
    public byte major;
    public byte minor;
}
