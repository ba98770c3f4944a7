/*
 * Shows the enterprise license stored on the phone and, after the user confirms, cancels it both
 * with the server and on the device. onCreate reads the company name, company code and phone id
 * from the launching intent's "bundle" extra. initData then loads license.txt through FileHelper
 * and eblPara and checks that it belongs to that company, and initView fills the text views and
 * wires up the cancel button. The cancel request runs on a worker thread and reports back through
 * the handler: message 1 means the server and local cancel succeeded, 2 means the files were
 * removed, and 3 means failure; messages 2 and 3 both return to MainActivity.
 */
package com.lanvelix.jsicerapp.main.downloadlicense.cancellicense;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CancelLicenseActivity extends BaseTitleActivity {
	private Context context;
	private TextView tv_companyName;
	private TextView tv_companyCode;
	private TextView tv_legalPerson;
	private TextView tv_establishTime;
	private TextView tv_term;
	private TextView tv_registrationAuthority;
	private TextView tv_signInstitution;
	private TextView tv_companyAddress;
	private Button btn_cancel;
	/**
	 * These fields are filled from the parsed license; they start empty, so the views show blank
	 * text whenever initData does not set them.
	 */
	private String companyName = "";
	private String companyCode = "";
	private String legalPerson = "";
	private String establishTime = "";
	private String term = "";
	private String registrationAuthority = "";
	private String signInstitution = "";
	private String companyAddress = "";
	/**
	 * Name and code passed in by the caller; initData requires the license on the phone to match
	 * both.
	 */
	private String receiveCompanyName = "";
	private String receiveCompanyCode = "";
	private String phoneID = "";
	/**
	 * Holds the errorCode of the last server reply; "0" means the server accepted the
	 * cancellation.
	 */
	private String errorCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is kept for the dialog, FileHelper and Intent calls made later from listeners
		// and from the handler.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ph_license_info);
		setRightBtnGone();
		setTitleText("执照注销", true);
		setLeftBtnDisplay(R.drawable.selector_back);

		setLeftText("返回");

		// The caller must supply a "bundle" extra holding companyName, companyCode and phoneID; if
		// the extra is absent, getBundleExtra returns null and the next line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		receiveCompanyName = bundle.getString("companyName");
		receiveCompanyCode = bundle.getString("companyCode");
		phoneID = bundle.getString("phoneID");

		// initData must run before initView because initView copies the parsed fields into the
		// views; finish() inside initData only schedules closing, so initView still runs
		// afterwards.
		initData();
		initView();
	}

	/**
	 * 初始化企业信息
	 */
	private void initData() {
		FileHelper help = new FileHelper(context);
		boolean fileFlag = help.existsFile("license.txt");
		if (!fileFlag) {
			showToast("当前手机无电子营业执照");
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			String license = help.readZZ("license.txt");
			// TemplateHelper parses the license text into eblPara's static fields, which are read
			// immediately below, so the values always come from this parse.
			eblPara.TemplateHelper(license);
			companyName = eblPara.name;
			companyCode = eblPara.societyCode;
			legalPerson = eblPara.deputy;
			establishTime = eblPara.foundData;
			term = eblPara.endData;
			registrationAuthority = eblPara.registerOffice;
			signInstitution = eblPara.signInstitution;
			companyAddress = eblPara.address;

			// The name and the society code must both equal the values passed in; a mismatch in
			// either one shows the same message and returns to MainActivity.
			if (!companyName.equals(receiveCompanyName)) {
				showToast("无当前企业的电子营业执照");
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				if (!companyCode.equals(receiveCompanyCode)) {
					showToast("无当前企业的电子营业执照");
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		tv_companyName = (TextView) findViewById(R.id.tv_companyName);
		tv_companyCode = (TextView) findViewById(R.id.tv_companyCode);
		tv_legalPerson = (TextView) findViewById(R.id.tv_legalPerson);
		tv_establishTime = (TextView) findViewById(R.id.tv_establishTime);
		tv_term = (TextView) findViewById(R.id.tv_term);
		tv_registrationAuthority = (TextView) findViewById(R.id.tv_registrationAuthority);
		tv_signInstitution = (TextView) findViewById(R.id.tv_signInstitution);
		tv_companyAddress = (TextView) findViewById(R.id.tv_companyAddress);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		tv_companyName.setText(companyName);
		tv_companyCode.setText(companyCode);
		tv_legalPerson.setText(legalPerson);
		tv_establishTime.setText(establishTime);
		tv_term.setText(term);
		tv_registrationAuthority.setText(registrationAuthority);
		tv_signInstitution.setText(signInstitution);
		tv_companyAddress.setText(companyAddress);

		/**
		 * 注销事件
		 */
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("确认")
						.setMessage("否是注销本手机的电子营业执照。")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The network post runs on this worker thread; its outcome reaches
								// the UI only through handler messages.
								new Thread() {
									@Override
									public void run() {
										try {
											String path = BasePath.mobileFuWu + "/mobileFuwu/appLicApply/cancleLicence.action";
											JSONObject json = new JSONObject();
											JSONObject jsonh = new JSONObject();
											JSONObject jsonc = new JSONObject();

											// The request has the shape
											// {"message_header":{"buss_id":"209"},"message_content":{"mobileIdentify":phoneID,"companyName":...,"orgCode":...}}.
											jsonh.put("buss_id", "209");
											jsonc.put("mobileIdentify", phoneID);
											jsonc.put("companyName", companyName);
											jsonc.put("orgCode", companyCode);
											json.put("message_header", jsonh);
											json.put("message_content", jsonc);

											String reqJson = json.toString();
											System.out.println("reqJson====>>>" + reqJson);
											String resJson = Common.httpPost(path, reqJson);
											Log.i("resJson", ">>>>resJson: " + resJson);

											JSONTokener JSONRET = new JSONTokener(resJson);
											JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
											JSONObject JsonH = JsonRet.getJSONObject("message_header");
											String hContent = JsonH.getString("buss_id");
											// Only a reply whose header echoes buss_id "209" is
											// acted on; any other value sends no message, so the
											// screen stays as it is.
											if (hContent.equals("209")) {
												errorCode = JsonH.getString("errorCode");
												if (errorCode.equals("0")) {
													// The server-side cancel comes first; only after it
													// succeeds is the license cancelled locally, and
													// that local errorCode must also be "0" before
													// message 1 deletes the files.
													LicenseSafeServer licenseSafeServer = new LicenseSafeServer();
													String code = licenseSafeServer.cancelLicense(context, companyCode).get("errorCode");
													Log.i("code", ">>>>code: " + code);
													if (code.equals("0")) {
														handler.sendEmptyMessage(1);
													} else {
														handler.sendEmptyMessage(3);
													}
												} else {
													handler.sendEmptyMessage(3);
												}
											}
										} catch (Exception e) {
											// Any exception ends here as failure, for example when
											// the reply is not a JSON object (the cast throws) or
											// when a key is missing.
											handler.sendEmptyMessage(3);
										}
									}
								}.start();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	/**
	 * The Handler is created on the UI thread together with the activity, so handleMessage runs
	 * there even when the worker thread sends the message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// license.txt and licence.png must both be deleted for success; if either deletion
				// fails, message 3 reports failure.
				case 1:
					FileHelper help = new FileHelper(context);
					boolean fileFlag = help.deleteSDFile("license.txt");
					boolean imgFlag = help.deleteSDFile("licence.png");
					if (fileFlag && imgFlag) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(3);
					}
					break;

				case 2:
					showToast("电子营业执照注销成功");
					Intent intent = new Intent(CancelLicenseActivity.this, MainActivity.class);
					startActivity(intent);
					break;

				case 3:
					showToast("电子营业执照注销失败");
					Intent intentFail = new Intent(CancelLicenseActivity.this, MainActivity.class);
					startActivity(intentFail);
					break;

				default:
					break;
			}

		}
	};



	/**
	 * The title-bar back button closes this screen without cancelling anything.
	 */
	@Override
	protected void onLeftClick() {
		// 返回
		finish();
	}

}
