/*
 * Shows a business licence image after the server checks a signed request. onCreate reads four
 * strings from the intent extras and queues message 1 on the handler. Message 1 starts a worker
 * thread that posts a JSON request with header buss_id "51". When errorCode is "0", the worker
 * decodes the Base64 licenceShow field into a bitmap and sends message 2, which displays it; any
 * other outcome sends message 3. The worker and the handler share the bitmap, errorCode and
 * errorInfo fields, and the worker sets them before sending the message that reads them.
 */
package com.lanvelix.jsicerapp.main.verifyLicense;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.Common;

import java.io.IOException;

import org.json.JSONObject;
import org.json.JSONTokener;

public class VerifyLicenseActivity extends BaseTitleActivity {

    private ImageView imageView;

    /**
     * These four values are copied from the extras in onCreate and sent unchanged as the request
     * content fields.
     */
    private String companyCode = "";// 公司代码
    private String phoneID = "";// 手机唯一标识码
    private String originalText = "";// 原文
    private String signature = "";// 签名

    /**
     * The worker thread writes this field just before it sends message 2, and case 2 reads it on
     * the UI thread.
     */
    private Bitmap bitmap = null;
    private ProgressDialog progressDialog = null;

    /**
     * Holds the server's errorCode, or a local code: 10015 when Base64 decoding fails, 10016 for
     * any other exception.
     */
    private String errorCode = "";
    private String errorInfo = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread() {
                        @SuppressWarnings("deprecation")
                        public void run() {
                            try {
                                String path = BasePath.mobileFuWu
                                        + "/mobileFuwu/appLicApply/showLicence.action";// 服务器路径

                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();

                                jsonh.put("buss_id", "51");// Json头
                                jsonc.put("mobileIdentify", phoneID);
                                jsonc.put("orgCode", companyCode);
                                jsonc.put("signText", originalText);
                                jsonc.put("signValue", signature);

                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();

                                System.out.println("reqJson====>>>" + reqJson);

                                String resJson = Common.httpPost(path, reqJson);

                                // nextValue is cast to JSONObject. A reply that is not a JSON
                                // object throws at the cast and ends in the 10016 catch below.
                                JSONTokener JSONRET = new JSONTokener(resJson);

                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                JSONObject JsonC = JsonRet.getJSONObject("message_content");

                                String hContent = JsonH.getString("buss_id");

                                // The reply is acted on only when its header repeats buss_id "51";
                                // otherwise no message is sent.
                                if ("51".equals(hContent)) {
                                    errorCode = JsonH.getString("errorCode");
                                    if (errorCode.equals("0")) {
                                        String licenceShow = JsonC.getString("licenceShow");
                                        byte[] bt = null;
                                        try {
                                            // On a decode failure the code returns early, so the
                                            // bitmap is never set and only message 3 follows.
                                            bt = Base64Code.Decoder(licenceShow);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            errorCode = "10015";
                                            errorInfo = "获取执照信息失败";
                                            handler.sendEmptyMessage(3);
                                            return;
                                        }
                                        bitmap = Common.Bytes2Bimap(bt);
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        errorInfo = JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                errorCode = "10016";
                                errorInfo = "获取执照信息异常";
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();

                    break;
                case 2:
                    // The view is looked up here, on the UI thread, rather than in onCreate.
                    progressDialog.dismiss();
                    imageView = (ImageView) findViewById(R.id.pdf_zz);
                    imageView.setImageBitmap(bitmap);
                    showToast("执照验证成功");
                    break;
                // On failure the screen shows errorInfo and starts MainActivity; this activity is
                // not finished.
                case 3:
                    progressDialog.dismiss();
                    showToast("执照验证失败，" + errorInfo);
                    Intent intent = new Intent(VerifyLicenseActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklicense);
        setRightBtnGone();
        setTitleText("执照信息", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        Bundle bundle = getIntent().getExtras();
        companyCode = bundle.getString("companyCode");
        phoneID = bundle.getString("phoneID");
        originalText = bundle.getString("originalText");
        signature = bundle.getString("signature");

        // Message 1 is handled only after onCreate returns, so progressDialog is already assigned
        // before the worker can send message 2 or 3, both of which dismiss it.
        handler.sendEmptyMessage(1);
        progressDialog = ProgressDialog.show(VerifyLicenseActivity.this, "请稍等...", "正在验证执照...", true);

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
