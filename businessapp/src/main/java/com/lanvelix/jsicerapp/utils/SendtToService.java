/*
 * Builds JSON request strings made of a message_header holding a buss_id and a message_content
 * body.
 */
package com.lanvelix.jsicerapp.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendtToService {
	/**
	 * @return	需要发送的json字符串
	 */
	@SuppressWarnings("unused")
	private static String Loginsend(String login) {
			// The login parameter is never read; the content object stays empty.
			JSONObject json = new JSONObject();
			JSONObject jsonh = new JSONObject();
			JSONObject jsonc = new JSONObject();
			try {
				jsonh.put("buss_id", "31");
				json.put("message_header", jsonh);
				json.put("message_content", jsonc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String reqJson = json.toString();
			return reqJson;
		}
	
	/**
	 * @return	需要发送的json字符串
	 */
	public static String LoginOksend(String Status) {
			JSONObject json = new JSONObject();
			JSONObject jsonh = new JSONObject();
			JSONObject jsonc = new JSONObject();
			try {
				jsonh.put("buss_id", "01");
				// Produces e.g.
				// {"message_header":{"buss_id":"01"},"message_content":{"status_code":"0"}}, with
				// key order left to JSONObject.
				jsonc.put("status_code",Status);
				json.put("message_header", jsonh);
				json.put("message_content", jsonc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String reqJson = json.toString();
			return reqJson;
		}

}
