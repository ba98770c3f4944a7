/*
 * Completes a personal login with the security-module certificate, then signs in to the IM server.
 * A worker thread signs with the PIN and posts message 1. The handler then exports the
 * certificate, reads the name from its CN and posts the signature for server verification. On
 * success, message 4 starts a five-second countdown, builds a login observer and sends the IM
 * login over UDP. Either the observer's answer or the countdown's expiry ends in message 2 or 3,
 * each of which opens MainActivity with a result bundle and saves login_flag.
 */
package com.lanvelix.jsicerapp.login.personlogin.safecore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.mobilesdk.event.IMClientManager;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.utils.AnalyticalCertificate;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Log;
import com.lanvelix.jsicerapp.utils.ResUtils;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.openmob.mobileimsdk.android.core.LocalUDPSocketProvider;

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

public class SafeVerifyLogin extends BaseTitleActivity {

	private HttpResponse httpResponse;

	private Context con = null;

	private String password = "";
	private String name = "";
	private String idCard = "";
	private String phoneNum = "";
	private String strSignature = "";
	private String cert = "";
	private String plain = "";
	private String hashtext = "";
	/**
	 * errorCode and errorInfo are set before each message 3 and copied into the failure result
	 * bundle. Codes 10011, 10012, 10103 and 10104 come from this class; other codes come from the
	 * CertSafeServer maps.
	 */
	private String errorCode = "";
	private String errorInfo = "";
	/**
	 * Holds the Base64 of safeCertNo followed by phone_id. It is sent inside mobileThree and
	 * handed back to MainActivity as uniqueIdentify.
	 */
	private String token = "";
	private String resJson = "";
	/**
	 * Holds the JSON {"cardType":"7","token":…}, built after server verification and passed as the
	 * third argument of the IM login.
	 */
	private String mobileThree = "";

	/**
	 * Stays true until the login observer answers. If the countdown reaches zero while it is still
	 * true, a timeout is reported.
	 */
	private boolean loginFlag = true;
	
	/**
	 * Counts the seconds left before the IM login is treated as timed out. It is reset to 5 only
	 * when a timeout fires.
	 */
	private int countSeconds = 5;

	/**
	 * Created in initForLogin and registered in doLoginImpl, so it stays null until message 4
	 * runs.
	 */
	private Observer onLoginSucessObserver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		con = this;
		super.onCreate(savedInstanceState);
		ResUtils.setContext(this);
		setContentView(ResUtils.layout("qy_login_wait"));
		setRightBtnGone();
		setTitleText("个人登录", true);
		setLeftBtnDisplay(ResUtils.drawable("selector_back"));
		setLeftText("返回");

		Bundle bundle = this.getIntent().getExtras();
		// The PIN is used only for signing, and idCard is passed to both CertSafeServer calls.
		password = bundle.getString("PIN");
		idCard = bundle.getString("idCard");
		phoneNum = bundle.getString("phoneNum");

