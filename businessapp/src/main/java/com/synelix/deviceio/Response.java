package com.synelix.deviceio;

/**
 * Answer to a command APDU: the response data as hex text and the status word (0x9000 = success).
 */
public class Response {
	private String responseApdu;
	private int returnCode;

	public void setResponseApdu(String responseApdu) {
		this.responseApdu = responseApdu;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
}
