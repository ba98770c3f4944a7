/*
 * Maps each status constant to a fixed numeric code and a Chinese-language message. Each constant
 * passes its code to the constructor, which stores it in value. value() returns that number, and
 * toString() switches on the constant to pick its message text. SAR_OK is zero. Every other code
 * has 0x0A as its high byte, and the next bits sort the codes into the ranges 0x0A000xxx,
 * 0x0A001xxx, 0x0A002xxx, 0x0A003xxx and 0x0A004xxx.
 */
package iie.dcs.securecore.data;

public enum ResultCode {
    /**
     * Zero is the only success code, so a caller tests for success by comparing value() with 0 or
     * the constant with SAR_OK.
     */
    SAR_OK                      (0x00000000L),

    /**
     * Codes in this block run in sequence from 0x0A000001 to 0x0A000032. For example,
     * SAR_MEMORYERR is 0x0A00000E, which is 167772160 + 14 = 167772174 in decimal.
     */
    SAR_FAIL                    (0x0A000001L),
    SAR_UNKNOWNERR              (0x0A000002L),
    SAR_NOTSUPPORTYETERR        (0x0A000003L),
    SAR_FILEERR                 (0x0A000004L),
    SAR_INVALIDHANDLEERR        (0x0A000005L),
    SAR_INVALIDPARAMERR         (0x0A000006L),
    SAR_READFILEERR             (0x0A000007L),
    SAR_WRITEFILEERR            (0x0A000008L),
    SAR_NAMELENERR              (0x0A000009L),
    SAR_KEYUSAGEERR             (0x0A00000AL),
    SAR_MODULUSLENERR           (0x0A00000BL),
    SAR_NOTINITIALIZEERR        (0x0A00000CL),
    SAR_OBJERR                  (0x0A00000DL),
    SAR_MEMORYERR               (0x0A00000EL),
    SAR_TIMEOUTERR              (0x0A00000FL),
    SAR_INDATALENERR            (0x0A000010L),
    SAR_INDATAERR               (0x0A000011L),
    SAR_GENRANDERR              (0x0A000012L),
    SAR_HASHOBJERR              (0x0A000013L),
    SAR_HASHERR                 (0x0A000014L),
    SAR_GENRSAKEYERR            (0x0A000015L),
    SAR_RSAMODULUSLENERR        (0x0A000016L),
    SAR_CSPIMPORTPUBKEYERR      (0x0A000017L),
    SAR_RSAENCERR               (0x0A000018L),
    SAR_RSADECERR               (0x0A000019L),
    SAR_HASHNOTEQUALERR         (0x0A00001AL),
    SAR_KEYNOTFOUNDERR          (0x0A00001BL),
    SAR_CERTNOTFOUNDERR         (0x0A00001CL),
    SAR_NOTEXPORTERR            (0x0A00001DL),
    SAR_DECRYPTPADERR           (0x0A00001EL),
    SAR_MACLENERR               (0x0A00001FL),
    SAR_BUFFERTOOSMALL          (0x0A000020L),
    SAR_KEYINFOTYPEERR          (0x0A000021L),
    SAR_NOTEVENTERR             (0x0A000022L),
    SAR_DEVICEREMOVEDERR        (0x0A000023L),
    SAR_PININCORRECT            (0x0A000024L),
    SAR_PINLOCKED               (0x0A000025L),
    SAR_PININVALID              (0x0A000026L),
    SAR_PINLENRANGE             (0x0A000027L),
    SAR_USERALREADYLOGGEDIN     (0x0A000028L),
    SAR_USERPINNOTINITIALIZED   (0x0A000029L),
    SAR_USERTYPEINVALID         (0x0A00002AL),
    SAR_APPLICATIONNAMEINVALID  (0x0A00002BL),
    SAR_APPLICATIONEXISTS       (0x0A00002CL),
    SAR_USERNOTLOGGEDIN         (0x0A00002DL),
    SAR_APPLICATIONNOTEXISTS    (0x0A00002EL),
    SAR_FILEALREADYEXISTS       (0x0A00002FL),
    SAR_NOROOM                  (0x0A000030L),
    SAR_FILENOTEXISTS           (0x0A000031L),
    SAR_REACHMAXCONTAINERCOUNT  (0x0A000032L),

