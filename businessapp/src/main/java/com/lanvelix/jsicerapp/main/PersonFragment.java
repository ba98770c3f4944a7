/*
 * Builds the personal-services tab. It inflates a layout of ten tappable tiles and routes each tap
 * to a certificate, licence, entrustment or signing screen. It also handles results that come back
 * from the QR scanner and the hand-signature screen. Most taps first read the stored login_flag
 * and send the user to the login-mode chooser unless it equals "true"; the certificate-download
 * tile inverts that check. The two certificate tiles query the server on a worker thread, parse
 * the JSON reply there and start the next activity directly, while errors are posted to the
 * handler field so their toasts run on its looper.
 */
package com.lanvelix.jsicerapp.main;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustApply.EntrustorApplyActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustShow.EntrustShowActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo.EntrustorInfoListActivity;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadCertActivity;
import com.lanvelix.jsicerapp.main.downloadcert.downloaded.DownloadedListActivity;
import com.lanvelix.jsicerapp.main.handsign.HandSignActivity;
import com.lanvelix.jsicerapp.main.keepFileLicense.KeepFileLicenseActivity;
import com.lanvelix.jsicerapp.main.manageee.ManageEEActivity;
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
 * Registered as the click listener for every tile, so all taps funnel through onClick.
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tile views looked up in initView; each gets this fragment as its listener.
     */
    private FrameLayout mDownLoadCert,mSignatrue, mEntrustApply, mEntrustedQuery, mVerifyLicense,
            mShowLicense, mKeepFileLicense, mEntrustShow,mCertFind,mHandSign;

    /**
     * Holds the last login_flag read from SPUtil; every gated case rereads it just before
     * checking, so an older value is never the one tested.
     */
    private String login_flag = "";
    /**
     * Raw server reply from a certificate query; it is written by the worker threads and parsed
     * right after assignment in the same thread.
     */
    private String resJson = "";

    /**
     * Inflated once and kept, so later onCreateView calls return the same view tree instead of
     * inflating again.
     */
    private View mRootView;
    public PersonFragment(){

    }



    /**
     * The lint suppression covers inflating with a null parent, which means the root's layout
     * params are not resolved against a container.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; a recreated fragment view reuses the existing tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_person, null);
        }
        // Runs on every onCreateView call, rebinding the same listeners when the tree is reused;
        // setOnClickListener replaces the previous listener, so taps are not doubled.
        initView();
        return mRootView;
    }

    /**
     * Looks up all ten tiles by id and registers this fragment on each; every id must exist in
     * fragment_person, otherwise findViewById returns null and the following setOnClickListener
     * throws.
     */
    private void initView() {
        mDownLoadCert = mRootView.findViewById(R.id.certApply);
        mDownLoadCert.setOnClickListener(this);
        mSignatrue = mRootView.findViewById(R.id.signatrue);
        mSignatrue.setOnClickListener(this);
        mHandSign = mRootView.findViewById(R.id.handsign);
        mHandSign.setOnClickListener(this);
        mEntrustApply = mRootView.findViewById(R.id.entrustApply);
        mEntrustApply.setOnClickListener(this);
        mEntrustedQuery = mRootView.findViewById(R.id.entrustedQuery);
        mEntrustedQuery.setOnClickListener(this);
        mEntrustShow = mRootView.findViewById(R.id.entrustShow);
        mEntrustShow.setOnClickListener(this);
        mVerifyLicense = mRootView.findViewById(R.id.verifyLicense);
        mVerifyLicense.setOnClickListener(this);
        mShowLicense = mRootView.findViewById(R.id.showLicense);
        mShowLicense.setOnClickListener(this);
        mKeepFileLicense = mRootView.findViewById(R.id.keepFileLicense);
        mKeepFileLicense.setOnClickListener(this);
        mCertFind = mRootView.findViewById(R.id.certFind);
        mCertFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Each case ends with a break inside its own if/else
        // branches, so no case falls into the next one.
        switch (v.getId()) {
            // Login gate repeated by most cases: only the exact string "true" counts as logged in.
            // A null flag or any other value shows a short "please log in first" toast and opens
            // ChooseLoginModeActivity instead of the requested screen.
            case R.id.showLicense: {
                                /*所有点击事件都判断是否已经登录*/
                login_flag = SPUtil.getData(getContext(), "login_flag");
                if (login_flag != null) {
                    if (login_flag.equals("true")) {
                        Intent showLicense = new Intent(getActivity(), ShowLicenseActivity.class);
                        startActivity(showLicense);
                        break;
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                        break;
                    }
                } else {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                    break;
                }
            }
            case R.id.keepFileLicense: {
                                /*所有点击事件都判断是否已经登录*/
                login_flag = SPUtil.getData(getContext(), "login_flag");
                if (login_flag != null) {
                    if (login_flag.equals("true")) {
                        Intent keepFileLicense = new Intent(getActivity(), KeepFileLicenseActivity.class);
                        startActivity(keepFileLicense);
                        break;
                    } else {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(), ChooseLoginModeActivity.class);
                        startActivity(intent);
                        break;
                    }
                } else {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), ChooseLoginModeActivity.class);
                    startActivity(intent);
                    break;
                }
            }
            // No login check here: opens the QR scanner for a result with request code 10001,
            // which onActivityResult matches in order to parse the scanned licence payload.
            case R.id.verifyLicense: {
                Intent verifyLicense = new Intent (getContext(), CaptureActivity.class);
                startActivityForResult(verifyLicense, 10001);
                break;
            }
            case R.id.signatrue:{
                                /*所有点击事件都判断是否已经登录*/
                login_flag = SPUtil.getData(getContext(),"login_flag");
                if (login_flag!=null){
                    if (login_flag.equals("true")){
                        // Sets the shared static CommConstant.type to "person" before opening
                        // ManageEEActivity, so code that reads that field afterwards sees the
                        // personal context.
                        CommConstant.type = "person";
                        Intent signatrue = new Intent(getActivity(), ManageEEActivity.class);
                        startActivity(signatrue);
                        break;
                    }else {
                        Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                        startActivity(intent);
                        break;
                    }
                }else {
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                    startActivity(intent);
                    break;
                }
            }
            case R.id.entrustApply: {
                                /*所有点击事件都判断是否已经登录*/
                login_flag = SPUtil.getData(getContext(),"login_flag");
                if (login_flag!=null){
                    if (login_flag.equals("true")){
                        Intent entrustApply = new Intent(getContext(), EntrustorApplyActivity.class);
                        startActivity(entrustApply);
                        break;
                    }else {
                        Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                        startActivity(intent);
                        break;
                    }
                }else {
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                    startActivity(intent);
                    break;
                }
            }
            case R.id.entrustedQuery: {
                                /*所有点击事件都判断是否已经登录*/
                login_flag = SPUtil.getData(getContext(),"login_flag");
                if (login_flag!=null){
                    if (login_flag.equals("true")){
                        Intent entrustedQuery = new Intent(getContext(), EntrustorInfoListActivity.class);
                        startActivity(entrustedQuery);
                        break;
                    }else {
                        Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                        startActivity(intent);
                        break;
                    }
                }else {
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                    startActivity(intent);
                    break;
                }
            }
            case R.id.entrustShow: {
                                /*所有点击事件都判断是否已经登录*/
                login_flag = SPUtil.getData(getContext(),"login_flag");
                if (login_flag!=null){
                    if (login_flag.equals("true")){
                        Intent entrustedQuery = new Intent(getContext(), EntrustShowActivity.class);
                        startActivity(entrustedQuery);
                        break;
                    }else {
                        Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                        startActivity(intent);
                        break;
                    }
                }else {
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                    startActivity(intent);
                    break;
                }
            }
            // Inverse of the usual gate: a logged-in user is told to log out before downloading a
            // certificate. Only a flag that is not "true", or no stored flag, starts the server
            // query.
            case R.id.certApply: {
                                /*所有点击事件都判断是否已经登录*/
                login_flag = SPUtil.getData(getContext(),"login_flag");
                // Endpoint is BasePath.mobileFuWu plus a fixed action path; it is final so that
                // both worker threads below can capture it.
                final String path = BasePath.mobileFuWu + "/mobileFuwu/queryCert.action";
                if (login_flag!=null){
                    if (login_flag.equals("true")){
                        Toast.makeText(getContext(),"请退出当前登录，再下载数字证书",Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        // The network call and the JSON parsing run off the main thread.
                        // Navigation is then started from this thread through the activity
                        // returned by getActivity().
                        new Thread(){
                            public void run() {
                                IInterfaceImpl iInterface = new IInterfaceImpl();
                                    /*返回服务器端数据*/
                                resJson = iInterface.queryDownCert(path, CommConstant.phone_id);
                                Log.i("resJson", ">>>>resJson : " + resJson);
                                // Expected reply: message_header.errorCode, message_content.size,
                                // and message_content.cerList when size is not "0". For example
                                // errorCode "0", size "2" and cerList ["a","b"] give result
                                // {"a","b"} and open DownloadedListActivity.
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                try {
                                    JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                    JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                    JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                    String identification = JsonH.getString("errorCode");
                                    // Only errorCode "0" leads anywhere; "01" and every other code
                                    // end the thread with no screen change and no toast.
                                    if (identification.equals("0")){
                                        String  code = JsonC.getString("size");
                                        // size is compared as text, so it must arrive exactly as
                                        // "0". That value means the server holds no certificate
                                        // for this phone, and the user is sent to
                                        // DownloadCertActivity to get one.
                                        if (code.equals("0")) {
                                            // The fragment may have been detached while the
                                            // request was in flight; a null activity means the
                                            // navigation is skipped without any message.
                                            Activity activity = getActivity();
                                            if (activity != null) {
                                                Intent downloadCert = new Intent(activity, DownloadCertActivity.class);
                                                activity.startActivity(downloadCert);
                                            }
                                        }else {
                                            // Copies each cerList entry with getString into a
                                            // plain array, because a Bundle can carry a String
                                            // array but not a JSONArray.
                                            JSONArray cerArray = JsonC.getJSONArray("cerList");
                                            String[] result=new String[cerArray.length()];
                                            for(int i =0;i<cerArray.length();i++){
                                                result[i]=cerArray.getString(i);
                                            }
                                            Intent intent= new Intent();
                                            Bundle bundle=new Bundle();
                                            // The array is nested, so the receiver must first read
                                            // the "bundle" extra and then the "certList" key
                                            // inside it.
                                            bundle.putStringArray("certList", result);
                                            intent.putExtra("bundle",bundle);
                                            Activity activity = getActivity();
                                            if (activity != null) {
                                                intent.setClass(activity,DownloadedListActivity.class);
                                                activity.startActivity(intent);
                                            }
                                        }
                                    } else if (identification.equals("01")) {
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply or a missing key lands here. Message 3
                                    // makes the handler show the query-error toast on its own
                                    // looper instead of touching the UI from this worker thread.
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        }.start();
                    break;
                    }

                } else {
                    // Same query and reply handling as the branch above, taken when no login_flag
                    // has been stored at all.
                    new Thread(){
                        public void run() {
                            IInterfaceImpl iInterface = new IInterfaceImpl();
                            /*返回服务器端数据*/
                            resJson = iInterface.queryDownCert(path, CommConstant.phone_id);
                            Log.i("resJson", ">>>>resJson : " + resJson);
                            JSONTokener JSONRET = new JSONTokener(resJson);
                            try {
                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                String identification = JsonH.getString("errorCode");
                                if (identification.equals("0")){
                                    String  code = JsonC.getString("size");
                                    if (code.equals("0")) {
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            Intent downloadCert = new Intent(activity, DownloadCertActivity.class);
                                            activity.startActivity(downloadCert);
                                        }
                                    }else {
                                        JSONArray cerArray = JsonC.getJSONArray("cerList");
                                        String[] result=new String[cerArray.length()];
                                        for(int i =0;i<cerArray.length();i++){
                                            result[i]=cerArray.getString(i);
                                        }
                                        Intent intent= new Intent();
                                        Bundle bundle=new Bundle();
                                        bundle.putStringArray("certList", result);
                                        intent.putExtra("bundle",bundle);
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            intent.setClass(activity,DownloadedListActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    }
                                } else if (identification.equals("01")) {
                                }
                            } catch (JSONException e) {
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();
                    break;
                }
            }
            // No login check here: queries the same endpoint, but an empty result shows the "no
            // certificate on this phone" toast and opens MainActivity instead of offering a
            // download.
            case R.id.certFind: {
                new Thread(){
                    public void run() {
                        // Endpoint is built inside the thread here, with the same action path as
                        // the certApply case.
                        final String path = BasePath.mobileFuWu + "/mobileFuwu/queryCert.action";
                            IInterfaceImpl iInterface = new IInterfaceImpl();
                            /*返回服务器端数据*/
                            resJson = iInterface.queryDownCert(path, CommConstant.phone_id);
                            Log.i("resJson", ">>>>resJson : " + resJson);
                            JSONTokener JSONRET = new JSONTokener(resJson);
                            try {
                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                String identification = JsonH.getString("errorCode");
                                // A non-"0" errorCode falls through with no feedback and no
                                // navigation.
                                if (identification.equals("0")) {
                                    String  code = JsonC.getString("size");
                                    if (code.equals("0")) {
                                        // Message 2 is posted before navigating, so the toast is
                                        // queued on the handler's looper while the activity start
                                        // happens from this worker thread.
                                        handler.sendEmptyMessage(2);
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            Intent downloadCert = new Intent(activity, MainActivity.class);
                                            activity.startActivity(downloadCert);
                                        }
                                    } else {
                                        JSONArray cerArray = JsonC.getJSONArray("cerList");
                                        String[] result=new String[cerArray.length()];
                                        for(int i =0;i<cerArray.length();i++){
                                            result[i]=cerArray.getString(i);
                                        }
                                        Intent intent= new Intent();
                                        Bundle bundle=new Bundle();
                                        bundle.putStringArray("certList", result);
                                        intent.putExtra("bundle",bundle);
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            intent.setClass(activity,DownloadedListActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                handler.sendEmptyMessage(3);
                            }

                    }
                }.start();
                break;
            }
            // Passes the same login gate as the other tiles, then opens the hand-signature screen
            // for a result with request code 1001.
            case R.id.handsign :{

                login_flag = SPUtil.getData(getContext(),"login_flag");
                if (login_flag!=null){
                    if (login_flag.equals("true")){
                        Intent handsignIntent = new Intent (getContext(), HandSignActivity.class);
                        startActivityForResult(handsignIntent,1001);
                        break;
                    }else {
                        Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                        startActivity(intent);
                        break;
                    }
                }else {
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),ChooseLoginModeActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
    }


    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment; worker threads send it codes to get toasts shown there. Code 1
     * warns that a certificate already exists, 2 reports none on the phone, 3 reports a failed
     * query, and other codes are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A detached fragment has no context, so messages that arrive after detachment are
            // dropped instead of building a toast.
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                case 1 : {
                    Toast.makeText(getContext(), "您手机中已存有数字证书，请先注销无用的数字证书", Toast.LENGTH_LONG).show();
                    break;
                }
                case  2: {
                    Toast.makeText(getContext(), "当前手机无数字证书", Toast.LENGTH_LONG).show();
                    break;
                }
                case 3 : {
                    Toast.makeText(getContext(), "查询当前手机无数字证书异常", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 comes from the verifyLicense tile. The scanner reports through the
        // result_type extra: 1 for a decoded code, 2 for a decode failure; other values do
        // nothing.
        if (requestCode == 10001) {
            if (data!=null){
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        // result_string is expected to hold a JSON object with companyCode,
                        // phoneID, originalText and signature.
                        String result = bundle.getString("result_string");
                        // Defaults survive a failed parse. Keys are read in order, so if only
                        // signature is missing, the three earlier values are parsed and signature
                        // stays the empty string.
                        String companyCode = null;
                        String phoneID = null ;
                        String originalText = "";
                        String signature = "";
                        // ClassCastException is caught as well, because nextValue returns a
                        // String, number or array rather than a JSONObject when the scanned text
                        // is not an object.
                        try {
                            JSONTokener JSONRET = new JSONTokener(result);
                            JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                            companyCode = JsonRet.getString("companyCode");
                            phoneID = JsonRet.getString("phoneID");
                            originalText = JsonRet.getString("originalText");
                            signature = JsonRet.getString("signature");
                        } catch (JSONException | ClassCastException e) {
                            e.printStackTrace();
                        }
                        // The verify screen starts even after a parse failure and gets whatever
                        // values were set; each field is put as a top-level extra.
                        Intent verifyIntent = new Intent ();
                        Bundle verifyBundle = new Bundle();
                        verifyBundle.putString("companyCode",companyCode);
                        verifyBundle.putString("phoneID",phoneID);
                        verifyBundle.putString("originalText",originalText);
                        verifyBundle.putString("signature",signature);
                        verifyIntent.putExtras(verifyBundle);
                        verifyIntent.setClass(getContext(),VerifyLicenseActivity.class);
                        startActivity(verifyIntent);

                    } else if (bundle.getInt("result_type") == 2) {
                        // result_type 2 means the scanner could not decode the image, so only a
                        // long toast is shown.
                        Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (resultCode == 1001) {
            // Reached when the request code is not 10001 and the result code equals 1001; it only
            // logs a capture-success line and reads nothing from the returned data.
            Log.i("handSign","handSing: 手写签名采集成功");
        }
    }

}
