/*
 * Builds and parses the authorization certificate payload, which is a flat JSON object of delegate
 * and company fields, serialized and then Base64-encoded with Base64Code. authorizationContent
 * builds the unsigned payload and authorizationedContent builds the same payload plus the
 * signature under "strSignature". analysisContent reverses the encoding into a String map through
 * Common.getMapForJson. No method keeps state, and each builder stamps currentTime when it is
 * called, so the signed payload does not reuse the timestamp of the certificate it was built from.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.Authorization;

import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//Json格式转换
public class Authorization {
	/**
	 * 构建授权证书内容（JSON报文的Base64编码）
	 */
	public String authorizationContent(String uniqueID, String name, String idCard, String phoneNum, String companyCode,
			String term,String publicKey, String content){
		// Stays "" if any step throws, so callers get an empty string instead of an exception.
		String authorizationContent = "";
		
		try {
			JSONObject json = new JSONObject();
			json.put("uniqueID", uniqueID);
			json.put("currentTime", Common.currentTime());
			json.put("hashAlgo", "SM3");
			json.put("state", "0");
			json.put("name", name);
			json.put("idCard", idCard);
			json.put("phoneNum", phoneNum);
			json.put("companyCode", companyCode);
			json.put("content", content);
			json.put("term", term);
			json.put("publicKey", publicKey);
			String reqJson = json.toString();
			Log.i("authorizationContent", "reqJson====>>> "+reqJson);
			
			// getBytes() uses the platform default charset, and analysisContent decodes with new
			// String(b), also in the default charset. Both sides must share that default for
			// non-ASCII names to survive the round trip.
			authorizationContent = Base64Code.Encode(reqJson.getBytes());
			Log.i("authorizationContent", "authorizationContent====>>> "+authorizationContent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return authorizationContent;
	}
	
	
	/**
	 * 解析授权证书内容
	 * @param authorizationContent 授权证书内容
	 * @return
	 */
	public Map<String,String> analysisContent(String authorizationContent){
		// If Base64 decoding or JSON mapping throws, this empty HashMap is returned, and every get
		// on it yields null.
		Map<String,String> map = new HashMap<String,String>();
		
		try {
			byte[] b = Base64Code.Decoder(authorizationContent);
			String authorizationContent1 = new String(b);
			Log.i("authorizationContent", "authorizationContent====>>> "+authorizationContent1);
			
			map =  Common.getMapForJson(authorizationContent1);
			Log.i("map", "map====>>> "+map.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	
	/**
	 * 构建授权通过后证书内容
	 */
	public String authorizationedContent(String uniqueID, String name, String idCard, String phoneNum, String companyCode,
			String term,String publicKey,String signData, String content){
		// Same fields as authorizationContent plus strSignature. Callers read publicKey and
		// uniqueID back from the decoded map, so those keys must not be renamed in either builder.
		String authorizationContent = "";
		
		try {
			JSONObject json = new JSONObject();
			json.put("uniqueID", uniqueID);
			json.put("currentTime", Common.currentTime());
			json.put("hashAlgo", "SM3");
			json.put("state", "0");
			json.put("name", name);
			json.put("idCard", idCard);
			json.put("phoneNum", phoneNum);
			json.put("companyCode", companyCode);
			json.put("content", content);
			json.put("term", term);
			json.put("publicKey", publicKey);
			json.put("strSignature", signData);
			String reqJson = json.toString();
			Log.i("authorizationContent", "reqJson====>>> "+reqJson);
			
			authorizationContent = Base64Code.Encode(reqJson.getBytes());
			Log.i("authorizationContent", "authorizationContent====>>> "+authorizationContent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return authorizationContent;
	}
}
