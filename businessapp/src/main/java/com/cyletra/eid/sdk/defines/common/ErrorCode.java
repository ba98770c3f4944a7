/*
 * Turns a numeric result code into a Chinese message. A code joins a layer base in its upper bits
 * with a detail code in its low 16 bits. getErrorDescription splits the two, takes a layer prefix
 * from getLayerDescription, then picks the detail text from one long if-else chain over the
 * constants. Detail codes fall into two groups: small SDK codes from 0x00 to 0x48, and card
 * status-word codes in the 0x6xxx and 0x9xxx ranges. The class holds no state, so every call
 * depends only on its argument.
 */
package com.cyletra.eid.sdk.defines.common;

/**
 * @brief 错误码
 */
public class ErrorCode {

    // 公共错误码值定义

    /**
     * @brief 操作成功
     */
    public static final long ERR_SUCCESS = 0x000000;

    /**
     * @brief 未知错误
     */
    public static final long ERR_UNKNOWN = 0x000001;

    /**
     * @brief 函数不支持
     */
    public static final long ERR_NOT_SUPPORT = 0x000002;

    /**
     * @brief 卡对象错误
     */
    public static final long ERR_BAD_CARD_OBJ = 0x000003;

    /**
     * @brief 卡设备对象错误
     */
    public static final long ERR_BAD_CARDDEV_OBJ = 0x000004;

    /**
     * @brief 参数错误
     */
    public static final long ERR_INVALID_PARAM = 0x000005;

    /**
     * @brief 数据长度错误
     */
    public static final long ERR_BAD_LEN = 0x000006;

    /**
     * @brief 算法错误
     */
    public static final long ERR_BAD_ALG = 0x000007;

    /**
     * @brief 填充或反填充错误
     */
    public static final long ERR_BAD_PADDING = 0x000008;

    /**
     * @brief 初始化向量错误
     */
    public static final long ERR_BAD_IV = 0x000009;

    /**
     * @brief 密钥错误
     */
    public static final long ERR_BAD_KEY = 0x00000a;

    /**
     * @brief 对称算法模式错误
     */
    public static final long ERR_BAD_MODE = 0x00000b;

    /**
     * @brief 错误的角色
     */
    public static final long ERR_BAD_ROLE = 0x00000c;

    /**
     * @brief 文件ID错误
     */
    public static final long ERR_BAD_FILE_ID = 0x00000d;

    /**
     * @brief 目录名错误
     */
    public static final long ERR_BAD_DIR_NAME = 0x00000e;

    /**
     * @brief 指定的文件已存在
     */
    public static final long ERR_FILE_EXIST = 0x00000f;

    /**
     * @brief 指定的文件不存在
     */
    public static final long ERR_FILE_NOT_EXIST = 0x000010;

    /**
     * @brief 密钥类型错误
     */
    public static final long ERR_BAD_KEY_TYPE = 0x000011;

    /**
     * @brief 指定的容器已存在
     */
    public static final long ERR_CONTAINER_EXIST = 0x000012;

    /**
     * @brief 指定的容器不存在
     */
    public static final long ERR_CONTAINER_NOT_EXIST = 0x000013;

    /**
     * @brief 无效的容器
     */
    public static final long ERR_INVALID_CONTAINER = 0x000014;

    /**
     * @brief 未完成初始化
     */
    public static final long ERR_NOT_INIT = 0x000015;

    /**
     * @brief 枚举设备错误
     */
    public static final long ERR_LIST_DEV = 0x000016;

    /**
     * @brief 设备句柄错误
     */
    public static final long ERR_DEV_HANDLE = 0x000017;

    /**
     * @brief 设备名错误
     */
    public static final long ERR_DEV_NAME = 0x000018;

    /**
     * @brief 无法找到设备
     */
    public static final long ERR_NO_DEV = 0x000019;

    /**
     * @brief 打开设备失败
     */
    public static final long ERR_DEVICE_OPEN = 0x00001a;

    /**
     * @brief 加载函数地址错误
     */
    public static final long ERR_FUNC_ADDRESS = 0x00001b;

    /**
     * @brief 没有足够的内存
     */
    public static final long ERR_NO_MEMORY = 0x00001c;

    /**
     * @brief PIN码长度错误
     */
    public static final long ERR_BAD_PIN_LEN = 0x00001d;

