/*
 * Collects a phone number, name, ID card number, company credit code and password for
 * registration. The apply button checks the fields one by one. Only when all five are non-empty
 * does it post message 1 to the handler, which starts a background thread. The back button closes
 * the screen.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorRegister;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;

public class EntrustorRegisterActivity extends BaseTitleActivity {

    private EditText et_sqPhone;
    private EditText et_sqName;
    private EditText et_sqIdcard;
    private EditText et_sqCompanyCode;
    private EditText et_sqPassword;
    private Button btn_sqApply;

    /**
     * Start empty and are overwritten with the trimmed field text when apply is pressed.
     */
    private String phoneNum = "";
    private String name = "";
    private String idCard = "";
    private String companyCode = "";
    private String password = "";

    /**
     * Message 1 arrives only after all five fields pass the checks in the apply listener.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread() {
                        @Override
                        public void run() {
                        }
                    }.start();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.entrustor_register);
        setRightBtnGone();
        setTitleText("信息注册", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        initView();
    }

    private void initView() {
        et_sqPhone = findViewById(R.id.sqPhone);
        et_sqName = findViewById(R.id.sqName);
        et_sqIdcard = findViewById(R.id.sqIdcard);
        et_sqCompanyCode = findViewById(R.id.sqCompanyCode);
        et_sqPassword = findViewById(R.id.sqPassword);
        btn_sqApply = findViewById(R.id.sqApply);

        // Checks run in order phone, name, ID card, company code, password; the first empty field
        // shows its toast and stops the chain.
        btn_sqApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNum = et_sqPhone.getText().toString().trim();
                if (!phoneNum.equals(null) && !phoneNum.equals("")) {
                    name = et_sqName.getText().toString().trim();
                    if (!name.equals(null) && !name.equals("")) {
                        idCard = et_sqIdcard.getText().toString().trim();
                        if (!idCard.equals(null) && !idCard.equals("")) {
                            companyCode = et_sqCompanyCode.getText().toString().trim();
                            if (!companyCode.equals(null) && !companyCode.equals("")) {
                                password = et_sqPassword.getText().toString().trim();
                                if (!password.equals(null) && !password.equals("")) {
                                    // Reached only when every field is non-empty.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    showToast("请输入注册密码");
                                }
                            } else {
                                showToast("请输入待申请企业的统一信用代码");
                            }
                        } else {
                            showToast("请输入身份证号码");
                        }
                    } else {
                        showToast("请输入用户姓名");
                    }
                } else {
                    showToast("请输入手机号码");
                }
            }
        });
    }

    @Override
    protected void onLeftClick() {
        // The left title button closes this screen and returns to the previous one.
        finish();
    }
}
