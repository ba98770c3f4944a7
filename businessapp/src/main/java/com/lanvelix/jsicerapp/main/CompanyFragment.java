/*
 * Serves as the company home screen, a grid of tappable frames that each open a license, signing
 * or authorization screen. Most taps first read the stored "login_flag" through SPUtil, and unless
 * it equals "true" they show a login prompt and open ChooseLoginModeActivity instead. The download
 * tile sends a query on a worker thread through IInterfaceImpl and parses the JSON reply. It then
 * opens either a license list or a download screen, and reports failures to the main thread
 * through the shared errorInfo field and the handler. The verify tile starts a QR scan with
 * request code 10001, and onActivityResult passes the decoded fields on to VerifyLicenseActivity.
 */
package com.lanvelix.jsicerapp.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseFragment;
import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.interfaceImp.impl.IInterfaceImpl;
import com.lanvelix.jsicerapp.login.ChooseLoginModeActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo.AuthorizeInfoListActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorManageActivity;
import com.lanvelix.jsicerapp.main.backupsRecovery.backups.LicenseBackupsActivity;
import com.lanvelix.jsicerapp.main.backupsRecovery.recovery.LicenseRecoveryActivity;
import com.lanvelix.jsicerapp.main.checklicense.CheckLicense;
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.cancellicense.CancelLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.downloadInit.DownloadLicenseInit;
import com.lanvelix.jsicerapp.main.downloadlicense.downloadInit.DownloadLicenseListActivity;
import com.lanvelix.jsicerapp.main.keepFileLicense.KeepFileLicenseActivity;
import com.lanvelix.jsicerapp.main.manageee.ManageEEActivity;
import com.lanvelix.jsicerapp.main.modifypin.ModifyPinActivity;
import com.lanvelix.jsicerapp.main.replacePhone.ReplacePhoneActivity;
import com.lanvelix.jsicerapp.main.replacePhone.ReplacePhoneDownloadActivity;
import com.lanvelix.jsicerapp.main.replacePhoneNum.ReplacePhoneNumActivity;
import com.lanvelix.jsicerapp.main.showlicense.ShowLicenseActivity;
import com.lanvelix.jsicerapp.main.verifyLicense.VerifyLicenseActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Log;
import com.lanvelix.jsicerapp.utils.SPUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own click listener, because initView registers this on every frame. The
 * switch on the view id in onClick is therefore the single place where each tile's behaviour is
 * chosen.
 */
