/*
 * Restores the phone's license key and certificate container from a backup after the user enters a
 * PIN. The button checks that the PIN is not empty and posts 1. Case 1 shows a progress dialog
 * and, on a worker thread, asks the mobile service for this phone's backup keyID. On success, case
 * 2 restores the safe key with the PIN and keyID, then case 4 restores the container. Case 5
 * closes the dialog and opens MainActivity, while any failure goes to case 3, which closes the
 * dialog and shows errorInfo without leaving the screen.
 */
package com.lanvelix.jsicerapp.main.backupsRecovery.recovery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.safeserver.CommonSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 手机恢复页面
 */
public class LicenseRecoveryActivity extends BaseTitleActivity {

	// 需要声明的控件
	private EditText et_password;
	private Button btn_recovery;// 恢复按钮
	// 自定义变量
	private String password = "";
	/**
	 * Filled on the worker thread from message_content before message 2 is posted; case 2 passes
	 * it to the key restore.
	 */
	private String keyID = "";
	/**
	 * Shared by all steps, and each step's result overwrites it.
	 */
	private String errorCode = "";
	private String errorInfo = "";
	/**
	 * Created in case 1 and dismissed in case 3 or 5, so those cases rely on case 1 having run
	 * first.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * One instance serves both the key restore and the container restore.
	 */
	private CommonSafeServer commonSafeServer = new CommonSafeServer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recovery);

		setRightBtnGone();
		setTitleText("手机恢复", true);
		setLeftBtnDisplay(R.drawable.selector_back);// 设置返回按钮背景
		setLeftText("返回");

		// 控件初始化
		et_password = (EditText) findViewById(R.id.et_uniqueCode);// PIN码输入框
		btn_recovery = (Button) findViewById(R.id.btn_recovery);
		btn_recovery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text is kept in a field because cases 2 and 4 both pass it as the
				// PIN.
				password = et_password.getText().toString().trim();
				// An empty or all-space entry only shows a toast and starts nothing.
				if (password.equals("") || password == null) {
					showToast("请输入PIN码");
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		});
	}

	/**
	 * 重写标题栏左边按钮点击意图
	 */
	@Override
	protected void onLeftClick() {
		finish();// 销毁Activity
	}

	// 控件按钮的响应控制
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The indeterminate dialog stays up through cases 1, 2 and 4 until case 3 or 5
				// dismisses it.
				progressDialog = ProgressDialog.show(
						LicenseRecoveryActivity.this, "请稍等...",
						"电子营业执照下载中...", true);
				new Thread() {
					public void run() {
						try {
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/appLicApply/getBackupKid.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("mobileIdentify", CommConstant.phone_id);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>" + reqJson);
							// The reply string is parsed, and keyID is read from message_content
							// only when errorCode is "0".
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET
									.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");
							// Only a header buss_id of 51 posts a follow-up message.
							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");
								if (errorCode.equals("0")) {
									keyID=JsonC.getString("keyID");
									handler.sendEmptyMessage(2);
								} else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(3);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Exceptions are reported with code 10016 and a fixed text through
							// case 3.
							errorCode="10016";
							errorInfo="获取执照信息异常";
							handler.sendEmptyMessage(3);
						}
					}
				}.start();
				break;
			case 2://恢复安全密钥
				// The key restore runs on the handler's thread with the entered PIN and the
				// server's keyID.
				Map<String, String> map=commonSafeServer.recoverySafeKey(LicenseRecoveryActivity.this, password, keyID);
				errorCode=map.get("errorCode");
				if(errorCode.equals("0")){
					handler.sendEmptyMessage(4);
				}else{
					errorInfo=map.get("errorInfo");
					handler.sendEmptyMessage(3);
				}
				break;
			// Failure keeps the user on this screen so the PIN can be entered again.
			case 3:
				progressDialog.dismiss();
				showToast("手机备份恢复失败，"+errorInfo);
				break;
			case 4://恢复证书容器
				FileHelper fileHelper=new FileHelper(LicenseRecoveryActivity.this);//创建FileHelper
				// When license.txt exists, the container is restored under app name safeLicense,
				// with the society code taken from the license text; otherwise both names are
				// passed as empty strings.
				boolean fileFlag=fileHelper.existsFile("license.txt");//是否有该文件
				String appName = "";
				String containerName = "";
				if(fileFlag){
					appName="safeLicense";
					String license=fileHelper.readZZ("license.txt");
					eblPara.TemplateHelper(license);
					containerName = eblPara.societyCode;
				}
				// Uses the same PIN as the key restore in case 2.
				Map<String, String> creatContainer=commonSafeServer.recoveryContainerKey(LicenseRecoveryActivity.this, password, appName, containerName);
				errorCode=creatContainer.get("errorCode");
				if(errorCode.equals("0")){
					handler.sendEmptyMessage(5);
				}else{
					errorInfo=creatContainer.get("errorInfo");
					handler.sendEmptyMessage(3);
				}
				break;
			case 5:
				progressDialog.dismiss();
				showToast("手机备份恢复成功");
				Intent intent = new Intent(LicenseRecoveryActivity.this,
						MainActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
