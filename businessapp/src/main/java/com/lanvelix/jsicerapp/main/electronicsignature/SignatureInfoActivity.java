/*
 * Drives a signature confirmation screen: it shows the request fields from the launching intent's
 * "bundle" extra, takes a PIN, signs on a worker thread through LicenseSafeServer, then fetches a
 * seal image over HTTP before handing the outcome to MainActivity in a "ResultBundle" extra.
 * Control moves through handler message codes. Worker threads post the next code back to the
 * handler, so dialogs and navigation run on the handler's thread. The fields signType,
 * societyCode, pin, strSignature, errorCode, errorInfo and cachetImg are shared between the UI
 * thread and those workers and are read by later steps.
 */
package com.lanvelix.jsicerapp.main.electronicsignature;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.ResUtils;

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
 * 电子签名信息确认界面
 *
 */
public class SignatureInfoActivity extends BaseTitleActivity{

	private TextView tv_clerkNum;			//社会统一信用代码
	private TextView tv_clerkName;		    //企业名称
	private TextView tv_system;		        //电子营业执照系统
	private TextView tv_businessName;		//企业业务名称
	private TextView tv_content;			//签名说明
	private EditText tv_pin;				//密码

	private TextView h_name;
	private TextView h_idcard;

	private Button btn_confirmBtn; 			//确定
	private Button btn_cancelBtn; 			//取消


	/**
	 * Read from the bundle in onCreate; "person" and "company" are the only values compared later,
	 * and any other value leaves the seal request without a type.
	 */
	private String signType = "";           //签名类型
	private String societyCode = "";          //社会统一信用代码（个人：身份证）
	private String companyName = "";          //企业名（个人：姓名）
	private String systemName = "";           //电子营业执照系统名
	private String businessName = "";          //业务名称
	private String signExplain = "";          //签名说明
	private String originalText = "";          //原文
	private String cachetImg = "";            //印章图片
	private String pin = "";
	/**
	 * Set by the signing thread from the result map; it stays empty if cancel is pressed before
	 * any signing attempt, so cancel then reports code "".
	 */
	private String errorCode = "";            //"0"：成功
	private String errorInfo = "";            //失败信息

	private ProgressDialog progressDialog = null;
	private String password = "";

	/**
	 * Set only when signing returns "0"; cases 2 and 5 both forward it.
	 */
	private String strSignature = "";		//电子签名

	/**
	 * Hold the last seal-image exchange and are written by the worker thread started in case 4.
	 */
	private String resJson = "";
	private HttpResponse httpResponse;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResUtils.setContext(this);
		setContentView(ResUtils.layout("qy_signinfo_phone"));

		setRightBtnGone();
		setTitleText("电子签名",true);
		setLeftBtnDisplay(ResUtils.drawable("selector_back"));
		setLeftText("返回");

		// Read before initView, because initView compares signType.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");

		signType = bundle.getString("signType");
		societyCode = bundle.getString("societyCode");
		companyName = bundle.getString("companyName");
		systemName = bundle.getString("systemName");
		businessName = bundle.getString("businessName");
		signExplain = bundle.getString("signExplain");
		originalText = bundle.getString("originalText");

