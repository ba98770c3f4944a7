/*
 * Entry screen for downloading a business license; each path ends in DownloadLicenseInfoActivity
 * with the same set of bundle keys. When it is launched with a "bundle" extra, onCreate at once
 * forwards the society code, company name and phone, plus fixed values for the QR-only fields.
 * Otherwise the user picks one of three tiles: a QR scan, liaison verification or bearer
 * verification. A scan result's message_header fields are copied into qr_* keys. A scan or parse
 * failure goes through the handler, which shows a toast and opens MainActivity.
 */
package com.lanvelix.jsicerapp.main.downloadlicense;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.bearerVerify.BearerVerifyDownLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.liaisonVerify.LiaisonVerifyDownLicenseActivity;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadLicenseActivity extends BaseTitleActivity {
    /**
     * Tile that starts the QR scanner; the other two tiles open the verification screens directly.
     */
    private FrameLayout scan_downloadZZ;
    private FrameLayout verifyllr; //联络员认证
    private FrameLayout verifyczr; //承载人认证
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 首页认证信息
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle (for example when opened from a menu), the screen just shows the
        // three tiles.
        if(bundle!=null){
            String societyCode = bundle.getString("societyCode");
            String companyName = bundle.getString("companyName");
            String phone = bundle.getString("phone");
            Log.i("DownloadLicenseActivity",">>>>>> DownloadLicenseActivity:"+societyCode+" , "+companyName+" , "+phone);
            Intent intent = new Intent();
            Bundle bundle4 = new Bundle();
            bundle4.putString("qr_id",societyCode);
            bundle4.putString("qr_name",companyName);
            // qr_qrType is set to "noqrcode", and qr_bussType, att910 and mac get fixed values
            // because no scan supplied them.
            bundle4.putString("qr_bussType","10");
            bundle4.putString("qr_qrType","noqrcode");
            // The time is taken when the screen forwards, not read from a QR code.
            String time = Common.currentTime();
            bundle4.putString("qr_time",time);
            bundle4.putString("att910","11111111111");
            bundle4.putString("mac","AVS-ACSAE");
            bundle4.putString("phone",phone);
            intent.putExtras(bundle4);
            intent.setClass(this, DownloadLicenseInfoActivity.class);
            startActivity(intent);
        }
        // The layout is still set after forwarding, so this screen stays under the info screen and
        // appears when the user goes back.
        setContentView(R.layout.qy_download_main);
        setRightBtnGone();
        setTitleText("下载执照",true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        initView();

        //android6.0以上动态权限适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {Manifest.permission.CAMERA};
            //验证是否许可权限
            for (String str : permissions) {
                if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                }
            }
        }
    }


    private void initView(){
        scan_downloadZZ = (FrameLayout) findViewById(R.id.scan_downloadZZ);
        scan_downloadZZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent downloadZZ = new Intent(DownloadLicenseActivity.this, CaptureActivity.class);
                // Request code 1000 must match the check in onActivityResult.
                startActivityForResult(downloadZZ, 1000);
            }
        });
        verifyllr = (FrameLayout) findViewById(R.id.verifyllr);
        verifyllr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The verification screens are started without waiting for a result, so nothing
                // returns to this activity from them.
                Intent downloadZZ = new Intent(DownloadLicenseActivity.this, LiaisonVerifyDownLicenseActivity.class);
                startActivity(downloadZZ);
            }
        });
        verifyczr = (FrameLayout) findViewById(R.id.verifyczr);
        verifyczr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent downloadZZ = new Intent(DownloadLicenseActivity.this, BearerVerifyDownLicenseActivity.class);
                startActivity(downloadZZ);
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
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        JSONTokener JSONRET = null;
                        JSONObject JsonRet = null;
                        String qrType,bussType,id,name,time,att910,mac,phone;
                        // Any exception, whether the text is not JSON, message_header is missing
                        // or any of the eight keys is missing, sends message 1 and returns, so the
                        // info screen is never opened with partial data.
                        try {
                            JSONRET = new JSONTokener(result);
                            JsonRet = (JSONObject) JSONRET.nextValue();
                            JSONObject JsonH = JsonRet.getJSONObject("message_header");
                            // 将二维码信息传递给下一个页面
                            qrType = JsonH.getString("qrType");
                            bussType = JsonH.getString("bussType");
                            id = JsonH.getString("id");
                            name = JsonH.getString("name");
                            time = JsonH.getString("time");
                            att910 = JsonH.getString("att910");
                            mac = JsonH.getString("mac");
                            // The phone number comes from the header key att52 and is passed on
                            // under "phone".
                            phone = JsonH.getString("att52");

                        } catch (Exception e) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        // These keys match those built in onCreate, so DownloadLicenseInfoActivity
                        // reads both paths the same way.
                        Intent intent4 = new Intent();
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("qr_qrType",qrType);
                        bundle4.putString("qr_bussType",bussType);
                        bundle4.putString("qr_id",id);
                        bundle4.putString("qr_name",name);
                        bundle4.putString("qr_time",time);
                        bundle4.putString("att910",att910);
                        bundle4.putString("mac",mac);
                        bundle4.putString("phone",phone);
                        intent4.putExtras(bundle4);
                        intent4.setClass(this, DownloadLicenseInfoActivity.class);
                        startActivity(intent4);
                    } else if (bundle.getInt("result_type") == 2){
                        // A decode failure from the scanner is handled just like a JSON parse
                        // failure.
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    /**
     * Only message 1 is handled. It shows the failure toast and opens MainActivity but does not
     * finish this screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(DownloadLicenseActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(DownloadLicenseActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onLeftClick() {
        finish();
    }
}
