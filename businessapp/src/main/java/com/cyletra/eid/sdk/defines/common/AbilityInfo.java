/*
 * Holds a device capability record: three algorithm item counts, two fixed-size byte arrays for
 * issuer and carrier, eight short version and status fields, and a 36-byte reserved area. The
 * constructor and reset() both leave every array at its fixed length and zero-filled, so after
 * either call issuerOrg is 2 bytes, idCarrier is 8 bytes and reserved is 36 bytes, all zero.
 */
package com.cyletra.eid.sdk.defines.common;

import java.util.Arrays;

/**
 * @brief 能力信息
 */
public class AbilityInfo {

    /**
     * @brief 对称算法项目数
     */
    public int symmetricItems;

    /**
     * @brief 非对称算法项目数
     */
    public int asymmetricItems;

    /**
     * @brief 哈希算法项目数
     */
    public int hashItems;

    /**
     * @brief 发行方信息(2字节)
     */
    public byte[] issuerOrg;

    /**
     * @brief 载体类型(8字节)
     */
    public byte[] idCarrier;

    /**
     * @brief DLL版本号(2字节)
     */
    public short shDllVer;

    /**
     * @brief COS版本号(2字节)
     */
    public short shCosVer;

    /**
     * @brief 芯片版本号(2字节)
     */
    public short shChipVer;

    /**
     * @brief Java版本号(2字节)
     */
    public short shJavaVer;

    /**
     * @brief 离线交易标志(2字节)
     */
    public short shOfflineFlag;

    /**
     * @brief 文件系统版本(2字节)
     */
    public short shFileSystemVer;

    /**
     * @brief 用户非对称算法类型(2字节)
     */
    public short shUserAsymAlgType;

    /**
     * @brief 状态(2字节)
     */
    public short shState;

    /**
     * @brief 保留(36字节)
     */
    public byte[] reserved;

    public AbilityInfo() {
        // Both arrays start null and are allocated by reset() below, which sizes them to 2 and 8
        // bytes.
        issuerOrg = null;
        idCarrier = null;
        reserved = new byte[36];
        // reserved already has its length of 36 here, so reset() only zero-fills it rather than
        // allocating it again.
        reset();
    }

    /**
     * Arrays of the right length are kept and zeroed in place, so any other holder of the same
     * array sees the zeros too.
     */
    public void reset() {
        symmetricItems = 0;
        asymmetricItems = 0;
        hashItems = 0;
        // A null or wrongly sized array, for example a 3-byte issuerOrg set by a caller, is
        // replaced with a new 2-byte array.
        if(issuerOrg == null || issuerOrg.length != 2)
            issuerOrg = new byte[2];
        Arrays.fill(issuerOrg, (byte) 0);
        if(idCarrier == null || idCarrier.length != 8)
            idCarrier = new byte[8];
        Arrays.fill(idCarrier, (byte) 0);
        shDllVer = 0;
        shCosVer = 0;
        shChipVer = 0;
        shJavaVer = 0;
        shOfflineFlag = 0;
        shFileSystemVer = 0;
        shUserAsymAlgType = 0;
        shState = 0;
        // Same rule as the other arrays: any length other than 36 is replaced before the fill.
        if(reserved == null || reserved.length != 36)
            reserved = new byte[36];
        Arrays.fill(reserved, (byte) 0);
    }

}
