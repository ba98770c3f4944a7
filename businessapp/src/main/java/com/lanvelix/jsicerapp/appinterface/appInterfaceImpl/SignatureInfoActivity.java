/*
 * Takes a signing request from a launching app and checks that the phone holds an electronic
 * business licence; for company signing the licence must also belong to the requested company. The
 * user enters a PIN, the secure module signs the original text, and the mobile service verifies
 * the signature before anything is returned. One main-thread Handler drives the work: message 1
 * signs on a worker thread, 8 verifies over HTTP on another, 2 returns success and 3 returns
 * failure. Results go back by launching returnPath/className with a "ResultBundle" extra rather
 * than setResult, while cancelling just finishes without one.
 */
package com.lanvelix.jsicerapp.appinterface.appInterfaceImpl;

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

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SignatureInfoActivity extends BaseTitleActivity {
    /**
     * The code branches only on "person" and "company". The value must be non-null, since onCreate
     * calls equals on it.
     */
    private String signType = ""; // 签名类型
    /**
     * For company signing this is compared with the licence's code. For person signing it is
     * passed to exportCert and stored in CommConstant.safeCertNo.
     */
    private String societyCode = ""; // 签名个人（设备绑定的个人身份证号   设备唯一识别号）/企业统一识别代码
    private String companyName = ""; // 签名个人（本手机里证书的使用人）/当前企业名称
    private String systemName = ""; // 系统名称
    private String businessName = ""; // 业务名称
    private String signExplain = ""; // 签名说明
    private String originalText = ""; // 被签原文
    /**
     * Set only by onActivityResult for result code 1001, which then restarts signing with message
     * 1.
     */
    private String cachetImg = ""; // 签章返回的证照短印图片
    /**
     * Trimmed text from the PIN field, captured on click and read by the worker thread in message
     * 1.
     */
    private String pin = "";

    /**
     * Raw contents of license.txt, parsed for the company match and returned to the caller with a
     * successful signature.
     */
    private String licenseEntity = ""; // 电子营业执照
    /**
     * Package of the activity every result is sent to; className names the class, and both come
     * from the launching intent's bundle.
     */
    private String returnPath = ""; // aar调用包名
    private String className = ""; // aar调用类名

    private String receiveCompanyName = ""; // 收到的电子营业执照单位名称
    private String receiveCompanyCode = ""; // 收到的电子营业执照按统一代码

    /**
     * Written by worker threads just before they post message 3, which copies this field and
     * errorInfo into the result bundle.
     */
    private String errorCode = ""; // 错误代码
    private String errorInfo = ""; // 错误信息
    private ProgressDialog progressDialog = null; // 加载框
    /**
     * Set after message 1 succeeds, sent as signValue for verification, and returned to the caller
     * on success.
     */
    private String strSignature = ""; // 签名值
    private String resJson = ""; // json

    private TextView tv_clerkNum, tv_clerkName, tv_system, tv_businessName, tv_content, h_name, h_idcard; // 编号、经手人、业务系统、业务名称、签名内容、姓名、身份证号
    private EditText tv_pin; // PIN码
    private Button btn_cancelBtn, btn_confirmBtn; // 取消、确认

    private HttpResponse httpResponse;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        super.setContentView(R.layout.ph_qy_signinfo_phone);
        setRightBtnGone();

        setTitleText("电子签名", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        // The caller must pass a "bundle" extra; if it is missing, getBundleExtra returns null and
        // the reads that follow throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        signType = bundle.getString("signType");
        societyCode = bundle.getString("societyCode");
        companyName = bundle.getString("companyName");
        systemName = bundle.getString("systemName");
        businessName = bundle.getString("businessName");
        signExplain = bundle.getString("signExplain");
        originalText = bundle.getString("originalText");
        returnPath = bundle.getString("returnPath");
        className = bundle.getString("className");

        FileHelper fileHelper = new FileHelper(this);
        // Without license.txt no signature can be made, so the caller gets errorCode -1 at once
        // and the screen closes before any view is set up.
        boolean fileFlag = fileHelper.existsFile("license.txt");
        if (!fileFlag) {
            showToast("该手机中无电子营业执照，请先去下载电子营业执照");
            Intent intent = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("errorCode", "-1");
            bundle1.putString("errorInfo", "该手机中无电子营业执照");
            intent.putExtra("ResultBundle", bundle1);
            intent.setClassName(returnPath, className);
            startActivity(intent);
            finish();
            return;
        }else{
            licenseEntity = fileHelper.readZZ("license.txt");

            // Parsing fills eblPara's static name and societyCode, which are copied into the
            // receive fields right away.
            eblPara.TemplateHelper(licenseEntity);
            receiveCompanyName = eblPara.name; // 公司名称
            receiveCompanyCode = eblPara.societyCode; // 统一代码

            // Only company signing must match the licence, and both name and code have to be
            // equal: a correct code with a different name still returns -2. Person signing skips
            // this check.
            if (signType.equals("company") && (!companyName.equals(receiveCompanyName) || !societyCode.equals(receiveCompanyCode))) {
                showToast("本手机无当前企业的电子营业执照");
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("errorCode", "-2");
                bundle1.putString("errorInfo", "本手机无当前企业的电子营业执照");
                intent.putExtra("ResultBundle", bundle1);
                intent.setClassName(returnPath, className);
                startActivity(intent);
                finish();
                return;
            }

            String[] address = fileHelper.readSDFile("setAddress.txt");
            BasePath.mobileFuWu = "http://" + address[0] + ":" + address[1];    // jar使用
            BasePath.mobileSDKIP = address[2]; // sdk使用
            BasePath.mobileSDKPort = address[3]; // sdk使用
            Log.i("address",">>>>address: "+ address[0] + "--" + address[1] + "--" +  address[2] + "--" +  address[3]);
        }

        // initView runs only when both licence checks pass, so the PIN form and buttons exist only
        // then.
        initView();
    }

    /**
     * Built while the activity is constructed, so handleMessage runs on the main thread even when
     * worker threads post to it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The dialog stays up through verification in message 8 and is dismissed by
                    // message 2 or 3.
                    progressDialog = ProgressDialog.show(SignatureInfoActivity.this, "请稍等...", "签名中...", true);
                    new Thread() {
                        @Override
                        public void run() {
                            LicenseSafeServer safeServer = new LicenseSafeServer();
                            // The secure-module call returns a map. errorCode "0" means
                            // strSignature holds the signature; any other code comes with
                            // errorInfo, and a missing code makes the equals call throw.
                            Map<String, String> map = safeServer.signLicenseAndCert(SignatureInfoActivity.this, signType, societyCode, pin, originalText);
                            errorCode = map.get("errorCode");
                            if (errorCode.equals("0")) {
                                strSignature = map.get("strSignature");
                                // A successful signature goes on to server verification instead of
                                // straight back to the caller.
                                handler.sendEmptyMessage(8);
                            } else {
                                errorInfo = map.get("errorInfo");
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();
                    break;
                case 2:
                    // Reached only after the server verified the signature; strSignature and
                    // licenseEntity go back with errorCode "0".
                    progressDialog.dismiss();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("errorCode", "0");
                    bundle.putString("errorInfo", "签名成功");
                    bundle.putString("strSignature", strSignature);
                    bundle.putString("licenseEntity", licenseEntity);
                    intent.putExtra("ResultBundle", bundle);
                    intent.setClassName(returnPath, className);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    // Message 3 can arrive after message 1 already dismissed the dialog, or from
                    // message 8 while it is still showing, hence the null and isShowing check.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent3 = new Intent();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("errorCode", errorCode);
                    bundle3.putString("errorInfo", errorInfo);
                    intent3.putExtra("ResultBundle", bundle3);
                    intent3.setClassName(returnPath, className);
                    startActivity(intent3);
                    finish();
                    break;
                case 8:
                    new Thread() {
                        @Override
                        public void run() {
                            // Person signing is verified against the exported certificate and
                            // company signing against the licence file. Both post the same
                            // envelope: message_header with buss_id "01", and message_content with
                            // the entity, signText and signValue.
                            if (signType.equals("person")) {
                                CertSafeServer certSafeServer = new CertSafeServer();
                                // The certificate export must succeed before verification; on
                                // failure its own code and errorInfo are returned unchanged.
                                Map<String, String> map = certSafeServer.exportCert(SignatureInfoActivity.this, societyCode);
                                errorCode = map.get("errorCode");
                                if (!errorCode.equals("0")) {
                                    errorInfo = map.get("errorInfo");
                                    handler.sendEmptyMessage(3);
                                }else{
                                    try {
                                        String path = BasePath.mobileFuWu + "/mobileFuwu/cert/digitalCertVertify.action";
                                        JSONObject json = new JSONObject();
                                        JSONObject jsonh = new JSONObject();
                                        JSONObject jsonc = new JSONObject();
                                        jsonh.put("buss_id", "01");
                                        jsonc.put("certEntity", CommConstant.cert);
                                        jsonc.put("signText", originalText);
                                        jsonc.put("signValue", strSignature);

                                        json.put("message_header", jsonh);
                                        json.put("message_content", jsonc);
                                        String reqJson = json.toString();
                                        System.out.println("reqJson====>>>" + reqJson);
                                        // The reply must be a JSON object whose message_header
                                        // carries buss_id, errorCode and errorInfo. Anything else
                                        // makes the cast or a get call throw, and the catch then
                                        // reports 10101.
                                        String resJson = Common.httpPost(path, reqJson);
                                        JSONTokener JSONRET = new JSONTokener(resJson);
                                        JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                        JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                        String hContent = JsonH.getString("buss_id");
                                        if ("01".equals(hContent)) {
                                            errorCode = JsonH.getString("errorCode");
                                            if (errorCode.equals("0")) {
                                                if (cachetImg.equals("") && cachetImg.equals(null)) {
                                                    errorInfo = JsonH.getString("errorInfo");
                                                    handler.sendEmptyMessage(5);
                                                } else {
                                                    handler.sendEmptyMessage(2);
                                                }
                                            } else {
                                                // When the server rejects the signature, its own
                                                // code and message are passed back to the caller.
                                                errorInfo = JsonH.getString("errorInfo");
                                                handler.sendEmptyMessage(3);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any exception while building, sending or parsing the
                                        // request ends as 10101 on the person path; the company
                                        // path uses 10102, so the two can be told apart.
                                        errorCode = "10101";
                                        errorInfo = "签名值验证异常";
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } else if (signType.equals("company")) {
                                FileHelper fileHelper = new FileHelper(SignatureInfoActivity.this);
                                // license.txt is read again here for licenceEntity instead of
                                // reusing licenseEntity.
                                String license = fileHelper.readZZ("license.txt");

                                try {
                                    String path = BasePath.mobileFuWu + "/mobileFuwu/licence/licenceVerify.action";
                                    JSONObject json = new JSONObject();
                                    JSONObject jsonh = new JSONObject();
                                    JSONObject jsonc = new JSONObject();
                                    jsonh.put("buss_id", "01");
                                    jsonc.put("licenceEntity", license);
                                    jsonc.put("signText", originalText);
                                    jsonc.put("signValue", strSignature);

                                    json.put("message_header", jsonh);
                                    json.put("message_content", jsonc);
                                    String reqJson = json.toString();
                                    System.out.println("reqJson====>>>" + reqJson);
                                    String resJson = Common.httpPost(path, reqJson);
                                    JSONTokener JSONRET = new JSONTokener(resJson);
                                    JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                    JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                    String hContent = JsonH.getString("buss_id");
                                    if ("01".equals(hContent)) {
                                        errorCode = JsonH.getString("errorCode");
                                        if (errorCode.equals("0")) {
                                            if (cachetImg.equals("") && cachetImg.equals(null)) {
                                                errorInfo = JsonH.getString("errorInfo");
                                                handler.sendEmptyMessage(5);
                                            } else {
                                                handler.sendEmptyMessage(2);
                                            }
                                        } else {
                                            errorInfo = JsonH.getString("errorInfo");
                                            handler.sendEmptyMessage(3);
                                        }
                                    }
                                } catch (Exception e) {
                                    errorCode = "10102";
                                    errorInfo = "签名值验证异常";
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        }
                    }.start();
                break;
            }
        }
    };

    private void initView() {
        tv_clerkNum = (TextView) findViewById(R.id.tv_clerkNum);
        tv_clerkName = (TextView) findViewById(R.id.tv_clerkName);
        tv_system = (TextView) findViewById(R.id.tv_system);
        tv_businessName = (TextView) findViewById(R.id.tv_businessName);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_pin = (EditText) findViewById(R.id.tv_pin);
        h_name = (TextView) findViewById(R.id.h_name);
        h_idcard = (TextView) findViewById(R.id.h_idcard);

        // For person signing the header labels switch to name and ID number, and the shown name
        // and code are stored in the shared CommConstant.safeCertName and safeCertNo statics.
        if (signType.equals("person")) {
            h_name.setText("用户姓名");
            h_idcard.setText("身份证号");
            CommConstant.safeCertName = companyName;
            CommConstant.safeCertNo = societyCode;
        }

        tv_clerkNum.setText(societyCode);
        tv_clerkName.setText(companyName);
        tv_system.setText(systemName);
        tv_businessName.setText(businessName);
        tv_content.setText(signExplain);

        btn_confirmBtn = (Button) findViewById(R.id.confirmBtn);
        btn_confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PIN that is empty after trimming only shows a toast; any other PIN starts
                // signing with message 1.
                pin = tv_pin.getText().toString().trim();
                if (!pin.equals(null) && !pin.equals("")) {
                    handler.sendEmptyMessage(1);
                } else {
                    showToast("PIN码不能为空，请输入PIN码");
                }
            }
        });

        btn_cancelBtn = (Button) findViewById(R.id.cancelBtn);
        btn_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Only result code 1001 is handled, and requestCode is ignored. The returned intent must
        // carry a "ResultBundle" extra; its cachetImg is stored and signing runs again with the
        // current pin.
        switch (resultCode) {
            case 1001:
                Bundle bundle = intent.getBundleExtra("ResultBundle");
                cachetImg = bundle.getString("cachetImg");
                handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