		initView();

	}

	/**
	 * 初始化
	 */
	private void initView() {

		tv_clerkNum = (TextView) findViewById(ResUtils.id("tv_clerkNum"));
		tv_clerkName = (TextView) findViewById(ResUtils.id("tv_clerkName"));
		tv_system = (TextView) findViewById(ResUtils.id("tv_system"));
		tv_businessName = (TextView) findViewById(ResUtils.id("tv_businessName"));
		tv_content = (TextView) findViewById(ResUtils.id("tv_content"));
		tv_pin = (EditText) findViewById(ResUtils.id("tv_pin"));

		h_name = (TextView) findViewById(ResUtils.id("h_name"));
		h_idcard = (TextView) findViewById(ResUtils.id("h_idcard"));

		// Only the person case relabels the rows; company requests keep the layout's own labels.
		if (signType.equals("person")) {
			h_name.setText("用户姓名");
			h_idcard.setText("身份证号");
		}

		tv_clerkNum.setText(societyCode);
		tv_clerkName.setText(companyName);
		tv_system.setText(systemName);
		tv_businessName.setText(businessName);
		tv_content.setText(signExplain);

		btn_confirmBtn = (Button) findViewById(ResUtils.id("confirmBtn"));
		//确认按钮
		btn_confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so input of only spaces counts as empty and gets a toast instead of
				// starting a signature.
				pin = tv_pin.getText().toString().trim();
				if (pin.equals(null) || pin.equals("")) {
					showToast("PIN码不能为空，请输入PIN码");
				}else {
					// Code 1 shows the progress dialog and starts the signing thread.
					handler.sendEmptyMessage(1);
				}


			}
		});

		btn_cancelBtn = (Button) findViewById(ResUtils.id("cancelBtn"));
		//取消按钮
		btn_cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel shows the same dialog so that case 3 has one to dismiss. It then reports
				// failure with whatever errorCode and errorInfo currently hold.
				progressDialog = ProgressDialog.show(SignatureInfoActivity.this, "请稍等...", "签名中...", true);
				handler.sendEmptyMessage(3);
			}
		});



	}





	//	主线程创建电子签名线程 handler.sendEmptyMessage(1);
	//	子线程用handler.sendEmptyMessage(int what);发送消息
	//	主线程根据消息更新UI handleMessage(Message msg)
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Flow by code: 1 signs, and a successful signature goes on to 4, which fetches the
			// seal image. Case 4 ends in 2 (full success) or 5 (signed, no image), while a signing
			// failure or cancel ends in 3.
			switch (msg.what) {
				case 1:
					progressDialog = ProgressDialog.show(SignatureInfoActivity.this, "请稍等...", "签名中...", true);

					// 创建电子签名线程
					new Thread() {
						@Override
						public void run() {
							// The map is read by key: "errorCode", then "strSignature" when it is
							// "0", or "errorInfo" otherwise.
							LicenseSafeServer safeServer = new LicenseSafeServer();
							Map<String, String> signTextlist = null;
							signTextlist = safeServer
									.signLicenseAndCert(SignatureInfoActivity.this,
											signType, societyCode, pin, originalText);
							errorCode = signTextlist.get("errorCode");
							if (errorCode.equals("0")) {
								strSignature = signTextlist.get("strSignature");
								// MainActivity is not told yet; case 4 must first try to fetch the
								// seal image.
								handler.sendEmptyMessage(4);
							} else {
								errorInfo = signTextlist.get("errorInfo");

								progressDialog.dismiss();
								handler.sendEmptyMessage(3);
							}
						}

					}.start();
					break;
				case 2: //电签成功：code=0
					progressDialog.dismiss();
					// Global flag set only on full success; case 5 leaves it unchanged.
					CommConstant.signFlag = "true";
					showToast("签名成功");
					Intent intent_success = new Intent();
					Bundle bundle_success = new Bundle();
					bundle_success.putString("code", "0");
					bundle_success.putString("info", "签名成功");
					bundle_success.putString("strSignature", strSignature);
					bundle_success.putString("cachetImg", cachetImg);
					intent_success.putExtra("ResultBundle", bundle_success);
					// If MainActivity is already in the task, CLEAR_TOP removes the activities
					// above it, this one included.
					intent_success.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent_success.setClass(SignatureInfoActivity.this, MainActivity.class);
					startActivity(intent_success);
					break;
				case 3: //电签失败或取消
					// 跳转过程中将bundle传递给MainActivity
					progressDialog.dismiss();
					showToast("签名失败");
					Intent intent_error = new Intent();
					Bundle bundle_error = new Bundle();
					bundle_error.putString("code", errorCode);
					bundle_error.putString("info", errorInfo);
					intent_error.putExtra("ResultBundle", bundle_error);
					intent_error.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent_error.setClass(SignatureInfoActivity.this, MainActivity.class);
					startActivity(intent_error);
					break;
				case 4:	//电签成功后获取印章图片接口
					//获取印章图片
					new Thread() {
						@Override
						public void run() {
							try {

								// Endpoint path appended to the base address held in
								// BasePath.mobileFuWu.
								String wsdl = BasePath.mobileFuWu + "/mobileFuwu/licence/getCachetImg.action";

								JSONObject json = new JSONObject();
								JSONObject jsonh = new JSONObject();
								JSONObject jsonc = new JSONObject();
								// Request shape: the header carries buss_id "112", and the content
								// carries the ID and a type, "1" for person or "0" for company.
								jsonh.put("buss_id", "112");
								jsonc.put("idCard", societyCode);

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
								// Connect and read timeouts are each 60 000 ms, so a stalled
								// server can hold this thread for up to a minute per phase.
								HttpConnectionParams.setConnectionTimeout(httpParameters, 60*1000);
								HttpConnectionParams.setSoTimeout(httpParameters, 60*1000);
								httpPost.setParams(httpParameters);

								httpPost.setURI(new URI(wsdl));
								httpPost.setEntity(new StringEntity(reqJson, "UTF-8"));

								httpResponse = null;
								HttpClient httpClient = new DefaultHttpClient();
								try {
									httpResponse = httpClient.execute(httpPost);
									resJson = EntityUtils.toString(httpResponse.getEntity());
								} finally {
									// Runs in finally so the client's connections are released
									// whether execute succeeds or throws.
									httpClient.getConnectionManager().shutdown();
								}
								Log.i("resJson", ">>>>resJson:" + resJson);
								JSONObject JsonRet = (JSONObject) new JSONTokener(resJson).nextValue();
								JSONObject JsonH = JsonRet.getJSONObject("message_header");
								JSONObject JsonC = JsonRet.getJSONObject("message_content");

								String hContent = JsonH.getString("buss_id");
								// Success needs the header to echo buss_id "112" and to carry
								// errorCode "0"; only then is the content's cachetImg kept and
								// case 2 sent.
								if ("112".equals(hContent)) {
									//取印章图片成功：code=0
									String cCode = JsonH.getString("errorCode");
									if (cCode.equals("0")) {
										cachetImg = JsonC.getString("cachetImg");
										handler.sendEmptyMessage(2);
									}else{
										//取印章图片失败：code=-1
										String info = JsonH.getString("errorInfo");
										if (signType.equals("person")) {
											// For example, a header errorInfo of "timeout" becomes
											// the prefix text followed by "timeout", and case 5
											// later adds a "signed successfully, but" lead-in.
											errorInfo = "个人手写签名获取失败：" + info;
										}else if (signType.equals("company")) {
											errorInfo = "企业电子签名获取公章失败：" + info;
										}
										handler.sendEmptyMessage(5);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();

								if (signType.equals("person")) {
									errorInfo = "个人手写签名获取失败：" + e.getMessage();
								}else if (signType.equals("company")) {
									errorInfo = "企业电子签名获取公章失败：" + e.getMessage();
								}
								handler.sendEmptyMessage(5);
							}
						}
					}.start();
					break;
				case 5: //取印章图片失败，code=-1,但实际是电子签名成功了
					progressDialog.dismiss();
					showToast("签名成功");
					Intent intent_error_img = new Intent();
					Bundle bundle_error_img = new Bundle();
					// Code "-1" here means the signature succeeded without a seal image. The info
					// text joins a success note to errorInfo, and cachetImg is fixed text saying
					// there is no image.
					bundle_error_img.putString("code", "-1");
					bundle_error_img.putString("info", "签名成功，但" + errorInfo);
					bundle_error_img.putString("strSignature", strSignature);
					bundle_error_img.putString("cachetImg", "无印章图片");
					intent_error_img.putExtra("ResultBundle", bundle_error_img);
					intent_error_img.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent_error_img.setClass(SignatureInfoActivity.this, MainActivity.class);
					startActivity(intent_error_img);

					break;
			}
		};
	};

	@Override
	protected void onLeftClick() {
		// The title's back button closes this screen without navigating to MainActivity, unlike
		// cancel, which sends a failure result there.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
