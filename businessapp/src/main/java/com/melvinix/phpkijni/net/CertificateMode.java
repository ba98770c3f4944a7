package com.melvinix.phpkijni.net;

import java.util.Date;

/**
 * What a certificate to issue takes besides its request: validity and serial number (decimal or
 * hex text; null for one made from the time).
 */
public class CertificateMode {
	private Date startDate;

	private Date endDate;

	private String serialNumber;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
