/*
 * Shows a screen for choosing between enterprise and personal login. onCreate inflates the layout
 * through ResUtils and binds both buttons to this activity's onClick. It then reads the stored
 * "loginMode" preference and hides the button for the mode not chosen. A click starts the matching
 * login activity. This activity is not finished, so it stays underneath on the back stack.
 */
package com.lanvelix.jsicerapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanvelix.jsicerapp.base.BaseActivity;
import com.lanvelix.jsicerapp.login.enterpriselogin.EnterpriseLoginActivity;
import com.lanvelix.jsicerapp.login.personlogin.PersonLoginActivity;
import com.lanvelix.jsicerapp.utils.Log;
import com.lanvelix.jsicerapp.utils.ResUtils;
import com.lanvelix.jsicerapp.utils.SPUtil;

/**
 * 登录模式选择页面
 */
public class ChooseLoginModeActivity extends BaseActivity implements View.OnClickListener {
    private Button mEnterpriseLog;//企业登录
    private Button mPersonLog;//个人登录
    private static final String TAG = "ChooseLoginModeActivity";
    private String loginMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is set before setContentView and initViews, because both look up resources
        // through ResUtils.
        ResUtils.setContext(this);
        Log.i(TAG, "登录主页面");
        setContentView(ResUtils.layout("activity_choose_login_mode"));
        initViews();
        // "company" hides the personal button and "person" hides the enterprise button. Any other
        // stored value leaves both buttons visible.
        loginMode = SPUtil.getData(this, "loginMode");
        //如果选择的是企业营业执照则显示的是企业登录,个人营业执照则显示个人登录
        if (loginMode.equals("company")) {
            mPersonLog.setVisibility(View.GONE);
        } else if (loginMode.equals("person")) {
            mEnterpriseLog.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        mEnterpriseLog = (Button) findViewById(ResUtils.id("btn_enterprise_log"));
        mPersonLog = (Button) findViewById(ResUtils.id("btn_person_log"));
        mEnterpriseLog.setOnClickListener(this);
        mPersonLog.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The ids are compared with if/else instead of a switch because ResUtils.id returns its
        // value at runtime, and a switch case needs a compile-time constant.
        int viewId = view.getId();
        if (viewId == ResUtils.id("btn_enterprise_log")) {
            //企业登录页面
            Intent enterpriseIntent = new Intent(ChooseLoginModeActivity.this, EnterpriseLoginActivity.class);
            startActivity(enterpriseIntent);

        } else if (viewId == ResUtils.id("btn_person_log")) {
            //个人登录页面
            Intent personIntent = new Intent(ChooseLoginModeActivity.this, PersonLoginActivity.class);
            startActivity(personIntent);

        }
    }
}