    /**
     * @brief 文件偏移错误
     */
    public static final long ERR_BAD_FILE_OFFSET = 0x00001e;

    /**
     * @brief 会话密钥索引错误
     */
    public static final long ERR_SESSION_INDEX = 0x00001f;

    /**
     * @brief 用户已取消
     */
    public static final long ERR_USER_CANCEL = 0x000020;

    /**
     * @brief 打开互斥错误
     */
    public static final long ERR_OPEN_MUTEX = 0x000021;

    /**
     * @brief 无法找到已打开的设备
     */
    public static final long ERR_NO_OPEN_DEV = 0x000022;

    /**
     * @brief 未找到能力文件
     */
    public static final long ERR_NO_ABILITY_DATA = 0x000023;

    /**
     * @brief 设备名错误
     */
    public static final long ERR_BAD_CARD_NAME = 0x000024;

    /**
     * @brief 文件系统错误
     */
    public static final long ERR_BAD_FILESYSTEM = 0x000025;

    /**
     * @brief 指定的算法与密钥类型不匹配
     */
    public static final long ERR_KEYTYPE_NO_SUITE = 0x000026;

    /**
     * @brief 不允许插入多个设备
     */
    public static final long ERR_MULTI_DEVICE = 0x000027;

    /**
     * @brief 计算错误
     */
    public static final long ERR_CALC = 0x000028;

    /**
     * @brief 没有绑定SN
     */
    public static final long ERR_NO_SN_BIND = 0x000029;

    /**
     * @brief 设备错误
     */
    public static final long ERR_DEV_DISABLE = 0x000030;

    /**
     * @brief 读取HashMap错误
     */
    public static final long ERROR_READ_HASHMAP_FAILED = 0x00031;

    /**
     * @brief 读取eID号错误
     */
    public static final long ERROR_READ_EID_NUM_FAILED = 0x00032;

    /**
     * @brief 填充类型错误
     */
    public static final long ERROR_PADDING_TYPE = 0x00033;

    /**
     * @brief 填充数据长度错误
     */
    public static final long ERROR_PADDING_DATA_LENGTH = 0x00034;

    /**
     * @brief 反填充数据错误
     */
    public static final long ERROR_UNPADDING_DATA = 0x00035;

    /**
     * @brief 设备未打开
     */
    public static final long ERR_DEV_NOT_OPEN = 0x00036;

    /**
     * @brief 设备打开失败
     */
    public static final long ERR_DEV_OPEN_FAILED = 0x00037;

    /**
     * @brief eID卡已被锁定
     */
    public static final long ERR_CARD_LOCK = 0x00038;

    /**
     * @brief PIN校验失败
     */
    public static final long ERR_PIN_FAILED = 0x00039;

    /**
     * @brief 不是eID卡
     */
    public static final long ERR_NOT_EID_CARD = 0x000040;

    /**
     * @brief 不支持的hash算法
     */
    public static final long ERR_HASH_ALG_NOT_SUPPORTED = 0x000041;

    /**
     * @brief 不支持的非对称算法
     */
    public static final long ERR_ASYM_ALG_NOT_SUPPORTED = 0x000042;

    /**
     * @brief Hash未初始化
     */
    public static final long ERR_HASH_NOT_INIT = 0x000043;

    /**
     * @brief Hash未更新
     */
    public static final long ERR_HASH_NOT_UPDATE = 0x000044;

    /**
     * @brief 签名未初始化
     */
    public static final long ERR_SIGN_NOT_INIT = 0x000045;

    /**
     * @brief 签名未更新
     */
    public static final long ERR_SIGN_NOT_UPDATE = 0x000046;

    /**
     * @brief 验签未初始化
     */
    public static final long ERR_VERIFY_NOT_INIT = 0x000047;

    /**
     * @brief 验签未更新
     */
    public static final long ERR_VERIFY_NOT_UPDATE = 0x000048;

    /**
     * @brief 内存错误
     */
    public static final long ERR_MEMORY = 0x006581;

    /**
     * @brief 文件长度小于Le
     */
    public static final long ERR_FILE_SHORT = 0x006282;

    /**
     * @brief 选择文件无效
     */
    public static final long ERR_FILE_INVALID = 0x006283;

