/*
 * Shows a screen where the signed-in user confirms or cancels a login that a scanned QR code asked
 * for, and reports the answer to the mobile service. The QR content and system name arrive as
 * intent extras, and the user id comes from the IM client core. Both buttons only post a message
 * to one Handler. On confirm, that Handler starts a thread that posts a JSON request, reads the
 * reply header and posts message 3, 4 or 5 back. Cancel, success and server rejection each open
 * MainActivity, while a request exception only shows a toast.
 */
package com.lanvelix.jsicerapp.main.authorizelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;

import java.net.URI;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 类描述：授权登录
 */
public class AuthorizeLogin extends BaseTitleActivity {

	private TextView system;// 系统标签
	private Button confirm, cancle;
	/**
	 * Opaque QR payload from the scanning step, sent back unchanged as rq_content.
	 */
	private String qrContent = null;// 步骤一获取的二维码内容
	private String qrSystem = null;// 获取的二维码系统
	private int userid = 0;// 用户ID
	/**
	 * Raw reply body, written and parsed on the worker thread.
	 */
	private String resJson = null;
	/**
	 * Server message for a rejected login; it is set before message 4 is posted so that case 4 can
	 * show it.
	 */
	private String errorInfo = null;

	private HttpResponse httpResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scannerlogin);

		setRightBtnGone();
		setTitleText("授权登录", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");

		// The caller must supply qr_qrContent and qr_qrSystem as extras; a missing key leaves its
		// field null.
		Bundle bundle = getIntent().getExtras();
		qrContent = bundle.getString("qr_qrContent");// 获取二维码内容
		qrSystem = bundle.getString("qr_qrSystem");// 获取二维码系统
		userid = ClientCoreSDK.getInstance().getCurrentUserId();// 获取当前用户ID

		// initView must run after the extras are read, because it puts qrSystem into the label.
		initView();

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1);
			}
		});

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(2);
			}
		});
	}

	private void initView() {
		system = (TextView) findViewById(R.id.tv_system);
		confirm = (Button) findViewById(R.id.confirmBtn);
		cancle = (Button) findViewById(R.id.cancelBtn);
		system.setText(qrSystem);
	}

	/**
	 * 重写左边按钮的事件,这里相应返回按钮，直接返回当前页面的上一个页面Activity
	 */
	@Override
	protected void onLeftClick() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Single dispatcher for button events and worker results: 1 confirm, 2 cancel, 3 accepted, 4
	 * rejected, 5 request failed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 点击确定的操作
				// The blocking HTTP call runs on its own thread, and results return only as
				// handler messages.
				new Thread() {
					public void run() {
						try {
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/sign/retAllowLogin.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							// Request envelope: the header carries buss_id 51, and the content
							// carries status_code 00 with the QR payload and user id.
							jsonh.put("buss_id", "51");
							jsonc.put("status_code", "00");
							jsonc.put("rq_content", qrContent);
							jsonc.put("user_id", userid);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>" + reqJson);
							HttpPost httpPost = new HttpPost();
							httpPost.addHeader("Content-Type", "text/json");
							httpPost.addHeader("charset", "UTF-8");
							httpPost.addHeader("Cache-Control", "no-cache");
							// Connect and read timeouts are both 60 * 1000 = 60000 ms, set on the
							// request's params before it is sent.
							HttpParams httpParameters = httpPost.getParams();
							// 请求超时
							HttpConnectionParams.setConnectionTimeout(
									httpParameters, 60 * 1000);
							// 读取超时
							HttpConnectionParams.setSoTimeout(httpParameters,
									60 * 1000);
							httpPost.setParams(httpParameters);
							httpPost.setURI(new URI(path));
							httpPost.setEntity(new StringEntity(reqJson,
									"UTF-8"));
							// 发送Post请求
							httpResponse = null;
							HttpClient httpClient = new DefaultHttpClient();
							// The finally block shuts down the connection manager even when
							// execute or reading the body throws.
							try {
								httpResponse = httpClient.execute(httpPost);
								// 获得响应消息
								resJson = EntityUtils.toString(httpResponse
										.getEntity());
							} finally {
								httpClient.getConnectionManager().shutdown();
							}
							Log.i("resJson", ">>>>resJson:" + resJson);
							// A top-level value that is not an object makes the cast throw, which
							// ends in the catch as message 5.
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET
									.nextValue();
							JSONObject JsonH = JsonRet
									.getJSONObject("message_header");
							String hContent = JsonH.getString("buss_id");
							// Only a header buss_id of 51 leads to a result message; any other
							// value posts nothing.
							if ("51".equals(hContent)) {
								String errorCode = JsonH
										.getString("errorCode");
								if (errorCode.equals("0")) {
									handler.sendEmptyMessage(3);
								} else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(4);
								}
							}
						} catch (Exception e) {
							Log.e("AuthorizeLogin",
									"Exception:" + e.getMessage());
							handler.sendEmptyMessage(5);
						}
					}
				}.start();
				break;
			// Cancel sends no request to the service; it only goes to MainActivity.
			case 2:// 点击取消的操作
				showToast("取消登录");
				Intent intent2 = new Intent(AuthorizeLogin.this,
						MainActivity.class);
				startActivity(intent2);
				break;
			case 3:// 登录成功的操作
				showToast("登录成功");
				Intent intent = new Intent(AuthorizeLogin.this,
						MainActivity.class);
				startActivity(intent);
				break;
			case 4:// 登录失败的操作
				showToast(errorInfo);
				Intent intent3 = new Intent(AuthorizeLogin.this,
						MainActivity.class);
				startActivity(intent3);
				break;
			// Unlike cases 2 to 4, a request failure leaves the user here so that confirm can be
			// pressed again.
			case 5:// 请求异常的操作
				showToast("登录失败，请检查网络后重试");
				break;
			default:
				break;
			}
		}

	};

}
