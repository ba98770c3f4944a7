/*
 * Sends an SMS verification code to a phone number, then checks the code the user enters and
 * returns the outcome to the calling activity. Pressing the send button queues message 1. A worker
 * thread posts buss_id "210"; on errorCode "0" it starts a 120-second countdown driven by
 * mCountHandler. Pressing the verify button queues message 2 for any trimmed 6-character code.
 * That message shows a progress dialog and posts buss_id "211". Every completed verification, and
 * every send error, ends in message 3. Message 3 returns errorCode and errorInfo in a
 * "ResultBundle" extra with result code 1001 and finishes the activity. The countdown value and
 * the volatile sending flag together gate repeat sends.
 */
package com.lanvelix.jsicerapp.main.verifyMessage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;

import org.json.JSONObject;
import org.json.JSONTokener;

public class VerifyMessageActivity extends BaseTitleActivity {

    private Button btn_sentMsg;
    private Button btn_verifyCode;
    private EditText et_uniqueCode;
    private TextView tv_countSeconds;
    private TextView tv_phoneNum;

    /**
     * Besides server codes, 10001 marks an exception while sending and 10002 an exception while
     * verifying. The caller receives the value through the result bundle.
     */
    private String errorCode = "";// 错误编号 0 表示没有错误
    private String errorInfo = "";// 错误描述信息

    private String phoneNum = "";// 手机号码
    private String verifyCode = "";// 短信验证码

    /**
     * The value 120 means idle. The send button accepts a press only at this value, mCountHandler
     * counts it down, and it is reset to 120 once it reaches 0.
     */
    private int countSeconds = 120;// 设置短信验证的时间
    /**
     * This flag is volatile because the UI thread sets it and the send worker thread may clear it.
     */
    private volatile boolean sending = false;// 发送请求进行中，或倒计时进行中
    private ProgressDialog progressDialog = null;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread() {
                        @SuppressWarnings("deprecation")
                        public void run() {
                            try {
                                String path = BasePath.mobileFuWu + "/mobileFuwu/sendMessage.action";// 服务器路径

                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();

                                jsonh.put("buss_id", "210");// Json头
                                jsonc.put("phoneNum", phoneNum);
                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();

                                System.out.println("reqJson====>>>" + reqJson);

                                String resJson = Common.httpPost(path, reqJson);

                                JSONTokener JSONRET = new JSONTokener(resJson);

                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                // The content object is fetched only for its check: a reply
                                // without message_content throws and ends in the 10001 catch.
                                JsonRet.getJSONObject("message_content");

                                String hContent = JsonH.getString("buss_id");

                                if ("210".equals(hContent)) {
                                    errorCode = JsonH.getString("errorCode");
                                    if (errorCode.equals("0")) {
                                        // This runs on the worker thread. The countdown starts
                                        // here, and sending stays true until the countdown resets.
                                        startCountBack();
                                    } else if (errorCode.equals("99999")) {
                                        errorInfo = "不需要短信认证";
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        errorInfo = "发送手机验证码出错，" + JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(3);
                                    }
                                } else {
                                    // A reply that echoes a different buss_id only clears the
                                    // flag, so the user can press send again; no result is
                                    // returned.
                                    sending = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                errorCode = "10001";
                                errorInfo = "发送短信验证码异常";
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();
                    break;
                case 2:
                    // The dialog is shown on the UI thread before the worker starts, so it already
                    // exists when the worker dismisses it.
                    progressDialog = ProgressDialog.show(VerifyMessageActivity.this, "请稍等...", "短信验证中...", true);
                    new Thread() {
                        @SuppressWarnings("deprecation")
                        public void run() {
                            try {
                                String path = BasePath.mobileFuWu + "/mobileFuwu/verifyMessage.action";// 服务器路径

                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();

                                jsonh.put("buss_id", "211");// Json头
                                jsonc.put("phoneNum", phoneNum);
                                jsonc.put("verifyCode", verifyCode);

                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();

                                String resJson = Common.httpPost(path, reqJson);

                                Log.i("resJson", ">>>>resJson: " + resJson);

                                JSONTokener JSONRET = new JSONTokener(resJson);

                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");

                                String hContent = JsonH.getString("buss_id");

                                // Success and failure both finish through message 3, so the caller
                                // tells them apart by errorCode "0".
                                if ("211".equals(hContent)) {
                                    errorCode = JsonH.getString("errorCode");
                                    if (errorCode.equals("0")) {
                                        errorInfo = "验证成功";
                                        progressDialog.dismiss();
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        errorInfo = "验证失败，" + JsonH.getString("errorInfo");
                                        progressDialog.dismiss();
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                errorCode = "10002";
                                errorInfo = "发送短信验证码异常";
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();
                    break;
                case 3:
                    // The result is returned under the key "ResultBundle" with result code 1001.
                    // For example, a successful check returns errorCode "0" and the success text
                    // in errorInfo.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("errorCode", errorCode);
                    bundle.putString("errorInfo", errorInfo);
                    intent.putExtra("ResultBundle", bundle);
                    setResult(1001, intent);
                    finish();
                    break;
            }
        }

    };

    /**
     * Each message shows the remaining seconds and schedules the next tick 1000 ms later. Starting
     * from 120, the ticks at 0 s through 119 s count down to 0, and the tick at 120 s resets the
     * count and clears sending, so a resend is allowed after about two minutes.
     */
    private Handler mCountHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countSeconds > 0) {
                countSeconds--;
                tv_countSeconds.setText("(" + countSeconds + "秒)后短信验证码将失效");
                mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countSeconds = 120;
                sending = false;
                tv_countSeconds.setText("请重新获取验证码");
            }

        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_message);
        setRightBtnGone();
        setTitleText("短信验证", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        // The phone number arrives inside a Bundle extra named "bundle", not in the top-level
        // extras.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        phoneNum = bundle.getString("phoneNum");
        initView();
    }

    private void initView() {
        tv_phoneNum = (TextView) findViewById(R.id.et_phoneNum);
        tv_phoneNum.setText(phoneNum);
        et_uniqueCode = (EditText) findViewById(R.id.et_uniqueCode);
        tv_countSeconds = (TextView) findViewById(R.id.tv_countSeconds);
        btn_sentMsg = (Button) findViewById(R.id.btn_sentMsg);
        btn_sentMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before the request is queued, so a second tap before the reply
                // arrives is rejected.
                if (countSeconds == 120 && !sending) {
                    sending = true;
                    handler.sendEmptyMessage(1);
                } else {
                    showToast("不能重复发送验证码");
                }
            }
        });
        btn_verifyCode = (Button) findViewById(R.id.btn_verifyCode);
        btn_verifyCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is trimmed before checking, and only its length is checked; "12345" or
                // a seven-character entry is rejected, while any six characters are sent.
                verifyCode = et_uniqueCode.getText().toString().trim();
                int verifyCodeLength = verifyCode.length();
                if (verifyCode.equals("") || verifyCode == null) {
                    showToast("请输入短信验证码");
                } else {
                    if (verifyCodeLength != 6) {
                        showToast("请输入有效的验证码");
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * The send worker thread calls this method. The first tick is queued from the UI thread, and
     * each later tick reschedules itself in mCountHandler.
     */
    private void startCountBack() {
        runOnUiThread(new Runnable() {
            public void run() {
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
