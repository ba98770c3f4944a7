/*
 * Integer operation codes that ServerCooperation places in each request it sends, one per kind of
 * server request; package-private, so only code in this package can read them.
 */
package iie.dcs.securecore.comm;

/**
 * 只在模块内部使用的操作码
 */
final class OperationCode {
    public static final int    GEN_KEY_MOD_OP            =    16;
    public static final int    SIGN_MOD_OP               =    17;
    public static final int    DECRYPT_MOD_OP            =    18;
    public static final int    CHECK_APPID_OP            =    21; // 用于联动服务器确认App，类似登录
    public static final int    KEY_RECOVERY_MOD_OP       =    35; // 用于联动服务器恢复密钥
    public static final int    KEY_BACKUP_MOD_OP         =    36; // 用于联动服务器备份密钥
}
