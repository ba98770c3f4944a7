/*
 * Static helpers: OID constants for check, sign-verification and error PDUs, a byte-to-file
 * writer, and two readers that drain a source into a byte array and close it. The derived OIDs are
 * built from BASE_OID during class initialisation, in declaration order, so BASE_OID must stay
 * declared first. The fields are not final, so reassigning BASE_OID later leaves the derived
 * values unchanged.
 */
package com.rentelor.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.util.FileCopyUtils;

public abstract class ServiceUtils {

	/**
	 * 认证PDU的基本OID
	 */
	public static String BASE_OID = "1.3.6.1.4.1.18780.11.11.1.1";
	
	/**
	 * 登记信息验证请求PDU的OID
	 * 1.3.6.1.4.1.18780.11.11.1.1.1
	 */
	public static String CHECK_REQ = BASE_OID + ".1";
	
	/**
	 * 登记信息验证响应PDU的OID
	 * 1.3.6.1.4.1.18780.11.11.1.1.2
	 */
	public static String CHECK_RESP = BASE_OID + ".2";
	
	/**
	 * 登记信息XML签名验证请求PDU的OID
	 * 1.3.6.1.4.1.18780.11.11.1.1.3
	 */
	public static String VERIFY_SIGN_REQ = BASE_OID + ".3";
	
	/**
	 * 登记信息XML签名验证响应PDU的OID
	 * 1.3.6.1.4.1.18780.11.11.1.1.4
	 */
	public static String VERIFY_SIGN_RESP = BASE_OID + ".4";
	
	/**
	 * 错误响应PDU的OID
	 * 1.3.6.1.4.1.18780.11.11.1.1.400
	 */
	public static String ERROR_RESP = BASE_OID + ".400";
	
	/**
	 * 根据传入的byte数组和路径，写入文件
	 * @param content
	 * @param filePath
	 */
	public static void logFile(byte[] content, String filePath) {
		try {
			// Creates or overwrites the file. An IOException is only printed, so callers get no
			// sign of failure.
			FileCopyUtils.copy(content, new File(filePath));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据传入的BufferedReader对象读取请求内容byte数组
	 * @param in BufferedReader对象
	 * @return 返回请求转换后的byte数组
	 */
	public static byte[] readData(BufferedReader in) {
		byte[] reqBytes = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int b;
			// Each char read becomes one byte holding its low eight bits; for example, 'A' (65) is
			// stored as byte 65.
			while((b = in.read()) != -1) {
				baos.write(b);
			}
			reqBytes = baos.toByteArray();
			baos.flush();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Null if reading failed, since the array is only assigned after the loop ends. An empty
		// reader gives an empty array.
		return reqBytes;
	}
	
	/**
	 * 根据传入的InputStream对象读取请求内容byte数组
	 * @param in InputStream对象
	 * @return 返回请求转换后的byte数组
	 */
	public static byte[] readData(InputStream in) {
		byte[] reqBytes = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int b;
			while((b = in.read()) != -1) {
				baos.write(b);
			}
			reqBytes = baos.toByteArray();
			baos.flush();
			in.close();
		} catch (IOException e) {
			// Unlike the reader variant, a read failure is rethrown with its cause, so this method
			// never returns null.
			throw new IllegalStateException("Failed to read request data", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return reqBytes;		
	}
}
