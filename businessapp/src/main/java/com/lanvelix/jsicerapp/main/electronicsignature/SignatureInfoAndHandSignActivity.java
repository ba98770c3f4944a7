/*
 * Collects a PIN, fetches a seal or handwritten-signature image from the mobile service, signs the
 * original text through LicenseSafeServer and returns the outcome to the caller as result code
 * 1001 with a "ResultBundle" extra. The flow is driven by what-codes sent to the handler. Confirm
 * sends 4 (fetch the image), and a fetched image or a company fetch failure sends 1 (sign).
 * Signing ends in 2 (return the signature), 5 (signed without a seal), 8 (person: upload the seal,
 * then 2) or 3 (failure). Network and signing run on new threads that write shared fields such as
 * cachetImg, errorInfo and strSignature before posting the next message, so the handler reads them
 * after that post.
 */
package com.lanvelix.jsicerapp.main.electronicsignature;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.handsign.HandSignActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;

import java.net.URI;
import java.util.Map;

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
 * 签名电子签名界面
 */
public class SignatureInfoAndHandSignActivity extends BaseTitleActivity {

	private TextView tv_clerkNum, tv_clerkName, tv_system, tv_businessName, tv_content, h_name, h_idcard;
	private EditText tv_pin;
	private Button btn_confirmBtn, btn_cancelBtn;
	private String signType = "";// 主体类型,person是个人，company是企业
	private String societyCode = "";// 个人身份证号码或企业社会统一信用代码
	private String companyName = "";// 用户姓名/营业执照名称
	private String systemName = "";// 系统名称
	private String businessName = "";// 业务名称
	private String signExplain = "";// 签名说明
	private String originalText = "";// 原文
	private HttpResponse httpResponse;
	/**
	 * Seal or handwritten image returned by the server or by HandSignActivity; empty at signing
	 * time means no image was obtained, which routes the result to message 5.
	 */
	private String cachetImg = "";
	/**
	 * PIN captured when confirm is pressed; message 1 reuses it, including when signing restarts
	 * after HandSignActivity returns.
	 */
	private String pin = "";
	/**
	 * Result code from the signing call; "0" means success and is copied as "code" into the
	 * success result.
	 */
	private String errorCode = "";
	/**
	 * Failure text set on the worker threads; message 5 appends it to its "signed, but" info for a
	 * company whose seal fetch failed.
	 */
	private String errorInfo = "";
	/**
	 * For a person, the societyCode that came in the intent, kept before initView replaces
	 * societyCode with the certificate number; message 8 sends it as societyCodeSign.
	 */
	private String oldNum = "";

	/**
	 * Created in message 1 only, so messages 2 and 5 assume signing has already shown it.
	 */
	private ProgressDialog progressDialog = null;
	private String strSignature = "";
	/**
	 * Raw body of the latest server reply, overwritten by both message 4 and message 8.
	 */
	private String resJson = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 主布局文件
		setContentView(R.layout.qy_signinfo_phone);
		setRightBtnGone();

		setTitleText("电子签名", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");

		// 接收intent传递过来的bundle对象
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		// All seven values come from the "bundle" extra; signType must be "person" or "company"
		// for the branches below to send a type or a follow-up message.
		signType = bundle.getString("signType");
		societyCode = bundle.getString("societyCode");
		companyName = bundle.getString("companyName");
		systemName = bundle.getString("systemName");
		businessName = bundle.getString("businessName");
		signExplain = bundle.getString("signExplain");
		originalText = bundle.getString("originalText");

		// 初始化页面组件
		initView();
	}

