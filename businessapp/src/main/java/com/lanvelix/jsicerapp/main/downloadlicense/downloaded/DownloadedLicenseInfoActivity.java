/*
 * Shows the licence details carried in from a scanned QR code, or from a no-QR flow, and downloads
 * the electronic business licence through a security module. The download button checks the PIN
 * and starts a chain of Handler messages: message 1 reads the spinner, message 3 requests the
 * licence from the server on a worker thread, and message 4 records the outcome on another worker
 * thread. Messages 5 and 6 return the user to MainActivity with a result bundle. The worker
 * threads set the fields errorCode, errorInfo and state first and only then post the next message,
 * so the Handler reads values that are already set. Several pieces of intent data are held in
 * static fields, so each new instance overwrites them in onCreate.
 */
package com.lanvelix.jsicerapp.main.downloadlicense.downloaded;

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
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseSuccessActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * @ClassName: DownloadedLicenseInfoActivity
 * @Description: 下载执照信息展示及获取电子营业执照（用户执照下载）
 *
 */
public class DownloadedLicenseInfoActivity extends BaseTitleActivity {
	
	/**
	 * These are static, so they outlive one activity instance and hold whatever the most recent
	 * onCreate read from its intent. The worker thread in message 3 also reads qrType through the
	 * class name.
	 */
	public static String id = "";
	public static String name = "";
	public static String bussType = "";
	public static String qrType = "";
	public static String time = "";
	public static String pubKey = "";
	public static String att910 = "";
	public static String mac = "";
	/**
	 * Holds the text of the spinner item chosen when message 1 runs. It is compared against fixed
	 * labels, so it must match the entries of R.array.download_spinner exactly.
	 */
	public static String spinnerType = "";

