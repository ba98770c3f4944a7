/*
 * Runs the new-phone side of moving a licence: it takes a unique code, either typed in or scanned
 * with CaptureActivity, and asks the server for the licence it belongs to. The verify button and a
 * successful scan both set uniqueCode and post message 1. Message 1 sends the code from a worker
 * thread. On success the thread saves the old phone's identifier and opens
 * DownloadedLicenseInfoActivity directly. On failure it sets errorInfo and posts message 3, which
 * only shows a toast, so the user can try again.
 */
package com.lanvelix.jsicerapp.main.replacePhone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.downloaded.DownloadedLicenseInfoActivity;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.SPUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReplacePhoneDownloadActivity extends BaseTitleActivity {

	private EditText et_uniqueCode;
	private Button btn_verifyCode, btn_scanCode;
	/**
	 * This holds the code from the text field or from the scan result, and the worker thread reads
	 * it when it builds the request.
	 */
	private String uniqueCode="";
	/**
	 * errorInfo is set by the worker thread or by onActivityResult and is shown by case 3.
	 */
	private String errorCode="",errorInfo="";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone_download);
		setRightBtnGone();
		setTitleText("更换手机", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");

		et_uniqueCode = (EditText) findViewById(R.id.et_uniqueCode);
		btn_verifyCode = (Button) findViewById(R.id.btn_verifyCode);
		btn_scanCode = (Button) findViewById(R.id.btn_scanCode);

		btn_verifyCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uniqueCode = et_uniqueCode.getText().toString().trim();
				// An empty field after trimming shows a toast and sends no request.
				if (uniqueCode.equals("") || uniqueCode == null) {
					showToast("请输入验证码，或者选择扫码更换");
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		});

		// 扫码获取验证
		btn_scanCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开扫描界面扫描条形码或二维码
				Intent verifyLicense = new Intent(
						ReplacePhoneDownloadActivity.this,
						CaptureActivity.class);
				// Request code 10001 is the value onActivityResult checks for to recognise this
				// scan.
				startActivityForResult(verifyLicense, 10001);
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The network call runs off the main thread, and on success this thread starts the
				// next activity itself instead of posting a message.
				new Thread() {
					public void run() {
						try {
							//http请求
							String path = BasePath.mobileFuWu+ "/mobileFuwu/appLicApply/getInfoByUniqueId.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							// The request carries only uniqueId under the same "51" header used
							// elsewhere.
							jsonc.put("uniqueId", uniqueCode);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>" + reqJson);

							//url提交地址
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");

							String hContent = JsonH.getString("buss_id");

							// The response is handled only when buss_id "51" comes back; any other
							// value ends the thread without feedback.
							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");

								if (errorCode.equals("0")) {
									String companyName = JsonC.getString("companyName");
									String orgCode = JsonC.getString("orgCode");
									String phoneNum = JsonC.getString("telephone");
									//原手机的标识
									String oldMobileIdentify = JsonC.getString("oldMobileIdentify");
									
									//以组织机构代码为键保存原手机的标识
									SPUtil.putData(ReplacePhoneDownloadActivity.this, orgCode, oldMobileIdentify);
									
									
									Intent intentLicense = new Intent();
									Bundle bundleLicense = new Bundle();
									// The bundle uses the same qr_ keys that the preview screen
									// reads, with both type fields set to "ReplacePhone" and the
									// time taken from Common.currentTimeNow().
									bundleLicense.putString("qr_qrType", "ReplacePhone");
									bundleLicense.putString("qr_bussType", "ReplacePhone");
									bundleLicense.putString("qr_id", orgCode);
									bundleLicense.putString("qr_name",companyName);
									bundleLicense.putString("qr_time",Common.currentTimeNow());
									// att910 is sent empty and mac is sent as the fixed value
									// "AAAAAA"; only the old identifier and the phone number come
									// from the response.
									bundleLicense.putString("att910", "");//数字照片
									bundleLicense.putString("mac","AAAAAA");
									bundleLicense.putString("oldMobileIdentify", oldMobileIdentify);//原手机的标识
									bundleLicense.putString("phone",phoneNum);//手机号码
									intentLicense.putExtras(bundleLicense);
									// The activity is launched from the application context, and
									// no handler message is posted on this branch.
									intentLicense.setClass(getApplication(), DownloadedLicenseInfoActivity.class);// 跳转到执照预览界面
									startActivity(intentLicense);
									
									
								}else {
									errorInfo = JsonH.getString("errorInfo");
									
									handler.sendEmptyMessage(3);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception, such as a parse error or a missing key, is reported
							// as code 10016 with a fixed text.
							errorCode="10016";
							errorInfo = "获取执照信息异常";

							handler.sendEmptyMessage(3);
						}
					};
				}.start();
				break;
			// The error branch only shows a toast and leaves the user on this screen to retry.
			case 3:
				showToast("执照更换手机失败，"+ errorInfo);
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onLeftClick() {
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 扫描二维码
		if (requestCode == 10001 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				errorInfo="解析二维码数据为空";

				handler.sendEmptyMessage(3);
			} else if (bundle.getInt("result_type") == 1) {
				uniqueCode = bundle.getString("result_string");
				et_uniqueCode.setText(uniqueCode);

				handler.sendEmptyMessage(1);
			} else if (bundle.getInt("result_type") == 2) {
				Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
