/*
 * Holds the shared string constants for the app's JSON messages. These are key names such as
 * message_header, message_content and buss_id, business codes placed under buss_id to pick a
 * server operation, status and error codes, and card and certificate type codes with their display
 * labels. Two values are read from the runtime when the class loads. Requests put a header object
 * holding buss_id and a content object holding the fields under these keys, so editing a key or
 * code here changes the JSON sent. Several names share one value, and a received value alone
 * cannot tell those names apart.
 */
package com.lanvelix.jsicerapp.contants;

import java.io.File;

public class Constant {
	public static final String APP_SYS_NAME = "sys_name";

	public static final String APP_EID_RES_LOGIN = "10";
	public static final String APP_EID_RES_SING = "11";
	public static final String APP_REC_lOGIN = "12";

	public static final String APP_ZZ_RES_LOGIN = "01";
	public static final String APP_ZZ_RES_SING = "00";

	public static final String APP_REQUEST_SQ = "22";
	public static final String APP_SUCCESS_SQ = "1000";
	public static final String APP_FAIL_SQ = "1001";
	public static final String APP_TIMEOUT_SQ = "1002";

	/**
	 * APP_DATA_TYPE and DATA_TYPE are the same key, so data written with one is read with the
	 * other.
	 */
	public static final String APP_DATA_TYPE = "data_type";
	public static final String DATA_TYPE = "data_type";
	public static final String APP_TYPE_1 = "string";
	public static final String APP_TYPE_2 = "hash";
	public static final String APP_SIGN_DATA = "sign_data";
	public static final String APP_SIGN_STATE = "signState";
	/**
	 * APP_Status, APP_STASUS_CODE and PC_scanner_status_CODE all resolve to the key status_code.
	 */
	public static final String APP_Status = "status_code";
	public static final String APP_StatusOk = "01";
	public static final String APP_StatusNo = "02";
	public static final String APP_StatusSignNo = "12";
	public static final String APP_StatusSignOk = "11";
	public static final String APP_StatusTimeOut = "00";
	public static final String APP_StatusSignTimeOut = "10";
	public static final String APP_REC_STATUSok = "40";
	public static final String APP_REC_STATUSNO = "41";
	public static final String APP_PDF_ID = "orgCode";
	public static final String APP_PDF_NAME = "docName";

	public static final String APP_CERT_REQUEST = "30000";
	/**
	 * Key of the header field that IInterfaceImpl fills with a business code, such as
	 * APP_SELECT_PDF (109) or APP_QUERY_DOWN (206).
	 */
	public static final String APP_BUSS_ID = "buss_id";
	public static final String APP_CARD_TYPE = "card_type";
	/**
	 * APP_BUSS_INFO and BUSS_INFO are the same key.
	 */
	public static final String APP_BUSS_INFO = "buss_info";
	public static final String BUSS_INFO = "buss_info";
	public static final String APP_BUSS_TIME = "buss_time";
	public static final String APP_SIM_TOSERVICE = "20000";
	public static final String APP_LOGIN_NAME = "login_name";
	public static final String APP_LOGIN_CARDID = "login_id";
	public static final String APP_LOGIN_TOKEN = "login_token";
	public static final String APP_STASUS_CODE = "status_code";
	public static final String APP_SignRet = "sign_ret";
	public static final String APP_P10_CONTENT = "certP10";
	public static final String APP_P10_STRCN = "name";
	public static final String APP_P10_STROU = "certSN";

	public static final String ZZ_DOWNLOAD_BUSS = "101";// 业务登录
	public static final String APP_Apply_SQ = "102";// 申请授权
	public static final String APP_CONFIRM_SQ = "103";// 确认授权
	public static final String APP_CANCEL_SQ = "104";// 取消授权
	public static final String APP_QRCONTENT_SQ = "105";// 二维码生成码参数
	public static final String APP_SIGN_SIM = "106";// 移动云签
	/**
	 * APP_SIGN_CACHET and APP_SIGN_HAND both carry 107, so a buss_id of 107 matches either name.
	 */
	public static final String APP_SIGN_CACHET = "107";
	public static final String APP_SIGN_HAND = "107";// 手写录入

	public static final String APP_MESSAGE_SENT = "210";// 发送批量信息
	public static final String APP_MESSAGE_VERIFY = "211";// 校验批量信息

	public static final String APP_SELECT_DATA = "108";

	public static final String APP_SELECT_PDF = "109";// 查询最新pdf文件

	public static final String APP_SIGN_PDF = "110";// 签署pdf文件
	public static final String APP_CACHET_CONTENT = "cachet_content";

	/**
	 * APP_CANCEL_LICENSE and APP_DEMO_SIGN both carry 209, so a check against one also passes for
	 * the other.
	 */
	public static final String APP_CANCEL_LICENSE = "209";
	public static final String APP_DEMO_SIGN = "209";// demo签名数据

	public static final String APP_APPLY_CERT = "203";// 事务人申请证书
	public static final String APP_CERTDOWN_CODE = "205";// 事务人证书下载

	public static final String APP_TOKEN_INFO = "204";// 申请token
	/**
	 * APP_TOKEN_DELETE and APP_QUERY_IMG share 208, so the code alone does not say which operation
	 * is meant.
	 */
	public static final String APP_TOKEN_DELETE = "208";// 删除token
	public static final String APP_QUERY_IMG = "208";// 查询企业电子图章

	public static final String APP_QUERY_DATA = "207";// 查询证书验证结果
	public static final String APP_QUERY_DOWN = "206";// 查询证书下载情况
	
	public static final String APP_GETIP_PORT = "212";// 服务器端口号

