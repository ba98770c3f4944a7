/*
 * Logs an enterprise in with its electronic business licence in three stages. First the secure
 * module signs using the PIN from the intent, then the mobile service verifies that signature over
 * HTTP, and finally a UDP login goes to the instant-messaging server. Each stage runs on a worker
 * thread and reports through one main-thread Handler (1 verify, 4 IM login, 2 success, 3 failure),
 * with the result fields and CommConstant statics carrying data between stages. A second handler
 * counts five seconds from the IM login and reports a timeout unless the login observer has
 * answered. Both outcomes launch MainActivity with a "ResultBundle".
 */
package com.lanvelix.jsicerapp.login.enterpriselogin.safecore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cyrara.security.OpException;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.mobilesdk.event.IMClientManager;
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.ResUtils;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.openmob.mobileimsdk.android.core.LocalUDPSocketProvider;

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
 * 功能描述:  安全模块调用类
 */
public class SafeVerifyLogin extends BaseTitleActivity {
    // 全局上下文
    private Context con = null;
    // 从主页面获取到的密码
    private String password = "";
    // 签名值
    private String strSignature = "";
    // 电子证照
    private String license = "";
    // 签名原文
    private String plain = "";
    // 返回json串
    private String resJson = "";
    /**
     * Original text that the secure module signed; loginLicense returns it and it is sent as
     * signText.
     */
    private String hashtext = "";
    // 错误码
    private String errorCode = "";
    // 错误信息
    private String errorInfo = "";
    /**
     * Base64 of the licence's credit code followed by CommConstant.phone_id. It is sent inside
     * mobileThree and returned to MainActivity as uniqueIdentify.
     */
    private String token = "";
    //电子营业执照登录    mobileThree登录参数
    private String mobileThree = "";

    /**
     * Seconds left before the IM login counts as timed out; reset to 5 after a timeout.
     */
    private int countSeconds = 5;

    // 登陆标记
    private boolean loginFlag = true;
    // im回调
    private Observer onLoginSucessObserver = null;
    /**
     * Last HTTP response from message 1, cleared before each request.
     */
    private HttpResponse httpResponse;