	// 初始化页面组件
	private void initView() {
		tv_clerkNum = (TextView) findViewById(R.id.tv_clerkNum);
		tv_clerkName = (TextView) findViewById(R.id.tv_clerkName);
		tv_system = (TextView) findViewById(R.id.tv_system);
		tv_businessName = (TextView) findViewById(R.id.tv_businessName);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_pin = (EditText) findViewById(R.id.tv_pin);
		h_name= (TextView) findViewById(R.id.h_name);
		h_idcard = (TextView) findViewById(R.id.h_idcard);
		
		// For a person, the on-screen number and name come from the certificate held in
		// CommConstant rather than from the intent. Every later request that uses societyCode
		// therefore sends the certificate number.
		if (signType.equals("person")) {
			h_name.setText("用户姓名");
			h_idcard.setText("身份证号");
			oldNum = societyCode;
			companyName = CommConstant.safeCertName;
			societyCode = CommConstant.safeCertNo;
		}

		tv_clerkNum.setText(societyCode);
		tv_clerkName.setText(companyName);
		tv_system.setText(systemName);
		tv_businessName.setText(businessName);
		tv_content.setText(signExplain);

		btn_confirmBtn = (Button) findViewById(R.id.confirmBtn);
		btn_confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trimmed, so a PIN of only spaces counts as empty.
				pin = tv_pin.getText().toString().trim();
				if (pin.equals(null) || pin.equals("")) {
					showToast("PIN码不能为空，请输入PIN码");
				} else {
					// Disabled to block a second submit. Messages 3 and 6 re-enable it, and
					// messages 2, 5 and 7 finish the activity instead.
					btn_confirmBtn.setEnabled(false);
					handler.sendEmptyMessage(4);
				}
			}
		});

		btn_cancelBtn = (Button) findViewById(R.id.cancelBtn);
		btn_cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling returns code "-1" with a cancel message, unlike the title-bar back
				// button, which finishes with no result set.
				handler.sendEmptyMessage(7);
			}
		});
	}

	/***
	 * 跳转页面返回结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// The switch is on resultCode, not requestCode. Any child returning 1001 with a
		// ResultBundle takes its cachetImg and restarts signing with the PIN already entered.
		switch (resultCode) {
			case 1001:
				cachetImg = intent.getBundleExtra("ResultBundle").getString("cachetImg");
				handler.sendEmptyMessage(1);
				break;
		}
	}

	/**
	 * 顶部左侧按钮
	 */
	@Override
	protected void onLeftClick() {
		// No setResult is called here, so the caller receives the default cancelled result with no
		// data.
		SignatureInfoAndHandSignActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 相关消息处理
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 sign, 2 success, 3 failure, 4 fetch image, 5 signed without seal, 6
			// ask for a handwritten signature, 7 user cancel, 8 save the personal seal.
			switch (msg.what) {
				case 1://1 更新公章后调用签名接口
					// This dialog is dismissed by messages 2, 3 and 5 on the main thread, and also
					// inside the worker on the signing error path.
					progressDialog = ProgressDialog.show(SignatureInfoAndHandSignActivity.this, "请稍等...", "签名中...", true);
					new Thread() {
						@Override
						public void run(){
							LicenseSafeServer safeSignServer = new LicenseSafeServer();
							Map<String, String> resultMap = safeSignServer.signLicenseAndCert(SignatureInfoAndHandSignActivity.this, signType, societyCode, pin, originalText);

							// 返回错误码，0为正确，其他值则有错误
							errorCode = resultMap.get("errorCode");

							if (errorCode.equals("0")) {
								//签名成功
								strSignature = resultMap.get("strSignature");// 获取签名
								// cachetImg is still empty here when a company's seal fetch failed
								// in message 4, because that path sends 1 without setting it. The
								// result then ends in message 5.
								if(cachetImg == null || cachetImg.equals("")){
									handler.sendEmptyMessage(5);
								}else{
									// A person with an image goes through message 8, which saves
									// the seal before success. A company returns directly via
									// message 2.
									if(signType.equals("person")){
										handler.sendEmptyMessage(8);
									}else{
										handler.sendEmptyMessage(2);
									}
								}

							} else {
								//签名失败
								errorInfo = resultMap.get("errorInfo");
								progressDialog.dismiss();
								handler.sendEmptyMessage(3);
							}

						}

					}.start();
					break;

				case 2://2 签名成功
					progressDialog.dismiss();
					showToast("签名成功");
					Intent intent = new Intent();
					Bundle bundle1 = new Bundle();
					bundle1.putString("code", errorCode);
					bundle1.putString("info", "签名成功");
					bundle1.putString("strSignature", strSignature);
					bundle1.putString("cachetImg", cachetImg);
					intent.putExtra("ResultBundle", bundle1);
					// The signature and image travel back under "ResultBundle". Here "code" is
					// errorCode, which is "0" on this path.
					setResult(1001, intent);
					SignatureInfoAndHandSignActivity.this.finish();

					break;

				case 3://3 签名失败
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					btn_confirmBtn.setEnabled(true);
					showToast("签名失败");
					// Opens MainActivity without finishing this activity, so this screen stays on
					// the back stack with confirm re-enabled.
					Intent intent1 = new Intent(SignatureInfoAndHandSignActivity.this, MainActivity.class);
					startActivity(intent1);

					break;

				case 4://4 签名确认按钮 处理
					new Thread(){
						public void run(){
							try {
								String path = BasePath.mobileFuWu + "/mobileFuwu/licence/getCachetImg.action";

								JSONObject json = new JSONObject();
								JSONObject jsonh = new JSONObject();
								JSONObject jsonc = new JSONObject();
								// Request id 112; the reply is acted on only when its header
								// echoes "112".
								jsonh.put("buss_id", "112");
								jsonc.put("idCard", societyCode);

								// A person is sent type "1" and a company type "0"; any other
								// signType sends no type.
								if (signType.equals("person")) {
									jsonc.put("type", "1");
								} else if (signType.equals("company")) {
									jsonc.put("type", "0");
								}

								json.put("message_header", jsonh);
								json.put("message_content", jsonc);

								String reqJson = json.toString();
								System.out.println("reqJson====>>>" + reqJson);

								HttpPost httpPost = new HttpPost();
								httpPost.addHeader("Content-Type", "text/json");
								httpPost.addHeader("charset", "UTF-8");
								httpPost.addHeader("Cache-Control", "no-cache");

								HttpParams httpParameters = httpPost.getParams();
								// 设置连接超时和 Socket 超时
								HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);// Sets the timeout until
								// a connection is established.
								HttpConnectionParams.setSoTimeout(httpParameters,60000);//Defines the socket timeout (SO_TIMEOUT) in milliseconds, which is the timeout for waiting for data or, put differently, a maximum period inactivity between two consecutive data packets)
								httpPost.setParams(httpParameters);

								httpPost.setURI(new URI(path));

								StringEntity strEntity = new StringEntity(reqJson, "UTF-8");
								httpPost.setEntity(strEntity);

								httpResponse = null;
								HttpClient httpClient = new DefaultHttpClient();
								try {
									httpResponse = httpClient.execute(httpPost);

									resJson = EntityUtils.toString(httpResponse.getEntity());
								} finally {
									httpClient.getConnectionManager().shutdown();
								}
								Log.i("resJson", ">>>>resJson:"+resJson);

								JSONTokener t = null;
								JSONObject JsonMain = null;

								t = new JSONTokener(resJson);
								// A top-level reply that is not a JSON object throws
								// ClassCastException here, which the catch below turns into
								// message 3.
								JsonMain = (JSONObject) t.nextValue();

								JSONObject JsonRet = JsonMain;

								JSONObject JsonH = JsonRet.getJSONObject("message_header");
								JSONObject JsonC = JsonRet.getJSONObject("message_content");

								String hContent = JsonH.getString("buss_id");

								// When the header id is not "112", no message is sent, so no
								// dialog appears and confirm stays disabled.
								if ("112".equals(hContent)) {
									String cCode = JsonH.getString("errorCode");
									if (cCode.equals("0")) {
										cachetImg = JsonC.getString("cachetImg");
										handler.sendEmptyMessage(1);
									} else {
										String info = JsonH.getString("errorInfo");
										// A person without a handwritten image is sent to message
										// 6 to collect one. A company still signs, with an empty
										// cachetImg, and ends in message 5.
										if (signType.equals("person")) {
											errorInfo = "个人手写签名获取失败：" + info;
											handler.sendEmptyMessage(6);

										} else if (signType.equals("company")) {
											errorInfo = "企业电子签名获取公章失败：" + info;
											handler.sendEmptyMessage(1);
										}

									}
								}
							} catch (Exception e) {
								e.printStackTrace();

								if (signType.equals("person")) {
									errorInfo = "个人手写签名获取失败："+e.getMessage();
								} else if (signType.equals("company")) {
									errorInfo = "企业电子签名获取公章失败："+e.getMessage();
								}

								// Any network, parse or missing-key error ends in message 3, with
								// errorInfo describing it.
								handler.sendEmptyMessage(3);// 返回失败消息
							}
						}
					}.start();
					break;

				case 5: //5 无印章图片异常界面返回
					progressDialog.dismiss();
					Intent intent2 = new Intent();
					Bundle bundle2 = new Bundle();
					bundle2.putString("code", "-1");
					// Reports code "-1" even though strSignature holds a valid signature; the
					// caller must check strSignature, not just the code.
					bundle2.putString("info", "签名成功，但"+errorInfo);
					bundle2.putString("strSignature", strSignature);
					bundle2.putString("cachetImg", "无印章图片");
					intent2.putExtra("ResultBundle", bundle2);

					setResult(1001, intent2);
					SignatureInfoAndHandSignActivity.this.finish();
					break;

				case 6: //6 返回无手写签名异常
					btn_confirmBtn.setEnabled(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(SignatureInfoAndHandSignActivity.this);
					builder.setTitle("提示");
					builder.setMessage("当前用户无手写签名图片，请前往手写签名采集页面采集手写签名。");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							//跳转签名页面
							Intent handsignIntent = new Intent(SignatureInfoAndHandSignActivity.this, HandSignActivity.class);
							Bundle mbundle = new Bundle();
							// For a person this is the certificate number substituted in initView,
							// not the number from the intent.
							mbundle.putString("idCard", societyCode);
							handsignIntent.putExtra("bundle", mbundle);
							// Request code 1001; onActivityResult reads the new image and resumes
							// at message 1.
							startActivityForResult(handsignIntent, 1001);

						}
					});
					builder.show();

					break;

				case 7: //7 签名返回按钮，返回异常界面
					Intent intent3 = new Intent();
					Bundle bundle3 = new Bundle();
					bundle3.putString("code", "-1");
					bundle3.putString("info", "用户取消签名");
					intent3.putExtra("ResultBundle", bundle3);

					setResult(1001, intent3);
					SignatureInfoAndHandSignActivity.this.finish();
					break;

				case 8://8 个人印模
					new Thread(){

						public void run(){
							try {
								String path = BasePath.mobileFuWu + "/mobileFuwu/demo/signture.action";

								JSONObject json = new JSONObject();
								JSONObject jsonh = new JSONObject();
								JSONObject jsonc = new JSONObject();
								// Request id 209 stores the personal seal, pairing the certificate
								// number (societyCode) with the intent's original number
								// (societyCodeSign).
								jsonh.put("buss_id", "209");
								jsonc.put("societyCode", CommConstant.safeCertNo);
								jsonc.put("type", "1");
								jsonc.put("societyCodeSign", oldNum);

								json.put("message_header", jsonh);
								json.put("message_content", jsonc);

								String reqJson = json.toString();
								System.out.println("reqJson====>>>" + reqJson);

								HttpPost httpPost = new HttpPost();
								httpPost.addHeader("Content-Type", "text/json");
								httpPost.addHeader("charset", "UTF-8");
								httpPost.addHeader("Cache-Control", "no-cache");

								HttpParams httpParameters = httpPost.getParams();
								// 设置连接超时和 Socket 超时
								HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);// Sets the timeout until
								// a connection is established.
								HttpConnectionParams.setSoTimeout(httpParameters,60000);//Defines the socket timeout (SO_TIMEOUT) in milliseconds, which is the timeout for waiting for data or, put differently, a maximum period inactivity between two consecutive data packets)
								httpPost.setParams(httpParameters);

								httpPost.setURI(new URI(path));

								StringEntity strEntity = new StringEntity(reqJson, "UTF-8");
								httpPost.setEntity(strEntity);

								httpResponse = null;
								HttpClient httpClient = new DefaultHttpClient();
								try {
									httpResponse = httpClient.execute(httpPost);

									resJson = EntityUtils.toString(httpResponse.getEntity());
								} finally {
									httpClient.getConnectionManager().shutdown();
								}
								Log.i("resJson", ">>>>resJson:"+resJson);

								JSONTokener t = null;
								JSONObject JsonMain = null;

								t = new JSONTokener(resJson);
								JsonMain = (JSONObject) t.nextValue();

								JSONObject JsonRet = JsonMain;

								JSONObject JsonH = JsonRet.getJSONObject("message_header");
								// Throws JSONException when the content object is absent, which
								// the catch turns into message 3.
								JsonRet.getJSONObject("message_content");

								String hContent = JsonH.getString("buss_id");

								// Only an echoed "209" leads on; otherwise no message is sent and
								// the progress dialog from message 1 stays shown.
								if ("209".equals(hContent)) {
									String cCode = JsonH.getString("errorCode");
									// Success continues to message 2 to return the signature. Any
									// other code goes to message 3, where the signature is not
									// returned.
									if (cCode.equals("0")) {
										//保存印模到服务器成功
										handler.sendEmptyMessage(2);
									} else {
										handler.sendEmptyMessage(3);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								//保存印模失败
								handler.sendEmptyMessage(3);
							}
						}
					}.start();

					break;

				default:
					break;
			}
		}
	};

}
