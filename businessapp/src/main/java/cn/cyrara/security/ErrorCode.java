/*
 * Defines the status codes returned by the security service and maps a code to a readable message.
 * getErrorMessage picks one of three message tables from the top byte and bits 8 to 11, then
 * indexes that table by the low byte. Codes that match no table, or whose index falls past the end
 * of a table, get a hex fallback.
 */
package cn.cyrara.security;

public class ErrorCode {
  /**
   * 不支持的操作
   */
  public static final int NOT_SUPPORT = -1;
  /**
   * 操作成功
   */
  public static final int SUCCESS = 1;
  /**
   * 操作失败
   */
  public static final int FALSE = 0;
  /**
   * SDK未初始化
   */
  public static final int SDK_UNINITALIZE = -1879048192;
  /**
   * 运行中间代码无法连接到服务
   */
  public static final int SERVICE_UNAVAILABEL = -1879048191;
  /**
   * 应用不允许获得密钥
   */
  public static final int APP_CHECK_FAILURE = -1879048190;
  /**
   * 用户取消
   */
  public static final int USER_CANCEL = -1879048189;
  /**
   * 远程调用出错
   */
  public static final int REMOTE_EXCEPTION = -1879048188;
  /**
   * 参数错误
   */
  public static final int PARAMETER_ERROR = -1879048187;
  /**
   * 密钥类型错误
   */
  public static final int UNSUPPORT_CIPHER_TYPE = -1879048186;
  /**
   * 消息数据错误
   */
  public static final int MESSAGE_AUTH_ERROR = -1879048185;
  /**
   * 密钥不存在
   */
  public static final int KEY_NOT_EXIST = -1879048184;
  /**
   * 无法存取密钥文件
   */
  public static final int CONT_ACCESS_KEY_FILE = -1879048183;
  /**
   * 服务繁忙
   */
  public static final int SERVICE_BUSY = -1879048182;
  /**
   * PIN错误，是服务返回错误（服务端错误）码的一种
   */
  public static final int ERROR_PIN = -2147483648;
  /**
   * 仍然需要认证，是服务返回错误（服务端错误）码的一种
   */
  public static final int AUTH_REQUESRT = -2147483641;
  /**
   * 各类错误码对应的错误信息
   */
  private static final String[] sdk_error = new String[]{
      "未初始化SDK，请调用SecurityCenter.initialize进行初始化",
      "服务未启动，请稍候重试",
      "应用未获得授权",
      "用户已取消",
      "调用服务的过程中出现错误",
      "参数错误",
      "密钥不支持请求的计算类型",
      "消息内容错误",
      "密钥不存在",
      "无法读写密钥文件",
      "服务忙"
  };
  /**
   * Indexed by the low byte when the top byte is 0x80 and bits 8 to 11 are 0. ERROR_PIN
   * (0x80000000) gives index 0, and AUTH_REQUESRT (0x80000007) gives index 7, "需要认证".
   */
  private static final String[] server_error = new String[]{
      "PIN错误",
      "已经存在相同名字的用户",
      "注册用户数量已经超过限制",
      "用户名或口令错误",
      "不支持的云服务功能调用",
      "服务端参数错误",
      "验证码错误",
      "需要认证",
      "密钥已经被锁定",
      "尚未生成用户凭证密钥"
  };
  /**
   * Used when the top byte is 0x80 and bits 8 to 11 equal 1, so 0x80000102 selects index 2,
   * "网络错误".
   */
  private static final String[] client_error = new String[]{
      "客户端参数错误",
      "缓冲区不足",
      "网络错误",
      "协议错误",
      "数据包签名错误",
      "时间戳错误"

  };

  /**
   * 取得错误码对应的错误信息
   *
   * @param errno 错误码
   * @return 错误码的错误信息
   */
  public static String getErrorMessage(int errno) {
    // 高字节0x90为SDK错误，0x80且第二字节低半为0/1分别为服务端/客户端错误
    if ((errno & 0xff000000) == 0x90000000) {
      // Masking with 0xff keeps the index between 0 and 255 and never negative. KEY_NOT_EXIST
      // (0x90000008) gives 8, "密钥不存在".
      int no = errno & 0xff;
      if (no < sdk_error.length) {
        return sdk_error[no];
      }
    } else if ((errno & 0xff000f00) == 0x80000000) {
      int no = errno & 0xff;
      if (no < server_error.length) {
        return server_error[no];
      }
    } else if ((errno & 0xff000f00) == 0x80000100) {
      int no = errno & 0xff;
      if (no < client_error.length) {
        return client_error[no];
      }
    }
    // Reached for codes outside all three ranges or past the end of a table. NOT_SUPPORT (-1)
    // prints as "错误[ffffffff]", and SUCCESS prints as "错误[1]".
    return "错误[" + Integer.toHexString(errno) + "]";
  }
}
