/*
 * Builds the enterprise login screen and allows login only when a stored business licence matches
 * a certificate on the device. onCreate fills the login-type spinner and reads license.txt. It
 * parses the licence with eblPara.TemplateHelper, stores the society code in CommConstant.safeZZNo
 * and lists the device's "company" certificate containers through LicenseSafeServer. If a
 * container name equals that code, initView shows the company name and wires the login button.
 * Otherwise the button area is hidden and a download prompt appears. The button checks the type
 * and PIN, and then selectLogin starts SafeVerifyLogin with the PIN when the phone type is
 * selected.
 */
package com.lanvelix.jsicerapp.login.enterpriselogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.login.enterpriselogin.safecore.SafeVerifyLogin;
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.Log;
import com.lanvelix.jsicerapp.utils.ResUtils;

import java.util.List;
import java.util.Map;

/**
 * 企业登录页面
 */
public class EnterpriseLoginActivity extends BaseTitleActivity {
    private LinearLayout layout_btn;
    private Button loginBtn;
    private String loginPinNum;
    private EditText loginPin;
    private TextView loginName;
    private String mSpinnertype = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResUtils.setContext(this);
        setContentView(ResUtils.layout("qylogin"));
        //设置标题头
        setRightBtnGone();
        setTitleText("企业登录", true);
        setLeftBtnDisplay(ResUtils.drawable("selector_back"));
        setLeftText("返回");
        // 生成适配器，数组和选项样式
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, ResUtils.array("qy_spinner"), android.R.layout.simple_spinner_item);

        // 设置下拉选择样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 获取下拉框
        Spinner s = (Spinner) findViewById(ResUtils.id("spinner2"));
        // 为下拉框绑定适配器
        s.setAdapter(adapter);
        // This finds the same view as s. mSpinnertype is assigned only here, so it holds whatever
        // item is selected while onCreate runs.
        Spinner spinner = (Spinner) findViewById(ResUtils.id("spinner2"));
        //获取选择的数据类型
        mSpinnertype = spinner.getSelectedItem().toString();
        //获取license
        FileHelper fileHelper = new FileHelper(EnterpriseLoginActivity.this);
        final String license = fileHelper.readZZ("license.txt");
        // Without a licence, layout_btn is hidden and initView is never called, so the login
        // button is never wired.
        if (license == null || license == "") {
            layout_btn = (LinearLayout) findViewById(ResUtils.id("layout_btn"));
            layout_btn.setVisibility(View.GONE);
            showToast("请先下载电子营业执照，再进行登录");
        } else {
            // TemplateHelper runs before name, eblVersion and societyCode are read, because those
            // eblPara fields are read only after this call.
            eblPara.TemplateHelper(license);

            //公司名称
            name = eblPara.name;
            Log.i("eblVersion", ">>>>eblVersion " + eblPara.eblVersion);

            //证书唯一标识号
            CommConstant.safeZZNo = eblPara.societyCode;
            LicenseSafeServer licenseSafeServer = new LicenseSafeServer();
            //枚举证书
            Map<String, Object> enumResultMap = licenseSafeServer.enumContainer(EnterpriseLoginActivity.this, "company");
            //错误码，0为成功
            String errorCode = (String) enumResultMap.get("errorCode");

            // enumContainer reports its result in a map. Only the errorCode "0" leads on to
            // reading getEnumContainerList. Any other code gets the same hidden-button path as a
            // missing licence.
            if (!errorCode.equals("0")) {
                layout_btn = (LinearLayout) findViewById(ResUtils.id("layout_btn"));
                layout_btn.setVisibility(View.GONE);
                showToast("请先下载电子营业执照，再进行登录");
            } else {
                List<String> container = licenseSafeServer.getEnumContainerList();
                boolean isMatch = false;
                // Every container name is checked without stopping early. For example, containers
                // [A, B] with code B set isMatch to true. An empty list leaves it false.
                for (int i = 0; i < container.size(); i++) {
                    String licenseno = container.get(i);
                    if (licenseno.equals(CommConstant.safeZZNo)) {
                        isMatch = true;
                    }
                }
                if (isMatch) {
                    initView();
                } else {
                    //证书匹配失败
                    layout_btn = (LinearLayout) findViewById(ResUtils.id("layout_btn"));
                    layout_btn.setVisibility(View.GONE);
                    showToast("请先下载电子营业执照，再进行登录");
                }
            }
        }
    }

    private void initView() {
        loginPin = (EditText) findViewById(ResUtils.id("loginPin"));
        loginName = (TextView) findViewById(ResUtils.id("loginName"));
        loginName.setText(name);
        loginBtn = (Button) findViewById(ResUtils.id("qylogin"));
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login type is checked before the PIN, so a missing type shows its own prompt
                // even if a PIN was typed.
                if (mSpinnertype != null && mSpinnertype != "") {
                    //获取输入的PIN码
                    loginPinNum = loginPin.getText().toString().trim();
                    // Only the PIN's length goes to the log, so the PIN itself is never written
                    // there.
                    Log.i("loginPinNum", ">>>>loginPinNum length: " + loginPinNum.length());
                    // An empty PIN after trimming shows a toast, and selectLogin is not called.
                    if (!loginPinNum.equals(null) && !loginPinNum.equals("")) {
                        selectLogin();
                    } else {
                        showToast("用户PIN码为空，请输入PIN码");
                    }
                } else {
                    showToast("请选择对应的登录类型");
                }

            }
        });
    }

    /**
     * Picks the next step from the spinner text. For "手机", the trimmed PIN is put in a Bundle
     * under the key "PIN" and SafeVerifyLogin is started.
     */
    protected void selectLogin() {
        if ("手机".equals(mSpinnertype)) {
            //手机登录
            Intent uIntent = new Intent();
            Bundle bIntent = new Bundle();
            bIntent.putString("PIN", loginPinNum);
            uIntent.putExtras(bIntent);
            uIntent.setClass(this, SafeVerifyLogin.class);
            startActivity(uIntent);
        }
        if ("sim卡".equals(mSpinnertype)) {

        }

        if ("标准卡".equals(mSpinnertype)) {

        }

        if ("联名卡".equals(mSpinnertype)) {

        }
    }

    @Override
    protected void onLeftClick() {

        // The title bar's left "返回" button closes this screen, which returns to the activity below
        // it.
        finish();

    }
}
