/*
 * Defines key type codes stored in bits 16 to 23. Cipher.getCipher chooses its sizes by type &
 * _MASK, and the key-creation methods in Cipher clear the low 16 bits before sending the type.
 */
package cn.cyrara.security;

public class DataType {
    /**
     * 用户凭证密钥类型
     */
    public static final int CREDENTIALS = 0x000000;
    /**
     * SM2密钥类型
     */
    public static final int SM2 = 0x010000;
    /**
     * SM2公钥类型
     */
    public static final int SM2_PUBLIC = 0x020000;
    /**
     * SM3密钥类型
     */
    public static final int SM3 = 0x030000;
    /**
     * SM4密钥类型
     */
    public static final int SM4 = 0x040000;
    /**
     * 普通数据类型
     */
    public static final int DATA = 0xD0000;
    public static final int _MASK = 0x00ff0000;
}