    /**
     * @brief FCI格式与P2指定的不符
     */
    public static final long ERR_FCI_P2_INVALID = 0x006284;

    /**
     * @brief 无数据或导入的数据无效
     */
    public static final long ERR_NODATA_OR_INVALID = 0x006300;

    /**
     * @brief Lc或Le有错
     */
    public static final long ERR_LC_OR_LE = 0x006700;

    /**
     * @brief 不支持安全报文
     */
    public static final long ERR_SAFE_MSG_NOT_SUPPORT = 0x006882;

    /**
     * @brief （命令不接受）无效状态
     */
    public static final long ERR_CMD_UN_ACCEPT = 0x006901;

    /**
     * @brief 命令与文件结构不相容
     */
    public static final long ERR_CMD_FILE_INCOM = 0x006981;

    /**
     * @brief 安全状态不满足
     */
    public static final long ERR_NOT_SAFE = 0x006982;

    /**
     * @brief 认证方法（个人密码）锁定
     */
    public static final long ERR_AUTHEN_METHOD_LOCKED = 0x006983;

    /**
     * @brief 引用数据无效
     */
    public static final long ERR_DATA_INVALID = 0x006984;

    /**
     * @brief 使用条件不满足
     */
    public static final long ERR_CONDITION_INVALID = 0x006985;

    /**
     * @brief 不满足命令执行的条件（不是当前的EF）
     */
    public static final long ERR_NOT_EF = 0x006986;

    /**
     * @brief 安全报文数据项丢失
     */
    public static final long ERR_SAFE_MSG_MISSING = 0x006987;

    /**
     * @brief 安全报文数据项不正确
     */
    public static final long ERR_SAFE_MSG_WRONG = 0x006988;

    // 0x6A00 - 0x6AFF 数据状态错误

    /**
     * @brief 数据域参数不正确
     */
    public static final long ERR_DATA_PARAM_WRONG = 0x006a80;

    /**
     * @brief 功能不支持
     */
    public static final long ERR_FUN_NOT_SUPPORT = 0x006a81;

    /**
     * @brief 没有找到文件
     */
    public static final long ERR_FILE_MISSING = 0x006a82;

    /**
     * @brief 没有找到记录
     */
    public static final long ERR_RECORD_MISSING = 0x006a83;

    /**
     * @brief 没有足够的空间
     */
    public static final long ERR_NO_SPACE = 0x006a84;

    /**
     * @brief P1，P2参数不正确
     */
    public static final long ERR_P1_P2_WRONG = 0x006a86;

    /**
     * @brief 未找到引用数据
     */
    public static final long ERR_DATA_MISSING = 0x006a88;

    /**
     * @brief 参数错误（偏移地址超出了EF）
     */
    public static final long ERR_GREATER_THAN_EF = 0x006b00;

    /**
     * @brief 长度错误（Le不正确）
     */
    public static final long ERR_LE_WRONG = 0x006c00;

    /**
     * @brief 不正确的INS
     */
    public static final long ERR_INS_WRONG = 0x006d00;

    /**
     * @brief 不正确的CLA
     */
    public static final long ERR_CLA_WRONG = 0x006e00;

    /**
     * @brief 数据无效
     */
    public static final long ERR_DATA_WRONG = 0x006f00;

    /**
     * @brief MAC无效
     */
    public static final long ERR_MAC_WRONG = 0x009302;

    /**
     * @brief 应用已被永久锁定
     */
    public static final long ERR_APP_LOCK = 0x009303;

    /**
     * @brief 功能（算法或其它）不支持
     */
    public static final long ERR_ABNORMAL_CODE = 0x009401;

    /**
     * @brief 密钥未找到
     */
    public static final long ERR_KEY_NOTFOUND = 0x009403;

    /**
     * @brief 应用上下文环境层错误基值
     */
    public static final long ERR_BASE_CONTEXT = 0xE0110000L;

    /**
     * @brief 统一应用接口层错误基值
     */
    public static final long ERR_BASE_UAI = 0xE0120000L;

    /**
     * @brief 卡设备层错误基值
     */
    public static final long ERR_BASE_CARDDEVICE = 0xE0130000L;

    /**
     * @brief IDSP层错误基值
     */
    public static final long ERR_BASE_IDSP = 0xE0140000L;

