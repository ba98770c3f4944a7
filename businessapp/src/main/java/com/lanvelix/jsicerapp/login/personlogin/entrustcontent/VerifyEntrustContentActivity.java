/*
 * Performs an electronic-authorization login as a chain of Handler messages. Message 1 fetches the
 * authorization certificate for the given delegateId, 2 parses it and signs a fixed text, 3 sends
 * the signature and public key for server verification, 4 records the successful login, and 5
 * reports a failure. Network calls run on background threads that post the next message back,
 * while parsing, signing and the final handling run on the handler's thread. Fields filled in one
 * step are read in later steps, so the steps must run in this order. Both outcomes start
 * MainActivity with a ResultBundle carrying a code and info.
 */
package com.lanvelix.jsicerapp.login.personlogin.entrustcontent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.Authorization.Authorization;
import com.lanvelix.jsicerapp.safeserver.EntrustSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 个人电子委托书登录
 * 
 *
 */
public class VerifyEntrustContentActivity extends BaseTitleActivity {
	private String delegateId = "";
	private String password = "";
	private String errorCode = "";
	private String errorInfo = "";
	private String authorizeContent = "";
	/**
	 * Fixed text that is signed in step 2 and sent unchanged in step 3 as originalText, so the
	 * server checks the signature against the same text.
	 */
	private String originalText = "12345678";
	private String strSignature = "";
	private String publicKey = "";

	private String uniqueID = "";
	private String name = "";
	private String idCard = "";
	private String phoneNum = "";
	private String companyCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_login_wait);
		setRightBtnGone();
		setTitleText("个人登录", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		Intent	getintent = this.getIntent();
		// Expects the starting intent to carry a bundle extra named "bundle" that holds
		// delegateId.
		Bundle data = getintent.getBundleExtra("bundle");
		delegateId = data.getString("delegateId");
		// The signing PIN comes from the shared CommConstant.password, not from this screen's
		// intent.
		password = CommConstant.password;
		// Starts the chain; everything after this point happens through handler messages.
		handler.sendEmptyMessage(1);
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity
	 * (the main thread). Background threads post back into it, which keeps the toasts and activity
	 * starts on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new Thread() {
					public void run() {
						try {
							// 按委托书ID获取授权书的地址
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/delegate/getAuthcerByDelegateId.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							// Requests and replies share an envelope made of message_header with
							// buss_id "51" and message_content.
							jsonh.put("buss_id", "51");
							jsonc.put("delegateId", delegateId);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET
									.nextValue();

							JSONObject JsonH = JsonRet
									.getJSONObject("message_header");
							JSONObject JsonC = JsonRet
									.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");
							// If the reply's buss_id differs, no message is sent and the chain
							// ends without reaching step 4 or 5.
							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");
								if (errorCode.equals("0")) {
									// 授权内容
									authorizeContent = JsonC
											.getString("authCer");
									handler.sendEmptyMessage(2);
								} else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(5);
								}
							}
						} catch (final Exception e) {
							// Any network or JSON error, including a missing key, ends in step 5
							// with the last errorInfo set, which may still be empty.
							e.printStackTrace();
							handler.sendEmptyMessage(5);
						}
					};
				}.start();
				break;
			case 2:
				Authorization authorization = new Authorization();
				// analysisContent turns the certificate text into the keys read below; uniqueID is
				// also stored in CommConstant.entrustorUniqueID.
				Map<String , String> map = authorization.analysisContent(authorizeContent);
				
				uniqueID = map.get("uniqueID");
				CommConstant.entrustorUniqueID =uniqueID;
				name = map.get("name");
				idCard = map.get("idCard");
				phoneNum = map.get("phoneNum");
				companyCode = map.get("companyCode");
				publicKey = map.get("publicKey");
				
				//签名
				EntrustSafeServer entrustSafeServer=new EntrustSafeServer();
				// Signing runs on the handler's thread. The errorCode in the result chooses step 3
				// or step 5, and on success the signature is kept in strSignature for the
				// verification request.
				Map<String, String> mapSign=entrustSafeServer.entrustContentSign(VerifyEntrustContentActivity.this, uniqueID, password, originalText);
				errorCode= mapSign.get("errorCode");
				if(errorCode.equals("0")){
					strSignature = mapSign.get("strSignature");
					handler.sendEmptyMessage(3);
				}else{
					errorInfo=mapSign.get("errorInfo");
					handler.sendEmptyMessage(5);
				}
				break;
			case 3:
				new Thread() {
					public void run() {
						try {
							// 验证授权书签名的地址
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/delegate/verifyAuthCer.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							// Verification receives the fixed text, the signature from step 2 and
							// the publicKey parsed from the certificate.
							jsonc.put("originalText", originalText);
							jsonc.put("strSignature", strSignature);
							jsonc.put("publicKey", publicKey);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET
									.nextValue();
							JSONObject JsonH = JsonRet
									.getJSONObject("message_header");
							JSONObject JsonC = JsonRet
									.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");
							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");
								if (errorCode.equals("0")) {
									handler.sendEmptyMessage(4);
								} else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(5);
								}
							}
						} catch (final Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(5);
						}
					};
				}.start();
				break;
			case 4:
				//登陆成功
				SPUtil.putData(VerifyEntrustContentActivity.this, "login_flag", "true");
				SPUtil.putData(VerifyEntrustContentActivity.this, "userIDCard", idCard);
				SPUtil.putData(VerifyEntrustContentActivity.this, "companyName", name);
				CommConstant.entrustorName = name;
				CommConstant.entrustorNo=	idCard;
				CommConstant.entrustorPhone=phoneNum;
				CommConstant.entrustorCompanyNum=companyCode;
				showToast("登录成功");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "0");
				bundle.putString("info", "使用授权书登录成功");
				bundle.putString("companyName", name);
				bundle.putString("userIDCard", idCard);
				bundle.putString("phoneNum", phoneNum);
				intent.putExtra("ResultBundle", bundle);
				// FLAG_ACTIVITY_CLEAR_TOP: if MainActivity is already in the task, the activities
				// above it, this one included, are removed and it comes to the top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				intent.setClass(VerifyEntrustContentActivity.this, MainActivity.class);
				
				startActivity(intent);
				break;
			case 5:
				// Reports the last errorCode and errorInfo, which come from whichever of the
				// fetch, signing or verification steps failed.
				showToast("登录失败,"+errorInfo);
				SPUtil.putData(VerifyEntrustContentActivity.this, "login_flag", "false");
				Intent intent3 = new Intent();
				Bundle bundle3 = new Bundle();
				bundle3.putString("code", errorCode);
				bundle3.putString("info", errorInfo);
				intent3.putExtra("ResultBundle", bundle3);
				intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				intent3.setClass(VerifyEntrustContentActivity.this, MainActivity.class);
				startActivity(intent3);
				
				
			default:
				break;
			}
		};

	};

	@Override
	protected void onLeftClick() {
		finish();
	}

}
