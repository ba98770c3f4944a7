/*
 * Shows the details of one electronic business licence download request and, on confirmation,
 * downloads the licence to the device through a chain of Handler messages. onCreate copies the
 * request from the Intent extras into fields and fills the labels. The button posts message 1,
 * then 3, which runs the secure-module issue and the server application on a worker thread and
 * saves the returned files, then 4, which records the outcome. Worker threads hand results back
 * only through shared fields (errorCode, errorInfo, state, verifyCode) followed by a message code,
 * so each field must be set before its message is sent.
 */
package com.lanvelix.jsicerapp.main.downloadlicense;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.verifyMessage.VerifyMessageActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadLicenseInfoActivity extends BaseTitleActivity {
	private static long rv = -1;
	/**
	 * These static fields are overwritten by every onCreate, so they always describe the most
	 * recently opened request; the worker threads and handleMessage read them long after onCreate
	 * returns.
	 */
	public static String id = "";
	public static String name = "";
	public static String bussType = "";
	public static String qrType = "";
	public static String time = "";
	public static String pubKey = "";
	public static String att910 = "";
	public static String mac = "";
	public static String spinnerType = "";
	/**
	 * Kept so the worker thread in message 3 can build a FileHelper without referring to the
	 * anonymous Thread.
	 */
	Context con = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Worker threads set errorCode and errorInfo before posting 5, 6 or 9; those cases read them
	 * to build the toast text and the ResultBundle sent to MainActivity.
	 */
	private String errorCode = "";
	private String errorInfo = "";
	private String phoneNum = "";
	private String password = "";
	private String oldMobileIdentify = "";
	/**
	 * Set to "0" once both files are written and to "1" on failure; sent to the server as
	 * downSuccess in message 4.
	 */
	private String state = "";
	private String verifyCode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		con = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smq_zz_download);
		setRightBtnGone();
		setTitleText("下载执照", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		// From Android 6.0 on, storage writes need a runtime grant. The request is fired here
		// without waiting for the answer, and the files are only written later, after a download
		// succeeds.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final int REQUEST_CODE_CONTACT = 101;
			String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			//验证是否许可权限
			for (String str : permissions) {
				if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
					//申请权限
					requestPermissions(permissions, REQUEST_CODE_CONTACT);
				}
			}
		}

		// The spinner entries come from a resource array; message 1 compares the selected text
		// against "sim卡" and "安全模块".
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.download_spinner,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner)findViewById(R.id.spinner);
		spinner.setAdapter(adapter);

		// qrType and bussType must be present: both are compared with equals below and in the
		// handler.
		Bundle bundle = this.getIntent().getExtras();// 接收extras传过来的数据
		id = bundle.getString("qr_id");
		name = bundle.getString("qr_name");
		bussType = bundle.getString("qr_bussType");
		qrType = bundle.getString("qr_qrType");
		time = bundle.getString("qr_time");
		att910 = bundle.getString("att910");
		mac = bundle.getString("mac"); 
		phoneNum = bundle.getString("phone");

		final TextView tv_id = (TextView) findViewById(R.id.tv_id);
		final TextView tv_name = (TextView) findViewById(R.id.tv_name);
		final TextView tv_bussType = (TextView) findViewById(R.id.tv_bussType);
		final TextView tv_qrType = (TextView) findViewById(R.id.tv_qrType);
		final TextView tv_time = (TextView) findViewById(R.id.tv_time);
		final TextView tv_qrTypeTitle = (TextView)findViewById(R.id.tv_qrTypeTitle);
		final TextView h_time = (TextView)findViewById(R.id.h_time);
		final TextView tv_phoneNum = (TextView)findViewById(R.id.tv_phonenum);
		final TextView view = (TextView)findViewById(R.id.tv_phonenum);
		final EditText et_password = (EditText)findViewById(R.id.et_password);
		// When the Modify_Pin preference is "true", the PIN row is made visible so the user types
		// a PIN. With any other value, or none, the field is pre-filled with a fixed PIN instead.
		String mdify_Pin = SPUtil.getData(this,"Modify_Pin");
		if (mdify_Pin != null){
			if (mdify_Pin.equals("true")){
				LinearLayout ll_password = (LinearLayout)findViewById(R.id.ll_password);
				ll_password.setVisibility(View.VISIBLE);
			}else {
				et_password.setText("123456");
			}
		}else {
			et_password.setText("123456");
		}

		// bussType picks the business label; a value matching none of these branches leaves the
		// label unchanged. Only ReplacePhone also reads oldMobileIdentify, which message 4 later
		// sends to the server.
		if (bussType.equals("A1001")) {
			tv_bussType.setText("持照人柜台业务办理");
		} else if (bussType.equals("B1001")) {
			tv_bussType.setText("办事人柜台业务办理");
		} else if (bussType.equals("10") || bussType.equals("20")) {
			tv_bussType.setText("用户执照下载");
		}else if (bussType.equals("ReplacePhone")) {
			tv_bussType.setText("执照更换手机");
			oldMobileIdentify = bundle.getString("oldMobileIdentify");
		}
		// "noqrcode" means the request was started from a phone number, so the QR-type row is
		// relabelled to show that number. Type "1" reveals a separate phone row instead.
		if (qrType.equals("noqrcode")) {
			h_time.setText("下载时间");
			tv_qrTypeTitle.setText("手机号码");
			tv_qrType.setText(phoneNum);
		} else if (qrType.equals("ReplacePhone")) {
			tv_qrType.setText("更换手机二维码");
		} else if (qrType.equals("A1001")) {
			tv_qrType.setText("持照人二维码");
		} else if (qrType.equals("B1001")) {
			tv_qrType.setText("办事人二维码");
		} else if (qrType.equals("1")) {
			tv_qrType.setText("执照下载二维码");
			LinearLayout ll_phoneNum = (LinearLayout)findViewById(R.id.ll_phoneNum);
			ll_phoneNum.setVisibility(View.VISIBLE);
			tv_phoneNum.setText(phoneNum);
		}
		tv_id.setText(id);
		tv_name.setText(name);
		tv_time.setText(time);

		Button download = (Button) findViewById(R.id.simbutton1);
		// The PIN is trimmed, so whitespace alone counts as empty and is rejected; otherwise
		// message 1 starts the download chain.
		download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				password = et_password.getText().toString().trim();
				if (password.equals("") || password.equals(null)){
					showToast("请设置PIN码不能为空");
				} else {
					handler.sendEmptyMessage(1);
				}

			}
		});

	}

	/**
	 * Switches on resultCode rather than requestCode. For 1001 the ResultBundle's errorCode "0" or
	 * "99999" continues with the download (message 3); any other code shows errorInfo via message
	 * 9 and opens MainActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		switch (resultCode){
			case 1001:
				Bundle bundle = intent.getBundleExtra("ResultBundle");
				String code = bundle.getString("errorCode");
				if (code.equals("0") || code.equals("99999")){
					handler.sendEmptyMessage(3);
				} else {
					errorInfo = bundle.getString("errorInfo");
					handler.sendEmptyMessage(9);
					Intent intent1 = new Intent(this,MainActivity.class);
					startActivity(intent1);
				}
				break;
		}
	}

	@Override
	protected void onLeftClick(){
		if(qrType.equals("noqrcode")) {
			Intent intent = new Intent();
			Bundle  bundle = new Bundle () ;
			bundle.putString("code","10001");
			bundle.putString("info","取消下载电子营业执照");
			intent.putExtra("ResultBundle",bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		} else if(qrType.equals("ReplacePhone")){
			finish();
		} else {
			Intent intent = new Intent(this,DownloadLicenseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		
		}

	}

	@Override
	public void onBackPressed() {
		onLeftClick();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	};


	/**
	 * Created at field initialisation on the UI thread, so handleMessage runs there and may touch
	 * views. The message codes are: 1 check the target, 3 download, 4 record the result, 5 report
	 * failure, 6 show a notice, 7 open SMS verification, 8 ask for an SMS code, 9 toast, 10 check
	 * the code.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 1:
				Spinner mSpinner=(Spinner)findViewById(R.id.spinner);
				// Only "安全模块" goes on to the download; "sim卡" shows a toast, and any other entry
				// does nothing.
				spinnerType = mSpinner.getSelectedItem().toString();
				if(spinnerType.equals("sim卡"))
				{
					showToast("正在开发，尽情期待");
				} else if (spinnerType.equals("安全模块")){
					handler.sendEmptyMessage(3);
				}
				break;
			case 3:
				// The dialog is opened here on the UI thread and dismissed by the worker thread
				// before it posts its result.
				progressDialog = ProgressDialog.show(
						DownloadLicenseInfoActivity.this, "请稍等...",
						"电子营业执照下载中...", true);
				new Thread() {
					@Override
					public void run() {
						try {
							// The secure module issues a key pair for the PIN and organisation id.
							// A result map with errorCode "0" carries basePubKey; any other code
							// sends errorInfo to message 5. A missing errorCode throws, and the
							// catch below turns that into 10013.
							LicenseSafeServer issueLicense = new LicenseSafeServer();
							Map<String, String> map = issueLicense.issueLicense(DownloadLicenseInfoActivity.this, password,id);
							errorCode = map.get("errorCode");
							if (errorCode.equals("0")){
								String basePubKey = map.get("basePubKey");
								String reqXml;
								// The XML is built by string concatenation. noqrcode requests
								// leave attribute910 empty, while QR requests carry att910 from
								// the extras.
								if (qrType.equals("noqrcode")){
									//手机号码申请执照下载
									reqXml = "<?xml version='1.0' encoding='UTF-8'?><licence><attribute13>"+id+"</attribute13><attribute18>"+name+"</attribute18><attribute910></attribute910><attribute911>"+bussType+"</attribute911><attribute912>"+phoneNum+"</attribute912><attribute913>"+CommConstant.phone_id+"</attribute913><attribute604>"+basePubKey+"</attribute604><attribute605></attribute605></licence>";
								}else {
									//非手机号码申请执照下载
									reqXml = "<?xml version='1.0' encoding='UTF-8'?><licence><attribute13>"+id+"</attribute13><attribute18>"+name+"</attribute18><attribute910>"+att910+"</attribute910><attribute911>"+bussType+"</attribute911><attribute912>"+phoneNum+"</attribute912><attribute913>"+CommConstant.phone_id+"</attribute913><attribute604>"+basePubKey+"</attribute604><attribute605></attribute605></licence>";
								}
								// Same envelope as every call in this class: message_header holds
								// buss_id (101 for the licence application) and message_content
								// holds the fields.
								JSONObject json = new JSONObject();
								JSONObject jsonh = new JSONObject();
								JSONObject jsonc = new JSONObject();
								jsonh.put("buss_id", "101");
								jsonc.put("mobileIdentify", CommConstant.phone_id);
								jsonc.put("orgCode", id);
								jsonc.put("companyName", name);
								jsonc.put("companyType", "8");
								jsonc.put("publicKey", basePubKey);
								jsonc.put("reqXML", reqXml);
								jsonc.put("telephone",phoneNum);
								json.put("message_header", jsonh);
								json.put("message_content", jsonc);
								String reqJson = json.toString();
								String path = BasePath.mobileFuWu
										+ "/mobileFuwu/appLicApply/licenceApply.action";
								String resJson = Common.httpPost(path, reqJson);
								JSONTokener JSONRET = new JSONTokener(resJson);
								JSONObject JsonRet = (JSONObject) JSONRET
										.nextValue();
								JSONObject JsonH = JsonRet.getJSONObject("message_header");
								JSONObject JsonC = JsonRet.getJSONObject("message_content");
								String hContent = JsonH.getString("buss_id");
								// The reply is acted on only when its header echoes buss_id 101;
								// any other value ends the thread without posting a message.
								if ("101".equals(hContent)) {
									String cCode = JsonH.getString("errorCode");
									if (cCode.equals("0")) {
										System.out.println("获取电子营业执照成功");
										String licenceEntity = JsonC.getString("licenceEntity");
										String PDFentity = JsonC.getString("PDFentity");
										FileHelper help = new FileHelper(con);

										// The licence text goes to license.txt. PDFentity is
										// Base64-decoded and written as licence.png, and a decode
										// failure is reported as 10015 through message 5.
										help.writeSDFile(licenceEntity, "license.txt");
										byte[] bt = null;
										try {
											bt = Base64Code.Decoder(PDFentity);
										} catch (IOException e) {
											e.printStackTrace();
											errorCode = "10015";
											errorInfo = "安全模块下载电子营业执照失败:" + e.getMessage();
											progressDialog.dismiss();
											state = "1";
											handler.sendEmptyMessage(5);
											return;
										}
										InputStream in = Common.byte2Input(bt);
										help.writeSDImg(in, "licence.png");
										progressDialog.dismiss();
										// state "0" is what message 4 sends as downSuccess.
										state = "0";
										handler.sendEmptyMessage(4);
									} else if (cCode.equals("10226")){
										JsonH.getString("errorInfo");
										errorCode = "10226";
										errorInfo = "执照下载申请已提交，请等待1个小时之后再来获取电子营业执照。";
										progressDialog.dismiss();
										handler.sendEmptyMessage(6);
									} else if (cCode.equals("10227")){
										JsonH.getString("errorInfo");
										errorCode = "10227";
										errorInfo = "电子营业执照还未生成，请再耐心等待。";
										progressDialog.dismiss();
										handler.sendEmptyMessage(6);
									} else {
										String info = JsonH.getString("errorInfo");
										errorCode = "10013";
										errorInfo = "安全模块下载电子营业执照失败：" + info;
										progressDialog.dismiss();
										state = "1";
										handler.sendEmptyMessage(5);
									}
								}
							} else {
								errorInfo = map.get("errorInfo");
								progressDialog.dismiss();
								state = "1";
								handler.sendEmptyMessage(5);
							}
						} catch (Exception e) {
							e.printStackTrace();
							errorCode = "10013";
							errorInfo = "安全模块下载电子营业执照失败：" + e.getMessage();
							progressDialog.dismiss();
							state = "1";
							handler.sendEmptyMessage(5);
						}
					}

				}.start();
				break;
			case 4:
				// Message 4 is posted only after a successful save, so downSuccess is "0" here.
				// buss_id 51 records the download; errorCode "0" opens the success screen, and any
				// other code goes to message 5.
				new Thread() {
					@Override
					public void run(){
						try{
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/appLicApply/recordDownInfo.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							// A phone replacement also reports the old device identifier next to
							// the current one.
							if (qrType.equals("ReplacePhone")){
								//执照更换手机入网信息记录
								jsonc.put("oldMobileIdentify", oldMobileIdentify);
							}
							jsonc.put("mobileIdentify", CommConstant.phone_id);
							jsonc.put("orgCode", id);
							jsonc.put("companyName", name);
							jsonc.put("downSuccess", state);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>"+reqJson);
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET
									.nextValue();
							JSONObject JsonH = JsonRet
									.getJSONObject("message_header");
							JsonRet.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");
							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");
								if (errorCode.equals("0")) {
									Intent intent = new Intent(
											DownloadLicenseInfoActivity.this,
											DownloadLicenseSuccessActivity.class);
									startActivity(intent);
								} else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(5);
								}
							}
						}catch (Exception e) {
							e.printStackTrace();
							errorCode = "10013";
							errorInfo = "安全模块下载电子营业执照失败：" + e.getMessage();
							handler.sendEmptyMessage(5);
						}
					}

				}.start();
				break;

			// Message 5 shows a toast, then returns to MainActivity (clearing the activities above
			// it) with the code and info in a ResultBundle.
			case 5:
				showToast("下载电子营业执照失败，" + errorInfo);
				Intent intent1 = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code",errorCode);
				bundle.putString("info",errorInfo);
				intent1.putExtra("ResultBundle",bundle);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.setClass(DownloadLicenseInfoActivity.this, MainActivity.class);
				startActivity(intent1);
				break;
			// Message 6 leaves the screen only when OK is pressed, then passes the same
			// ResultBundle to MainActivity as message 5 does.
			case 6:
				new AlertDialog.Builder(DownloadLicenseInfoActivity.this)
						.setTitle("注意").setMessage(errorInfo)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent1 = new Intent();
						Bundle  bundle1 = new Bundle () ;
						bundle1.putString("code",errorCode);
						bundle1.putString("info",errorInfo);
						intent1.putExtra("ResultBundle",bundle1);
						intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent1.setClass(DownloadLicenseInfoActivity.this, MainActivity.class);
						startActivity(intent1);
					}
				}).show();
				break;
			// Message 7 opens SMS verification with request code 1001; onActivityResult handles
			// the answer by resultCode.
			case 7:
				Intent handsignIntent = new Intent(DownloadLicenseInfoActivity.this, VerifyMessageActivity.class);
				Bundle bundlePhone = new Bundle();
				bundlePhone.putString("phoneNum", phoneNum);
				handsignIntent.putExtra("bundle", bundlePhone);
				startActivityForResult(handsignIntent,1001);
				break;
			case 8:
				// Message 8 builds a non-cancelable dialog, so only its two buttons can close it.
				final EditText inputServer = new EditText(DownloadLicenseInfoActivity.this);
				inputServer.setTextSize(20);
				inputServer.setGravity(Gravity.CENTER);
				inputServer.setHint("请输入短信验证码");
				inputServer.setPadding(0, 50, 0, 50);
				AlertDialog.Builder builder = new AlertDialog.Builder(DownloadLicenseInfoActivity.this);
				builder.setCancelable(false);
				builder.setTitle("手机号（" + phoneNum + "）").setView(inputServer)
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Setting the private mShowing flag of the dialog's superclass to
								// true lets the automatic dismiss after a button click close the
								// dialog.
								try {
									Field field = dialog.getClass().getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
								} catch (Exception e) {
									e.printStackTrace();
									errorCode = "10002";
									errorInfo = "弹出框生成出错";
									handler.sendEmptyMessage(9);
								}
							}
						});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The same flag is set to false when the input is rejected, so the
							// automatic dismiss finds the dialog not showing and it stays open for
							// another try.
							Field field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							verifyCode = inputServer.getText().toString();
							if (verifyCode.equals("") || verifyCode == null) {
								showToast("请输入短信验证码");
								field.set(dialog, false);
							} else {
								// For example, "12345" has 5 characters: it shows a toast and
								// keeps the dialog open. "123456" closes the dialog and posts
								// message 10.
								if (verifyCode.length() != 6) {
									showToast("请输入有效的验证码");
									field.set(dialog, false);
								} else {
									field.set(dialog, true);
									handler.sendEmptyMessage(10);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
				break;
			case 9:
				showToast(errorInfo);
				break;
			case 10:
				// Message 10 sends the phone number and code to the verify endpoint with buss_id
				// 211. errorCode "0" starts the download (message 3); any other code, or an
				// exception (10003), shows a toast through message 9.
				new Thread() {
					public void run(){
						try {
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/verifyMessage.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "211");
							jsonc.put("phoneNum", phoneNum);
							jsonc.put("verifyCode", verifyCode);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							String hContent = JsonH.getString("buss_id");
							if ("211".equals(hContent)){
								errorCode = JsonH.getString("errorCode");
								if (errorCode.equals("0")){
									handler.sendEmptyMessage(3);
								} else {
									errorInfo = "验证失败，" + JsonH.getString("errorInfo");
									handler.sendEmptyMessage(9);
								}
							}
						}catch (Exception e){
							e.printStackTrace();
							errorCode = "10003";
							errorInfo = "发送短信验证码异常";
							handler.sendEmptyMessage(9);
						}
					}
				}.start();
				break;
			}
		}
	};


}
