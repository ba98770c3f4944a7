/*
 * Device description that is handed to EBL_GetDevInfo. The constructor allocates only the five
 * byte arrays and leaves every count at zero.
 */
package com.gardenex.hh_skfmodule;

public class DEVICEINFO {
    /**
     * Version, HWVersion and FirmwareVersion stay null after construction, because no VERSION
     * object is created here.
     */
    public VERSION Version;
    public byte[] Manufacturer;
    public byte[] Issuer;
    public byte[] Label;
    public byte[] SerialNumber;
    public VERSION HWVersion;
    public VERSION FirmwareVersion;
    public long AlgSymCap;
    public long AlgAsymCap;
    public long AlgHashCap ;
    public long DevAuthAlgId;
    public long TotalSpace ;
    public long FreeSpace;
    public long MaxECCBufferSize;
    public long MaxBufferSize;
    public byte[] Reserved;
public DEVICEINFO(){
    Manufacturer=new byte[64];
    Issuer=new byte[64];
    Label=new byte[32];
    SerialNumber=new byte[32];
    Reserved=new byte[64];
}


}
