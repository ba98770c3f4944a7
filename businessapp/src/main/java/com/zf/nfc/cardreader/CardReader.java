/*
 * Keeps one IsoDep tag in a static field shared by every method: load or tagConnect set it,
 * CommandApi sends raw APDU bytes through it and returns the card's status word, GetATR and
 * isConnect read it, and tagDisconnect closes and clears it. Commands therefore need a successful
 * tagConnect first, and again after each disconnect. The hex helpers convert between bytes and
 * strings for logging and for command text such as SelectELB.
 */
package com.zf.nfc.cardreader;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * NFC IsoDep 卡片操作：连接标签、断开标签连接、执行命令、获取ATR等
 */
public final class CardReader {
	private static IsoDep      isoDep;//ISO-DEP（ISO 14443-4）标签技术的基本操作
	public  static final String  SelectELB = "00A404000E4753474c2e5359532e4444463031";
	public static IntentFilter[]FILTERS;    
	public static String[][]   TECHLISTS;
    
	static {
		try {
			// Each inner array is one alternative technology list, so a tag offering IsoDep or
			// NfcA matches.
			TECHLISTS = new String[][] { new String[] { IsoDep.class.getName() }, new String[] { NfcA.class.getName() } };
			// The IntentFilter constructor that takes a MIME type declares
			// MalformedMimeTypeException, which is why this sits in a try.
			FILTERS = new IntentFilter[] {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*"), };
		} catch (Exception e) {
		}
	}
	/**
	 * 转化成十六进行制字符串
	 * @param b 字节数组
	 * @return 转为十六进制数据
	 */
	public static String ByteArrayToHexString(byte[] b){
		char[] hex =  {'0', '1', '2', '3', '4', '5', '6', '7',
		               '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		char[] buf = new char[b.length*2];
		int c = 0;
		for(int i=0; i<b.length; i++){
		// Masking keeps the byte in 0..255 so it can index hex; e.g. (byte)0xA5 is -91, masked
		// 165, giving hex[10]='A' and hex[5]='5'.
		int bi = b[i]&0xFF;
		buf[c++] = hex[bi>>>4];
		buf[c++] = hex[bi&0x0F];
		}
       return new String(buf);
    }


	/**
	 * 传送命令到NFC，并获得卡片返回数据
	 * @param inbuf 输入数据
	 * @param inlen 输入数据长度
	 * @param Outbuf 输出数据
	 * @param outlen 输出数据长度
	 * @return 卡片返回的状态字；2 输入长度超出输入数据；1 标签未连接；0 通信异常
	 */
	public static int CommandApi(byte[] inbuf, int inlen, byte[] Outbuf,int[] outlen) {
		int  ret ;
		byte[] send = new byte[inlen];
		// An inlen larger than inbuf returns 2 before anything is sent; otherwise only the first
		// inlen bytes of inbuf go to the card.
		if (inlen > inbuf.length) {
			return 2;
		}
		System.arraycopy(inbuf, 0, send, 0, inlen);

		Log.i("CardReader", "Sending: " + ByteArrayToHexString(send));
		// No tag, or a tag whose connect failed, gives 1 without sending.
		if (isoDep == null || !isoDep.isConnected()) {
			return 1;
		}
		try {
			byte[] receivedata = isoDep.transceive(send);
			Log.i("CardReader", "Received data " + ByteArrayToHexString(receivedata));
			int recvlen = receivedata.length;
			// The last two reply bytes are the status word, so outlen counts only the data before
			// them; a bare 2-byte reply gives 0 and copies nothing.
			outlen[0] = recvlen-2;
			//状态字 SW1*256+SW2，SW2 按无符号字节处理
			ret = (receivedata[recvlen-2]*256+(receivedata[recvlen-1]&0xff))&0xffff;
			if (send[1] == (byte)0x20) { 
				Log.e("statusWord is ", Integer.toHexString(ret));
			}
			if (recvlen > 2) {
				System.arraycopy(receivedata, 0, Outbuf, 0, recvlen - 2);
				// 36864 is 0x9000; the data is logged a second time only when the status differs.
				if (36864 != ret) {
					Log.i("CardReader", "Received: " + ByteArrayToHexString(Arrays.copyOf(receivedata, recvlen - 2)));
				}
			}
		} catch (IOException e) {
			// A transport failure returns 0 in place of a status word.
			ret = 0;
			e.printStackTrace();
			Log.e("CardReader", e.getMessage());
		}
        return ret;
	}


	/**
	 * 获得CPU卡ATR（复位应答）
	 * @return 复位应答
	 */
	public static byte[] GetATR()
	{
		// null when no tag is held.
		byte[] b = isoDep == null ? null : isoDep.getHistoricalBytes();
		return b;
	}
	
	 /**把16进制字符串数据转换成字节数据*/
	public static byte[] HexStringToByteArray(String s) {
	       int len = s.length();
	       byte[] data = new byte[len/2];
	       // Two hex digits form one byte, so an even-length string is expected; "4F" gives
	       // (4<<4)+15 = 79.
	       for(int i = 0; i<len; i += 2) {
	           data[i/2] = (byte)((Character.digit(s.charAt(i), 16)<<4)+Character.digit(s.charAt(i+1),16));
	       }
	       return data;
	}
	
	/**把字节数据转换成16进制字符串数据*/
	public static String bytesToHexString(byte[] bytes) {       
	       StringBuffer sb = new StringBuffer(bytes.length);       
	       String sTemp;       
	       for (int i = 0; i < bytes.length; i++) {       
	           sTemp = Integer.toHexString(0xFF & bytes[i]);       
	           // Integer.toHexString drops the leading zero, e.g. 0x0A gives "a", padded here to
	           // "0A", so the output matches ByteArrayToHexString.
	           if (sTemp.length() < 2)       
	               sb.append(0);          
	           sb.append(sTemp.toUpperCase());       
	       }       
	       return sb.toString();       
	}


	public static boolean isConnect(){
	        return isoDep != null && isoDep.isConnected();
	    
	}

	/**
	 * 卡加载，连接传入的标签
	 * @return 0 是连接上卡，1是没有卡或者卡没有连接上
	 */

	public static int load(Parcelable parcelable) {
		// Throws ClassCastException when the Parcelable is not a Tag.
		Tag tag = ((Tag) parcelable);
		return tagConnect(tag);
	}
	/**
	 * 连接卡
	 * @param tag 卡标签
	 * @return 1是没有连接上，0连接上
	 */
	public static int tagConnect(Tag tag){
		int ret = 1;

		Log.i("CardReader", "New tag discovered");
		// isoDep is replaced even when IsoDep.get returns null, so a tag without IsoDep drops the
		// earlier reference and 1 is returned.
		if ((isoDep = IsoDep.get(tag)) != null){
			try {
				isoDep.connect();
				isoDep.getTimeout();//获取IsoDep对象用于传输操作的超时值
				// The 8000 ms timeout applies to later transceive calls made by CommandApi; the
				// getTimeout results are not used.
				isoDep.setTimeout(8000);//设置IsoDep对象用于传输操作的超时值
				// 根据传输操作所需要的时间设定超时值
				isoDep.getTimeout();
				ret = 0;
			} catch (IOException e) {
				// If connect throws, isoDep stays assigned but unconnected, so isConnect is false
				// and CommandApi returns 1.
				Log.e("CardReader", "Error communicating with card: " + e.toString());
			}
		}

		return ret;
	}

	/**
	 * 断开标签连接
	 *
	 * @return 1是关闭失败，0是已断开或无需断开
	 */
	public static int tagDisconnect() {
		if (isoDep != null && isoDep.isConnected() == true) {
			try {
				isoDep.close();
				// Once closed, isoDep is cleared, so another tagConnect is needed before further
				// commands.
				isoDep = null;
			} catch (IOException e) {
				// If close throws, isoDep keeps its reference and 1 is returned; a held but
				// unconnected tag is left in place and 0 is returned.
				e.printStackTrace();
				return 1;
			}
		}
		return 0;
	}




}
