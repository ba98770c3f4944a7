/*
 * Names algorithm identifiers with fixed numeric values, which callers read through value().
 */
package iie.dcs.securecore.data;

public enum SMAlgorithm {

    SGD_SM4               ( 0x00000400),
    /**
     * Each SM4 variant adds one bit to the SGD_SM4 base 0x400. For example, CBC is 0x400 | 0x2 =
     * 0x402.
     */
    SGD_SM4_ECB           ( 0x00000401),
    SGD_SM4_CBC           ( 0x00000402),
    SGD_SM4_CFB           ( 0x00000404),
    SGD_SM4_OFB           ( 0x00000408),
    SGD_SM4_MAC           ( 0x00000410),
    SGD_SM2               ( 0x00020100),
    SGD_SM2_1             ( 0x00020200),
    SGD_SM2_2             ( 0x00020400),
    SGD_SM2_3             ( 0x00020800),
    SGD_SM3               ( 0x00000001),
    SGD_SM3_SM3           ( 0x00020201);

    private long mValue = 0;

    private SMAlgorithm(long val) {
        mValue = val;
    }

    public long value() {
        return mValue;
    }

}
