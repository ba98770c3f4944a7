/*
 * Lets a user pick a storage target and obtain a digital certificate, then reports the outcome to
 * MainActivity. The launching intent's "bundle" extra supplies identity data plus either a P10
 * request (status "1") or a ready certificate (status "2"). A PIN click posts message 1 to the
 * handler, which chains numbered messages: 4 posts the P10 to the server and stores the returned
 * certificate, 6 imports the certificate through CertSafeServer and reports the import result, and
 * 7 or 8 open MainActivity with a result bundle. Worker threads write shared fields such as
 * certEntity, errorCode and errorInfo before posting the next message, so the UI thread reads
 * values already set.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.interfaceImp.impl.IInterfaceImpl;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.PostRequest;
import com.lanvelix.jsicerapp.utils.ResUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 下载数字证书
 */
public class DownloadedCertInfoActivity extends BaseTitleActivity {
    /**
     * Shared by cases 4 and 6: for status "1" the dialog opened in case 4 stays up through the
     * import and is dismissed inside case 6.
     */
    private ProgressDialog progressDialog = null;
    private TextView cn_name = null;
    private TextView ou_idcard = null;
    private TextView et_phonenum = null;
    private EditText et_password = null;
    private Button mApplyCert;
    /**
     * Filled by worker threads, either from the import result or from fixed codes such as 10006 to
     * 10017, and read by case 8 into the result bundle, so they must be assigned before message 8
     * is sent.
     */
    private String errorCode = "";
    private String errorInfo = "";
    /**
     * Holds the trimmed PIN from the last click; in the shown code it only decides whether message
     * 1 is sent.
     */
    private String password = "";
    /**
     * "1" means the bundle carries a P10 and the certificate must be requested first; "2" means
     * the bundle already carries certEntity; any other value leaves both empty and case 1 posts
     * nothing for the security module choice.
     */
    private String status = "";
    private String userName = "";
    private String idCard = "";
    private String phoneNum = "";
    private String areaCode = "";
    /**
     * certEntity comes either from the bundle (status "2") or from the 203 response in case 4
     * (status "1"); case 6 imports whatever value it holds at that moment.
     */
    private String p10 = "";
    private String certEntity = "";
    /**
     * Static, so its value is shared by all instances of this activity; set in case 1 from the
     * spinner's displayed text and read again by the case 4 response listener to choose the next
     * message.
     */
    private static String spinnerType = "";

