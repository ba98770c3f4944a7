/*
 * Groups error-code enums; each constant carries a fixed integer returned by getValue().
 */
package com.framework.core.pki.exception.util;

public class ExceptionUtil {

	/**
	 * 接口证书自身异常
	 */
	public static enum adminCertError {
		certerror(5001);
		private final int value;

		public int getValue() {
			return value;
		}

		private adminCertError(int value) {
			this.value = value;
		}
	}

}