    /**
     * Built while the activity is constructed, so its messages run on the main thread, where the
     * toasts and startActivity calls happen.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread() {
                        public void run() {
                            // con is assigned in onCreate before the login thread that leads here
                            // is started, so it is set by now.
                            FileHelper help = new FileHelper(con);
                            // 获取电子证照文本中的license
                            license = help.readZZ("license.txt");
                            Log.i("license", ">>>>license: " + license);
                            // Parsing fills eblPara's statics, and the name and code are copied
                            // into CommConstant so that message 2 and the IM login can read them
                            // later.
                            eblPara.TemplateHelper(license);
                            CommConstant.license = license;
                            // 安全模块中电子证照信息单位名称
                            CommConstant.safeZZName = eblPara.name;
                            // 安全模块中电子证照信息统一社会信用代码值
                            CommConstant.safeZZNo = eblPara.societyCode;

                            // token信息
                            token = CommConstant.safeZZNo + CommConstant.phone_id;
                            try {
                                // Code C and phone id P give the Base64 of the bytes of "CP". If
                                // encoding throws IOException, token keeps the plain concatenation
                                // and is still sent.
                                token = Base64Code.Encode(token.getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                // The verification request carries the licence, the signed hash
                                // text, the signature and the phone id.
                                String path = BasePath.mobileFuWu + "/mobileFuwu/appLicApply/appLicenceVerify.action";
                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();
                                jsonh.put("buss_id", "01");
                                jsonc.put("licenceEntity", license);
                                jsonc.put("signText", hashtext);
                                jsonc.put("signValue", strSignature);
                                jsonc.put("mobileIdentify", CommConstant.phone_id);
                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();
                                System.out.println("reqJson====>>> length=" + reqJson.length());
                                HttpPost httpPost = new HttpPost();
                                httpPost.addHeader("Content-Type", "text/json");
                                httpPost.addHeader("charset", "UTF-8");
                                httpPost.addHeader("Cache-Control", "no-cache");
                                // Both timeouts are 60000 ms, so a silent server can hold this
                                // thread a minute to connect and a minute between reads before the
                                // catch reports 10012.
                                HttpParams httpParameters = httpPost.getParams();
                                // 设置连接超时时间
                                HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                                // 设置读取超时时间
                                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                                httpPost.setParams(httpParameters);
                                URI uri = new URI(path);
                                httpPost.setURI(uri);
                                StringEntity entity = new StringEntity(reqJson, "UTF-8");
                                httpPost.setEntity(entity);

                                // Cleared so that a failed request leaves no earlier response in
                                // the field.
                                SafeVerifyLogin.this.httpResponse = null;
                                HttpClient httpClient = new DefaultHttpClient();
                                try {
                                    httpResponse = httpClient.execute(httpPost);
                                    resJson = EntityUtils.toString(httpResponse.getEntity());
                                } finally {
                                    // Shutting the connection manager down in finally frees the
                                    // client's connections even when execute or reading the body
                                    // throws; the exception still reaches the outer catch.
                                    httpClient.getConnectionManager().shutdown();
                                }

                                System.out.println(">>>>resJson:" + resJson);
                                // A reply that is not a JSON object makes the cast throw, and
                                // missing keys make getJSONObject or getString throw; both end as
                                // 10012.
                                JSONObject JsonRet = (JSONObject) new JSONTokener(resJson).nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                String hContent = JsonH.getString("buss_id");
                                if ("01".equals(hContent)) {
                                    //返回errorCode
                                    String cCode = JsonH.getString("errorCode");
                                    // "0" goes on to the IM login, "99999" cancels the licence and
                                    // deletes the local files, "10003" asks the user to retry
                                    // later, and any other code fails with the server's errorInfo.
                                    if (cCode.equals("0")) {
                                        //登录成功
                                        //创建JSON对象
                                        JSONObject jsonmobile = new JSONObject();
                                        jsonmobile.put("cardType", "2");
                                        jsonmobile.put("token", token);
                                        // mobileThree becomes {"cardType":"2","token":token},
                                        // which the UDP login sends alongside the name and code.
                                        mobileThree = jsonmobile.toString();
                                        handler.sendEmptyMessage(4);
                                    } else if (cCode.equals("99999")) {
                                        // The licence is cancelled in the secure module first, and
                                        // the local files are deleted only if that succeeds. The
                                        // failure code is 11001, 11003 or 11002 depending on which
                                        // step went wrong.
                                        LicenseSafeServer licenseSafeServer = new LicenseSafeServer();
                                        Map<String, String> map = licenseSafeServer.cancelLicense(SafeVerifyLogin.this,
                                                CommConstant.safeZZNo);
                                        String code = map.get("errorCode");
                                        Log.i("code", ">>>>code: " + code);
                                        if (code.equals("0")) {
                                            // 删除电子证照文件
                                            FileHelper helpDelete = new FileHelper(SafeVerifyLogin.this);
                                            boolean fileFlag = helpDelete.deleteSDFile("license.txt");
                                            boolean imgFlag = helpDelete.deleteSDFile("licence.png");
                                            // 11001 needs both deletes to report true. If either
                                            // reports false the code is 11003, even if the other
                                            // file was removed.
                                            if (fileFlag && imgFlag) {
                                                // 登录失败
                                                String info = JsonH.getString("errorInfo");
                                                errorCode = "11001";
                                                errorInfo = "安全模块电子营业执照登录失败：" + info;
                                                handler.sendEmptyMessage(3);
                                            } else {
                                                errorCode = "11003";
                                                errorInfo = "安全模块电子营业执照登录失败：删除文件出错";
                                                handler.sendEmptyMessage(3);
                                            }
                                        } else {
                                            // 登录失败
                                            String info = map.get("errorInfo");
                                            errorCode = "11002";
                                            errorInfo = "安全模块电子营业执照登录失败：" + info;
                                            handler.sendEmptyMessage(3);
                                        }
                                    } else if (cCode.equals("10003")) {
                                        // 电子营业执照未完成同步，请稍等几分钟之后再次登录
                                        errorCode = "10003";
                                        errorInfo = "电子营业执照未完成同步，请稍等几分钟之后再次登录";
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        // 登录失败
                                        String info = JsonH.getString("errorInfo");
                                        errorCode = "10011";
                                        errorInfo = "安全模块电子营业执照登录失败：" + info;
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 登录失败
                                com.lanvelix.jsicerapp.utils.Log.e("Exception", ">>>>Exception" + e.getMessage());
                                errorCode = "10012";
                                errorInfo = "安全模块电子营业执照登录出错:" + e.getMessage();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();
                    break;
                case 2:
                    // 登录成功
                    SPUtil.putData(SafeVerifyLogin.this, "login_flag", "true");
                    SPUtil.putData(SafeVerifyLogin.this, "societyCode", CommConstant.safeZZNo);
                    SPUtil.putData(SafeVerifyLogin.this, "companyName", CommConstant.safeZZName);
                    showToast("登录成功");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "0");
                    bundle.putString("info", "电子营业执照登录成功");
                    bundle.putString("societyCode", CommConstant.safeZZNo);
                    bundle.putString("companyName", CommConstant.safeZZName);
                    bundle.putString("uniqueIdentify", token);
                    intent.putExtra("ResultBundle", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(SafeVerifyLogin.this, MainActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // 登录失败
                    showToast("登录失败：" + errorInfo);
                    // Failure stores login_flag "false" and forwards errorCode and errorInfo to
                    // MainActivity as code and info.
                    SPUtil.putData(SafeVerifyLogin.this, "login_flag", "false");
                    Intent intent3 = new Intent();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("code", errorCode);
                    bundle3.putString("info", errorInfo);
                    intent3.putExtra("ResultBundle", bundle3);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent3.setClass(SafeVerifyLogin.this, MainActivity.class);
                    startActivity(intent3);
                    break;
                case 4:
                    new Thread() {
                        @Override
                        public void run() {
                            // The timer starts first, and initForLogin must build the observer
                            // before doLogin registers it; otherwise the null field would be
                            // registered.
                            startCountBack();
                            // 初始化即时通讯浏信息
                            initForLogin();
                            // 登录即时通讯服务器
                            doLogin();
                        }
                    }.start();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        // con is set before anything else so the worker thread in message 1 can build its
        // FileHelper from it.
        con = this;
        super.onCreate(arg0);
        ResUtils.setContext(this);
        setContentView(ResUtils.layout("qy_login_wait"));
        setRightBtnGone();
        setTitleText("企业登录", true);
        setLeftBtnDisplay(ResUtils.drawable("selector_back"));
        setLeftText("返回");

        // The caller must pass extras containing "PIN"; with no extras getExtras returns null and
        // this call throws.
        password = this.getIntent().getExtras().getString("PIN"); // 获取接口参数(密码)
        try {
            // The catch exists because ZZSignVerify declares checked exceptions. Its work runs on
            // a thread, so real failures arrive as message 3 instead.
            ZZSignVerify(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the PIN and CommConstant.safeZZNo as it stands, before message 1 reloads it from the
     * licence file. errorCode "0" stores hashtext and strSignature and moves to verification;
     * anything else goes straight to message 3.
     */
    private void ZZSignVerify(String password) throws OpException, IOException {
        new Thread() {
            @Override
            public void run() {
                LicenseSafeServer licenseServers = new LicenseSafeServer();
                Map<String, String> map = licenseServers
                        .loginLicense(SafeVerifyLogin.this, password, CommConstant.safeZZNo);
                if (map.get("errorCode").equals("0")) {
                    hashtext = map.get("hashtext");
                    strSignature = map.get("strSignature");
                    handler.sendEmptyMessage(1);
                } else {
                    errorCode = map.get("errorCode");
                    errorInfo = map.get("errorInfo");
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    @Override
    protected void onLeftClick() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开始计时器
     */
    private void startCountBack() {
        // Sends one message to start the countdown; from then on the handler reschedules itself.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 记时效果
     */
    private Handler mCountHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Starting from 5, the messages at 0, 1, 2, 3 and 4 s bring the count to 0. The sixth,
            // about 5 s after start, checks loginFlag and reports timeout 10104 only if no
            // observer callback has cleared it.
            if (countSeconds > 0) {
                countSeconds--;
                mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                if (loginFlag == true) {
                    Log.i("mCountHandler", "登录失败");
                    // Resetting the count lets a later countdown start from five again.
                    countSeconds = 5;
                    errorCode = "10104";
                    errorInfo = "登录超时，请查看IP和端口是否设置正确";
                    handler.sendEmptyMessage(3);
                } else {
                    Log.i("mCountHandler", "登录成功");
                }
            }
        }
    };

    private void doLogin() // 登陆
    {
        String serverIP = BasePath.mobileSDKIP;
        String serverPort = BasePath.mobileSDKPort;

        // BasePath.mobileSDKIP and mobileSDKPort must be non-null, and both are trimmed before
        // use.
        if (serverIP.trim().length() > 0 && serverPort.trim().length() > 0) {
            // The current local UDP socket is closed before the server address and port in
            // ConfigEntity change.
            LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
            ConfigEntity.serverIP = serverIP.trim();
            try {
                // 这里设置服务器端口号
                ConfigEntity.serverUDPPort = Integer.parseInt(serverPort.trim());
            } catch (Exception e) {
                Log.e("doLogin", "请输入合法的端口号！");
                errorCode = "10101";
                errorInfo = "请输入合法的通信端口号";
                handler.sendEmptyMessage(3);
                return;
            }

            // 从电子证照中获取登录名
            if (CommConstant.safeZZName.length() > 0) {
                // The login name is the licence's company name. When it is empty only a log line
                // is written, nothing is sent, and the countdown ends in 10104.
                doLoginImpl();
            } else {
                Log.e("LoginName", "txt.len=" + CommConstant.safeZZName.length());
            }
        } else {
            // A blank IP or port only shows a toast and sends nothing, so loginFlag stays true and
            // the countdown later reports 10104.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SafeVerifyLogin.this.getApplicationContext(),
                            "请确保服务端地址和端口号都不为空！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The observer is registered before the login data goes out, so the server's answer has a
     * listener to reach.
     */
    private void doLoginImpl() {
        // 注册登录后。马上执行登录动作。具体是直接发UDP到服务器（服务器的ip和port在ConfigEntity中设置）
        IMClientManager.getInstance(this)
                .getBaseEventListener()
                .setLoginOkForLaunchObserver(onLoginSucessObserver);

        // Sends the company name, credit code and mobileThree as login data asynchronously.
        new LocalUDPDataSender.SendLoginDataAsync(this,
                CommConstant.safeZZName, CommConstant.safeZZNo, mobileThree) {
            @Override
            protected void fireAfterSendLogin(int code) {
                // This code only tells whether the data left the phone, and a send failure is just
                // logged; the login result arrives through the observer, or else the countdown
                // reports 10104.
                if (code == 0) {
                    Log.d(MainActivity.class.getSimpleName(), "登陆信息已成功发出！");
                } else {
                    Log.d(MainActivity.class.getSimpleName(), "数据发送失败。错误码是：" + code);
                }
            }
        }.execute();
    }

    private void initForLogin() {
        // 给观察者（监听者）对象赋初值（主要是登录成功后需要处理的业务代码）
        onLoginSucessObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // The login result arrives as an Integer, and 0 means success.
                int code = (Integer) data;
                if (code == 0) {
                    // Clearing loginFlag in both branches keeps the countdown from also reporting
                    // a timeout.
                    loginFlag = false;
                    handler.sendEmptyMessage(2);
                    // finish() follows right after posting, so MainActivity is started from the
                    // queued message while this screen closes.
                    finish();
                } else {
                    Log.i("initForLogin", "登录失败");
                    loginFlag = false;
                    errorCode = "10103";
                    errorInfo = "socket登录连接失败";
                    handler.sendEmptyMessage(3);
                    finish();
                }
            }
        };
    }

}
