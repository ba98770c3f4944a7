/*
 * Collects an electronic-signature authorization for a business request and reports the outcome
 * back to MainActivity. onCreate reads the request details from the launching intent, and initView
 * shows them and wires the confirm and cancel buttons. The buttons post numbered messages to a
 * Handler, which drives the whole flow. Step 1 signs the original text with the entered PIN on a
 * worker thread. Step 4 posts the signature to the business service on another worker thread.
 * Steps 2, 3 and 5 end the flow by returning a code/info bundle to MainActivity. Fields such as
 * errorCode, errorInfo and strSignature carry results from the worker threads to the handler.
 */
package com.lanvelix.jsicerapp.main.electronicsignature;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.ResUtils;

import java.net.URI;
import java.util.Map;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 电子签名页面授权
 */
public class AuthorizeSignActivity extends BaseTitleActivity {

    /**
     * Read from the launching bundle. It is compared against D1001, which switches the header
     * labels, and against E1001/D1001, which pick the entity constant sent to the business
     * service.
     */
    private String loginType = "";
    // 登录用户信息
    private String societyCode = ""; // 社会信用代码
    private String companyName = ""; // 单位名称
    private String systemName = ""; // 所属系统

    private String businessName = ""; // 业务名称
    private String signExplain = ""; // 内容说明
    /**
     * Passed together with the PIN to LicenseSafeServer as the text to be signed.
     */
    private String originalText = ""; // 电子签名业务原文
    /**
     * Trimmed contents of the PIN field, captured when confirm is pressed and read afterwards by
     * the signing thread.
     */
    private String pin = "";
    // 电子签名业务随机数
    private String random = "";
    // 界面控件
    private TextView tv_clerkNum;
    private TextView tv_clerkName;
    private TextView tv_system;
    private TextView tv_businessName;
    private TextView tv_content;
    private EditText tv_pin;
    private Button btn_confirmBtn;
    private Button btn_cancelBtn;
    private TextView h_name;
    private TextView h_idcard;

    /**
     * Written by worker threads and read by the handler on the main thread when it builds the
     * result bundle. Both stay "" if cancel is pressed before any signing attempt.
     */
    private String errorCode = ""; // 错误码
    private String errorInfo = ""; // 错误信息
    private ProgressDialog progressDialog = null; // 等待动画

    private String password = "";
    /**
     * Set only when the license server returns errorCode "0". Step 4 forwards it as sign_ret, so
     * it must be assigned before message 4 is sent, which the signing thread does.
     */
    private String strSignature = ""; // base64的签名串

    /**
     * Hold the most recent reply from the business service. They are fields, so they outlive the
     * worker thread that fills them.
     */
    private HttpResponse httpResponse;
    private String resJson = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ResUtils.setContext(this);
        setContentView(ResUtils.layout("qy_signinfo_phone"));

        setRightBtnGone();
        setTitleText("电子签名", true);
        setLeftBtnDisplay(ResUtils.drawable("selector_back"));
        setLeftText("返回");

