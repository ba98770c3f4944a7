/*
 * Verifies a signature against its original text by posting both to a remote service, then hands
 * the outcome back to the calling app. onCreate reads the text, signature, licence entity and the
 * caller's package and class from the "bundle" extra. It loads the service addresses from
 * setAddress.txt into BasePath and posts message 1 to the handler. Message 1 runs the HTTP call on
 * a worker thread, which stores errorCode and errorInfo in fields and posts message 2 or 3. Those
 * messages build a "ResultBundle", start the caller's activity and finish this one.
 */
package com.lanvelix.jsicerapp.appinterface.appInterfaceImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;

import org.json.JSONObject;
import org.json.JSONTokener;

public class VerifySignActivity extends Activity {
    private String originalText = "";
    private String signatureValue = "";
    private String licenseEntity = "";
    /**
     * Package name of the calling app; it is paired with className to build the explicit intent
     * that carries the result back.
     */
    private String returnPath = "";
    private String className = "";
    /**
     * Set by the worker thread from the server reply or the exception path, then read when message
     * 3 is handled.
     */
    private String errorCode = "";
    private String errorInfo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        originalText = bundle.getString("originalText");
        signatureValue = bundle.getString("signatureValue");
        licenseEntity = bundle.getString("licenseEntity");
        returnPath = bundle.getString("returnPath");
        className = bundle.getString("className");
        FileHelper fileHelper = new FileHelper(VerifySignActivity.this);
        boolean fileFlag = fileHelper.existsFile("setAddress.txt");
        // Without the address file there is no service to call, so the caller gets errorCode -1 at
        // once and no request is sent.
        if (!fileFlag) {
            Toast.makeText(VerifySignActivity.this, "该手机的电子营业执照App还未初始化，请先初始化App", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("errorCode", "-1");
            bundle1.putString("errorInfo", "该手机电子营业执照App未初始化");
            intent.putExtra("ResultBundle", bundle1);
            intent.setClassName(returnPath, className);
            startActivity(intent);
            finish();
        } else {
            String[] address = fileHelper.readSDFile("setAddress.txt");
            BasePath.mobileFuWu = "http://" + address[0] + ":" + address[1];
            BasePath.mobileSDKIP = address[2];
            BasePath.mobileSDKPort = address[3];
            Log.i("address", ">>>>address: " + address[0] + "--" + address[1] + "--" + address[2] + "--" + address[3]);
            // Hands control to the handler, which starts the network thread; the request uses the
            // BasePath values set just above.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created with no Looper, so it is bound to the thread that constructs the activity; results
     * posted by the worker thread are handled back on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The HTTP request runs on a separate thread so the handler's thread is not
                    // held by the call.
                    Thread th = new Thread() {
                        @Override
                        public void run() {
                            try {
                                //数据验签
                                String path = BasePath.mobileFuWu + "/mobileFuwu/licence/licenceVerify.action";  //调用的数据验签业务接口地址
                                // Request shape:
                                // {"message_header":{"buss_id":"01"},"message_content":{"licenceEntity":…,"signText":…,"signValue":…}}.
                                JSONObject json = new JSONObject(), jsonh = new JSONObject(), jsonc = new JSONObject();
                                jsonh.put("buss_id", "01");
                                jsonc.put("licenceEntity",licenseEntity);
                                jsonc.put("signText",originalText);
                                jsonc.put("signValue", signatureValue);
                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();
                                System.out.println("reqJson====>>>"+reqJson);
                                String resJson = Common.httpPost(path, reqJson);
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                /*****************************对请求的结果进行解析************************************/
                                JSONObject JsonH = ((JSONObject)JSONRET.nextValue()).getJSONObject("message_header");
                                String hContent = JsonH.getString("buss_id");
                                // Only a reply whose header buss_id is "01" is acted on; any other
                                // value posts no message, so no result is sent and the activity
                                // stays open.
                                if ("01".equals(hContent)) {
                                    errorCode = JsonH.getString("errorCode");
                                    // errorCode "0" means the signature verified and leads to
                                    // message 2; any other code keeps the server's errorCode and
                                    // errorInfo for message 3.
                                    if (errorCode.equals("0")) {
                                        errorInfo = JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        errorInfo = JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure in building, sending or parsing, including a missing
                                // header field, reaches the caller as errorCode 10001.
                                errorCode = "10001";
                                errorInfo = "数据验签服务异常";
                                handler.sendEmptyMessage(3);
                            }
                        }
                    };
                    th.start();
                    break;
                case 2:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The success result always carries errorCode 0 and a fixed message, not the
                    // server's errorInfo.
                    bundle.putString("errorCode", "0");
                    bundle.putString("errorInfo", "验签成功");
                    intent.putExtra("ResultBundle", bundle);
                    intent.setClassName(returnPath, className);
                    startActivity(intent);
                    finish();
                    break;

                case 3:
                    Intent intentFail = new Intent();
                    Bundle bundleFail = new Bundle();
                    bundleFail.putString("errorCode", errorCode);
                    // The server's or the exception path's errorInfo is appended after a fixed
                    // failure prefix.
                    bundleFail.putString("errorInfo", "验签失败，" + errorInfo);
                    intentFail.putExtra("ResultBundle", bundleFail);
                    intentFail.setClassName(returnPath, className);
                    startActivity(intentFail);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
