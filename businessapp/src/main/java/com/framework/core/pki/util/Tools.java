/*
 * Turns certificate bytes that may be PEM-wrapped into DER. checkPEM strips a matching BEGIN/END
 * pair and whitespace and returns the Base64 text, or null when other characters remain.
 * checkPEM_cert also requires the header label to be CERTIFICATE and decodes checkPEM's result,
 * returning the input unchanged when it was null. getMatcher does the header and label searches
 * for both.
 */
package com.framework.core.pki.util;

import com.framework.core.exception.BaseException;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.misc.BASE64Decoder;

public class Tools
{

	//将支持PEM的证书转换为DER
	/**
	 * 判断PEM格式，是否需要转换DER编码格式
	 * @param data(待转换的编码格式)
	 * @return 解码后的DER数据，非BASE64内容时原样返回
	 * @throws BaseException 
	 * @throws IOException 
	 */
	public static byte[] checkPEM_cert(byte[] data) throws BaseException, IOException{
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		
		byte[] pem = checkPEM(data);
		String temp =new  String(data).trim();
		//判断pem证书的格式"CERTIFICATE"//
		String beginStr = getMatcher("-+BEGIN [A-Za-z0-9 ]+-+",temp);
		if(!"".equals(beginStr)){
			// From "-----BEGIN CERTIFICATE-----" this matches " CERTIFICATE", trimmed to
			// "CERTIFICATE".
			String flag = getMatcher(" [A-Za-z0-9 ]+",beginStr).trim();
		    if(!"CERTIFICATE".equals(flag)){
		    	throw new BaseException(100,"证书转换失败！"){};
		    }
		 }
		// A null result means the bytes held non-Base64 content, such as raw DER, so they are
		// passed back unchanged.
		return pem != null ? jdk_decoder64.decodeBuffer(new String(pem)) : data;
	}
	//将支持PEM的证书转换为DER
	/**
	 * 判断PEM格式，是否需要转换DER编码格式
	 * @param data(待转换的编码格式)
	 * @return 去掉PEM头尾和空白后的BASE64数据，含非BASE64字符时返回null
	 * @throws BaseException 
	 */
	public static byte[] checkPEM(byte[] data)throws BaseException{
		String temp =new String(data).trim();
		String beginStr = getMatcher("-+BEGIN [A-Za-z0-9 ]+-+",temp);
		String  endStr  = getMatcher("-+END [A-Za-z0-9 ]+-+",temp);
		boolean begin_right=false;
        boolean end_right=false;
		if(!"".equals(beginStr) && temp.startsWith(beginStr))
        {
            begin_right=true;
        }
          if(!"".equals(endStr) && temp.endsWith(endStr))
        {
            end_right=true;
        }
        // Labels are compared only when both markers exist, e.g. BEGIN CERTIFICATE with END X509
        // CRL throws.
        if("".equals(beginStr)||"".equals(endStr))
        {
        }
        else
        {
            String beginFlag = getMatcher(" [A-Za-z0-9 ]+",beginStr);
            String endFlag = getMatcher(" [A-Za-z0-9 ]+",endStr);
            if(!beginFlag.equals(endFlag)){
            	throw new BaseException(100,"证书转换失败！"){};
            }
        }
        // A header at the start demands a footer at the end, and a footer at the end without such
        // a header also throws; text with neither goes on unchanged.
        if(begin_right)
        {
            temp = temp.substring(temp.indexOf (beginStr) + beginStr.length());

            if(end_right)
            {
                int endIndex=temp.indexOf(endStr);
		        temp = temp.substring(0,endIndex);
            }
            else
            {
            	throw new BaseException(100,"证书转换失败！"){};
            }
            temp=temp.trim();
        }

        else
        {
            if(end_right)
            {
            	throw new BaseException(100,"证书转换失败！"){};
			}
        }
         // Base64 alphabet, padding, space, CR and LF; a byte outside it, including any negative
         // non-ASCII byte, makes the method return null.
         String charset = new String("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n");
         byte[] tempByte = temp.getBytes();
         for(int i = 0 ; i < tempByte.length; i++){
        	 if(charset.indexOf(tempByte[i])==-1){
        		 return null;
        	 }
         }
         StringBuffer sb = new StringBuffer(tempByte.length);
	  String xx = new String(tempByte);
	  // Drops the spaces and line breaks the check above allowed, leaving contiguous Base64.
	  for(int i=0; i<xx.length(); i++)
	  {
	    if(xx.charAt(i)==' ' || xx.charAt(i)=='\r' || xx.charAt(i)=='\n')
	      ;
	    else
	      sb.append(xx.charAt(i));
	  }
	  return sb.toString().getBytes();
	}
	
	/**
	 * Joins every match in order and returns an empty string when there is none.
	 */
	public static String getMatcher(String regx,String input){
		Pattern pattern = Pattern.compile(regx);
		Matcher matcher = pattern.matcher(input);
		StringBuffer sb = new StringBuffer();
		while(matcher.find()){
			sb = sb.append(matcher.group());
		}
		return sb.toString();
	}
}