    /**
     * @brief 用户层错误基值
     */
    public static final long ERR_BASE_USER = 0xE0150000L;

    /**
     * @brief 卡片应用层错误基值
     */
    public static final long ERR_BASE_CARD = 0xE0100000L;

    /**
     * @brief 获取错误码所属层的描述
     */
    private static String getLayerDescription(long libId) {
        String sLayerDescription;

        // Equality is exact, so libId must already have its low 16 bits cleared, as
        // getErrorDescription does with its mask. All six bases share the prefix 0xE01 and differ
        // only in the next digit, 0 to 5.
        if (ERR_BASE_CARD == libId) {
            // Several prefixes end in a space. Because the caller then appends " ： ", the result
            // reads "卡片应用层  ： ..." with two spaces, while "应用上下文环境层" has none.
            sLayerDescription = "卡片应用层 ";
        } else if (ERR_BASE_CONTEXT == libId) {
            sLayerDescription = "应用上下文环境层";
        } else if (ERR_BASE_UAI == libId) {
            sLayerDescription = "统一应用接口层 ";
        } else if (ERR_BASE_CARDDEVICE == libId) {
            sLayerDescription = "卡设备层 ";
        } else if (ERR_BASE_IDSP == libId) {
            sLayerDescription = "IDSP层错误";
        } else if (ERR_BASE_USER == libId) {
            sLayerDescription = "用户层错误";
        } else {
            // The empty string is the only signal for an unknown layer. getErrorDescription tests
            // its length, so returning any text here would move unknown codes onto the layered
            // path.
            sLayerDescription = "";
        }

        return sLayerDescription;
    }

