/*
 * Hosts the home screen: a company fragment and a person fragment in one container, surrounded by
 * the title bar, bottom bar and popup menu. onCreate loads the service addresses from
 * setAddress.txt into BasePath, requests permissions and reads the device id into
 * CommConstant.phone_id for the login screens. The login state lives in the login_flag preference
 * written by SafeVerifyLogin; onNewIntent and the menu read it. Logout, by menu or by back key,
 * deletes the flag, sends a UDP logout and, through exitAfterLogout, ends the process once the
 * send finishes. Scanned QR codes return to onActivityResult and are forwarded as extras to
 * AuthorizeLogin or EntrustContentInfoActivity.
 */
package com.lanvelix.jsicerapp.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.login.ChooseLoginModeActivity;
import com.lanvelix.jsicerapp.main.Demo.EntrustContentInfoActivity;
import com.lanvelix.jsicerapp.main.authorizelogin.AuthorizeLogin;
import com.lanvelix.jsicerapp.services.UpdateManager;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.NetWorkUtils;
import com.lanvelix.jsicerapp.utils.SPUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends BaseTitleActivity {

    // fragment manager
    private FragmentManager mFragmentManager;

    // fragment root container
    private FrameLayout mFragmentContainer;

    // company fragment
    private CompanyFragment mCompanyFragment;

    // person fragment
    private PersonFragment mPersonFragment;

    /**
     * addFragment assigns these tags, and onCreate looks fragments up by them. Fragments that the
     * FragmentManager restores are therefore reused rather than added a second time.
     */
    private final static String COMPANY_FRAGMENT_TAG = "company_fragment";

    private final static String PERSON_FRAGMENT_TAG = "person_fragment";

    /**
     * Refers to this activity and is passed to FileHelper in onCreate.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before super.onCreate so it is available to anything running during base
        // setup.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__main);

        setTitleText("电子营业执照", true);
        setRightBtnDisplay(R.drawable.menu, true);
        setLeftBtnDisplay(R.drawable.login_icon);
        setLeftText(R.string.btn_login);
        setBottomBarVisible();
        mFragmentManager = getSupportFragmentManager();
        mCompanyFragment = (CompanyFragment) mFragmentManager.findFragmentByTag(COMPANY_FRAGMENT_TAG);
        if (mCompanyFragment == null) {
            mCompanyFragment = new CompanyFragment();
        }
        mPersonFragment = (PersonFragment) mFragmentManager.findFragmentByTag(PERSON_FRAGMENT_TAG);
        if (mPersonFragment == null) {
            mPersonFragment = new PersonFragment();
        }
        mFragmentContainer = (FrameLayout) findViewById(R.id.fragment_root);
        // Only the company fragment is added at start. The person fragment is added on the first
        // switch to it.
        addFragment(mCompanyFragment);

        // 录入登录方式
        SPUtil.putData(this, "loginMode", "company");

        //检测是否可以连接网络
        boolean flag = NetWorkUtils.isNetWorkUsed(MainActivity.this);
        // The dialog only informs the user; start-up continues without a network.
        if (!flag) {
            new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("您未连接网络，请连接网络").setPositiveButton("确定", null).show();
        }

        //检测是否已设置服务地址
        FileHelper fileHelper = new FileHelper(context);
        // Without a saved address file, BasePath values are left unset and the user is sent to set
        // them.
        boolean fileFlag = fileHelper.existsFile("setAddress.txt");
        if (!fileFlag) {
            new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("您未设置服务地址，请先设置服务地址").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // MainSetIPActivity is where the address file gets written. The settings menu
                    // item opens the same screen.
                    Intent intent = new Intent(MainActivity.this, MainSetIPActivity.class);
                    startActivity(intent);
                }
            }).show();
        } else {
            String address[] = fileHelper.readSDFile("setAddress.txt");
            BasePath.mobileFuWu = "http://" + address[0] + ":" + address[1];
            // SafeVerifyLogin.doLogin reads these two values and shows a toast if either is blank.
            BasePath.mobileSDKIP = address[2];
            BasePath.mobileSDKPort = address[3];
            Log.i("address", ">>>>address: " + address[0] + "--" + address[1] + "--" + address[2] + "--" + address[3]);
        }

        // MarshMallow 及以上系统需要动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Code 101 is not checked when the result arrives. onRequestPermissionsResult rereads
            // the device id after any permission request.
            int REQUEST_CODE_CONTACT = 101;
            // All three permissions are requested together as soon as any one of them is missing.
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                }
            }
        }

        // 取得设备IMEI
        readPhoneId();
    }

    private void readPhoneId() {
        // Without READ_PHONE_STATE on Android 6 and later, phone_id keeps its previous value. The
        // read is retried after the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is kept in CommConstant.phone_id for use by other screens.
        CommConstant.phone_id = tm.getDeviceId();
        Log.i("phone_id", ">>>>>>>phone_id: " + CommConstant.phone_id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SafeVerifyLogin sends phone_id as phoneCode and includes it in the login token, so it
        // needs to be set before a certificate login starts.
        readPhoneId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // login_flag is "true" after a successful certificate login and "false" after a failed
        // one. Logout deletes it.
        String login_flag = SPUtil.getData(MainActivity.this, "login_flag");
        // A null flag leaves the header as it is; "true" switches to the logged-in header, any
        // other value restores the login label.
        if (login_flag != null) {
            if (login_flag.equals("true")) {
                setBtnBackGONE();
                setBottomBarGone();
                // The title shows the stored companyName once logged in.
                setTitleText(SPUtil.getData(MainActivity.this, "companyName"), true);
            } else {
                setLeftText("登录");
            }
        }
    }

    /**
     * A fragment is added only once; an already added fragment is left untouched.
     */
    private void addFragment(Fragment fragment) {
        if (fragment != null) {
            if (!fragment.isAdded()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                // Any fragment other than mPersonFragment gets the company tag.
                ft.add(R.id.fragment_root, fragment, fragment == mPersonFragment ? PERSON_FRAGMENT_TAG : COMPANY_FRAGMENT_TAG);
                ft.commit();
            }
        }
    }

    /**
     * Both fragments stay added and switching only toggles visibility, so each keeps its view
     * state across switches.
     */
    private void replaceFragment(Fragment from, Fragment to) {
        if (from != null && to != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // The else branch runs only when the target was never added, which in practice is the
            // first switch to the person fragment.
            if (to.isAdded()) {
                ft.hide(from).show(to);
            } else {
                // addFragment commits its own transaction before this one, so "to" is already
                // queued as added when the hide/show below runs.
                addFragment(to);
                ft.hide(from).show(to);
            }
            ft.commit();
        }
    }

    @Override
    protected void onSwitch2Company() {
        super.onSwitch2Company();
        // 录入登录方式
        SPUtil.putData(MainActivity.this, "loginMode", "company");
        setTitleText("电子营业执照", true);
        replaceFragment(mPersonFragment, mCompanyFragment);
    }

    @Override
    protected void onSwitch2Person() {
        super.onSwitch2Person();
        // 录入登录方式
        SPUtil.putData(MainActivity.this, "loginMode", "person");
        setTitleText("自然人应用", true);
        replaceFragment(mCompanyFragment, mPersonFragment);
    }

    @Override
    protected void onLeftClick() {
        skip2LoginModeActivity();
    }

    @Override
    protected void onRightClick(View view) {
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());

        // 隐藏"测试"选项
        popupMenu.getMenu().findItem(R.id.test_demo).setVisible(false);
        // 隐藏"检查更新"选项
        popupMenu.getMenu().findItem(R.id.check_update).setVisible(false);

        // 已登陆状态，显示扫一扫
        if ("true".equals(SPUtil.getData(getApplication(), "login_flag"))) {
            popupMenu.getMenu().findItem(R.id.action_scanner).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_settings).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.action_destroy:
                        setTitleText("电子营业执照", true);
                        setBtnBackVISIBLE();
                        setBottomBarVisible();
                        // The login flag is removed before logout so a later start does not see a
                        // logged-in state.
                        SPUtil.deleteData(getApplication(), "login_flag");
                        // With exitAfterLogout set, doLogout ends the process once its send
                        // attempt finishes. finish() and the toast below run before that.
                        exitAfterLogout = true;
                        doLogout();
                        finish();
                        showToast(getResources().getString(R.string.action_exit));
                        break;
                    case R.id.action_settings:
                        Intent settings = new Intent(MainActivity.this, MainSetIPActivity.class);
                        startActivity(settings);
                        break;
                    case R.id.action_scanner: {
                        // The login flag is checked again at click time because it may have
                        // changed while the menu was open.
                        String login_flag = SPUtil.getData(getApplication(), "login_flag");
                        if (login_flag != null) {
                            if (login_flag.equals("true")) {
                                Intent downloadZZ = new Intent(MainActivity.this, CaptureActivity.class);
                                // Request code 10001 sends the scan result to the random/sysName
                                // branch of onActivityResult.
                                startActivityForResult(downloadZZ, 10001);
                            }
                        }
                        break;
                    }
                    case R.id.check_update:
                        UpdateManager manager = new UpdateManager(MainActivity.this);
                        manager.checkUpdate();
                        break;
                    case R.id.test_demo:
                        Intent downloadZZ = new Intent(MainActivity.this, CaptureActivity.class);
                        // Request code 10002 sends the scan result to the entrustment branch of
                        // onActivityResult.
                        startActivityForResult(downloadZZ, 10002);
                    default:
                        break;
                }
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popupMenu.show();
    }

    private void skip2LoginModeActivity() {
        Intent intent = new Intent(this, ChooseLoginModeActivity.class);
        startActivity(intent);
    }

    private boolean isExit = false;

    private boolean exitAfterLogout = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isExit is true only during the 2000 ms after the first press. A second press within
            // that window finishes the activity at once.
            if (isExit) {
                finish();
            } else {
                showToast("退出应用");
                isExit = true;
                // 2000 ms after the first back press the delayed task clears login_flag, logs out
                // and ends the process once the logout is answered.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                SPUtil.deleteData(getApplication(), "login_flag");
                                exitAfterLogout = true;
                                doLogout();
                                isExit = false;
                                finish();
                            }
                        }
                        , 2000);
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Message 1 reports an unusable QR code and brings MainActivity back to the front.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    Toast.makeText(MainActivity.this, "请扫描有效的二维码", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used by the scanner menu item.
        if (requestCode == 10001) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // result_type 1 carries the decoded text in result_string, and 2 is shown as
                    // an invalid code. Any other value does nothing.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        String qrContent, qrSystem;
                        try {
                            JSONTokener JSONRET = new JSONTokener(result);
                            // A payload that is not a JSON object, or lacks "random" or "sysName",
                            // falls into the catch and shows the invalid-code message.
                            JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                            qrContent = JsonRet.getString("random");
                            qrSystem = JsonRet.getString("sysName");
                        } catch (Exception e) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        // 传出要处理的二维码以及其来源
                        Intent intent4 = new Intent();
                        Bundle bundle4 = new Bundle();
                        // For example, {"random":"r","sysName":"s"} reaches AuthorizeLogin as
                        // qr_qrContent "r" and qr_qrSystem "s".
                        bundle4.putString("qr_qrContent", qrContent);
                        bundle4.putString("qr_qrSystem", qrSystem);
                        intent4.putExtras(bundle4);
                        intent4.setClass(this, AuthorizeLogin.class);
                        startActivity(intent4);
                    } else if (bundle.getInt("result_type") == 2) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        } else if (requestCode == 10002) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        String name, idCard, phoneNum, companyCode, content, term;
                        try {
                            JSONTokener JSONRET = new JSONTokener(result);
                            // All six fields must be present. If any one is missing, the
                            // invalid-code message is shown and no activity is started.
                            JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                            name = JsonRet.getString("name");
                            idCard = JsonRet.getString("idCard");
                            phoneNum = JsonRet.getString("phoneNum");
                            companyCode = JsonRet.getString("companyCode");
                            content = JsonRet.getString("content");
                            term = JsonRet.getString("term");
                        } catch (Exception e) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        // 传出二维码中的委托信息
                        Intent intent = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("name", name);
                        bundle2.putString("idCard", idCard);
                        bundle2.putString("phoneNum", phoneNum);
                        bundle2.putString("companyCode", companyCode);
                        bundle2.putString("content", content);
                        bundle2.putString("term", term);
                        intent.putExtras(bundle2);
                        intent.setClass(this, EntrustContentInfoActivity.class);
                        startActivity(intent);
                    } else if (bundle.getInt("result_type") == 2) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    private void doLogout() {
        // The logout packet is sent off the main thread; the UI thread only sees the resulting
        // code.
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                // Stays -1 when sendLoginout throws, so a failed send is logged with -1.
                int code = -1;
                try {
                    code = LocalUDPDataSender.getInstance(MainActivity.this).sendLoginout();
                } catch (Exception e) {
                    Log.w("doLogout", e);
                }
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Logs the current user id after the logout attempt, whatever its result.
                refreshMyid();
                // code is never null because doInBackground always returns a boxed int.
                if (code == 0) {
                    Log.d(MainActivity.class.getSimpleName(), "注销登陆请求已完成！");
                } else {
                    Log.d(MainActivity.class.getSimpleName(), "注销登陆请求发送失败。错误码是：" + code + "！");
                }
                // Both callers of doLogout set this flag first, so each logout here ends the
                // process whether the send succeeded or not.
                if (exitAfterLogout) {
                    System.exit(0);
                }
            }
        }.execute();
    }

    /**
     * Only logs the id; nothing is changed.
     */
    public void refreshMyid() {
        int myid = ClientCoreSDK.getInstance().getCurrentUserId();
        Log.i("myID", ">>>> " + myid);
    }
}
