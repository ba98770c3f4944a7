package com.cyletra.eid.sdk.defines.common;

/**
 * @brief 常量定义
 */
public class Constants {

    /**
     * @brief RSA公钥模最大长度
     */
    public static final int TEID_MAX_RSA_PUBLIC_MODULUS_LEN = 256;

    /**
     * @brief RSA公钥私钥质数最大长度
     */
    public static final int TEID_MAX_RSA_PRIME_LEN = TEID_MAX_RSA_PUBLIC_MODULUS_LEN / 2;

    /**
     * @brief RSA公钥指数最大长度
     */
    public static final int TEID_MAX_RSA_PUBLIC_E_LEN = 8;

    /**
     * @brief SM2私钥最大长度
     */
    public static final int TEID_SM2_PRIVATE_PRIME_LEN = 48;

    /**
     * @brief SM2公钥最大长度
     */
    public static final int TEID_SM2_PUBLIC_PRIME_LEN = TEID_SM2_PRIVATE_PRIME_LEN + 32;

}
