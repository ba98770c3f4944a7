/*
 * Wraps the JDK's internal sun.misc base64 encoder and decoder.
 */
package com.lanvelix.jsicerapp.utils;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Base64Code {
	public static String Encode(byte[] data) throws IOException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		// Removes every CR and LF the encoder puts between output lines, so long data comes back
		// as one line.
		return jdk_encoder64.encode(data).replaceAll("\\\r", "").replaceAll("\\\n", "");
	}

	public static byte[] Decoder(String encPrivate)throws IOException
	{
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		return jdk_decoder64.decodeBuffer(encPrivate);
	}

}
