/*
 * Serializable envelope tagged with an OperCode that carries its payload as plain, encrypted or
 * signed data. Each setter builds the matching nested holder and sets encryptType to the form used
 * last, so readers switch on getEncryptType and then call the matching getter. The setters do not
 * clear the other holders. After two different setter calls, both holders stay present while
 * encryptType names only the latest.
 */
package com.business.remote.mode.yw;

import com.business.remot.util.OperCode;

import java.io.Serializable;

public class YW09 implements Serializable{
	private static final long serialVersionUID = 1L;
	private OperCode operCode;
	private PlainData plainData;
	private EncryptData encryptData;
	private EncryptType encryptType;
	private SignData signData;
	
	/**
	 * operCode is fixed here and has no setter. encryptType stays null until one of the three
	 * payload setters runs.
	 */
	public YW09(OperCode operCode) {
		this.operCode = operCode;
	}

	public OperCode getOperCode() {
		return operCode;
	}

	
	public PlainData getPlainData() {
		return plainData;
	}

	public EncryptData getEncryptData() {
		return encryptData;
	}

	public SignData getSignData() {
		return signData;
	}

	public EncryptType getEncryptType() {
		return encryptType;
	}
	
	public void setPlainData(Serializable data) {
		this.encryptType = EncryptType.Plain;
		this.plainData = new PlainData(data);
	}
	
	public void setEncryptData(String envData) {
		this.encryptType = EncryptType.Encrypt;
		this.encryptData = new EncryptData(envData);
	}
	
	/**
	 * Stores the hash algorithm name, the signed object and the signature bytes together; the byte
	 * array is kept by reference, not copied.
	 */
	public void setSignData(String hashAlgo, Serializable data, byte[] signValue) {
		this.encryptType = EncryptType.Sign;
		this.signData = new SignData(hashAlgo, data, signValue);
	}
	
	public enum EncryptType {
		Plain, Encrypt, Sign
	}

	public static class PlainData implements Serializable{
		private static final long serialVersionUID = 1L;
		private Serializable data;
		
		public PlainData(Serializable data) {
			this.data = data;
		}
		
		public Serializable getData() {
			return data;
		}
	}
	
	public static class EncryptData implements Serializable{
		private static final long serialVersionUID = 1L;
		private String envData;
		
		public EncryptData(String envData) {
			this.envData = envData;
		}
		
		public String getEnvData() {
			return envData;
		}
	}
	
	public static class SignData  implements Serializable{
		private static final long serialVersionUID = 1L;
		private String hashAlgo;
		private Serializable data;
		private byte[] signValue;
		
		/**
		 * The setters are private, so these three values can be set only through this constructor.
		 */
		public SignData(String hashAlgo, Serializable data, byte[] signValue) {
			this.setHashAlgo(hashAlgo);
			this.setData(data);
			this.setSignValue(signValue);
		}

		public String getHashAlgo() {
			return hashAlgo;
		}

		private void setHashAlgo(String hashAlgo) {
			this.hashAlgo = hashAlgo;
		}

		public Serializable getData() {
			return data;
		}

		private void setData(Serializable data) {
			this.data = data;
		}

		public byte[] getSignValue() {
			return signValue;
		}

		private void setSignValue(byte[] signValue) {
			this.signValue = signValue;
		}
	}

}
