/*
 * Defines message-type OID constants as request and response pairs under one base OID, with the
 * responses at .2 through .22 each one above their request, plus a separate pair at .50 and .51.
 * Also provides helpers that write a byte array to a file and that drain a reader or a stream into
 * a byte array.
 */
package com.zenvero.service.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.util.FileCopyUtils;

public abstract class ServiceUtils {
	
	public static String BASE_OID = "1.3.6.1.4.1.18760.11.11.1.1";
	public static String REGISTER_REQ = BASE_OID+".1";
	public static String REGISTER_RESP = BASE_OID+".2";
	public static String CERT_SEARCH = BASE_OID+".3";
	public static String CERT_SEARCH_RESP = BASE_OID+".4";
	public static String CERT_UPDATE_REQ = BASE_OID+".5";
	public static String CERT_UPDATE_RESP = BASE_OID+".6";
	public static String REVOKEDS_REQ = BASE_OID+".7";
	public static String REVOKEDS_RESP = BASE_OID+".8";
	public static String REVOKEDS_KEY_REQ = BASE_OID+".9";
	public static String REVOKEDS_KEY_RESP = BASE_OID+".10";
	public static String ADMIN_REQ = BASE_OID+".11";
	public static String ADMIN_RESP = BASE_OID+".12";
	public static String TEMPLATE_REQ = BASE_OID+".13";
	public static String TEMPLATE_RESP = BASE_OID+".14";
	public static String CA_ORG_REQ = BASE_OID+".15";
	public static String CA_ORG_RESP = BASE_OID+".16";
	public static String CA_CERT_REQ = BASE_OID+".17";
	public static String CA_CERT_RESP = BASE_OID+".18";
	public static String CRL_REQ = BASE_OID+".19";
	public static String CRL_RESP = BASE_OID+".20";
	public static String AREAS_REQ = BASE_OID+".21";
	public static String AREAS_RESP = BASE_OID+".22";
	
	public static String SEARCH_REQ = BASE_OID+".50";
	public static String SEARCH_RESP = BASE_OID+".51";
	
	/**
	 * Replaces any existing file at filePath; an IOException is printed and swallowed, so the
	 * caller gets no sign of failure.
	 */
	public static void logFile(byte[] content,String filePath){
			try {
			    FileCopyUtils.copy(content,new File(filePath));
			} catch (IOException e) {
			    e.printStackTrace();
			}
	}
	
	/**
	 * 读取数据
	 * @param in
	 * @return
	 */
	public static byte[] readData(BufferedReader in){
		// Reads characters one at a time until read returns -1, and ByteArrayOutputStream.write
		// keeps only the low eight bits of each character. On an IOException the trace is printed
		// and null is returned, and the reader is closed in the finally block either way.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] reqBytes = null;
		try{
			int b = in.read();
			while(b != -1){
				baos.write(b);
				b = in.read();
			}
			reqBytes = baos.toByteArray();
			baos.flush();
			in.close();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return reqBytes;
	}
	
	/**
	 * 读取数据
	 * @param in
	 * @return
	 */
	public static byte[] readData(InputStream in){
		// Unlike the reader version, an IOException is rethrown unchecked rather than returned as
		// null; empty input gives an empty array, and the stream is always closed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] reqBytes = null;
		try{
			int b = in.read();
			while(b != -1){
				baos.write(b);
				b = in.read();
			}
			reqBytes = baos.toByteArray();
			baos.flush();
			in.close();
		}catch(IOException e){
			throw new IllegalStateException("Failed to read response data", e);
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return reqBytes;
	}
}
