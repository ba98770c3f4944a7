package com.framework.core.pki.util;

/**
 * A request given as a subject string and Base64 keys (PKCS#8 private, X.509 public), or as a
 * ready PKCS#10 request.
 */
public class RequestDataModel extends RequestData {
	private String subjectto;
	private String requestP10;
	private String privKey;
	private String pubKey;

	public String getSubjectto() {
		return subjectto;
	}
	public String getRequestP10() {
		return requestP10;
	}
	public String getPrivKey() {
		return privKey;
	}
	public String getPubKey() {
		return pubKey;
	}
}
