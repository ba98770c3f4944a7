/*
 * Obtains a digital certificate for the person shown on screen and stores it in a security module.
 * A Handler drives the work as a small state machine on integer message codes. The apply button
 * sends 1, which reads the spinner and, for the security-module choice, sends 3. Step 3
 * initialises the module through CertSafeServer and builds a certificate request, step 4 posts it
 * to the server, step 6 imports the returned certificate and reports the outcome, and steps 7 or 8
 * return to MainActivity with a result bundle. Blocking work runs on new threads, which pass
 * results to the Handler through instance fields.
 */
package com.lanvelix.jsicerapp.main.downloadcert;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.interfaceImp.impl.IInterfaceImpl;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.phpkiTerminal.GenReqFunc;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.PostRequest;
import com.lanvelix.jsicerapp.utils.ResUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadCertInfoActivity extends BaseTitleActivity{

    /**
     * Shown when step 3 starts. It is dismissed by whichever step ends the flow: step 6 on
     * success, or the code that sends an error message 8.
     */
    private ProgressDialog progressDialog = null;
    /**
     * strCN and strOU are read from the name and ID-card views in onGenClick. They are later sent
     * as name and certSN in the step 4 request.
     */
    private String strCN = "";
    private String strOU = "";
    /**
     * Holds the generated certificate request. Step 3 clears it before calling onGenClick, so a
     * non-empty value afterwards means generation succeeded and step 4 may run.
     */
    private String str = "";
    /**
     * basePubKey and strSignature come from issueCert's result map. They are the module-side
     * inputs that genCertRequest turns into the request.
     */
    private String basePubKey = "";
    private String strSignature = "";
    /**
     * vv is static and never assigned here, so onGenClick receives null; that method does not read
     * its parameter.
     */
    private static View vv;
    private TextView cn_name = null ;
    private TextView ou_idcard = null ;
    private TextView et_phonenum = null;
    /**
     * errorCode and errorInfo are written by worker threads just before message 8, and step 8
     * copies them into the result bundle. The numeric codes mark where the flow stopped, for
     * example 10016 for a non-200 HTTP status or 10017 for an empty certificate.
     */
    private String errorCode = "";
    private String errorInfo ="";
    /**
     * Static, so the value outlives the instance. It is set on the main thread in step 1 and read
     * later in step 4's response callback to choose the next step.
     */
    private static String spinnerType = "";
    /**
     * Certificate text from the server with line breaks removed; step 6 passes it to importCert.
     */
    private String cert;
    /**
     * phoneNum, userName, idCard and areaCode are filled from the launching intent's bundle in
     * onCreate; initView displays the first three.
     */
    private String phoneNum = "";
    private String userName = "";
    private String idCard = "";
    private String areaCode = "";
    private Button mApplyCert;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The Handler is created as a field, so it runs on the main thread. Steps 1, 7 and 8 can
        // therefore touch views and start activities directly. Steps 3, 4 and 6 do their blocking
        // work on a new Thread and move on by sending the next code.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Spinner mSpinner=(Spinner)findViewById(ResUtils.id("spinner"));
                    // The branch depends on an exact string match, so the strings tested here must
                    // equal entries of the download_spinner array. A selection matching neither
                    // string sends nothing.
                    spinnerType = mSpinner.getSelectedItem().toString();
                    if (spinnerType.equals("sim卡")){
                            handler.sendEmptyMessage(2);
                    }else if (spinnerType.equals("安全模块")){
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // The indeterminate dialog stays up across steps 3, 4 and 6 until a final or
                    // error path dismisses it.
                    progressDialog = ProgressDialog.show(DownloadCertInfoActivity.this, "请稍等...", "本地初始化中...", true);
                    new Thread() {
                        public void run() {
                            try {
                                CertSafeServer certSafeServer = new CertSafeServer();
                                // issueCert receives the ID card number and returns a map in which
                                // an "errorCode" of "0" means success. If that key is missing, the
                                // equals call below throws and control lands in the catch.
                                Map<String,String> map = certSafeServer.issueCert(DownloadCertInfoActivity.this, "123456", idCard);
                                errorCode = map.get("errorCode");
                                if (errorCode.equals("0")){
                                    basePubKey = map.get("basePubKey");
                                    strSignature = map.get("strSignature");
                                    // Cleared so that a request left from an earlier attempt
                                    // cannot trigger step 4 when onGenClick fails validation.
                                    str = "";
                                    // onGenClick runs on this worker thread and either fills str
                                    // or reports its own error. It catches request-generation
                                    // exceptions itself, so this thread's catch does not see them.
                                    onGenClick(vv);
                                    if (!"".equals(str)) {
                                        handler.sendEmptyMessage(4);
                                    }
                                }else{
                                    // errorCode keeps the module's non-zero value, and step 8
                                    // passes it on together with this info.
                                    errorInfo = map.get("errorInfo");
                                    handler.sendEmptyMessage(8);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                errorInfo = "本地初始化出错" + e.getMessage();
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(8);
                            }
                        }
                    }.start();
                    break;
                case 4:
                    new Thread(){
                        public void run() {
                            try{
                                // Both server calls use the same envelope: message_header carries
                                // buss_id (203 for this certificate query), and message_content
                                // carries the payload plus the session token from CommConstant.
                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();
                                jsonh.put("buss_id", "203");
                                jsonc.put("name", strCN);
                                // certSN is filled with strOU, the ID card number read from the
                                // screen, and certP10 with the request built in onGenClick.
                                jsonc.put("certSN", strOU);
                                jsonc.put("certP10", str);
                                jsonc.put("phoneNum", phoneNum);
                                jsonc.put("token", CommConstant.token);
                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);
                                String reqJson = json.toString();
                                System.out.println("reqJson=====>>>" + reqJson);
                                PostRequest postRequest = new PostRequest();
                                // The listener runs when PostRequest delivers a response. It acts
                                // only by sending handler messages, so it never touches views
                                // itself.
                                PostRequest.OnReceiveDataListener onrec = new PostRequest.OnReceiveDataListener() {
                                    public void onReceiveData(String strResult, int StatusCode) {
                                        System.out.println(StatusCode + "--获得结果为===>>" + strResult);
                                        // Only an HTTP 200 reply is parsed. Any other status
                                        // becomes error 10016 with the status appended; for
                                        // example, 500 gives info ending in "：500".
                                        if (StatusCode == 200) {
                                            try {
                                                JSONTokener JSONRET = new JSONTokener(strResult);
                                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                                JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                                String hContent = JsonH.getString("buss_id");
                                                // The reply is used only when its header echoes
                                                // buss_id 203. A 203 reply whose errorCode is not
                                                // "0" becomes 10006.
                                                if("203".equals(hContent)) {
                                                    if (JsonH.getString("errorCode").equals("0")) {
                                                        cert = JsonC.getString("certEntity");
                                                        // Line breaks are stripped, so a certificate sent
                                                        // over several lines reaches step 6 as a single
                                                        // line.
                                                        cert = cert.replace("\n", "");
                                                        // A certificate that is empty after stripping is
                                                        // reported as 10017 instead of being imported.
                                                        if((cert != null) && !cert.isEmpty()) {
                                                            // spinnerType was saved in step 1; the
                                                            // security-module choice continues to step 6.
                                                            if (spinnerType.equals("sim卡")) {
                                                                handler.sendEmptyMessage(5);
                                                            } else if (spinnerType.equals("安全模块")) {
                                                                handler.sendEmptyMessage(6);
                                                            }
                                                        }else {
                                                            errorCode = "10017";
                                                            errorInfo = "下载证书为空";
                                                            progressDialog.dismiss();
                                                            handler.sendEmptyMessage(8);
                                                        }
                                                    } else {
                                                        errorCode = "10006";
                                                        errorInfo = "下载证书失败";
                                                        progressDialog.dismiss();
                                                        handler.sendEmptyMessage(8);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                errorCode = "10006";
                                                errorInfo = "下载证书出错" + e.getMessage();
                                                progressDialog.dismiss();
                                                handler.sendEmptyMessage(8);
                                            }
                                        } else {
                                            errorCode = "10016";
                                            errorInfo = "下载数字证书失败：" + StatusCode;
                                            progressDialog.dismiss();
                                            handler.sendEmptyMessage(8);
                                        }
                                    }
                                };
                                postRequest.setOnReceiveDataListener(onrec);
                                // iniRequest receives the path and the request object, and execute
                                // sends it. An exception thrown while the JSON is built or the
                                // request is started ends as 10007.
                                postRequest.iniRequest("/queryCert.action", json);
                                postRequest.execute();

                            }catch(Exception e){
                                e.printStackTrace();
                                errorCode = "10007";
                                errorInfo = "下载证书出错" + e.getMessage();
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(8);
                            }
                        }
                    }.start();
                    break;
                case 6:
                    new Thread() {
                        public void run() {
                            CertSafeServer certSafeServer = new CertSafeServer();
                            // The ID card number and the downloaded certificate go to importCert.
                            // Its map's "0" errorCode marks success, and errorInfo is copied
                            // either way.
                            Map<String,String> map = certSafeServer.importCert(DownloadCertInfoActivity.this, idCard, cert);
                            errorCode = map.get("errorCode");
                            errorInfo = map.get("errorInfo");
                            // Both outcomes are reported to this URL with buss_id 205:
                            // downloadCode "0" after a successful import, "1" after a failed one.
                            String path = BasePath.mobileFuWu + "/mobileFuwu/queryCert.action";
                            IInterfaceImpl iInterface = new IInterfaceImpl();
                            if (errorCode.equals("0")){
                                try {
                                    JSONObject json = new JSONObject();
                                    JSONObject jsonh = new JSONObject();
                                    JSONObject jsonc = new JSONObject();
                                    jsonh.put("buss_id", "205");
                                    jsonc.put("downloadCode","0");
                                    jsonc.put("token", CommConstant.token);
                                    json.put("message_header", jsonh);
                                    json.put("message_content", jsonc);
                                    String reqJson = json.toString();////to server
                                    // moreVerifyDown returns the server's reply as a String on
                                    // this worker thread; the reply is only logged and does not
                                    // affect the result.
                                    String resJson = iInterface.moreVerifyDown(path, reqJson);
                                    Log.i("SKF_ImportCertificate", ">>>>SKF_ImportCertificate:" + resJson);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    errorCode = "10009";
                                    errorInfo = "安全模块导入证书出错" + e.getMessage();
                                    progressDialog.dismiss();
                                    handler.sendEmptyMessage(8);
                                    // Returning ends the success branch, so message 7 is not sent
                                    // after the report could not be built.
                                    return;
                                }
                                // Reached only when the import succeeded and the report was built
                                // without a JSONException.
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(7);
                            }else {
                                try{
                                    JSONObject json = new JSONObject();
                                    JSONObject jsonh = new JSONObject();
                                    JSONObject jsonc = new JSONObject();
                                    jsonh.put("buss_id", "205");
                                    jsonc.put("downloadCode","1");
                                    jsonc.put("token", CommConstant.token);
                                    json.put("message_header", jsonh);
                                    json.put("message_content", jsonc);
                                    String reqJson = json.toString();////to server
                                    String resJson = iInterface.moreVerifyDown(path, reqJson);
                                    Log.i("SKF_ImportCertificate", ">>>>SKF_ImportCertificate:" + resJson);
                                    // After reporting, a failed import always ends as 10008,
                                    // replacing the module's own errorCode read above.
                                    errorCode = "10008";
                                    errorInfo = "安全模块导入证书出错";
                                    progressDialog.dismiss();
                                    handler.sendEmptyMessage(8);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    // A JSONException while reporting a failure gives 10010,
                                    // distinct from 10009 on the success branch.
                                    errorCode = "10010";
                                    errorInfo = "安全模块导入证书出错," + e.getMessage();
                                    progressDialog.dismiss();
                                    handler.sendEmptyMessage(8);
                                }
                            }
                        }
                    }.start();
                    break;
                case 7:
                    Toast.makeText(DownloadCertInfoActivity.this, "成功下载数字证书，初始PIN码：123456", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "0");
                    bundle.putString("info", "数字证书下载成功");
                    intent.putExtra("ResultBundle", bundle);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the
                    // front and finishes the activities above it, including this one. ResultBundle
                    // carries code "0" to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(DownloadCertInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
                case 8:
                    // Same return as step 7, except that code and info come from the fields the
                    // failing step set; for example, "10017" with the empty-certificate message.
                    Toast.makeText(DownloadCertInfoActivity.this, "下载数字证书失败", Toast.LENGTH_LONG).show();
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putString("code", errorCode);
                    bundle.putString("info", errorInfo);
                    intent.putExtra("ResultBundle", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(DownloadCertInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResUtils.setContext(this);
        setContentView(ResUtils.layout("activity_initial"));
        setRightBtnGone();
        setTitleText("下载证书", true);
        setLeftBtnDisplay(ResUtils.drawable("selector_back"));
        setLeftText("返回");
        // The "bundle" extra is required here. It is read without a null check, so starting this
        // screen without it throws on the next line.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        userName = bundle.getString("userName");
        idCard = bundle.getString("idCard");
        areaCode = bundle.getString("areaCode");
        phoneNum = bundle.getString("phoneNum");
        // initView runs after the extras are read, so the text views show the passed name, ID card
        // and phone number.
        initView();
        // The spinner choices come from the download_spinner array; step 1 compares the selected
        // text against two fixed strings.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, ResUtils.array("download_spinner"), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner1 = (Spinner) findViewById(ResUtils.id("spinner"));
        spinner1.setAdapter(adapter);
    }

    private void initView(){
        LinearLayout ll_password= (LinearLayout) findViewById(ResUtils.id("ll_password"));
        // The password row is hidden, and nothing in this flow reads a password field.
        ll_password.setVisibility(View.GONE);
        cn_name = (TextView) findViewById(ResUtils.id("cn_name"));
        cn_name.setText(userName);
        ou_idcard = (TextView) findViewById(ResUtils.id("ou_idcard"));
        ou_idcard.setText(idCard);
        et_phonenum = (TextView) findViewById(ResUtils.id("et_phonenum"));
        et_phonenum.setText(phoneNum);
        mApplyCert = (Button) findViewById(ResUtils.id("applyCert"));
        mApplyCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only sends message 1; reading the spinner and branching happen in the
                // handler.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Validates the on-screen name and ID card, then builds the certificate request into str.
     * genCertRequest combines the module's public key and signature with the name, the ID card and
     * fixed subject values. This runs on the step 3 worker thread, so toasts go through
     * runOnUiThread. On a validation failure it dismisses the progress dialog and leaves str
     * empty, which makes step 3 stop without sending any message.
     */
    public void onGenClick(View vv) throws Exception {
        strCN = cn_name.getText().toString().trim();
        // The text is trimmed before the test, so a name made only of spaces counts as empty.
        if(strCN.equals("")){
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(DownloadCertInfoActivity.this, "用户姓名不能为空", Toast.LENGTH_LONG).show();
                }
            });
            progressDialog.dismiss();
        }else{
            strOU = ou_idcard.getText().toString().trim();
            if(strOU.equals("")){
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(DownloadCertInfoActivity.this, "身份证号码不能为空", Toast.LENGTH_LONG).show();
                    }
                });
                progressDialog.dismiss();
            }else{
                // The other subject fields are constants rather than user input; only strCN and
                // strOU vary per user.
                String strS = "上海市";
                String strL = "上海市";
                String strO = "模拟测试中心";
                String strE = "123@com.cn";
                GenReqFunc genreq= new GenReqFunc();
                try {
                    str = genreq.genCertRequest(basePubKey, strSignature, strCN, strS, strL, strO, strOU, strE);
                } catch (Exception e){
                    e.printStackTrace();
                    errorCode = "10012";
                    errorInfo = "申请证书请求出错" + e.getMessage();
                    progressDialog.dismiss();
                    handler.sendEmptyMessage(8);
                }
            }
        }
    }

    /**
     * finish ends the screen but does not stop any worker thread already started by steps 3, 4 or
     * 6.
     */
    @Override
    protected void onLeftClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
