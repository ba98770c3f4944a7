/*
 * Two-step phone check: the send button captures the three inputs and posts them, and the verify
 * button reuses those captured values with the typed code. Each post runs on its own worker thread
 * and reports back through the handler with message 1 (code sent), 2 (verified) or 3 (failure,
 * text in errorInfo). A subclass changes only the title and endpoint fields below, in an instance
 * initializer, and inherits the rest of the flow.
 */
package com.lanvelix.jsicerapp.main.downloadlicense.liaisonVerify;

import android.annotation.SuppressLint;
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
import com.lanvelix.jsicerapp.contants.Constant;
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseActivity;
import com.lanvelix.jsicerapp.utils.Common;

import org.json.JSONObject;

/**
 * 联络员认证：the company's liaison types the credit code, the company name and the liaison's
 * phone number, gets a code on that phone (sendMessage, 210) and types it back (verifyMessage,
 * 211). Once verified, DownloadLicenseActivity downloads the licence with
 * bundle{societyCode, companyName, phone}.
 */
public class LiaisonVerifyDownLicenseActivity extends BaseTitleActivity {
    /**
     * Protected so a subclass's instance initializer can replace them; that initializer runs after
     * these ones and before onCreate, so onCreate and the click handlers see the subclass's
     * values.
     */
    protected String title = "联络员认证";
    protected String sendPath = "/mobileFuwu/sendMessage.action";
    protected String sendBussId = Constant.APP_MESSAGE_SENT;
    protected String verifyPath = "/mobileFuwu/verifyMessage.action";
    protected String verifyBussId = Constant.APP_MESSAGE_VERIFY;

    private EditText et_societyCode;
    private EditText et_companyName;
    private EditText et_phoneNum;
    private EditText et_verifyCode;

    /**
     * Set only when the send button is clicked, even if its request then fails; editing the inputs
     * afterwards changes nothing until send is pressed again.
     */
    private String societyCode = "";
    private String companyName = "";
    private String phoneNum = "";
    /**
     * Written on the worker thread just before message 3 is sent, then read by the handler on the
     * main thread.
     */
    private String errorInfo = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("验证码已发送");
                    break;
                case 2:
                    Intent intent = new Intent(LiaisonVerifyDownLicenseActivity.this, DownloadLicenseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("societyCode", societyCode);
                    bundle.putString("companyName", companyName);
                    bundle.putString("phone", phoneNum);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    // Finishing here keeps the back button on the download screen from returning
                    // to this form.
                    finish();
                    break;
                case 3:
                    showToast(errorInfo);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_down_license);
        setRightBtnGone();
        setTitleText(title, true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        et_societyCode = (EditText) findViewById(R.id.et_societyCode);
        et_companyName = (EditText) findViewById(R.id.et_companyName);
        et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
        et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
        Button btn_sentMsg = (Button) findViewById(R.id.btn_sentMsg);
        btn_sentMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                societyCode = et_societyCode.getText().toString().trim();
                companyName = et_companyName.getText().toString().trim();
                phoneNum = et_phoneNum.getText().toString().trim();
                // All three inputs are required; for example, a blank credit code shows the toast
                // and no request is made.
                if (societyCode.equals("") || companyName.equals("") || phoneNum.equals("")) {
                    showToast("请输入统一社会信用代码、企业名称和手机号码");
                    return;
                }
                JSONObject jsonc = new JSONObject();
                try {
                    jsonc.put("orgCode", societyCode);
                    jsonc.put("companyName", companyName);
                    jsonc.put("phoneNum", phoneNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request(sendPath, sendBussId, jsonc, 1);
            }
        });
        Button btn_verifyCode = (Button) findViewById(R.id.btn_verifyCode);
        btn_verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyCode = et_verifyCode.getText().toString().trim();
                // An empty phoneNum means send was never clicked with all inputs filled. The
                // verify body carries orgCode and phoneNum but not companyName.
                if (phoneNum.equals("") || verifyCode.equals("")) {
                    showToast("请先获取并输入验证码");
                    return;
                }
                JSONObject jsonc = new JSONObject();
                try {
                    jsonc.put("orgCode", societyCode);
                    jsonc.put("phoneNum", phoneNum);
                    jsonc.put("verifyCode", verifyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request(verifyPath, verifyBussId, jsonc, 2);
            }
        });
    }

    /**
     * Posts {message_header{buss_id}, message_content} on a worker thread; errorCode "0" sends
     * okMessage, anything else message 3 with the server's errorInfo.
     */
    private void request(final String path, final String bussId, final JSONObject jsonc, final int okMessage) {
        new Thread() {
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject jsonh = new JSONObject();
                    jsonh.put("buss_id", bussId);
                    json.put("message_header", jsonh);
                    json.put("message_content", jsonc);
                    // Any failure here, whether network, unparsable reply or a header without
                    // errorCode, falls to the catch and becomes a connection-error message 3.
                    String resJson = Common.httpPost(BasePath.mobileFuWu + path, json.toString());
                    JSONObject JsonH = new JSONObject(resJson).getJSONObject("message_header");
                    // errorCode is compared as the string "0", not as a number.
                    if (JsonH.getString("errorCode").equals("0")) {
                        handler.sendEmptyMessage(okMessage);
                    } else {
                        errorInfo = "认证失败，" + JsonH.getString("errorInfo");
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorInfo = "连接服务器异常";
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    @Override
    protected void onLeftClick() {
        finish();
    }
}
