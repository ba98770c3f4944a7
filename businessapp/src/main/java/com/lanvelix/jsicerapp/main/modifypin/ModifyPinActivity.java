/*
 * Lets the user change the PIN: a button click checks the old, new and confirmation fields in that
 * order and passes the old and new PIN to LicenseSafeServer.modifyPin. That call runs on the click
 * handler's thread, and its result map is read straight after it returns. Success or failure is
 * shown as a toast, and either way the screen then opens MainActivity. A successful change also
 * records a flag through SPUtil.
 */
package com.lanvelix.jsicerapp.main.modifypin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.util.Map;

/**
 * 
 * 功能：修改PIN码
 */
public class ModifyPinActivity extends BaseTitleActivity {

	private EditText et_oldPin,et_newPin,et_confirmPin;
	private Button btn_confirm;
	/**
	 * Each field holds the trimmed text read on the latest click, and it is filled only once the
	 * check before it has passed.
	 */
	private String oldPin="",newPin="",confirmPin="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pin);
		setRightBtnGone();
		setTitleText("修改密码", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		initView();
	}

	private void initView() {
		et_oldPin=(EditText) findViewById(R.id.et_oldPin);
		et_newPin=(EditText) findViewById(R.id.et_newPin);
		et_confirmPin=(EditText) findViewById(R.id.et_confirmPin);
		
		btn_confirm=(Button) findViewById(R.id.btn_confirm);
		
		// The checks run in sequence and the first one that fails shows its toast and ends the
		// click. For example, old "1234", new "5678" and confirmation "5679" pass the three empty
		// checks but stop at the match check, so no server call is made.
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				oldPin=et_oldPin.getText().toString().trim();
				if (oldPin.equals("") || oldPin.equals(null)) {
					showToast("请输入旧PIN码");
				} else {
					newPin=et_newPin.getText().toString().trim();
					if (newPin.equals("") || newPin.equals(null)) {
						showToast("请输入新PIN码");
					} else {
						confirmPin=et_confirmPin.getText().toString().trim();
						if (confirmPin.equals("") || confirmPin.equals(null)) {
							showToast("请再次输入新PIN码");
						} else {
							if (!(newPin.equals(confirmPin))) {
								showToast("新PIN码两次输入不一样，"+ "请重新输入");
							} else {
								// 修改密码
								LicenseSafeServer licenseSafeServer=new LicenseSafeServer();
								// The returned map is read by key: "errorCode" equal to "0" means
								// success, and any other value makes the code read "errorInfo" and
								// append it to the toast.
								Map<String, String> retMap_modifyPIN=licenseSafeServer.modifyPin(ModifyPinActivity.this, oldPin, newPin);
								String errorCode_modifyPIN=retMap_modifyPIN.get("errorCode");
								if (errorCode_modifyPIN.equals("0")) {
									showToast("修改PIN成功");
									// The "Modify_Pin" key is written as "true" only on the
									// success branch.
									SPUtil.putData(ModifyPinActivity.this, "Modify_Pin", "true");
									
									Intent intent_main=new Intent(ModifyPinActivity.this, MainActivity.class);
									startActivity(intent_main);
								}else {
									String errorInfo_modifyPIN=retMap_modifyPIN.get("errorInfo");
									showToast("修改PIN失败，"+errorInfo_modifyPIN);
									
									// The failure branch also opens MainActivity, so the user
									// leaves this screen whatever the outcome.
									Intent intent_main=new Intent(ModifyPinActivity.this, MainActivity.class);
									startActivity(intent_main);
								}
							}
						}
					}
				}
			}
		});
	}
	
	@Override
	protected void onLeftClick() {
		// Going back closes the screen without sending anything to the server.
		finish();
	}
}
