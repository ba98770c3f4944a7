package iie.dcs.securecore.comm.response;

/**
 * 密钥备份响应。
 */
public final class KeyBackupResponse extends BaseResponse {

}