    /**
     * The bundle is read before initView because initView displays userName, idCard and phoneNum;
     * status is compared without a null check, so the launching intent must supply it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResUtils.setContext(this);
        setContentView(ResUtils.layout("activity_initial"));
        setRightBtnGone();// 隐藏右边菜单
        setTitleText("下载证书", true);// 设置Title
        setLeftBtnDisplay(ResUtils.drawable("selector_back"));
        setLeftText("返回");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        status = bundle.getString("status");
        userName = bundle.getString("userName");
        idCard = bundle.getString("idCard");
        areaCode = bundle.getString("areaCode");
        phoneNum = bundle.getString("phoneNum");
        // Only the value matching the status is loaded, e.g. status "2" leaves p10 as "".
        if (status.equals("1")) {
            p10 = bundle.getString("p10");
        } else if (status.equals("2")) {
            certEntity = bundle.getString("certEntity");
        }
        initView();
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, ResUtils.array("download_spinner"),
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner's entries come from the "download_spinner" array, and case 1 compares the
        // selected entry's text exactly, e.g. "安全模块".
        Spinner spinner = ((Spinner) findViewById(ResUtils.id("spinner")));
        spinner.setAdapter(adapter);
    }

    /**
     * Binds the three read-only identity fields and the PIN box; the apply button's click is the
     * only entry into the handler chain.
     */
    private void initView() {
        cn_name = (TextView) findViewById(ResUtils.id("cn_name"));
        cn_name.setText(userName);
        ou_idcard = (TextView) findViewById(ResUtils.id("ou_idcard"));
        ou_idcard.setText(idCard);
        et_phonenum = (TextView) findViewById(ResUtils.id("et_phonenum"));
        et_phonenum.setText(phoneNum);
        et_password = (EditText) findViewById(R.id.et_password);
        mApplyCert = (Button) findViewById(ResUtils.id("applyCert"));
        mApplyCert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming means a PIN of only spaces counts as empty and shows the prompt instead
                // of posting message 1.
                password = et_password.getText().toString().trim();
                if(!password.equals(null) && !password.equals("")){
                    handler.sendEmptyMessage(1);
                }else{
                    showToast("请输入PIN码");
                }
            }
        });
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so messages
     * posted from the worker threads run here on the UI thread, where dialogs, toasts and activity
     * starts are allowed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The next step depends on both spinner text and status: "sim卡" posts 2;
                    // "安全模块" with status "1" posts 4 (request, then import) and with status "2"
                    // posts 6 (import directly); text matching neither leaves the flow idle.
                    Spinner mSpinner = (Spinner) findViewById(ResUtils.id("spinner"));
                    spinnerType = mSpinner.getSelectedItem().toString();
                    if(spinnerType.equals("sim卡")){
                        handler.sendEmptyMessage(2);
                    }else if(spinnerType.equals("安全模块")){
                        if(status.equals("1")){
                            handler.sendEmptyMessage(4);
                        }else if(status.equals("2")){
                            handler.sendEmptyMessage(6);
                        }
                    }
                break;

                case 4:
                    // The network work runs on a new thread; the dialog stays open after this case
                    // returns and is dismissed by whichever later step ends the flow.
                    progressDialog = ProgressDialog.show(DownloadedCertInfoActivity.this, "请稍等...", "本地初始化中...", true);
                    new Thread() {
                        public void run() {
                            try {
                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();
                                // Request shape: header buss_id "203"; content carries the name,
                                // idCard under certSN, the P10 under certP10, the phone number and
                                // the session token from CommConstant.
                                jsonh.put("buss_id", "203");
                                jsonc.put("name", userName);
                                jsonc.put("certSN", idCard);
                                jsonc.put("certP10", p10);
                                jsonc.put("phoneNum", phoneNum);
                                jsonc.put("token", CommConstant.token);
                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);

                                PostRequest postRequest = new PostRequest();
                                PostRequest.OnReceiveDataListener onrec = new PostRequest.OnReceiveDataListener() {
                                    @Override
                                    public void onReceiveData(String strResult, int StatusCode) {
                                        System.out.println(StatusCode + "--获得结果为===>>"+ strResult);
                                        // Only HTTP 200 is parsed; any other status becomes code
                                        // 10016 with the status appended to errorInfo, e.g.
                                        // "下载数字证书失败：500".
                                        if (StatusCode == 200) {
                                            try {
                                                JSONTokener JSONRET = new JSONTokener(strResult);
                                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                                JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                                String hContent = JsonH.getString("buss_id");
                                                // The reply is acted on only if its header echoes
                                                // buss_id "203"; then header errorCode "0" with a
                                                // non-empty certEntity continues, "0" with an empty
                                                // one gives 10017, and any other errorCode gives
                                                // 10006.
                                                if ("203".equals(hContent)) {
                                                    if (JsonH.getString("errorCode").equals("0")) {
                                                        // Stored in the field so that case 6 imports this
                                                        // server-issued certificate.
                                                        certEntity = JsonC.getString("certEntity");
                                                        if(certEntity != null && !certEntity.isEmpty()){
                                                            if(spinnerType.equals("sim卡")){
                                                                handler.sendEmptyMessage(5);

                                                            }else if(spinnerType.equals("安全模块")){
                                                                // The dialog is not dismissed here: case 6 skips
                                                                // opening a new one for status "1" and dismisses
                                                                // this one when it finishes.
                                                                handler.sendEmptyMessage(6);
                                                            }
                                                        } else{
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
                                                // A missing key or a reply that is not a JSON object
                                                // lands here, since getJSONObject throws
                                                // JSONException and the cast throws
                                                // ClassCastException; both are reported as 10006
                                                // with the exception message appended.
                                                e.printStackTrace();
                                                errorCode = "10006";
                                                errorInfo = "下载证书出错"+e.getMessage();
                                                progressDialog.dismiss();
                                                handler.sendEmptyMessage(8);
                                            }
                                        } else {
                                            errorCode = "10016";
                                            errorInfo = "下载数字证书失败："+ StatusCode;
                                            progressDialog.dismiss();
                                            handler.sendEmptyMessage(8);
                                        }
                                    }
                                };
                                postRequest.setOnReceiveDataListener(onrec);
                                // The listener is registered before execute so the reply reaches
                                // it.
                                postRequest.iniRequest("/queryCert.action", json);
                                postRequest.execute();
                            } catch (Exception e) {
                                // Failures while building the request or starting it map to 10007.
                                e.printStackTrace();
                                errorCode = "10007";
                                errorInfo = "下载证书出错"+e.getMessage();
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(8);
                            }
                        }
                    }.start();

                break;

                case 6:
                    // Only status "2" opens a dialog here, because for status "1" the one from
                    // case 4 is still on screen.
                    if(status.equals("2")){
                        progressDialog = ProgressDialog.show(DownloadedCertInfoActivity.this, "请稍等...", "本地初始化中...", true);
                    }
                    new Thread() {
                        public void run() {
                            CertSafeServer certSafeServer = new CertSafeServer();
                            // 导入证书
                            Map<String, String> map = certSafeServer.importCert(DownloadedCertInfoActivity.this, idCard, certEntity);
                            errorCode = map.get("errorCode");
                            errorInfo = map.get("errorInfo");

                            // The import outcome is reported to the server with buss_id "205":
                            // downloadCode "0" after a successful import, "1" after a failed one;
                            // the reply is only logged and does not change the result.
                            String path = BasePath.mobileFuWu + "/mobileFuwu/queryCert.action";
                            IInterfaceImpl iInterface = new IInterfaceImpl();
                            if(errorCode.equals("0")){
                                try {
                                    JSONObject json = new JSONObject();
                                    JSONObject jsonh = new JSONObject();
                                    JSONObject jsonc = new JSONObject();
                                    jsonh.put("buss_id", "205");
                                    jsonc.put("downloadCode", "0");
                                    jsonc.put("token", CommConstant.token);
                                    json.put("message_header", jsonh);
                                    json.put("message_content", jsonc);
                                    String reqJson = json.toString();
                                    // moreVerifyDown is called synchronously on this worker
                                    // thread, so message 7 is posted only after the report call
                                    // returns.
                                    String resJson = iInterface.moreVerifyDown(path, reqJson);
                                    Log.i("SKF_ImportCertificate",">>>>SKF_ImportCertificate:"+resJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A JSON error while building the success report still ends in
                                    // failure with code 10009, even though the import itself
                                    // succeeded; the return skips the success message.
                                    errorCode = "10009";
                                    errorInfo = "安全模块导入证书出错"+ e.getMessage();
                                    progressDialog.dismiss();
                                    handler.sendEmptyMessage(8);

                                    return;
                                }

                                progressDialog.dismiss();
                                handler.sendEmptyMessage(7);

                            }else{
                                try {
                                    JSONObject json = new JSONObject();
                                    JSONObject jsonh = new JSONObject();
                                    JSONObject jsonc = new JSONObject();
                                    jsonh.put("buss_id", "205");
                                    jsonc.put("downloadCode", "1");
                                    jsonc.put("token", CommConstant.token);
                                    json.put("message_header", jsonh);
                                    json.put("message_content", jsonc);
                                    String reqJson = json.toString();
                                    String resJson = iInterface.moreVerifyDown(path, reqJson);
                                    Log.i("SKF_ImportCertificate",">>>>SKF_ImportCertificate:"+resJson);
                                    // After a failed import the codes from importCert are replaced
                                    // by 10008, so MainActivity receives this fixed code; 10010 is
                                    // used instead if building the report throws.
                                    errorCode = "10008";
                                    errorInfo = "安全模块导入证书出错";
                                    progressDialog.dismiss();
                                    handler.sendEmptyMessage(8);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    errorCode = "10010";
                                    errorInfo = "安全模块导入证书出错,"+e.getMessage();
                                    progressDialog.dismiss();
                                    handler.sendEmptyMessage(8);
                                }
                            }
                        }
                    }.start();

                break;

                case 7:
                    // Success result carries code "0"; FLAG_ACTIVITY_CLEAR_TOP finishes the
                    // activities above an existing MainActivity in the task, this one included, so
                    // the user lands back there with the ResultBundle.
                    Toast.makeText(DownloadedCertInfoActivity.this, "成功下载数字证书，初始PIN码：123456", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "0");
                    bundle.putString("info", "数字证书下载成功");
                    intent.putExtra("ResultBundle", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(DownloadedCertInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;

                case 8:
                    // Same return path as case 7, but the bundle carries the errorCode and
                    // errorInfo last written by a worker thread.
                    Toast.makeText(DownloadedCertInfoActivity.this,"下载数字证书失败", Toast.LENGTH_LONG).show();
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("code", errorCode);
                    bundle1.putString("info", errorInfo);
                    intent1.putExtra("ResultBundle", bundle1);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setClass(DownloadedCertInfoActivity.this, MainActivity.class);
                    startActivity(intent1);
                    break;
            }
        };
    };

    /**
     * The title bar's back button only closes this screen, with no ResultBundle sent to
     * MainActivity.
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