	/**
	 * All three entrustor codes are 51, the same as PC_scanner_login, so these four names are
	 * equal by value.
	 */
	public static final String APP_ENTRUSTOR_LOGIN = "51";// 委托人登录
	public static final String APP_ENTRUSTOR_LIST = "51";// 委托列表
	public static final String APP_ENTRUSTOR_QUERY = "51";// 查询委托人证书是否到期

	public static final String APP_RES_LOGINSYS = "31";// 去登陆或删除
	public static final String APP_RES_QUIT = "41";// 去登陆或删除

	public static final String APP_MESSAGE_Bearer="310";// 获取不记名token
	public static final String APP_VERIFY_Bearer="311";// 校验不记名token

	/**
	 * Communication types 1 to 3 reuse the digits of the QY_*_TYPE card codes, so a bare "1" is
	 * only meaningful together with the key it was read from.
	 */
	public static final String COMM_TYPE_ZZ = "1";
	public static final String COMM_TYPE_EID = "2";
	public static final String COMM_TYPE_CERT = "3";

	public static final String SQ_QRCODE_TYPE = "10";
	public static final String SMQ_QRCODE_TYPE = "11";

	public static final String DOWNLOAD_SIM = "sim卡";
	public static final String DOWNLOAD_SAFE = "安全模块";
	public static final String PARAMETER_VERSION = "parameter_version";
	public static final String PARAMETER_VALUE = "0.0.0.1";

	// 统一签名错误码
	public static final String SUCCUESS_CODE = "02";
	/**
	 * Plain and signing results pair up. Success is 02 and 12, and failure is 03 and 13, so each
	 * signing code is its plain code plus ten.
	 */
	public static final String SUCCUESS_SIGN_CODE = "12";
	public static final String FILA_CODE = "03";
	public static final String FILA_SIGN_CODE = "13";
	public static final String NOTLOGIN_CODE = "21";
	public static final String TIMEOUT_CODE = "22";
	public static final String ERROR_CODE = "24";
	public static final String ILLEGAL_PRA_CODE = "23";

	// 证书托管服务格式定义
	public static final String MSG_HEADER = "message_header";
	/**
	 * MSG_HEADER and MSG_CONTENT are the two top-level keys of the envelopes that checkLicense and
	 * queryDownCert build.
	 */
	public static final String MSG_CONTENT = "message_content";
	public static final String LOGIN_REQ_ID = "id";
	public static final String LOGIN_REQ_NAME = "name";
	public static final String REQ_SYS_ID = "request_sys_id";
	public static final String REQ_ID = "request_id";
	public static final String REQ_NUMBER = "reqeust_number";
	public static final String REQ_TIME = "request_time";
	public static final String REQ_LOGIN = "01";
	public static final String REQ_SING = "11";

	public static final String RES_ID = "response_id";
	public static final String RES_STATUS = "response_status_code";
	public static final String TOTEN = "res_token";
	public static final String SIGN_DATA = "sign_data";

	// 地址协议
		public static final String SYSTEM_SEPARATOR = File.separator; // 文件分割符
		/**
		 * Read once from the user.home system property when the class is initialised, so later
		 * changes to the property are not seen; the value is null if the property is unset.
		 */
		public static final String CLASSURL = System.getProperty("user.home"); 
		
	
	
	// PC 扫码登录
	public static final String PC_scanner_login = "51";
	/**
	 * Scan-login codes run 51, 52, 53 for request, success and failure, and 51 is also used by the
	 * entrustor codes.
	 */
	public static final String PC_scanner_login_success = "52";
	public static final String PC_scanner_login_failed = "53";
	public static final String PC_scanner_status_CODE = "status_code";
	public static final String PC_scanner_rq_content = "rq_content";// 二维码内容
	public static final String PC_scanner_rq_token = "rq_token";// 二维码
	public static final String PC_scanner_content = "scanner_content";

	// 企业证书
	public static final String QY_IC_ZZ = "标准卡";
	/**
	 * Each enterprise label pairs with a type code: 标准卡 1, 手机 2, 联名卡 3, sim卡 4 and 证书 5.
	 * QY_LMK_EID has no code of its own.
	 */
	public static final String QY_IC_ZZ_TYPE = "1";

	public static final String QY_SAFE_ZZ = "手机";
	public static final String QY_SAFE_ZZ_TYPE = "2";

	public static final String QY_LMK_ZZ = "联名卡";
	public static final String QY_LMK_ZZ_TYPE = "3";

	public static final String QY_LMK_EID = "联名卡eID";

	public static final String QY_SIM_ZZ = "sim卡";
	public static final String QY_SIM_ZZ_TYPE = "4";

	public static final String QY_LOCAL_CERT = "证书";
	public static final String QY_LOCAL_CERT_TYPE = "5";

	// 个人证书
	public static final String GR_DZ_WTS = "电子委托书";

	/**
	 * Personal type codes continue at 6 to 9, so the numbers 1 to 9 stay distinct across the
	 * enterprise and personal groups.
	 */
	public static final String GR_SAFE_ZZ_TYPE = "7";
	public static final String GR_SIM_CERT_TYPE = "8";
	public static final String GR_LOCAL_CERT_TYPE = "9";
	public static final String GR_IC_EID_TYPE = "6";

	public static final String GR_SIM_CERT = "电信sim卡证书";
	public static final String GR_SAFE_CERT = "移动证书";
	public static final String GR_FILE_CERT = "文件证书";

	public static final String GR_IC_EID = "eID";// 实体卡--eid

	public static final String GR_BSR_CERT = "办事人";

	public static final String ZZ_CACHET_IMG = "112";// 获取电子图章

}
