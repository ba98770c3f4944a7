/*
 * Backs up the phone's license key and records that backup with the mobile service. The backup
 * button posts message 1. The handler then asks CommonSafeServer to back up the safe key, and on
 * errorCode 0 it keeps the returned keyID and posts 2. Case 2 sends the phone id and keyID in a
 * JSON request with buss_id 51 on a worker thread, then posts 4 on success or 3 on any failure.
 * Cases 3 and 4 both show a toast and open MainActivity.
 */
package com.lanvelix.jsicerapp.main.backupsRecovery.backups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.safeserver.CommonSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 手机备份页面
 */
public class LicenseBackupsActivity extends BaseTitleActivity {

	// 需要声明的控件
	private Button btn_backups;// 手机备份按钮
	// 自定义变量
	private String keyID = "";
	/**
	 * Shared by the handler and the worker thread; each step overwrites it before choosing the
	 * next message.
	 */
	private String errorCode="";
	/**
	 * Read by case 3; set by the key backup, the server reply or the catch block, whichever
	 * failed.
	 */
	private String errorInfo="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backups);

		setRightBtnGone();
		setTitleText("手机备份", true);
		setLeftBtnDisplay(R.drawable.selector_back);// 设置返回按钮背景
		setLeftText("返回");


		// 控件初始化
		btn_backups = (Button)findViewById(R.id.btn_backups);
		//备份按钮单击事件
		btn_backups.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener only starts the chain at case 1.
				handler.sendEmptyMessage(1);
			}
		});
	}
	
	/**
	 * 重写标题栏左边按钮点击意图
	 */
	@Override
	protected void onLeftClick() {
		finish();//销毁Activity
	}

	// 控件按钮的响应控制
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The key backup runs on the handler's thread before the record request, so keyID
				// is set by the time case 2 builds the JSON.
				CommonSafeServer commonSafeServer=new CommonSafeServer();
				Map<String, String> map=commonSafeServer.backupsSafeKey(LicenseBackupsActivity.this);
				errorCode=map.get("errorCode");
				// The returned map must hold errorCode; "0" means the key was backed up and keyID
				// is present.
				if(errorCode.equals("0")){
					keyID=map.get("keyID");
					handler.sendEmptyMessage(2);
				}else{
					errorInfo=map.get("errorInfo");
					handler.sendEmptyMessage(3);
				}
				break;
			case 2://执照备份
				// The record request runs on its own thread, and outcomes come back only through
				// messages 3 and 4.
				new Thread() {
					public void run() {
						try {
							String path = BasePath.mobileFuWu
									+ "/mobileFuwu/appLicApply/backupRecord.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("mobileIdentify", CommConstant.phone_id);
							jsonc.put("keyID", keyID);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>" + reqJson);
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET
									.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							// message_content is fetched only so that a reply without it throws
							// and is reported through the catch.
							JsonRet.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");
							// A header buss_id other than 51 posts no message, and the screen
							// stays as it is.
							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");
								if (errorCode.equals("0")) {
									handler.sendEmptyMessage(4);
								} else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(3);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception is reported with code 10016 and a fixed text through
							// the same case as a server error.
							errorCode="10016";
							errorInfo="获取执照信息异常";
							handler.sendEmptyMessage(3);
						}
					}
				}.start();
				break;
			case 3://手机备份失败
				// The toast appends errorInfo from whichever step failed, and the user still goes
				// to MainActivity.
				showToast("手机备份出错，"+errorInfo);
				Intent intentFail = new Intent(LicenseBackupsActivity.this,
						MainActivity.class);
				startActivity(intentFail);
				break;
			case 4:// 手机备份成功
				showToast("手机备份成功");
				Intent intentSuccess = new Intent(LicenseBackupsActivity.this,
						MainActivity.class);
				startActivity(intentSuccess);
				break;
			default:
				break;
			}
		}
	};
}
