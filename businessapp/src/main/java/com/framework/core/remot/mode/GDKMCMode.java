/*
 * Bundles one exchange with the key management centre: routing data (the service URL, CA and KM
 * codes and their IPs) plus the raw request body and reply body. AppKmRemotService methods take it
 * as input and return byte arrays.
 */
package com.framework.core.remot.mode;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.mode 
 * @Description：
 * 	密钥中心请求实体
 */
public class GDKMCMode implements Serializable{
	
	private String serviceURL; // 服务URL
	
	private String cacode; // 证书代理机构
	
	private String kmcode; // 密钥管理机构
	
	private String caip; // 证书代理ip
	
	private String kmip; // 密钥管理Ip
	
	/**
	 * Both body arrays are stored and returned by reference, not copied, so a caller that reuses a
	 * buffer after setting it alters this object.
	 */
	private byte[] requestBody; // 请求报文
	
	private byte[] receiptBody; // 响应报文

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	public String getCacode() {
		return cacode;
	}

	public void setCacode(String cacode) {
		this.cacode = cacode;
	}

	public String getKmcode() {
		return kmcode;
	}

	public void setKmcode(String kmcode) {
		this.kmcode = kmcode;
	}

	public String getCaip() {
		return caip;
	}

	public void setCaip(String caip) {
		this.caip = caip;
	}

	public String getKmip() {
		return kmip;
	}

	public void setKmip(String kmip) {
		this.kmip = kmip;
	}

	public byte[] getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(byte[] requestBody) {
		this.requestBody = requestBody;
	}

	public byte[] getReceiptBody() {
		return receiptBody;
	}

	public void setReceiptBody(byte[] receiptBody) {
		this.receiptBody = receiptBody;
	}
	
}
