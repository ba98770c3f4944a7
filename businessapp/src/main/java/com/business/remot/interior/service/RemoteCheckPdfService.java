/*
 * Declares two int-returning calls, each taking one String.
 */
package com.business.remot.interior.service;

public abstract interface RemoteCheckPdfService {
	public int CheckPDF(String errorMsg);
	public int RemoteCheckPDF(String bytesString);
}
