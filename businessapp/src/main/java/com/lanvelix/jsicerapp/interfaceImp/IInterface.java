/*
 * Declares the three server calls, each returning the raw response text as a string.
 */
package com.lanvelix.jsicerapp.interfaceImp;

public interface IInterface {

	public String queryDownCert(String path, String phoneID); 

	public String moreVerifyDown(String path, String reqJson); 
	public String checkLicense(String code,String name); 
}