public class CompanyFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Cached across onCreateView calls, so the layout is inflated only once for each fragment
     * instance, even if the view is requested again.
     */
    private View mRootView;

    /**
     * Each of these is looked up and wired in initView, and each needs a matching case in onClick
     * to have any effect when tapped.
     */
    private FrameLayout mDownloadZZ, mCheckLicense,mShowLicense,mKeepFileLicense,mReplacePhoneNum,
            mVerifyLicense,mCancelLicense,mModifyPin,mReplacePhone, mBackupsRecovery;

    /**
     * 电子签名
     */
    private FrameLayout mSignatrue,mHandlerManage, mAuthorizeQuery, mDelegationAuthorization;

    /**
     * 查询本机营业执照
     */
    private String resJson ="";

    /**
     * Set to true on the main thread just before a worker thread starts, and reset in the worker's
     * finally block. It stops repeated taps from starting overlapping queries, and it is volatile
     * so the main thread sees the worker's reset on the next tap.
     */
    private volatile boolean downloading = false;

    /**
     * InflateParams is suppressed because the layout is inflated with a null parent, so the
     * container's layout params are not applied to the root.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is reused when one is already cached, but initView below still runs on every
        // call and looks up the same frames again and re-registers the listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_company, null);
        }
        initView();
        return mRootView;
    }

    /**
     * Carries the toast text from a worker thread to the handler, since sendEmptyMessage(1) sends
     * no payload. The worker writes it just before posting, and a later write made before the
     * message is handled would replace the text that gets shown.
     */
    private String errorInfo = "";
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment, and toasts are shown there instead of on the worker. Only what == 1 has any
     * effect.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The fragment may already be detached when the message arrives, so getContext
                    // can return null and the toast is then skipped.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), errorInfo, Toast.LENGTH_LONG).show();;
                    }
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Every id must exist in fragment_company. Otherwise findViewById returns null and the
     * setOnClickListener call on that frame throws.
     */
    private void initView() {
        mDownloadZZ = mRootView.findViewById(R.id.downloadZZ);
        mDownloadZZ.setOnClickListener(this);

        mHandlerManage = mRootView.findViewById(R.id.handler_manage);
        mHandlerManage.setOnClickListener(this);

        mSignatrue = mRootView.findViewById(R.id.signatrue);
        mSignatrue.setOnClickListener(this);

        mCheckLicense = mRootView.findViewById(R.id.checkLicense);
        mCheckLicense.setOnClickListener(this);

        mAuthorizeQuery = mRootView.findViewById(R.id.authorizeQuery);
        mAuthorizeQuery.setOnClickListener(this);

        mDelegationAuthorization = mRootView.findViewById(R.id.delegationAuthorization);
        mDelegationAuthorization.setOnClickListener(this);

        mModifyPin = mRootView.findViewById(R.id.modifyPin);
        mModifyPin.setOnClickListener(this);

        mShowLicense = mRootView.findViewById(R.id.showLicense);
        mShowLicense.setOnClickListener(this);

        mKeepFileLicense = mRootView.findViewById(R.id.keepFileLicense);
        mKeepFileLicense.setOnClickListener(this);

        mVerifyLicense = mRootView.findViewById(R.id.verifyLicense);
        mVerifyLicense.setOnClickListener(this);

        mCancelLicense = mRootView.findViewById(R.id.cancelLicense);
        mCancelLicense.setOnClickListener(this);

        mReplacePhone = mRootView.findViewById(R.id.replacePhone);
        mReplacePhone.setOnClickListener(this);

        mBackupsRecovery = mRootView.findViewById(R.id.backupsRecovery);
        mBackupsRecovery.setOnClickListener(this);

        mReplacePhoneNum = mRootView.findViewById(R.id.replacePhoneNum);
        mReplacePhoneNum.setOnClickListener(this);
    }
    /**
     * Read again from SPUtil at the start of each case that uses it, so each tap acts on the
     * stored value at that moment and not on an earlier one. Only the exact string "true" counts
     * as logged in.
     */
    private String login_flag = "";
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Unlike the other tiles, this one is blocked when the user is logged in and runs only
            // when logged out.
            case R.id.downloadZZ:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                // The endpoint is the configured BasePath.mobileFuWu base followed by the fixed
                // action path. It is final so that the anonymous threads below can capture it.
                final String path =BasePath.mobileFuWu+"/mobileFuwu/appLicApply/getAllMobileLic.action";
                /** 主题为其他企业的时候，先退登。*/
                DownloadLicenseInit downloadLicenseInit = new DownloadLicenseInit();
                // A "true" flag only shows a toast. Any other value, and a null flag in the else
                // branch further down, runs the same query. If a query is already in flight, the
                // tap is silently ignored.
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Toast.makeText(getContext(),"请退出当前登录，再下载电子营业执照",Toast.LENGTH_SHORT).show();
                    } else if (!downloading) {
                        /** 运行下载逻辑 */
                        downloading = true;
                        new Thread() {
                            @Override
                            public void run() {
                                // The query runs on a new thread when the tile is tapped and no
                                // earlier query is still running.
                                IInterfaceImpl iInterface = new IInterfaceImpl();
                                // The reply is stored in the shared resJson field, and the phone
                                // is identified by CommConstant.phone_id.
                                resJson = iInterface.queryDownCert(path, CommConstant.phone_id);
                                Log.i("resJson",">>>>resJson : " + resJson);
                                // This sits outside the try block, so an exception thrown here is
                                // not caught below and the finally block does not reset
                                // downloading.
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                try {
                                    // nextValue can return an array or a plain value. The cast
                                    // then throws ClassCastException, which the generic catch
                                    // below turns into the fixed service-error toast.
                                    JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                    /* 获取message_header内容 */
                                    JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                    /* 获取message_content内容 */
                                    JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                    /* 存储返回消息 */
                                    String identification = JsonH.getString("errorCode");
                                    // Both message_header and message_content must be present even
                                    // when errorCode is not "0", because getJSONObject throws
                                    // before this check and the user then sees the generic error.
                                    // For example, a reply with errorCode "0" and mobileLicences
                                    // ["A","B"] opens the list screen with a two-element array.
                                    if (identification.equals("0")) {
                                        int i = 0;
                                        JSONArray cerArray = JsonC.getJSONArray("mobileLicences");
                                        // The array is sized from the JSON array, so an empty
                                        // mobileLicences still opens the list screen with a
                                        // zero-length array.
                                        String[] result = new String[cerArray.length()];
                                        for( i=0;i<cerArray.length();i++){
                                            result[i] = cerArray.getString(i);
                                        }
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        // The array is nested under the "bundle" extra, so the
                                        // receiving screen has to read that bundle first and then
                                        // "licenseArray".
                                        bundle.putStringArray("licenseArray", result);
                                        intent.putExtra("bundle", bundle);
                                        intent.setClass(getActivity(), DownloadLicenseListActivity.class);
                                        startActivity(intent);
                                    } else if (identification.equals("01")) {
                                        Intent downloadZZ = new Intent(getActivity(), DownloadLicenseActivity.class);
                                        startActivity(downloadZZ);
                                    } else {
                                        // The server text is taken from the header. If errorInfo
                                        // is missing there, getString throws and the catch
                                        // replaces it with the fixed message.
                                        errorInfo = JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (Exception e) {
                                    errorInfo = "访问后台服务异常。";
                                    handler.sendEmptyMessage(1);
                                } finally {
                                    // Runs on every exit from the try block, so a failed or
                                    // successful query frees the tile for the next tap.
                                    downloading = false;
                                }
                            }
                        }.start();
                    }
                }else if (!downloading) {
                    /** 运行下载逻辑 */
                    downloading = true;
                    // Taken when no flag is stored at all, and it behaves exactly like the
                    // non-"true" branch above.
                    new Thread() {
                        @Override
                        public void run() {
                            IInterfaceImpl iInterface = new IInterfaceImpl();
                            resJson = iInterface.queryDownCert(path, CommConstant.phone_id);
                            Log.i("resJson",">>>>resJson : " + resJson);
                            JSONTokener JSONRET = new JSONTokener(resJson);
                            try {
                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                /* 获取message_header内容 */
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                /* 获取message_content内容 */
                                JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                /* 存储返回消息 */
                                String identification = JsonH.getString("errorCode");
                                // Same branching as above: "0" opens the list, "01" opens the
                                // single download screen, and any other code toasts the header's
                                // errorInfo.
                                if (identification.equals("0")) {
                                    int i = 0;
                                    JSONArray cerArray = JsonC.getJSONArray("mobileLicences");
                                    String[] result = new String[cerArray.length()];
                                    for( i=0;i<cerArray.length();i++){
                                        result[i] = cerArray.getString(i);
                                    }
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArray("licenseArray", result);
                                    intent.putExtra("bundle", bundle);
                                    intent.setClass(getActivity(), DownloadLicenseListActivity.class);
                                    startActivity(intent);
                                } else if (identification.equals("01")) {
                                    Intent downloadZZ = new Intent(getActivity(), DownloadLicenseActivity.class);
                                    startActivity(downloadZZ);
                                } else {
                                    errorInfo = JsonH.getString("errorInfo");
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                errorInfo = "访问后台服务异常。";
                                handler.sendEmptyMessage(1);
                            } finally {
                                downloading = false;
                            }
                        }
                    }.start();
                }
                break;
            // The company name and code come from the static CommConstant fields, so they must
            // already be set before this tile is tapped.
            case R.id.checkLicense:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent checkLicenseIntent = new Intent();
                        Bundle checkLicenseBundle=new Bundle();
                        checkLicenseBundle.putString("companyName",CommConstant.safeZZName);
                        // The code is sent under the key "orgCode" here, while the replacePhone
                        // and cancelLicense cases send the same CommConstant.safeZZNo value as
                        // "companyCode".
                        checkLicenseBundle.putString("orgCode",CommConstant.safeZZNo);
                        checkLicenseIntent.putExtra("bundle", checkLicenseBundle);
                        checkLicenseIntent.setClass(getActivity(), CheckLicense.class);
                        startActivity(checkLicenseIntent);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.modifyPin:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent authorizeQuery = new Intent(getActivity(), ModifyPinActivity.class);
                        startActivity(authorizeQuery);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;

            // This tile never prompts for login. Logged-in users get the backup screen, and
            // everyone else, including users with no stored flag, gets the recovery screen.
            case R.id.backupsRecovery:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent backupsIntent = new Intent(getActivity(), LicenseBackupsActivity.class);
                        startActivity(backupsIntent);
                    } else {
                        Intent replacePhoneDownload = new Intent(getActivity(), LicenseRecoveryActivity.class);
                        startActivity(replacePhoneDownload);
                    }
                }else{
                    Intent replacePhoneDownload = new Intent(getActivity(), LicenseRecoveryActivity.class);
                    startActivity(replacePhoneDownload);
                }
                break;
            // Logged-in users go to ReplacePhoneActivity with the company name, the company code
            // and the phone id. Anyone else is sent to ReplacePhoneDownloadActivity and sees no
            // login prompt.
            case R.id.replacePhone:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent replacePhone = new Intent(getActivity(), ReplacePhoneActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("companyName",CommConstant.safeZZName);
                        bundle.putString("companyCode",CommConstant.safeZZNo);
                        bundle.putString("phoneID",CommConstant.phone_id);
                        // Nested under "bundle", like the other tiles that pass data.
                        replacePhone.putExtra("bundle",bundle);
                        replacePhone.setClass(getActivity(),ReplacePhoneActivity.class);
                        startActivity(replacePhone);
                    } else {
                        Intent replacePhoneDownload = new Intent(getActivity(), ReplacePhoneDownloadActivity.class);
                        startActivity(replacePhoneDownload);
                    }
                }else{
                    Intent replacePhoneDownload = new Intent(getActivity(), ReplacePhoneDownloadActivity.class);
                    startActivity(replacePhoneDownload);
                }
                break;

            // Requires login, as do modifyPin, showLicense, keepFileLicense and the authorization
            // tiles, each of which falls back to the login chooser.
            case R.id.replacePhoneNum:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent keepFileLicense = new Intent(getActivity(), ReplacePhoneNumActivity.class);
                        startActivity(keepFileLicense);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }
                else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;

            // Sends the same three values under the same keys as the replacePhone case, nested
            // under "bundle".
            case R.id.cancelLicense:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent intentCanelLicense = new Intent();
                        Bundle bundleCanelLicense=new Bundle();
                        bundleCanelLicense.putString("companyName",CommConstant.safeZZName);
                        bundleCanelLicense.putString("companyCode",CommConstant.safeZZNo);
                        bundleCanelLicense.putString("phoneID", CommConstant.phone_id);
                        intentCanelLicense.putExtra("bundle",bundleCanelLicense);
                        intentCanelLicense.setClass(getContext(), CancelLicenseActivity.class);
                        startActivity(intentCanelLicense);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.showLicense:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent showLicense = new Intent(getActivity(), ShowLicenseActivity.class);
                        startActivity(showLicense);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.keepFileLicense:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent keepFileLicense = new Intent(getActivity(), KeepFileLicenseActivity.class);
                        startActivity(keepFileLicense);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;
            // No login check here. The request code 10001 must match the value tested in
            // onActivityResult, or the scan result is ignored.
            case R.id.verifyLicense:
                Intent verifyLicense = new Intent(getContext(),CaptureActivity.class);
                startActivityForResult(verifyLicense, 10001);
                break;
            // Opens the signature management screen only for users who are logged in.
            case R.id.signatrue:
                login_flag = SPUtil.getData(getContext(), "login_flag");
                if(login_flag != null){
                    if (login_flag.equals("true")) {
                        /** 签名页面走的逻辑分为 个人的和企业的。所以需要在这里也要设置个类型以供后面使用。当前方法为企业的逻辑。 */
                        CommConstant.type = "company";
                        Intent signatrue = new Intent(getActivity(), ManageEEActivity.class);
                        startActivity(signatrue);
                    } else {
                        Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;
            // This tile and authorizeQuery below open the same AuthorizeInfoListActivity.
            case R.id.delegationAuthorization:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent authorizeQuery = new Intent(getActivity(), AuthorizeInfoListActivity.class);
                        startActivity(authorizeQuery);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.authorizeQuery:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent authorizeQuery = new Intent(getActivity(), AuthorizeInfoListActivity.class);
                        startActivity(authorizeQuery);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;
            // Opens EntrustorManageActivity for users who are logged in.
            case R.id.handler_manage:
                login_flag= SPUtil.getData(getContext(), "login_flag");
                if(login_flag!=null) {
                    if (login_flag.equals("true")) {
                        Intent handler_manage = new Intent(getActivity(), EntrustorManageActivity.class);
                        startActivity(handler_manage);
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent  intent =new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                }
                break;
            // Ids that are not wired in initView never reach this switch, so nothing is done here.
            default:
                break;
        }
    }
    /**
     * Handles only the scan started by the verify tile. A null intent, null extras or any other
     * request code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10001){
            if(data != null){
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    // getInt returns 0 when "result_type" is absent, so only 1 (decoded) and 2
                    // (failed) lead to any action, and any other value is ignored.
                    if(bundle.getInt("result_type") == 1){
                        String result = bundle.getString("result_string");
                        // companyCode and phoneID start as null, while originalText and signature
                        // start as empty strings. That is what the verify screen receives for any
                        // field the parse does not reach.
                        String companyCode=null;

                        String phoneID=null;

                        String originalText="";

                        String signature="";
                        // The fields are read in order, and the first missing key stops the rest.
                        // For example, JSON with only companyCode and phoneID passes both codes
                        // on, with empty originalText and signature.
                        try {
                            JSONTokener JSONRET = new JSONTokener(result);
                            JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                            companyCode=JsonRet.getString("companyCode");
                            phoneID=JsonRet.getString("phoneID");
                            originalText=JsonRet.getString("originalText");
                            signature=JsonRet.getString("signature");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        Bundle bundle4=new Bundle();
                        bundle4.putString("companyCode",companyCode);
                        bundle4.putString("phoneID",phoneID);
                        bundle4.putString("originalText",originalText);
                        bundle4.putString("signature",signature);
                        // These extras go directly on the intent, not nested under "bundle" as in
                        // the onClick cases, so VerifyLicenseActivity reads them at the top level.
                        intent.putExtras(bundle4);
                        intent.setClass(getContext(), VerifyLicenseActivity.class);
                        startActivity(intent);
                    } else if(bundle.getInt("result_type") == 2){
                        // Shown when the scanner reports that it could not decode the QR code, and
                        // no screen is opened.
                        Toast.makeText(getContext(),"解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