	private static long rv = -1;
	Context con = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Shared between the worker threads and the Handler; it travels as "code" and "info" in the
	 * ResultBundle sent to MainActivity.
	 */
	private String errorCode = "";
	private String errorInfo = "";
	private String phoneNum = "";
	private String password = "";
	private String oldMobileIdentify = "";
	/**
	 * Holds "0" after the licence files are written and "1" after a failure. Message 4 sends it to
	 * the server as downSuccess.
	 */
	private String state = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept so that FileHelper, created on the worker thread, has a Context.
		con = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smq_zz_download);
		
		// 标题及返回按钮
		setRightBtnGone();
		setTitleText("下载执照", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");

		// WRITE_EXTERNAL_STORAGE is requested at runtime on Android M and later, because message 3
		// writes the licence files through FileHelper's SD-card methods.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int REQUEST_CODE_CONTACT = 101;
			String[] permissions = {
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			for (String str : permissions) {
				if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(permissions, REQUEST_CODE_CONTACT);
				}
			}
		}
		
		// 下拉框
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.download_spinner,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		// Message 1 later turns the spinner's selected item back into text to choose how the
		// licence is downloaded.
		spinner.setAdapter(adapter);

		// 接收二维码带过来的信息
		Bundle bundle = getIntent().getExtras();
		// The previous screen must supply these extras. Later code calls equals on bussType and
		// qrType, so both must be present.
		id = bundle.getString("qr_id");
		name = bundle.getString("qr_name");
		bussType = bundle.getString("qr_bussType");
		qrType = bundle.getString("qr_qrType");
		time = bundle.getString("qr_time");
		att910 = bundle.getString("att910");
		mac = bundle.getString("mac");
		phoneNum = bundle.getString("phone");

		TextView tv_id = (TextView) findViewById(R.id.tv_id);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_bussType = (TextView) findViewById(R.id.tv_bussType);
		TextView tv_qrType = (TextView) findViewById(R.id.tv_qrType);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		TextView tv_qrTypeTitle = (TextView) findViewById(R.id.tv_qrTypeTitle);
		TextView h_time = (TextView) findViewById(R.id.h_time);
		TextView tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		final EditText et_password = (EditText) findViewById(R.id.et_password);

		// PIN码输入
		String mdify_Pin = SPUtil.getData(this, "Modify_Pin");
		// If the stored flag "Modify_Pin" is "true", the PIN entry row is shown for the user to
		// fill in. If the flag is absent or has any other value, the field is prefilled with a
		// fixed value and its row keeps its layout visibility.
		if (mdify_Pin != null) {
			if (mdify_Pin.equals("true")) {
				LinearLayout ll_password = (LinearLayout) findViewById(R.id.ll_password);
				ll_password.setVisibility(View.VISIBLE);
			} else {
				et_password.setText("123456");
			}
		} else {
			et_password.setText("123456");
		}

		// 业务类型
		if (bussType.equals("A1001")) {
			tv_bussType.setText("持照人柜台业务办理");
		} else if (bussType.equals("B1001")) {
			tv_bussType.setText("办事人柜台业务办理");
		} else if (bussType.equals("10") || bussType.equals("20")) {
			tv_bussType.setText("用户执照下载");
		} else if (bussType.equals("ReplacePhone")) {
			tv_bussType.setText("执照更换手机");
			// The old device identifier is taken from the intent only for the phone-replacement
			// business type. Message 4 sends it back to the server when qrType is ReplacePhone.
			oldMobileIdentify = bundle.getString("oldMobileIdentify");
		}

		// 二维码类型
		if (qrType.equals("noqrcode")) {
			// In the no-QR flow the QR-type row is reused to show the phone number, and the time
			// row is relabelled as the download time.
			h_time.setText("下载时间");
			tv_qrTypeTitle.setText("手机号码");
			tv_qrType.setText(phoneNum);
		} else if (qrType.equals("ReplacePhone")) {
			tv_qrType.setText("更换手机二维码");
			LinearLayout ll_phoneNum = (LinearLayout) findViewById(R.id.ll_phoneNum);
			ll_phoneNum.setVisibility(View.VISIBLE);
			tv_phonenum.setText(phoneNum);
		} else if (qrType.equals("A1001")) {
			tv_qrType.setText("持照人二维码");
		} else if (qrType.equals("B1001")) {
			tv_qrType.setText("办事人二维码");
		} else if (qrType.equals("1")) {
			tv_qrType.setText("执照下载二维码");
			LinearLayout ll_phoneNum = (LinearLayout) findViewById(R.id.ll_phoneNum);
			ll_phoneNum.setVisibility(View.VISIBLE);
			tv_phonenum.setText(phoneNum);
		}

		// The id, name and time rows are filled in for every qrType. Unrecognised bussType or
		// qrType values leave their rows as the layout defines them.
		tv_id.setText(id);
		tv_name.setText(name);
		tv_time.setText(time);

		// 执照下载
		Button download = (Button) findViewById(R.id.simbutton1);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The trimmed PIN is kept in a field because the worker thread in message 3 passes
				// it to issueLicense.
				password = et_password.getText().toString().trim();
				if (password.equals("") || password.equals(null)) {
					showToast("请设置PIN码不能为空");
				} else {
					// Goes through the Handler rather than downloading directly, so the spinner is
					// read on the UI thread in message 1.
					handler.sendEmptyMessage(1);
				}
			}
		});
	}

	/**
	 * Built during field initialisation on the main thread, so handleMessage runs on the UI thread
	 * even when a message is sent from a worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 选择安全模块
			case 1:
				Spinner s_spinner = (Spinner) findViewById(R.id.spinner);
				// Only the "安全模块" (security module) choice leads to message 3 and the licence
				// request.
				spinnerType = s_spinner.getSelectedItem().toString();

				if (spinnerType.equals("sim卡")) {
					handler.sendEmptyMessage(2);
				} else if (spinnerType.equals("安全模块")) {
					handler.sendEmptyMessage(3);
				}
				break;

			// 通过安全模块下载电子营业执照
			case 3:

				// The dialog is shown on the UI thread, and each outcome path in the worker
				// dismisses it before sending message 4, 5 or 6.
				progressDialog = ProgressDialog.show(DownloadedLicenseInfoActivity.this,
						"请稍等...", "电子营业执照下载中...", true);
				new Thread() {

					@Override
					public void run() {

						try {
							LicenseSafeServer lss = new LicenseSafeServer();
							// The security module issues the request using the PIN and the
							// organisation id. Its map gives errorCode, plus basePubKey on success
							// or errorInfo on failure.
							Map<String, String> map = lss.issueLicense(DownloadedLicenseInfoActivity.this, password, id);

							errorCode = map.get("errorCode");
							if (errorCode.equals("0")) {
								String basePubKey = map.get("basePubKey");
								String reqXml;
								// The two XML bodies differ only in attribute910. It is left empty
								// in the no-QR flow and filled from the QR's att910 value
								// otherwise. The values are concatenated without escaping.
								if(DownloadedLicenseInfoActivity.qrType.equals("noqrcode")){
									reqXml = "<?xml version='1.0' encoding='UTF-8'?>"
											+ "<licence>"
											+ "<attribute13>"
											+ id
											+ "</attribute13>"
											+ "<attribute18>"
											+ name
											+ "</attribute18>" 
											+ "<attribute910></attribute910>"
											+ "<attribute911>"
											+ bussType
											+ "</attribute911>"
											+ "<attribute912>"
											+ phoneNum
											+ "</attribute912>"
											+ "<attribute913>"
											+ CommConstant.phone_id
											+ "</attribute913>" 
											+ "<attribute604>"
											+ basePubKey
											+ "</attribute604>" 
											+ "<attribute605></attribute605>"
											+ "</licence>";
								}else{
									reqXml = "<?xml version='1.0' encoding='UTF-8'?>"
											+ "<licence>"
											+ "<attribute13>"
											+ id
											+ "</attribute13>"
											+ "<attribute18>"
											+ name
											+ "</attribute18>" 
											+ "<attribute910>"
											+ att910
											+ "</attribute910>"
											+ "<attribute911>"
											+ bussType
											+ "</attribute911>"
											+ "<attribute912>"
											+ phoneNum
											+ "</attribute912>"
											+ "<attribute913>"
											+ CommConstant.phone_id
											+ "</attribute913>" 
											+ "<attribute604>"
											+ basePubKey
											+ "</attribute604>" 
											+ "<attribute605></attribute605>"
											+ "</licence>";
								}
									// The request follows the server's envelope: message_header
									// carries buss_id 101 for a licence application, and
									// message_content carries the device id, organisation data,
									// the module's public key and the XML.
									JSONObject json = new JSONObject();
									JSONObject json_h = new JSONObject();
									JSONObject json_c = new JSONObject();

									json_h.put("buss_id", "101");
									json_c.put("mobileIdentify", CommConstant.phone_id);
									json_c.put("orgCode", id);
									json_c.put("companyName", name);
									json_c.put("companyType", "8");
								 
									json_c.put("publicKey", basePubKey);
									json_c.put("reqXML", reqXml);
									json_c.put("telephone", phoneNum);


								json.put("message_header", json_h);
								json.put("message_content", json_c);
								String reqJson = json.toString();

								System.out.println("reqJson====>>>" + reqJson);
								String path = BasePath.mobileFuWu + "/mobileFuwu/appLicApply/licenceApply.action";
								// httpPost blocks, which is why this runs on the worker thread.
								// Any parse or network exception goes to the catch below and ends
								// in message 5.
								String resJson = Common.httpPost(path, reqJson);

								JSONTokener JSONRET = new JSONTokener(resJson);
								JSONObject JsonRet = (JSONObject) JSONRET.nextValue();

								JSONObject JsonH = JsonRet.getJSONObject("message_header");
								JSONObject JsonC = JsonRet.getJSONObject("message_content");

								// 返回接口
								String hContent = JsonH.getString("buss_id");

								// The response is handled only when its header echoes buss_id 101.
								// For example, errorCode "0" leads to message 4, "10226" leads to
								// message 6, and "999" leads to message 5.
								if ("101".equals(hContent)) {
									String cCode = JsonH.getString("errorCode");
									if (cCode.equals("0")) {
										System.out.println("获取电子营业执照成功");

										// 获取电子营业执照
										String licenceEntity = JsonC.getString("licenceEntity");
										String PDFentity = JsonC.getString("PDFentity");

										// 将文本和图片写入到sd卡
										FileHelper help = new FileHelper(con);
										// The licence text goes to license.txt, and the
										// Base64-decoded PDFentity bytes are written as
										// licence.png.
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
											// Returns after sending message 5, so the image is not
											// written and message 4 is not sent.
											return;
										}

										InputStream in = Common.byte2Input(bt);
										help.writeSDImg(in, "licence.png");

										progressDialog.dismiss();
										state = "0";
										handler.sendEmptyMessage(4);

									} else if (cCode.equals("10226") || cCode.equals("10227")) {
										String info = JsonH.getString("errorInfo");
										// Codes 10226 and 10227 mean the application was accepted
										// but the licence is not ready yet. The local code 310000
										// and a wait message go to the dialog in message 6. state
										// is not set on this path.
										errorCode = "310000";
										errorInfo = "执照下载申请已提交，请等待1个小时之后再来获取电子营业执照。";

										progressDialog.dismiss();
										handler.sendEmptyMessage(6);
									} else {
										String info = JsonH.getString("errorInfo");
										// Any other server code is reported as local code 10013,
										// with the server's errorInfo appended.
										errorCode = "10013";
										errorInfo = "安全模块下载电子营业执照失败："+ info;

										progressDialog.dismiss();
										state = "1";
										handler.sendEmptyMessage(5);
									}
								}

							} else {
								// A non-zero errorCode from the security module is kept as it is,
								// and its errorInfo is shown by message 5.
								errorInfo = map.get("errorInfo");
								progressDialog.dismiss();
								state = "1";
								handler.sendEmptyMessage(5);
							}

						} catch (Exception e) {
							e.printStackTrace();
							// Covers any exception in the request, the response parsing or the
							// file writes, and reports it as local code 10013.
							errorCode = "10013";
							errorInfo = "安全模块下载电子营业执照失败：" + e.getMessage();
							progressDialog.dismiss();
							state = "1";
							handler.sendEmptyMessage(5);
						}

					}

				}.start();

				break;

			// 记录下载信息
			case 4:

				new Thread() {

					@Override
					public void run() {

						try {
							String path = BasePath.mobileFuWu + "/mobileFuwu/appLicApply/recordDownInfo.action";

							JSONObject json = new JSONObject();
							JSONObject json_h = new JSONObject();
							JSONObject json_c = new JSONObject();

							// buss_id 51 records the download result on the server. It runs only
							// after the licence files were written in message 3.
							json_h.put("buss_id", "51");

							if (qrType.equals("ReplacePhone")) {
								json_c.put("oldMobileIdentify",oldMobileIdentify);
							} else if (qrType.equals("noqrcode")) {
								// In the no-QR flow, the old device id is read from storage under
								// the organisation id and then deleted, so it is sent at most
								// once.
								oldMobileIdentify = SPUtil.getData(DownloadedLicenseInfoActivity.this, id);
								if (oldMobileIdentify != null) {
									json_c.put("oldMobileIdentify",oldMobileIdentify);
								}
								SPUtil.deleteData(DownloadedLicenseInfoActivity.this, id);
							}

							json_c.put("mobileIdentify", CommConstant.phone_id);
							json_c.put("orgCode", id);
							json_c.put("companyName", name);
							// state is "0" here, because message 4 is only sent after the licence
							// files are written.
							json_c.put("downSuccess", state);

							json.put("message_header", json_h);
							json.put("message_content", json_c);
							String reqJson = json.toString();

							System.out.println("reqJson====>>>" + reqJson);
							String resJson = Common.httpPost(path, reqJson);
							
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();

							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");

							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");
								// Success opens the success screen. A non-zero code goes to
								// message 5 with the server's errorInfo.
								if (errorCode.equals("0")) {
									Intent intent = new Intent(DownloadedLicenseInfoActivity.this,DownloadLicenseSuccessActivity.class);
									startActivity(intent);
								} else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(5);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							// A failure while recording is reported with the same local code 10013
							// as a failed download.
							errorCode = "10013";
							errorInfo = "安全模块下载电子营业执照失败：" + e.getMessage();
							handler.sendEmptyMessage(5);
						}

					}

				}.start();

				break;

			// 电子营业执照下载失败
			case 5:
				// FLAG_ACTIVITY_CLEAR_TOP returns to MainActivity and delivers the code and info
				// in the bundle extra "ResultBundle".
				showToast("下载电子营业执照失败，" + errorInfo);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", errorCode);
				bundle.putString("info", errorInfo);
				intent.putExtra("ResultBundle", bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(DownloadedLicenseInfoActivity.this,
						MainActivity.class);
				startActivity(intent);

				break;

			// 执照下载申请已提交的提示框
			case 6:
				// The dialog stays until the user confirms. Only then does MainActivity receive
				// code 310000 and the wait message.
				new AlertDialog.Builder(DownloadedLicenseInfoActivity.this).setTitle("注意").setMessage(errorInfo)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("code", errorCode);
								bundle.putString("info", errorInfo);
								intent.putExtra("ResultBundle", bundle);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setClass(DownloadedLicenseInfoActivity.this, MainActivity.class);
								startActivity(intent);
							}
						}).show();

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onLeftClick() {
		// The no-QR flow reports a cancellation, code 10001, to MainActivity. Phone replacement
		// simply finishes. Every other flow returns to DownloadLicenseActivity.
		if (qrType.equals("noqrcode")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("code", "10001");
			bundle.putString("info", "取消下载电子营业执照");
			intent.putExtra("ResultBundle", bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		} else if (qrType.equals("ReplacePhone")) {
			finish();
		} else {
			Intent intent = new Intent(this, DownloadLicenseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// The system back button follows the same routing as the title bar's back button, so the
		// no-QR flow reports a cancellation here too.
		onLeftClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
