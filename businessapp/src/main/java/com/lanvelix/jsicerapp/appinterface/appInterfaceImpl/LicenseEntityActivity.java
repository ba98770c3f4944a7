/*
 * Reads the license text stored on the device under "license.txt" and sends it back to the calling
 * app by starting the activity named in the incoming intent. Both outcomes build a "ResultBundle"
 * with errorCode "-1" (no file) or "0" (file read, plus "licenseEntity"). The activity then
 * finishes, so it shows no screen of its own.
 */
package com.lanvelix.jsicerapp.appinterface.appInterfaceImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.lanvelix.jsicerapp.utils.FileHelper;

/**
 * 读取本机电子营业执照并返回给调用方
 */

public class LicenseEntityActivity extends Activity {
    private String returnPath = ""; // aar调用包名
    private String className = ""; // aar调用类名


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a "bundle" extra holding returnPath (a package) and
        // className (an activity); if that extra is absent, getBundleExtra returns null and the
        // getString call throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        returnPath = bundle.getString("returnPath");
        className = bundle.getString("className");

        FileHelper fileHelper = new FileHelper(this);
        boolean fileFlag = fileHelper.existsFile("license.txt");
        if (!fileFlag) {
            Toast.makeText(this, "该手机中无电子营业执照，请先去下载电子营业执照", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("errorCode", "-1");
            bundle1.putString("errorInfo", "该手机中无电子营业执照");
            intent.putExtra("ResultBundle", bundle1);
            // The reply is delivered by starting the caller's named activity, not through
            // setResult.
            intent.setClassName(returnPath, className);
            startActivity(intent);
            finish();
        }else{
            String licenseEntity = fileHelper.readZZ("license.txt");

            Intent intent = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("errorCode", "0");
            bundle1.putString("errorInfo", "获取该手机电子营业执照信息成功");
            bundle1.putString("licenseEntity", licenseEntity);
            intent.putExtra("ResultBundle", bundle1);
            intent.setClassName(returnPath, className);
            startActivity(intent);
            finish();
        }
    }
}