    /**
     * This block starts at 0x0A001001 and skips 0x0A001002 and 0x0A001003, so the codes are not
     * dense. A code cannot be derived from a constant's position or ordinal().
     */
    SAR_DEVICENOTEXIST          (0x0A001001L),
    SAR_CONTAINERNOTEXIST       (0x0A001004L),
    SAR_CONTAINERALREADYEXIST   (0x0A001005L),
    SAR_PINERR                  (0x0A001006L),
    SAR_USERCANCELERR           (0x0A001007L),
    SAR_APPLICATIONALREADYOPENED(0x0A001008L),
    SAR_CONTAINERALREADYOPENED  (0x0A001009L),
    SAR_ENCRYPTERR              (0x0A00100AL),
    SAR_ENCRYPTPADERR           (0x0A00100BL),
    SAR_DECRYPTERR              (0x0A00100CL),
    SAR_PARSEERR                (0x0A00100DL),
    SAR_GENROOTERR              (0x0A00100EL),
    SAR_COMPUTEERR              (0x0A00100FL),
    SAR_HARDWAREERR             (0x0A001010L),
    SAR_DATAKEYERR              (0x0A001011L),
    /**
     * Java hex literals ignore letter case, so 0x0a001012 equals 0x0A001012, and these two
     * constants continue the 0x0A001xxx run above.
     */
    SAR_NOTAUTHORIZED           (0x0a001012L),
    SAR_NOTSUPPORTALG           (0x0a001013L),

    /**
     * Codes in this group start at 0x0A002000. There is no constant for 0x0A002007, and 0x0A00200a
     * is the same number as 0x0A00200A.
     */
    SAR_SERVERCOMMERR           (0x0A002000L),
    SAR_SERVERPARAMMISSING      (0x0A002001L),
    SAR_SERVERFAILEDSPECIFIED   (0x0A002002L),
    SAR_SERVERITEMNOTFOUND      (0x0A002003L),
    SAR_SERVERNOMORESERVICE     (0x0A002004L),
    SAR_SERVERNOLOGINAUTH       (0x0A002005L),
    SAR_SERVERDBERROR           (0x0A002006L),
    SAR_SERVERVERSIONERROR      (0x0A002008L),
    SAR_SERVEROPCODEERROR       (0x0A002009L),
    SAR_SERVERUNKNOWNERROR      (0x0A00200aL),

    /**
     * These five codes form a separate run from 0x0A002201 to 0x0A002205 inside the same
     * 0x0A002xxx range.
     */
    SAR_SERVERCREATESOCKETERR   (0x0A002201L),
    SAR_SERVERCONNECTERR        (0x0A002202L),
    SAR_SERVERSENDERR           (0x0A002203L),
    SAR_SERVERRECVERR           (0x0A002204L),
    SAR_SERVERRELEASESOCKETERR  (0x0A002205L),

    SAR_KEYBACKUPDATAERR        (0x0A003001L),
    SAR_ROOTKEYALREADYEXIST     (0x0A003002L),
    SAR_ROOTKEYBACKUPNONEXIST   (0x0A003003L),

    /**
     * Every value here is below 2^31; the largest is 0x0A004000 = 167788544. Widening a
     * non-negative int code to long therefore gives the same number to compare against value().
     */
    SAR_THREADSYNCHRONIZEERR    (0x0A004000L);


    /**
     * Holds the numeric code given by the constructor. The 0 initializer never survives, because
     * every constant above passes its own value.
     */
    public long value = 0x00000000L;