		try {
			CertSignVerify(password);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void CertSignVerify(final String password) {
		new Thread() {
			public void run() {
				CertSafeServer safeServer = new CertSafeServer();
				// Runs off the main thread. errorCode "0" means hashtext and strSignature are
				// present; message 1 later sends them as signText and signValue.
				Map<String, String> map = safeServer.loginCert(
						SafeVerifyLogin.this, password, idCard);
				errorCode = map.get("errorCode");
				if (errorCode.equals("0")) {
					hashtext = map.get("hashtext");
					strSignature = map.get("strSignature");

					handler.sendEmptyMessage(1);
				} else {
					errorInfo = map.get("errorInfo");
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new Thread() {
					public void run() {
						CertSafeServer certSafeServer = new CertSafeServer();
						// The certificate parsed below and sent as certEntity is read from
						// CommConstant.cert, not from this map.
						Map<String, String> map = certSafeServer.exportCert(
								SafeVerifyLogin.this, idCard);

						errorCode = map.get("errorCode");

						if (errorCode.equals("0")) {
							// 从证书CN中取出姓名
							AnalyticalCertificate analyticalCertificate = new AnalyticalCertificate();

							Map<?, ?> maps = analyticalCertificate
									.BusinessLicenceGetLicenceInfo(CommConstant.cert);

							String CN = (String) maps.get("CN");

							// The CN is split on '@' and needs at least three fields. For a CN of
							// "A@B@C", the name is "B".
							String[] certInfo = CN.split("@");
							name = certInfo[1];
							String zzcode = certInfo[2];
							CommConstant.safeCertName = name;
							CommConstant.safeCertNo = idCard;
							
							// For safeCertNo "X" and phone_id "Y", the token is the Base64 of
							// "XY". If encoding throws, the unencoded text is kept.
							token = CommConstant.safeCertNo + CommConstant.phone_id;
							
							try {
								token = Base64Code.Encode(token.getBytes());
							} catch (IOException e2) {
								e2.printStackTrace();
							}

							try {
								String reqHttp = "/mobileFuwu/cert/digiCertLoginVertify.action";
								String path = BasePath.mobileFuWu + reqHttp;
								JSONObject json = new JSONObject();
								JSONObject jsonh = new JSONObject();
								JSONObject jsonc = new JSONObject();

								jsonh.put("buss_id", "01");
								jsonc.put("idCard", idCard);
								jsonc.put("phoneCode", CommConstant.phone_id);
								jsonc.put("certEntity", CommConstant.cert);
								jsonc.put("signText", hashtext);
								jsonc.put("signValue", strSignature);

								json.put("message_header", jsonh);
								json.put("message_content", jsonc);

								String reqJson = json.toString();
								System.out.println("reqJson====>>> length=" + reqJson.length());
								HttpPost httpPost = new HttpPost();
								httpPost.addHeader("Content-Type", "text/json");
								httpPost.addHeader("charset", "UTF-8");
								httpPost.addHeader("Cache-Control", "no-cache");

								HttpParams httpParameters = httpPost
										.getParams();
								// The 60000 ms limit applies both to connecting and to waiting for
								// data.
								int timeout = 60000;
								HttpConnectionParams.setConnectionTimeout(
										httpParameters, timeout);
								HttpConnectionParams.setSoTimeout(
										httpParameters, timeout);
								httpPost.setParams(httpParameters);

								httpPost.setURI(new URI(path));

								StringEntity stringEntity = new StringEntity(
										reqJson, "UTF-8");
								httpPost.setEntity(stringEntity);

								httpResponse = null;

								HttpClient httpClient = new DefaultHttpClient();
								try {
									httpResponse = httpClient.execute(httpPost);

									resJson = EntityUtils
											.toString(httpResponse.getEntity());
								} finally {
									// The connection manager is shut down even if execute or
									// reading the entity throws. Such an exception then reaches
									// the outer catch and becomes error 10012.
									httpClient.getConnectionManager().shutdown();
								}

								System.out.println(">>>>resJson:" + resJson);

								JSONObject JsonRet = (JSONObject) new JSONTokener(
										resJson).nextValue();
								JSONObject JsonH = JsonRet
										.getJSONObject("message_header");
								JSONObject JsonC = JsonRet
										.getJSONObject("message_content");

								String hContent = JsonH.getString("buss_id");
								if ("01".equals(hContent)) {
									String cCode = JsonH.getString("errorCode");
									// Only a header errorCode of "0" counts as verified. The phone
									// number from the server then replaces the one from the intent
									// extras.
									if (cCode.equals("0")) {

										phoneNum = JsonC.getString("phone");
							
										JSONObject jsonmobile = new JSONObject();
										jsonmobile.put("cardType", "7");
										jsonmobile.put("token", token);
										mobileThree = jsonmobile.toString();
										handler.sendEmptyMessage(4);

									} else {
										String info = JsonH.getString("errorInfo");
										errorCode = "10011";
										errorInfo = "安全模块数字证书登录失败："+info;
										handler.sendEmptyMessage(3);
									}
								}

							} catch (Exception e1) {
								e1.printStackTrace();
								Log.e("Exception", ">>>>Exception"+e1.getMessage());
								errorCode = "10012";
								errorInfo = "安全模块数字证书登录出错:"+e1.getMessage();
								handler.sendEmptyMessage(3);

							}

						} else {
							errorInfo = map.get("errorInfo");
							handler.sendEmptyMessage(3);
						}
					}
				}.start();
				break;

			case 2:// 登录成功
				
				// MainActivity reads these preferences in onNewIntent and onRightClick to show the
				// logged-in state.
				SPUtil.putData(SafeVerifyLogin.this, "login_flag", "true");
				SPUtil.putData(SafeVerifyLogin.this, "userIDCard", CommConstant.safeCertNo);
				SPUtil.putData(SafeVerifyLogin.this, "companyName", CommConstant.safeCertName);
				
				showToast("登录成功");

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "0");
				bundle.putString("info", "数字证书登录成功");
				bundle.putString("userIDCard", CommConstant.safeCertNo);
				bundle.putString("companyName", CommConstant.safeCertName);
				bundle.putString("phoneNum", phoneNum);
				bundle.putString("uniqueIdentify", token);
				intent.putExtra("ResultBundle", bundle);
				// If MainActivity is already in the task, CLEAR_TOP closes the activities above
				// it, including this one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(SafeVerifyLogin.this, MainActivity.class);
				startActivity(intent);
				break;
				
			case 3:// 登录失败

				showToast("登录失败：" + errorInfo);
				SPUtil.putData(SafeVerifyLogin.this, "login_flag", "false");

				Intent intent2 = new Intent();
				Bundle bundle2 = new Bundle();
				bundle2.putString("code", errorCode);
				bundle2.putString("info", errorInfo);
				intent2.putExtra("ResultBundle", bundle2);
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.setClass(SafeVerifyLogin.this, MainActivity.class);
				startActivity(intent2);
				break;

			// These three calls must run in this order. The observer must exist before doLoginImpl
			// registers it, and the countdown is already running when the login is sent.
			case 4:
				new Thread(){
					@Override
					public void run() {
						startCountBack();
						initForLogin();
						doLogin();
					}
				}.start();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onLeftClick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 开始倒计时
	 */
	private void startCountBack() {
		// mCountHandler was created on the main thread, and its first message is sent from there
		// without delay, so the first decrement happens at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCountHandler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * 设置IM服务端地址和端口并发起登录
	 */
	private void doLogin() {
		final String serverIP = BasePath.mobileSDKIP;
		final String serverPort = BasePath.mobileSDKPort;

		// A blank address or port shows a toast and sends nothing. loginFlag then stays true, so
		// the countdown later reports a timeout.
		if (serverIP.trim().length() > 0 && serverPort.trim().length() > 0) {
			LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();

			ConfigEntity.serverIP = serverIP.trim();
			try {
				// A non-numeric port is logged and the method returns without a login, which also
				// ends in the countdown's timeout.
				ConfigEntity.serverUDPPort = Integer.parseInt(serverPort
						.trim());
			} catch (Exception e) {
				android.util.Log.e("doLogin", "请输入合法的端口号！");
				return;
			}

			// safeCertName comes from the certificate CN set in message 1. An empty name skips the
			// login and likewise leads to the timeout.
			if (CommConstant.safeCertName.length() > 0) {
				doLoginImpl();
			} else {
				android.util.Log.e("LoginName",
						"txt.len=" + CommConstant.safeCertName.length());
			}
		} else
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "请确保服务端地址和端口号都不为空！",
							Toast.LENGTH_SHORT).show();
				}
			});
	}

	/**
	 * 执行登录的实现。
	 */
	private void doLoginImpl() {
		
		// The observer is registered before the login packet goes out, so the server's answer has
		// a receiver.
		IMClientManager.getInstance(this).getBaseEventListener()
		.setLoginOkForLaunchObserver(onLoginSucessObserver);
		
		new LocalUDPDataSender.SendLoginDataAsync(this,
				CommConstant.safeCertName, CommConstant.safeCertNo, mobileThree) {
			@Override
			protected void fireAfterSendLogin(int code) {
				// This code only tells whether the packet was sent; the login outcome arrives
				// through the observer.
				if (code == 0) {
					android.util.Log.d(
							MainActivity.class.getSimpleName(), "登陆信息已成功发出！");
					
				} else {
					android.util.Log.d(MainActivity.class.getSimpleName(),
							"数据发送失败。错误码是：" + code);
				}
			}
		}.execute();
	}

	/**
	 * 登录成功的消息接收和处理观察者
	 */
	private void initForLogin() {
		onLoginSucessObserver = new Observer() {
			public void update(Observable o, Object arg) {
				// arg is cast to Integer, and 0 means the server accepted the login.
				int code = ((Integer) arg).intValue();
				if (code == 0) {
					// loginFlag is cleared on both outcomes, so the countdown does not also report
					// a timeout.
					loginFlag = false;
					handler.sendEmptyMessage(2);
					finish();
				} else {
					android.util.Log.i("initForLogin", "登录失败");
					loginFlag = false;
					errorCode = "10103";
					errorInfo = "socket登录连接失败";
					handler.sendEmptyMessage(3);
				}
			}
		};
	}
	
	/**
	 * 用于计时操作的Handler
	 */
	private Handler mCountHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With countSeconds at 5, the messages at 0, 1, 2, 3 and 4 seconds count it down to 0.
			// The message at 5 seconds decides: a timeout is reported if loginFlag is still true.
			if (countSeconds > 0) {
				countSeconds--;
				mCountHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				if (loginFlag) {
					android.util.Log.i("mCountHandler", "登录失败");
					// The counter is reset here, so a later attempt in the same instance starts
					// again from 5.
					countSeconds = 5;
					errorCode = "10104";
					errorInfo = "登录超时，请查看IP和端口是否设置正确";
					handler.sendEmptyMessage(3);
				} else {
					android.util.Log.i("mCountHandler", "登录成功");
				}
			}
		}
	};
}
