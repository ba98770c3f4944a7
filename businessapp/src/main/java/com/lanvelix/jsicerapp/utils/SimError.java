/*
 * Maps a numeric result code to a text label made of its SAR_ name and a Chinese description. The
 * single static method narrows the code to int, matches it against the success value 0 and the
 * consecutive codes 0x0A000001 through 0x0A000037, and falls back to the plain decimal number for
 * anything else. It keeps no state, so calls need no particular order.
 */
package com.lanvelix.jsicerapp.utils;

public class SimError
{
	/**
	 * Callers may pass the code as a long, but only its low 32 bits decide the result; for example
	 * Rv = 0x0A000024 returns "SAR_PIN_INCORRECT（PIN不正确）".
	 */
	public static String G_getRvMeaning(long Rv)
	{
		// Every path through the switch assigns this, so the method never returns null.
		String tmp_Rv = null;
		int my_Rv = 0;
		
		// Java cannot switch on a long, and this narrowing cast keeps only the low 32 bits:
		// 0x10A000001L becomes 0x0A000001 and yields the SAR_FAIL label, while 0xFFFFFFFFL becomes
		// -1.
		my_Rv = (int)Rv;
		
		
		// Each case label is the hex code with its decimal form noted beside it, and the cases run
		// without gaps from 0x0A000001 to 0x0A000037.
		switch(my_Rv)
		{
			case 0x0: //0x00000000
				tmp_Rv = "SAR_OK（成功）";
				break;
			case 0x0A000001: //167772161
				tmp_Rv = "SAR_FAIL（失败）";
				break;
			case 0x0A000002: //167772162
				tmp_Rv = "SAR_UNKNOWNERR（异常错误）";
				break;
			case 0x0A000003: //167772163
				tmp_Rv = "SAR_NOTSUPPORTYETERR（不支持的服务）";
				break;
			case 0x0A000004: //167772164
				tmp_Rv = "SAR_FILEERR（文件操作错误）";
				break;
			case 0x0A000005: //167772165
				tmp_Rv = "SAR_INVALIDHANDLEERR（无效的句柄）";
				break;
			case 0x0A000006: //167772166
				tmp_Rv = "SAR_INVALIDPARAMERR（无效的参数）";
				break;
			case 0x0A000007: //167772167
				tmp_Rv = "SAR_READFILEERR（读文件错误）";
				break;
			case 0x0A000008: //167772168
				tmp_Rv = "SAR_WRITEFILEERR（写文件错误）";
				break;
			case 0x0A000009: //167772169
				tmp_Rv = "SAR_NAMELENERR（名称长度错误）";
				break;
			case 0x0A00000A: //167772170
				tmp_Rv = "SAR_KEYUSAGEERR（密钥用途错误）";
				break;
			case 0x0A00000B: //167772171
				tmp_Rv = "SAR_MODULUSLENERR（模的长度错误）";
				break;
			case 0x0A00000C: //167772172
				tmp_Rv = "SAR_NOTINITIALIZEERR（未初始化）";
				break;
			case 0x0A00000D: //167772173
				tmp_Rv = "SAR_OBJERR（对象错误）";
				break;
			case 0x0A00000E: //167772174
				tmp_Rv = "SAR_MEMORYERR（内存错误）";
				break;
			case 0x0A00000F: //167772175
				tmp_Rv = "SAR_TIMEOUTERR（超时）";
				break;
			case 0x0A000010: //167772176
				tmp_Rv = "SAR_INDATALENERR（输入数据长度错误）";
				break;
			case 0x0A000011: //167772177
				tmp_Rv = "SAR_INDATAERR（输入数据错误）";
				break;
			case 0x0A000012: //167772178
				tmp_Rv = "SAR_GENRANDERR（生成随机数错误）";
				break;
			case 0x0A000013: //167772179
				tmp_Rv = "SAR_HASHOBJERR（HASH对象错）";
				break;
			case 0x0A000014: //167772180
				tmp_Rv = "SAR_HASHERR（HASH运算错误）";
				break;
			case 0x0A000015: //167772181
				tmp_Rv = "SAR_GENRSAKEYERR（产生RSA密钥错误）";
				break;
			case 0x0A000016: //167772182
				tmp_Rv = "SAR_RSAMODULUSLENERR（RSA密钥模长错误）";
				break;
			case 0x0A000017: //167772183
				tmp_Rv = "SAR_CSPIMPRTPUBKEYERR（CSP服务导入公钥错误）";
				break;
			case 0x0A000018: //167772184
				tmp_Rv = "SAR_RSAENCERR（RSA加密错误）";
				break;
			case 0x0A000019: //167772185
				tmp_Rv = "SAR_RSADECERR（RSA解密错误）";
				break;
			case 0x0A00001A: //167772186
				tmp_Rv = "SAR_HASHNOTEQUALERR（HASH值不相等）";
				break;
			case 0x0A00001B: //167772187
				tmp_Rv = "SAR_KEYNOTFOUNTERR（密钥未发现）";
				break;
			case 0x0A00001C: //167772188
				tmp_Rv = "SAR_CERTNOTFOUNTERR（证书未发现）";
				break;
			case 0x0A00001D: //167772189
				tmp_Rv = "SAR_NOTEXPORTERR（对象未导出）";
				break;
			case 0x0A00001E: //167772190
				tmp_Rv = "SAR_DECRYPTPADERR（解密时作补丁错误）";
				break;
			case 0x0A00001F: //167772191
				tmp_Rv = "SAR_MACLENERR（MAC长度错误）";
				break;
			case 0x0A000020: //167772192
				tmp_Rv = "SAR_BUFFER_TOO_SMALL（缓冲区不足）";
				break;
			case 0x0A000021: //167772193
				tmp_Rv = "SAR_KEYINFOTYPEERR（密钥类型错误）";
				break;
			case 0x0A000022: //167772194
				tmp_Rv = "SAR_NOT_EVENTERR（无事件错误）";
				break;
			case 0x0A000023: //167772195
				tmp_Rv = "SAR_DEVICE_REMOVED（设备已移除）";
				break;
			case 0x0A000024: //167772196
				tmp_Rv = "SAR_PIN_INCORRECT（PIN不正确）";
				break;
			case 0x0A000025: //167772197
				tmp_Rv = "SAR_PIN_LOCKED（PIN被锁死）";
				break;
			case 0x0A000026: //167772198
				tmp_Rv = "SAR_PIN_INVALID（PIN无效）";
				break;
			case 0x0A000027: //167772199
				tmp_Rv = "SAR_PIN_LEN_RANGE（PIN长度错误）";
				break;
			case 0x0A000028: //167772200
				tmp_Rv = "SAR_USER_ALREADY_LOGGED_IN(用户已经登录长度错误)";
				break;
			case 0x0A000029: //167772201
				tmp_Rv = "SAR_USER_PIN_NOT_INITIALIZED（没有初始化用户口令）";
				break;
			case 0x0A00002A: //167772202
				tmp_Rv = "SAR_USER_TYPE_INVALID（PIN类型错误）";
				break;
			case 0x0A00002B: //167772203
				tmp_Rv = "SAR_APPLICATION_NAME_INVALID（应用名称无效）";
				break;
			case 0x0A00002C: //167772204
				tmp_Rv = "SAR_APPLICATION_EXISTS（应用已经存在）";
				break;
			case 0x0A00002D: //167772205
				tmp_Rv = "SAR_USER_NOT_LOGGED_IN（用户没有登录）";
				break;
			case 0x0A00002E: //167772206
				tmp_Rv = "SAR_APPLICATION_NOT_EXISTS（应用不存在）";
				break;
			case 0x0A00002F: //167772207
				tmp_Rv = "SAR_FILE_ALREADY_EXIST（文件已经存在）";
				break;
			case 0x0A000030: //167772208
				tmp_Rv = "SAR_NO_ROOM（空间不足）";
				break;
			case 0x0A000031: //167772209
				tmp_Rv = "SAR_FILE_NOT_EXIST（文件不存在）";
				break;
			case 0x0A000032: //167772210
				tmp_Rv = "SAR_REACH_MAX_CONTAINER_COUNT（已达到最大可管理容器数）";
				break;
			case 0x0A000033: //167772211
				tmp_Rv = "SAR_ECCDECERR（ECC解密错误）";
				break;
			case 0x0A000034: //167772212
				tmp_Rv = "SAR_ECCENERR（ECC加密错误）";
				break;
			case 0x0A000035: //167772213
				tmp_Rv = "SAR_PIN_INFO_ERR（获取pin的信息出错）";
				break;
			case 0x0A000036: //167772214
				tmp_Rv = "SAR_CONTAINER_NOT_EXISTS（容器不存在）";
				break;
			case 0x0A000037: //167772215
				tmp_Rv = "SAR_GENECCKEYERR（产生ECC密钥错误）";
				break;
			// Codes outside the table come back as their signed decimal text, including values
			// that turned negative in the cast; for example 5 gives "5" and 0xFFFFFFFFL gives
			// "-1".
			default:
				tmp_Rv = String.valueOf(my_Rv);
		} // end of switch
		
		return tmp_Rv;
	} //end of method
} // end of class
