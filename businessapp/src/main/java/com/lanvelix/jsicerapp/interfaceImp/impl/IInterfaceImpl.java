/*
 * Sends JSON requests to the server by HTTP POST and returns the raw response body as a string.
 * checkLicense and queryDownCert wrap their arguments in an envelope with message_header (holding
 * buss_id) and message_content, while moreVerifyDown posts a body the caller has already built.
 * Each call creates its own HttpClient with 60-second timeouts and shuts it down afterwards. On
 * any exception the method prints the stack trace and returns an empty string.
 */
package com.lanvelix.jsicerapp.interfaceImp.impl;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.contants.Constant;
import com.lanvelix.jsicerapp.interfaceImp.IInterface;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class IInterfaceImpl implements IInterface {

	/**
	 * Shared by all three methods, which clear it and then store their latest response in it, so
	 * it only holds the most recent one; each result is returned from a local string.
	 */
	private HttpResponse httpResponse;

	/**
	 * Posts buss_id 109 to the getPdfLic.action path under BasePath.mobileFuWu, giving a body like
	 * {"message_header":{"buss_id":"109"},"message_content":{"orgCode":"A","companyName":"B"}}.
	 */
	@Override
	public String checkLicense(String sociologyCode, String companyName) {
		String resJson = "";
		try {
			String path = BasePath.mobileFuWu
					+ "/mobileFuwu/licence/getPdfLic.action";

			JSONObject json = new JSONObject();
			JSONObject jsonh = new JSONObject();
			JSONObject jsonc = new JSONObject();

			jsonh.put(Constant.APP_BUSS_ID, Constant.APP_SELECT_PDF);
			jsonc.put("orgCode", sociologyCode);
			jsonc.put("companyName", companyName);

			json.put(Constant.MSG_HEADER, jsonh);
			json.put(Constant.MSG_CONTENT, jsonc);

			String reqJson = json.toString();
			System.out.println("reqJson====>>>" + reqJson);

			HttpPost httpPost = new HttpPost();
			httpPost.addHeader("Content-Type", "text/json");
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("Cache-Control", "no-cache");

			HttpParams httpParameters = httpPost.getParams();

			// Both timeouts are in milliseconds, so a stalled connect or read gives up after 60 s
			// and ends in the catch.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);

			httpPost.setParams(httpParameters);

			httpPost.setURI(new URI(path));
			httpPost.setEntity(new StringEntity(reqJson, HTTP.UTF_8));

			httpResponse = null;
			HttpClient httpClient = new DefaultHttpClient();
			// The client is new for each call, so the finally block releases its connections even
			// when execute or reading the body throws.
			try {
				httpResponse = httpClient.execute(httpPost);

				resJson = EntityUtils.toString(httpResponse.getEntity());
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string means either a failure or an empty response body.
		return resJson;
	}

	/**
	 * 委托人证书下载情况查询，服务编码：206
	 * 入参：phoneCode 手机唯一编号
	 */
	@Override
	public String queryDownCert(String path, String phoneID) {
		String resJson = "";
		try {
			JSONObject json = new JSONObject();
			JSONObject jsonh = new JSONObject();
			JSONObject jsonc = new JSONObject();

			// Sends buss_id 206 with the phone ID under phoneCode; unlike checkLicense, the caller
			// passes the full URL.
			jsonh.put(Constant.APP_BUSS_ID, Constant.APP_QUERY_DOWN);
			jsonc.put("phoneCode", phoneID);

			json.put(Constant.MSG_HEADER, jsonh);
			json.put(Constant.MSG_CONTENT, jsonc);

			String reqJson = json.toString();
			System.out.println("reqJson====>>>" + reqJson);

			HttpPost httpPost = new HttpPost();
			httpPost.addHeader("Content-Type", "text/json");
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("Cache-Control", "no-cache");

			HttpParams httpParameters = httpPost.getParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);

			httpPost.setParams(httpParameters);

			httpPost.setURI(new URI(path));
			httpPost.setEntity(new StringEntity(reqJson, HTTP.UTF_8));

			httpResponse = null;
			HttpClient httpClient = new DefaultHttpClient();
			try {
				httpResponse = httpClient.execute(httpPost);

				resJson = EntityUtils.toString(httpResponse.getEntity());
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resJson;
	}

	/**
	 * 批量验证下载：将请求报文提交到指定地址
	 */
	@Override
	public String moreVerifyDown(String path, String reqJson) {

		String resJson = "";
		try {
			// reqJson is sent unchanged, so the caller must supply the complete header and content
			// envelope.
			System.out.println("reqJson====>>>" + reqJson);

			HttpPost httpPost = new HttpPost();
			httpPost.addHeader("Content-Type", "text/json");
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("Cache-Control", "no-cache");

			HttpParams httpParameters = httpPost.getParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);

			httpPost.setParams(httpParameters);

			// A malformed path makes new URI throw, and the method then returns an empty string.
			httpPost.setURI(new URI(path));
			httpPost.setEntity(new StringEntity(reqJson, HTTP.UTF_8));

			httpResponse = null;
			HttpClient httpClient = new DefaultHttpClient();
			try {
				httpResponse = httpClient.execute(httpPost);

				resJson = EntityUtils.toString(httpResponse.getEntity());
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resJson;
	}

}