    /**
     * Runs once per constant during class initialization and stores that constant's literal code.
     */
    private ResultCode(long val) {
        value = val;
    }

    /**
     * Returns the same number as the value field. Use this, not ordinal(), when the numeric status
     * code is needed, because the codes are not consecutive.
     */
    public long value() {
        return value;
    }

    /**
     * Replaces Enum's default, so logging or string concatenation shows the message text rather
     * than the constant's identifier. Call name() to get the identifier.
     */
    @Override
    public String toString() {
        String str;
        // Every constant declared above has its own case. The default branch is reached only if a
        // constant is added without a matching case here.
        switch (this) {
            case SAR_OK                    : str = "成功";break;
            case SAR_FAIL                  : str = "失败";break;
            case SAR_UNKNOWNERR            : str = "未知错误";break;
            case SAR_NOTSUPPORTYETERR      : str = "不支持的类型";break;
            case SAR_FILEERR               : str = "文件错误";break;
            case SAR_INVALIDHANDLEERR      : str = "对象句柄不存在";break;
            case SAR_INVALIDPARAMERR       : str = "参数错误";break;
            case SAR_READFILEERR           : str = "读文件错误";break;
            case SAR_WRITEFILEERR          : str = "写文件错误";break;
            case SAR_NAMELENERR            : str = "名称长度错误";break;
            case SAR_KEYUSAGEERR           : str = "密钥用法错误";break;
            case SAR_MODULUSLENERR         : str = "模数长度错误";break;
            case SAR_NOTINITIALIZEERR      : str = "未初始化";break;
            case SAR_OBJERR                : str = "对象错误";break;
            case SAR_MEMORYERR             : str = "内存错误";break;
            case SAR_TIMEOUTERR            : str = "超时";break;
            case SAR_INDATALENERR          : str = "输入数据长度错误";break;
            case SAR_INDATAERR             : str = "输入数据错误";break;
            case SAR_GENRANDERR            : str = "生成随机数错误";break;
            case SAR_HASHOBJERR            : str = "HASH对象错误";break;
            case SAR_HASHERR               : str = "HASH错误";break;
            case SAR_GENRSAKEYERR          : str = "RSA密钥生成错误";break;
            case SAR_RSAMODULUSLENERR      : str = "RSA模数长度错误";break;
            case SAR_CSPIMPORTPUBKEYERR    : str = "导入公钥错误";break;
            case SAR_RSAENCERR             : str = "RSA加密错误";break;
            case SAR_RSADECERR             : str = "RSA解密错误";break;
            case SAR_HASHNOTEQUALERR       : str = "HASH结果不一致";break;
            case SAR_KEYNOTFOUNDERR        : str = "密钥不存在";break;
            case SAR_CERTNOTFOUNDERR       : str = "证书不存在";break;
            case SAR_NOTEXPORTERR          : str = "未导出";break;
            case SAR_DECRYPTPADERR         : str = "解密错误";break;
            case SAR_MACLENERR             : str = "MAC长度错误";break;
            case SAR_BUFFERTOOSMALL        : str = "缓冲区长度不足";break;
            case SAR_KEYINFOTYPEERR        : str = "密钥信息类型错误";break;
            case SAR_NOTEVENTERR           : str = "非事件错误";break;
            case SAR_DEVICEREMOVEDERR      : str = "设备已经移除";break;
            case SAR_PININCORRECT          : str = "PIN码错误";break;
            case SAR_PINLOCKED             : str = "PIN码已经锁定";break;
            case SAR_PININVALID            : str = "PIN码非法";break;
            case SAR_PINLENRANGE           : str = "PIN码长度范围";break;
            case SAR_USERALREADYLOGGEDIN   : str = "用户已经登录";break;
            case SAR_USERPINNOTINITIALIZED : str = "尚未初始化用户PIN码";break;
            case SAR_USERTYPEINVALID       : str = "用户类型不合法";break;
            case SAR_APPLICATIONNAMEINVALID: str = "应用名称不合法";break;
            case SAR_APPLICATIONEXISTS     : str = "应用已经存在";break;
            case SAR_USERNOTLOGGEDIN       : str = "用户尚未登录";break;
            case SAR_APPLICATIONNOTEXISTS  : str = "应用不存在";break;
            case SAR_FILEALREADYEXISTS     : str = "文件已经存在";break;
            case SAR_NOROOM                : str = "空间不足";break;
            case SAR_FILENOTEXISTS         : str = "文件不存在";break;
            case SAR_REACHMAXCONTAINERCOUNT: str = "容器数目达到上限";break;

            case SAR_DEVICENOTEXIST        : str = "设备不存在";break;
            case SAR_CONTAINERNOTEXIST     : str = "容器不存在";break;
            case SAR_CONTAINERALREADYEXIST : str = "容器已经存在";break;
            // SAR_PINERR and SAR_PININCORRECT return identical text, so the message alone cannot
            // tell these two codes apart. Compare value() or the constant instead.
            case SAR_PINERR                : str = "PIN码错误";break;
            case SAR_USERCANCELERR         : str = "用户退出";break;
            case SAR_APPLICATIONALREADYOPENED: str = "应用已经打开";break;
            case SAR_CONTAINERALREADYOPENED: str = "容器已经打开";break;
            case SAR_ENCRYPTERR            : str = "加密失败";break;
            case SAR_ENCRYPTPADERR         : str = "加密填充失败";break;
            case SAR_DECRYPTERR            : str = "解密失败";break;
            case SAR_PARSEERR              : str = "解析内容失败";break;
            case SAR_GENROOTERR            : str = "根密钥生成计算失败";break;
            case SAR_COMPUTEERR            : str = "计算失败";break;
            case SAR_HARDWAREERR           : str = "获取硬件信息失败";break;
            case SAR_DATAKEYERR            : str = "数据密钥错误";break;
            case SAR_NOTAUTHORIZED         : str = "第三方应用尚未认证";break;
            case SAR_NOTSUPPORTALG         : str = "不支持的算法";break;

            case SAR_SERVERCOMMERR         : str = "与协作端通信出错";break;
            case SAR_SERVERPARAMMISSING    : str = "客户端请求参数错误";break;
            case SAR_SERVERFAILEDSPECIFIED : str = "协作端内部错误";break;
            case SAR_SERVERITEMNOTFOUND    : str = "客户端所请求对象不存在";break;
            case SAR_SERVERNOMORESERVICE   : str = "协作端不能提供更多服务";break;
            case SAR_SERVERNOLOGINAUTH     : str = "客户端未登录或未认证";break;
            case SAR_SERVERDBERROR         : str = "协作端数据库错误";break;
            case SAR_SERVERVERSIONERROR    : str = "客户端请求的版本号错误";break;
            case SAR_SERVEROPCODEERROR     : str = "客户端请求的操作码错误";break;
            case SAR_SERVERUNKNOWNERROR    : str = "协作端未知错误";break;

            case SAR_SERVERCREATESOCKETERR : str = "创建连接协作端的SOCKET失败";break;
            case SAR_SERVERCONNECTERR      : str = "连接协作端失败";break;
            case SAR_SERVERSENDERR         : str = "向协作端发送数据失败";break;
            case SAR_SERVERRECVERR         : str = "从协作端收取数据失败";break;
            case SAR_SERVERRELEASESOCKETERR: str = "释放与协作端的连接失败";break;

            case SAR_KEYBACKUPDATAERR      : str = "备份的密钥数据错误";break;
            case SAR_ROOTKEYALREADYEXIST   : str = "根密钥已经存在";break;
            case SAR_ROOTKEYBACKUPNONEXIST : str = "根密钥没有备份";break;

            case SAR_THREADSYNCHRONIZEERR  : str = "线程同步发生错误";break;
            default                        : str = "未知错误码";break;
        }

        return str;
    }
}
