/*
 * Lets the user scan a QR code and, from the token, area code and phone it carries, asks the
 * server whether a certificate may be downloaded. onActivityResult parses the scan into the token,
 * areaCode and phoneNum fields and sends message 1 to the handler. The handler starts a worker
 * thread that posts the query and reads the reply. The worker then either opens
 * DownloadCertInfoActivity or opens MainActivity and sends message 2, 3 or 5 back to the handler
 * so the toast is shown there. The scanned fields are written on the UI thread before message 1 is
 * sent and only read by the worker afterwards.
 */
package com.lanvelix.jsicerapp.main.downloadcert.verifyname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadCertInfoActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Log;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能描述：账号认证
 */
public class VerifyNameActivity extends BaseTitleActivity {
    /**
     * Filled from the launching bundle in onCreate and only shown in tv_system; it plays no part
     * in the query.
     */
    private String verifyType = "";//系统类型
    private TextView tv_system;
    private Button scanDownloadCert;
    private HttpResponse httpResponse;
    /**
     * token, areaCode and phoneNum are set from the scanned JSON in onActivityResult and read
     * later by the worker thread started from message 1.
     */
    private String token = "";
    private String areaCode = "";
    private String phoneNum = "";
    /**
     * Built by the worker thread just before the POST and used as the request body.
     */
    private String reqJson = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyname);
        setRightBtnGone();
        setTitleText("下载证书", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        Intent intent = getIntent();
        // Precondition: the launching intent must carry a "bundle" extra, and it must hold the
        // "verifyType" string that is shown on screen.
        Bundle bundle = intent.getBundleExtra("bundle");
        // 获取账号信息
        verifyType = bundle.getString("verifyType");
        Log.i("verifyType",">>>>>>>verifyType: "+verifyType);
        initView();

    }

    private void initView(){
        tv_system = (TextView) findViewById(R.id.tv_system);
        tv_system.setText(verifyType);
        scanDownloadCert = (Button) findViewById(R.id.scanDownloadCert);
        scanDownloadCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerifyNameActivity.this, CaptureActivity.class);
                // Request code 1000 is the value onActivityResult checks for, so both must change
                // together.
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == 1000) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    // The code reads result_string only when result_type is 1 and shows a
                    // parse-failure toast when it is 2. Any other value, or a missing bundle or
                    // data, is ignored without a message.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        try {
                            JSONTokener JSONRET = null;
                            JSONObject JsonRet = null;
                            // The scanned text must be a JSON object with the keys token, areaCode
                            // and phone. If a key is missing, getString throws JSONException,
                            // which is only logged, so no query starts and the button stays
                            // visible.
                            JSONRET = new JSONTokener(result);
                            JsonRet = (JSONObject) JSONRET.nextValue();
                            token = JsonRet.getString("token");
                            // Also copied into the shared static CommConstant.token, so code
                            // outside this activity can read it.
                            CommConstant.token = token;
                            areaCode = JsonRet.getString("areaCode");
                            phoneNum = JsonRet.getString("phone");
                            // The button is hidden before the query starts, so only one scan is
                            // handled. It is shown again only if the query throws (message 5).
                            scanDownloadCert.setVisibility(View.GONE);
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (bundle.getInt("result_type") == 2){
                        Toast.makeText(VerifyNameActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    /**
     * Message codes: 1 starts the query, 2 shows the already-downloaded notice, and 3 shows the
     * lookup failure. Message 5, sent after any exception in the query, shows a failure notice
     * and shows the scan button again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The network call runs on its own thread because the handler runs on the UI
                    // thread, and Android rejects network I/O there.
                    new Thread() {
                        public void run() {
                            HttpClient httpClient = null;
                            try {
                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();

                                // The request is
                                // {"message_header":{"buss_id":"204"},"message_content":{"token","areaCode","phoneCode"}}.
                                // phoneCode comes from CommConstant.phone_id, not from the scanned
                                // phone.
                                try{
                                    jsonh.put("buss_id", "204");
                                    jsonc.put("token",token);
                                    jsonc.put("areaCode", areaCode);
                                    jsonc.put("phoneCode", CommConstant.phone_id);
                                    json.put("message_header", jsonh);
                                    json.put("message_content", jsonc);
                                    reqJson = json.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String path = BasePath.mobileFuWu + "/mobileFuwu/queryCert.action";
                                HttpPost httpPost = new HttpPost();
                                httpPost.addHeader("Content-Type", "text/json");
                                httpPost.addHeader("charset", "UTF-8");
                                httpPost.addHeader("Cache-Control", "no-cache");
                                // 设置连接超时和 Socket 超时
                                HttpParams httpParameters = httpPost.getParams();
                                // 60 * 1000 = 60000 ms is used for both the connect timeout and
                                // the socket read timeout. A stalled server can therefore hold the
                                // thread for up to a minute per phase before the exception path
                                // (message 5) runs.
                                HttpConnectionParams.setConnectionTimeout(httpParameters, 60 * 1000);
                                HttpConnectionParams.setSoTimeout(httpParameters, 60 * 1000);
                                httpPost.setParams(httpParameters);
                                httpPost.setURI(new URI(path));
                                httpPost.setEntity(new StringEntity(reqJson, "UTF-8"));
                                httpResponse = null;
                                // A new client is made for each query, and the finally block shuts
                                // it down.
                                httpClient = new DefaultHttpClient();
                                httpResponse = httpClient.execute(httpPost);
                                String resJson = EntityUtils.toString(httpResponse.getEntity());
                                Log.i("resJson", ">>>>resJson:" + resJson);
                                JSONTokener JSONRET = null;
                                JSONObject JsonRet = null;
                                JSONRET = new JSONTokener(resJson);
                                JsonRet = (JSONObject) JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                String hContent = JsonH.getString("buss_id");
                                // A reply is only handled when its header echoes buss_id "204".
                                // Any other reply ends the thread with no message, so the scan
                                // button stays hidden.
                                if ("204".equals(hContent)) {
                                    String cCode = JsonH.getString("errorCode");
                                    // 0表示获取用户信息成功
                                    if (cCode.equals("0")) {
                                        String resultCode = JsonC.getString("certCode");
                                        String userName = JsonC.getString("userName");
                                        String idCard = JsonC.getString("idCard");
                                        // certCode "0", "1" or "2" opens DownloadCertInfoActivity.
                                        // It passes the server's userName and idCard together with
                                        // the scanned areaCode and phoneNum. "3" returns to the
                                        // main screen with the already-downloaded notice, and any
                                        // other code does nothing.
                                        if (resultCode.equals("0") || resultCode.equals("1")
                                           || resultCode.equals("2")) {  // 符合下载条件
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("userName", userName);
                                            bundle.putString("idCard", idCard);
                                            bundle.putString("areaCode", areaCode);
                                            bundle.putString("phoneNum", phoneNum);
                                            intent.putExtra("bundle", bundle);
                                            intent.setClass(VerifyNameActivity.this, DownloadCertInfoActivity.class);
                                            startActivity(intent);
                                           } else if (resultCode.equals("3")) { // 证书已下载
                                            Intent intent = new Intent(VerifyNameActivity.this, MainActivity.class);
                                            VerifyNameActivity.this.startActivity(intent);
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else {// 获取用户信息失败
                                        // A failed lookup returns to MainActivity and, through
                                        // message 3, shows the failure toast on the UI thread.
                                        Intent intent = new Intent(VerifyNameActivity.this, MainActivity.class);
                                        VerifyNameActivity.this.startActivity(intent);
                                        handler.sendEmptyMessage(3);
                                    }

                                }
                            } catch (Exception e) {
                                android.util.Log.e("AuthorizeLogin", "Exception:" + e.getMessage());
                                handler.sendEmptyMessage(5);
                            } finally {
                                // The client is shut down on both success and failure. It stays
                                // null only if the failure happened before it was created.
                                if (httpClient != null) {
                                    httpClient.getConnectionManager().shutdown();
                                }
                            }
                        }

                    }.start();
                    break;
                case 2:
                    Toast.makeText(VerifyNameActivity.this, "该用户已下载过数字证书，如果重新下载，请先注销已下载的数字证书", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(VerifyNameActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    Toast.makeText(VerifyNameActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
                    // This lets the user scan again after a failed query, since the button was
                    // hidden when the scan was accepted.
                    scanDownloadCert.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


}
