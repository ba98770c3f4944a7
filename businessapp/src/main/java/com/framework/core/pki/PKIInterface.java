/*
 * Shares one Base64 encoder and one Base64 decoder from the JDK's sun.misc package as constants
 * for implementing classes.
 */
package com.framework.core.pki;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public abstract interface PKIInterface {
	public static final BASE64Encoder jdk_encoder64 = new BASE64Encoder();
	public static final BASE64Decoder jdk_decoder64 = new BASE64Decoder();
}
