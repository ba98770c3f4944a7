/*
 * Runs a clerk's first login with data passed in the intent, then opens MainActivity with the
 * outcome. onCreate reads PIN, name, idCard, phoneNum and companyCode from the "bundle" extra and
 * posts message 1, which sends them as JSON from a worker thread. If errorCode is "0", the worker
 * stores login values through SPUtil and clerk details in CommConstant, then posts 2. Another code
 * or an exception sets errorInfo and posts 3. Both 2 and 3 start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and a "ResultBundle" that carries code and info.
 */
package com.lanvelix.jsicerapp.login.personlogin.entrustor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.SPUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EntrustorVerifyActivity extends BaseTitleActivity{

	private String password = "";
	private String name = "";
	private String idCard = "";
	private String phoneNum = "";
	private String companyCode = "";
	/**
	 * Holds the reply's errorCode, or an empty string after an exception. Message 3 passes it on
	 * as "code".
	 */
	private String cCode = "";
	/**
	 * Written by the worker thread before it posts 3, then read on the main thread when 3 is
	 * handled.
	 */
	private String errorInfo = ""; // 返回信息

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.qy_login_wait);
		setRightBtnGone();
		setTitleText("个人登录", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		Bundle bundle = getIntent().getBundleExtra("bundle");
		password = bundle.getString("PIN");
		name = bundle.getString("name");
		idCard = bundle.getString("idCard");
		phoneNum = bundle.getString("phoneNum");
		companyCode = bundle.getString("companyCode");
		handler.sendEmptyMessage(1);

	}

	@Override
	protected void onLeftClick() {
		finish();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new Thread() {
					@Override
					public void run() {
						try {
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/delegate/clerkFirstLogin.action";
							// The request body has the form
							// {"message_header":{"buss_id":"51"},"message_content":{clerkName,
							// clerkNum, mobile, orgCode, clerkPassword}}.
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("clerkName", name);
							jsonc.put("clerkNum", idCard);
							jsonc.put("mobile", phoneNum);
							jsonc.put("orgCode", companyCode);
							jsonc.put("clerkPassword", password);

							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							String resJson = Common.httpPost(path, reqJson);
							System.out.println("resJson====>>>" + resJson);

							// The cast expects a JSON object. Any other top-level value throws,
							// and the catch below turns that into message 3.
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET
									.nextValue();
							JSONObject JsonH = JsonRet
									.getJSONObject("message_header");
							JSONObject JsonC = JsonRet
									.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");
							// The reply is acted on only when its header echoes buss_id "51". Any
							// other reply sends no message and the wait screen stays. A parse or
							// network exception leads to message 3.
							if ("51".equals(hContent)) {
								// A reply whose header has no errorCode throws JSONException,
								// which also ends in message 3.
								cCode = JsonH.getString("errorCode");
								if (cCode.equals("0")) { // 返回成功

									// 获取办事员登录信息
									String entrustorCompanyName = JsonC.getString("companyName");
									String clerkID = JsonC.getString("clerkId");
									
									// 存储登录状态
									SPUtil.putData(EntrustorVerifyActivity.this, "login_flag", "true");
									// 保存个人身份证号码
									SPUtil.putData(EntrustorVerifyActivity.this, "userIDCard", idCard);
									// 保存企业（单位）名称
									SPUtil.putData(EntrustorVerifyActivity.this, "companyName", name);

									// 记录办事人信息到CommConstant中
									CommConstant.entrustorName = name;
									// These static fields are set on the worker thread before
									// message 2 is posted, so they are filled in when MainActivity
									// starts.
									CommConstant.entrustorNo = idCard;
									CommConstant.entrustorPhone = phoneNum;
									CommConstant.entrustorCompanyNum = companyCode;
									
									CommConstant.entrustorCompanyName = entrustorCompanyName;
									CommConstant.entrustorClerkID = clerkID;
									
									// 发送结果
									handler.sendEmptyMessage(2);
								} else { // 接口调用失败
									// Only the header's errorInfo is read here. The content object
									// is not used on this path.
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(3);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							// Cleared so that message 3 reports an empty code instead of one read
							// from a reply just before the exception.
							cCode = "";
							errorInfo = "请求异常";
							handler.sendEmptyMessage(3);
						}
					}
				}.start();

				break;
			case 2:
				// 登录成功后，转到主界面
				showToast("登录成功");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "0");
				bundle.putString("info", "办事人登录成功");
				bundle.putString("companyName", name);
				bundle.putString("userIDCard", idCard);
				bundle.putString("phoneNum", phoneNum);
				intent.putExtra("ResultBundle", bundle);
				// If MainActivity is already in the task, this flag finishes the activities above
				// it, this one included.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(EntrustorVerifyActivity.this, MainActivity.class);
				startActivity(intent);
				break;
			case 3: // 登录失败
				showToast("登录失败," + errorInfo);
				// 保存登录状态
				SPUtil.putData(EntrustorVerifyActivity.this, "login_flag", "false");
				Intent intent3 = new Intent();
				Bundle bundle3 = new Bundle();
				bundle3.putString("code", cCode);
				bundle3.putString("info", errorInfo);
				intent3.putExtra("ResultBundle", bundle3);
				intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent3.setClass(EntrustorVerifyActivity.this, MainActivity.class);
				startActivity(intent3);
			default:
				break;
			}
		}
	};
}