        // Every request value is read here before initView runs, because initView copies these
        // fields straight into the TextViews.
        Bundle b = getIntent().getBundleExtra("bundle");
        loginType = b.getString("loginType");
        // 登录用户信息
        societyCode = b.getString("societyCode"); // 社会信用代码
        companyName = b.getString("companyName"); // 单位名称
        systemName = b.getString("systemName"); // 所属系统
        businessName = b.getString("businessName"); // 业务名称
        signExplain = b.getString("signExplain"); // 内容说明
        originalText = b.getString("originalText"); // 电子签名业务原文
        random = b.getString("random"); // 电子签名业务随机数
        initView();
    }

    /**
     * Binds the views through ResUtils resource lookups by name, fills them with the request data
     * and installs the two button listeners.
     */
    private void initView() {
        // 界面控件
        tv_clerkNum = (TextView) findViewById(ResUtils.id("tv_clerkNum"));
        tv_clerkName = (TextView) findViewById(ResUtils.id("tv_clerkName"));
        tv_system = (TextView) findViewById(ResUtils.id("tv_system"));
        tv_businessName = (TextView) findViewById(ResUtils
                .id("tv_businessName"));
        tv_content = (TextView) findViewById(ResUtils.id("tv_content"));
        tv_pin = (EditText) findViewById(ResUtils.id("tv_pin"));

        h_name = (TextView) findViewById(ResUtils.id("h_name"));
        h_idcard = (TextView) findViewById(ResUtils.id("h_idcard"));
        // For D1001 logins the two header captions are relabelled as user name and ID number. The
        // values shown under them still come from societyCode and companyName.
        if (loginType.equals("D1001")){
            h_name.setText("用户姓名");
            h_idcard.setText("身份证号");
        }
        tv_clerkNum.setText(societyCode);
        tv_clerkName.setText(companyName);
        tv_system.setText(systemName);
        tv_businessName.setText(businessName);
        tv_content.setText(signExplain);

        btn_confirmBtn = (Button) findViewById(ResUtils.id("confirmBtn"));
        btn_confirmBtn.setText("确认授权");
        btn_confirmBtn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The PIN is trimmed, so a field holding only spaces counts as empty and no
                // signing thread is started.
                pin = tv_pin.getText().toString().trim();
                if (pin.equals(null) || pin.equals("")) {
                    showToast("PIN码不能为空，请输入PIN码");
                } else {
                    // 显示进度条
                    handler.sendEmptyMessage(1);
                }
            }
        });

        btn_cancelBtn = (Button) findViewById(ResUtils.id("cancelBtn"));
        btn_cancelBtn.setText("取消授权");
        btn_cancelBtn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The progress dialog is shown here as well because case 3 always dismisses it.
                // Message 3 then reports whatever errorCode and errorInfo currently hold: ""
                // before any attempt, or the values from an earlier failed attempt.
                progressDialog = ProgressDialog.show(AuthorizeSignActivity.this,
                        "请稍等...", "签名中...", true);
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Created on the main thread, so every case runs on the UI thread even when the message comes
     * from a worker. Cases 1 and 4 hand slow work to new threads, and the chains run 1→4→2, 1→4→5,
     * or 1→3.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the dialog first, then calls the license server off the UI thread, because
                // the signing call blocks.
                case 1: {
                    progressDialog = ProgressDialog.show(
                            AuthorizeSignActivity.this, "请稍等...", "签名中...", true);
                    Thread thread = new Thread() {
                        public void run() {
                            LicenseSafeServer lssServer = new LicenseSafeServer();
                            Map<String, String> map = lssServer
                                    .authorizeSignLicenseAndeCert(AuthorizeSignActivity.this,
                                            loginType, pin, originalText);
                            // Only the string "0" counts as success. Any other code also copies
                            // errorInfo and routes to message 3.
                            errorCode = map.get("errorCode");
                            if (errorCode.equals("0")) {
                                // 授权成功
                                strSignature = map.get("strSignature");
                                // 向业务系统发送信息
                                handler.sendEmptyMessage(4);
                            } else {
                                errorInfo = map.get("errorInfo");
                                handler.sendEmptyMessage(3);
                            }
                        }
                    };
                    thread.start();
                }
                break;
                // Final success path: both the local signature and the delivery to the business
                // service succeeded, so the fixed code "0" is returned.
                case 2: {
                    progressDialog.dismiss();
                    // 成功向业务系统发送签名信息
                    showToast("向业务系统发送签名信息成功");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "0");
                    bundle.putString("info", "签名成功");
                    intent.putExtra("ResultBundle", bundle);
                    // CLEAR_TOP makes Android finish the activities above an existing MainActivity
                    // in the task, this one included, so the result bundle lands on MainActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(AuthorizeSignActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                }
                break;
                // Signing failed or was cancelled, so the server's own errorCode and errorInfo are
                // passed back unchanged.
                case 3: {
                    progressDialog.dismiss();
                    // 未正确授权
                    showToast("签名失败");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", errorCode);
                    bundle.putString("info", errorInfo);
                    intent.putExtra("ResultBundle", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(AuthorizeSignActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                }
                break;
                // Builds a message_header/message_content JSON body from the request data and
                // signature and posts it to the business service. The reply then decides between
                // message 2 and message 5.
                case 4: {
                    // 向业务系统发送信息
                    Thread thread = new Thread() {
                        public void run() {
                            try{
                                String path = BasePath.mobileFuWu
                                        + "/mobileFuwu/sign/retAllowSign.action";
                                String reqJson = "";
                                JSONObject json = new JSONObject() ;
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();
                                // Request type tag. The reply header must echo the same value,
                                // 20000, or no result message is sent.
                                jsonh.put("buss_id", "20000");
                                jsonc.put("user_id",
                                        ClientCoreSDK.getInstance().getCurrentUserId());
                                jsonc.put("orgCode", societyCode);
                                jsonc.put("orgName", companyName);
                                jsonc.put("status_code", "00");
                                jsonc.put("sign_ret", strSignature);
                                jsonc.put("random", random);
                                //确定实体类型
                                if(loginType.equals("E1001")){
                                    jsonc.put("entity", CommConstant.license);
                                }else if(loginType.equals("D1001")){
                                    jsonc.put("entity", CommConstant.cert);
                                }
                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);
                                reqJson = json.toString();
                                System.out.println("reqJson====>>>" + reqJson);
                                HttpPost httpPost = new HttpPost();
                                httpPost.addHeader("Content-Type", "text/json");
                                httpPost.addHeader("charset", "UTF-8");
                                httpPost.addHeader("Cache-Control", "no-cache");
                                HttpParams httpParameters = httpPost.getParams();
                                // Both the connect timeout and the read timeout are 60000 ms, so a
                                // silent server can hold this thread for up to about 60 s in each
                                // phase.
                                HttpConnectionParams.setConnectionTimeout(
                                        httpParameters, 60000);
                                HttpConnectionParams.setSoTimeout(httpParameters,
                                        60000);
                                httpPost.setParams(httpParameters);
                                httpPost.setURI(new URI(path));
                                httpPost.setEntity(new StringEntity(reqJson,
                                        "UTF-8"));
                                httpResponse = null;
                                HttpClient client = new DefaultHttpClient();
                                // The inner finally shuts the client down even when execute or
                                // reading the body throws. That exception still reaches the outer
                                // catch and becomes message 5.
                                try {
                                    httpResponse = client.execute(httpPost);
                                    resJson = EntityUtils.toString(httpResponse.getEntity());
                                } finally {
                                    client.getConnectionManager().shutdown();
                                }
                                Log.i("resJson", ">>>>resJson:" + resJson);
                                // nextValue returns whatever JSON value comes first. A reply that
                                // is not an object fails the cast, and a missing message_header
                                // makes getJSONObject throw. Both cases go to message 5.
                                JSONObject JsonRet = (JSONObject) new JSONTokener(resJson).nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                String hContent = JsonH.getString("buss_id");
                                // A header whose buss_id differs from 20000 sends no message at
                                // all, so none of cases 2, 3 or 5 runs for that reply.
                                if("20000".equals(hContent)){
                                    //业务系统错误码、错误信息
                                    String cCode = JsonH.getString("errorCode");
                                    // The business service reports its result in the header's
                                    // errorCode. Only "0" leads to the success message 2.
                                    if(cCode.equals("0")){
                                        Message msg = new Message();
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                    }else{
                                        //签名返回异常
                                        String info = JsonH.getString("errorInfo");
                                        errorInfo = "企业电子签名失败："+info;
                                        Message msg = new Message();
                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                }

                            } catch (Exception e) {
                                // Any failure, from URI parsing and network I/O to JSON parsing,
                                // ends here. errorInfo carries the exception message, for example
                                // "企业电子签名失败：" followed by a timeout message.
                                e.printStackTrace();
                                errorInfo = "企业电子签名失败："+e.getMessage();
                                Message msg = new Message();
                                msg.what = 5;
                                handler.sendMessage(msg);
                            }
                        }
                    };
                    thread.start();
                }
                break;
                // Used when the signature was produced but delivering it failed. The code is "-1"
                // and the info is prefixed with "签名成功，但", so MainActivity learns that signing
                // itself worked.
                case 5: {
                    //签名返回异常
                    progressDialog.dismiss();
                    showToast(errorInfo);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "-1");
                    bundle.putString("info", "签名成功，但" + errorInfo);
                    intent.putExtra("ResultBundle", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(AuthorizeSignActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * The back button closes the page without sending any result bundle to MainActivity.
     */
    protected void onLeftClick() {
        finish();
    }

    /**
     * Only delegates to the superclass. Worker threads already started keep running after this and
     * may still post to the handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