    /**
     * @brief 获取错误码详细描述
     */
    public static String getErrorDescription(long err) {
        // The initial value is always replaced: each branch below either assigns or appends to it.
        String sErrorDescription = "";
        // The int literal 0xFFFF0000 is negative, so when it meets the long err it widens to
        // 0xFFFFFFFFFFFF0000L. The mask therefore keeps every bit above the low 16, not just bits
        // 16 to 31. For example, 0xE0130005L gives libId 0xE0130000L, which matches
        // ERR_BASE_CARDDEVICE.
        long libId = err & 0xFFFF0000;
        // errId always lies in 0 to 0xFFFF. For 0xE0130005L it is 5, so the output is "卡设备层  ：
        // 参数错误".
        long errId = err & 0xFFFF;

        // Only an err of exactly zero takes this branch. A base with a zero detail code, such as
        // 0xE0110000L, takes the layered path and reads "应用上下文环境层 ： 操作成功".
        if (ERR_SUCCESS == err) {
            sErrorDescription = "操作成功";
        } else {
            sErrorDescription = getLayerDescription(libId);

            // This covers libId 0, meaning a bare detail code passed with no base. For example,
            // 0x6982 prints as "结果码 ： 27010", the whole err in decimal, not the named message.
            if (0 >= sErrorDescription.length()) {
                sErrorDescription = "结果码 ： " + err;
            } else {

                // Detail codes in the user layer are not interpreted. For example, 0xE0150007L
                // becomes "用户层错误结果码 ： 7", with no " ： " between the prefix and the label.
                if (ERR_BASE_USER == libId) {
                    sErrorDescription += "结果码 ： " + errId;
                } else {
                    // From here the detail text is appended after the separator for the four
                    // remaining layers: card, context, card device and IDSP.
                    sErrorDescription += " ： ";

                    // Every named constant has a distinct value, so the order of these tests
                    // changes no result. The one exception is the masked 0x63Cx range below.
                    if (ERR_SUCCESS == errId) {
                        sErrorDescription += "操作成功";
                    } else if (ERR_UNKNOWN == errId) {
                        sErrorDescription += "未知错误";
                    } else if (ERR_NOT_SUPPORT == errId) {
                        sErrorDescription += "函数不支持";
                    } else if (ERR_BAD_CARD_OBJ == errId) {
                        sErrorDescription += "卡对象错误";
                    } else if (ERR_BAD_CARDDEV_OBJ == errId) {
                        sErrorDescription += "卡设备对象错误";
                    } else if (ERR_INVALID_PARAM == errId) {
                        sErrorDescription += "参数错误";
                    } else if (ERR_BAD_LEN == errId) {
                        sErrorDescription += "数据长度错误";
                    } else if (ERR_BAD_ALG == errId) {
                        sErrorDescription += "算法错误";
                    } else if (ERR_BAD_PADDING == errId) {
                        sErrorDescription += "填充或反填充错误";
                    } else if (ERR_BAD_IV == errId) {
                        sErrorDescription += "初始化向量错误";
                    } else if (ERR_BAD_KEY == errId) {
                        sErrorDescription += "密钥错误";
                    } else if (ERR_BAD_MODE == errId) {
                        sErrorDescription += "对称算法模式错误";
                    } else if (ERR_BAD_ROLE == errId) {
                        sErrorDescription += "错误的角色";
                    } else if (ERR_BAD_FILE_ID == errId) {
                        sErrorDescription += "文件ID错误";
                    } else if (ERR_BAD_DIR_NAME == errId) {
                        sErrorDescription += "目录名错误";
                    } else if (ERR_FILE_EXIST == errId) {
                        sErrorDescription += "指定的文件已存在";
                    } else if (ERR_FILE_NOT_EXIST == errId) {
                        sErrorDescription += "指定的文件不存在";
                    } else if (ERR_BAD_KEY_TYPE == errId) {
                        sErrorDescription += "密钥类型错误";
                    } else if (ERR_CONTAINER_EXIST == errId) {
                        sErrorDescription += "指定的容器已存在";
                    } else if (ERR_CONTAINER_NOT_EXIST == errId) {
                        sErrorDescription += "指定的容器不存在";
                    } else if (ERR_INVALID_CONTAINER == errId) {
                        sErrorDescription += "无效的容器";
                    } else if (ERR_NOT_INIT == errId) {
                        sErrorDescription += "未完成初始化";
                    } else if (ERR_LIST_DEV == errId) {
                        sErrorDescription += "枚举设备错误";
                    } else if (ERR_DEV_HANDLE == errId) {
                        sErrorDescription += "设备句柄错误";
                    } else if (ERR_DEV_NAME == errId) {
                        sErrorDescription += "设备名错误";
                    } else if (ERR_NO_DEV == errId) {
                        sErrorDescription += "无法找到设备";
                    } else if (ERR_DEVICE_OPEN == errId) {
                        sErrorDescription += "打开设备失败";
                    } else if (ERR_FUNC_ADDRESS == errId) {
                        sErrorDescription += "加载函数地址错误";
                    } else if (ERR_NO_MEMORY == errId) {
                        sErrorDescription += "没有足够的内存";
                    } else if (ERR_BAD_PIN_LEN == errId) {
                        sErrorDescription += "PIN码长度错误";
                    } else if (ERR_BAD_FILE_OFFSET == errId) {
                        sErrorDescription += "文件偏移错误";
                    } else if (ERR_SESSION_INDEX == errId) {
                        sErrorDescription += "会话密钥索引错误";
                    } else if (ERR_USER_CANCEL == errId) {
                        sErrorDescription += "用户已取消";
                    } else if (ERR_OPEN_MUTEX == errId) {
                        sErrorDescription += "打开互斥错误";
                    } else if (ERR_NO_OPEN_DEV == errId) {
                        sErrorDescription += "无法找到已打开的设备";
                    } else if (ERR_NO_ABILITY_DATA == errId) {
                        // ERR_DEV_NAME and ERR_BAD_CARD_NAME produce the same text, so the message
                        // alone cannot tell 0x18 from 0x24.
                        sErrorDescription += "未找到能力文件";
                    } else if (ERR_BAD_CARD_NAME == errId) {
                        sErrorDescription += "设备名错误";
                    } else if (ERR_BAD_FILESYSTEM == errId) {
                        sErrorDescription += "文件系统错误";
                    } else if (ERR_KEYTYPE_NO_SUITE == errId) {
                        sErrorDescription += "指定的算法与密钥类型不匹配";
                    } else if (ERR_MULTI_DEVICE == errId) {
                        sErrorDescription += "不允许插入多个设备";
                    } else if (ERR_CALC == errId) {
                        sErrorDescription += "计算错误";
                    } else if (ERR_NO_SN_BIND == errId) {
                        sErrorDescription += "没有绑定SN";
                    } else if (ERR_DEV_DISABLE == errId) {
                        // ERR_DEV_DISABLE is 0x30, and the codes after it run from 0x31 to 0x39.
                        // No constant lies in 0x3A to 0x3F, so those values reach "未知错误码".
                        sErrorDescription += "设备错误";
                    } else if (ERROR_READ_HASHMAP_FAILED == errId) {
                        sErrorDescription += "读取HashMap错误";
                    } else if (ERROR_READ_EID_NUM_FAILED == errId) {
                        sErrorDescription += "读取eID号错误";
                    } else if (ERROR_PADDING_TYPE == errId) {
                        sErrorDescription += "填充类型错误";
                    } else if (ERROR_PADDING_DATA_LENGTH == errId) {
                        sErrorDescription += "填充数据长度错误";
                    } else if (ERROR_UNPADDING_DATA == errId) {
                        sErrorDescription += "反填充数据错误";
                    } else if (ERR_DEV_NOT_OPEN == errId) {
                        sErrorDescription += "设备未打开";
                    } else if (ERR_DEV_OPEN_FAILED == errId) {
                        sErrorDescription += "设备打开失败";
                    } else if (ERR_CARD_LOCK == errId) {
                        sErrorDescription += "eID卡已被锁定";
                    } else if (ERR_PIN_FAILED == errId) {
                        sErrorDescription += "PIN校验失败";
                    } else if (ERR_NOT_EID_CARD == errId) {
                        // The SDK codes stop here before the card status words start. The hash,
                        // sign and verify codes 0x41 to 0x48 are tested near the end of the chain
                        // instead.
                        sErrorDescription += "不是eID卡";
                    } else if ((errId & 0xFFF0) == 0x63C0) {
                        // 低4位为剩余错误次数
                        errId &= 0xF;

                        // This branch is taken only when errId lies in 0x63C0 to 0x63CF. It sits
                        // ahead of the card status-word checks, and none of those constants lie in
                        // that range. A new code in that range must be placed above this branch,
                        // or its own branch will never be
                        // reached. Only the low 4 bits survive: 0x63C3 reads "剩余错误次数为3", while
                        // 0x63C0 adds nothing after " ： ".
                        if (0 == errId) {
                            sErrorDescription += "";
                        } else {
                            // errId is a long here, and "%d" prints it in decimal. For example,
                            // 0x63CA gives "剩余错误次数为10", and the full range is 1 to 15.
                            sErrorDescription += "剩余错误次数为" + String.format("%d", errId);
                        }

                    } else if (ERR_FILE_SHORT == errId) {
                        // Each status-word constant is at most 0xFFFF, so it can match only when
                        // err carries a known non-user base. For example, 0xE0100000L | 0x6282
                        // gives "卡片应用层  ： 文件长度小于Le".
                        sErrorDescription += "文件长度小于Le";
                    } else if (ERR_FILE_INVALID == errId) {
                        sErrorDescription += "选择文件无效";
                    } else if (ERR_FCI_P2_INVALID == errId) {
                        sErrorDescription += "FCI格式与P2指定的不符";
                    } else if (ERR_NODATA_OR_INVALID == errId) {
                        sErrorDescription += "无数据或导入的数据无效";
                    } else if (ERR_MEMORY == errId) {
                        // ERR_MEMORY (0x6581) is tested between the 0x63xx and 0x67xx checks. Its
                        // value overlaps none of them, so its position does not affect the
                        // outcome.
                        sErrorDescription += "内存错误";
                    } else if (ERR_LC_OR_LE == errId) {
                        sErrorDescription += "Lc或Le有错";
                    } else if (ERR_SAFE_MSG_NOT_SUPPORT == errId) {
                        sErrorDescription += "不支持安全报文";
                    } else if (ERR_CMD_UN_ACCEPT == errId) {
                        sErrorDescription += "（命令不接受）无效状态";
                    } else if (ERR_CMD_FILE_INCOM == errId) {
                        sErrorDescription += "命令与文件结构不相容";
                    } else if (ERR_NOT_SAFE == errId) {
                        // For example, 0xE0130000L | 0x6982 reads "卡设备层  ： 安全状态不满足". The same
                        // detail code without a base takes the numeric path at the top of this
                        // method.
                        sErrorDescription += "安全状态不满足";
                    } else if (ERR_AUTHEN_METHOD_LOCKED == errId) {
                        sErrorDescription += "认证方法（个人密码）锁定";
                    } else if (ERR_DATA_INVALID == errId) {
                        sErrorDescription += "引用数据无效";
                    } else if (ERR_CONDITION_INVALID == errId) {
                        sErrorDescription += "使用条件不满足";
                    } else if (ERR_NOT_EF == errId) {
                        sErrorDescription += "不满足命令执行的条件（不是当前的EF）";
                    } else if (ERR_SAFE_MSG_MISSING == errId) {
                        sErrorDescription += "安全报文数据项丢失";
                    } else if (ERR_SAFE_MSG_WRONG == errId) {
                        sErrorDescription += "安全报文数据项不正确";
                    } else if (ERR_DATA_PARAM_WRONG == errId) {
                        sErrorDescription += "数据域参数不正确";
                    } else if (ERR_FUN_NOT_SUPPORT == errId) {
                        sErrorDescription += "功能不支持";
                    } else if (ERR_FILE_MISSING == errId) {
                        sErrorDescription += "没有找到文件";
                    } else if (ERR_RECORD_MISSING == errId) {
                        sErrorDescription += "没有找到记录";
                    } else if (ERR_NO_SPACE == errId) {
                        sErrorDescription += "没有足够的空间";
                    } else if (ERR_P1_P2_WRONG == errId) {
                        sErrorDescription += "P1，P2参数不正确";
                    } else if (ERR_DATA_MISSING == errId) {
                        sErrorDescription += "未找到引用数据";
                    } else if (ERR_GREATER_THAN_EF == errId) {
                        sErrorDescription += "参数错误（偏移地址超出了EF）";
                    } else if (ERR_LE_WRONG == errId) {
                        // Only errId exactly 0x6C00 matches, because this test does no masking,
                        // unlike the 0x63C0 branch. A value such as 0x6C1A falls through to
                        // "未知错误码".
                        sErrorDescription += "6CXX长度错误（Le不正确，‘XX’表示实际长度）";
                    } else if (ERR_INS_WRONG == errId) {
                        sErrorDescription += "不正确的INS";
                    } else if (ERR_CLA_WRONG == errId) {
                        sErrorDescription += "不正确的CLA";
                    } else if (ERR_DATA_WRONG == errId) {
                        sErrorDescription += "数据无效";
                    } else if (ERR_MAC_WRONG == errId) {
                        sErrorDescription += "MAC无效";
                    } else if (ERR_APP_LOCK == errId) {
                        sErrorDescription += "应用已被永久锁定";
                    } else if (ERR_ABNORMAL_CODE == errId) {
                        sErrorDescription += "功能（算法或其它）不支持";
                    } else if (ERR_KEY_NOTFOUND == errId) {
                        sErrorDescription += "密钥未找到";
                    } else if(ERR_HASH_ALG_NOT_SUPPORTED == errId) {
                        // These eight SDK codes, 0x41 to 0x48, sit after the status words. None of
                        // the earlier constants shares their values, so they still get their own
                        // text.
                        sErrorDescription += "指定的Hash算法不支持";
                    } else if(ERR_ASYM_ALG_NOT_SUPPORTED == errId) {
                        sErrorDescription += "指定的非对称算法不支持";
                    } else if(ERR_HASH_NOT_INIT == errId) {
                        sErrorDescription += "Hash未init";
                    } else if(ERR_HASH_NOT_UPDATE == errId) {
                        sErrorDescription += "Hash未update";
                    } else if(ERR_SIGN_NOT_INIT == errId) {
                        sErrorDescription += "签名未init";
                    } else if(ERR_SIGN_NOT_UPDATE == errId) {
                        sErrorDescription += "签名未update";
                    }else if(ERR_VERIFY_NOT_INIT == errId) {
                        sErrorDescription += "验签未init";
                    } else if(ERR_VERIFY_NOT_UPDATE == errId) {
                        sErrorDescription += "验签未update";
                    } else {
                        // Any unmatched detail code in a known non-user layer ends here. For
                        // example, 0xE0110049L gives "应用上下文环境层 ： 未知错误码".
                        sErrorDescription += "未知错误码";
                    }

                }

            }

        }

        // The result is never null. Every path yields at least a prefix or the numeric form.
        return sErrorDescription;
    }
}
