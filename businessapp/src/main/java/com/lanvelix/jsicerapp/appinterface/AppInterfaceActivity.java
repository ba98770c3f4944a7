/*
 * Routes a third-party call to one of five interface activities. It reads parameters from the
 * "bundle" extra of the launching intent and picks a target by the exact string in interfaceName.
 * It copies the keys that target needs into a fresh bundle, always including returnPath and
 * className, then starts the target and finishes itself. If returnPath equals this app's own
 * package name, it finishes at once and starts nothing. The fields only hold values copied during
 * onCreate.
 */
package com.lanvelix.jsicerapp.appinterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.LicenseEntityActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.LicenseEntityForInfoActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.LicenseInfoActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.SignatureInfoActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.VerifySignActivity;

/**
 * 第三方接口模块，根据 interfaceName 跳转到对应的接口页面。  使用方法：
 * 例：
 * Bundle bundle = new Bundle();
 * bundle.putString("interfaceName", "SignatureInfoActivity");  //调用接口名称
 * bundle.putString("signType", "65");
 * bundle.putString("societyCode","150102VA");
 * //其余参数见 onCreate 中各接口读取的键
 * Intent intent = new Intent();
 * intent.putExtra("bundle", bundle);
 * intent.setClass(context, AppInterfaceActivity.class);
 * startActivity(intent);
 */
public class AppInterfaceActivity extends Activity {
    /**
     * Each of these fields is written only in onCreate and read later in the same call, so they
     * carry no state between launches.
     */
    private String interfaceName = "";//所要调用的接口名
    private String signType = "";
    private String societyCode = "";
    private String companyName = "";
    private String systemName = "";
    private String businessName = "";
    private String signExplain = "";
    private String originalText = "";
    private String signatureValue = "";
    private String licenseEntity = "";
    private String returnPath = "";
    private String className = "";
    private String versionCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must nest every parameter inside a Bundle stored under the "bundle" extra;
        // top-level extras on the intent are never read.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        interfaceName = bundle.getString("interfaceName");
        returnPath = bundle.getString("returnPath");
        className = bundle.getString("className");
        // A request whose return target is this same package is dropped here before any dispatch,
        // so no interface page opens.
        if (getPackageName().equals(returnPath)) {
            finish();
            return;
        }

        // The match is exact and case-sensitive, and each accepted name is the simple class name
        // of the activity it opens.
        if (interfaceName.equals("SignatureInfoActivity")) {
            signType = bundle.getString("signType");
            societyCode = bundle.getString("societyCode");
            companyName = bundle.getString("companyName");
            systemName = bundle.getString("systemName");
            businessName = bundle.getString("businessName");
            signExplain = bundle.getString("signExplain");
            originalText = bundle.getString("originalText");

            // The outgoing bundle keeps the incoming key names unchanged, so the signing page
            // reads the same seven keys the caller supplied, plus the return routing keys.
            Intent intentAppReturnSign = new Intent();
            Bundle bundleAppReturnSign = new Bundle();
            bundleAppReturnSign.putString("signType",signType);
            bundleAppReturnSign.putString("societyCode",societyCode);
            bundleAppReturnSign.putString("companyName",companyName);
            bundleAppReturnSign.putString("systemName",systemName);
            bundleAppReturnSign.putString("businessName",businessName);
            bundleAppReturnSign.putString("signExplain",signExplain);
            bundleAppReturnSign.putString("originalText",originalText);
            bundleAppReturnSign.putString("returnPath", returnPath);
            bundleAppReturnSign.putString("className",className);
            intentAppReturnSign.putExtra("bundle",bundleAppReturnSign);
            intentAppReturnSign.setClass(this, SignatureInfoActivity.class);
            startActivity(intentAppReturnSign);
            // Finishing after startActivity removes this page from the back stack, so going back
            // from the target skips this page.
            finish();
        }else if(interfaceName.equals("LicenseInfoActivity")){//证书信息接口
            // The certificate-info page receives only the routing keys, because this branch reads
            // no other caller parameters.
            Intent intentLicenseInfo = new Intent();
            Bundle bundleLicenseInfo = new Bundle();
            bundleLicenseInfo.putString("returnPath", returnPath);
            bundleLicenseInfo.putString("className", className);

            intentLicenseInfo.putExtra("bundle", bundleLicenseInfo);
            intentLicenseInfo.setClass(this, LicenseInfoActivity.class);
            startActivity(intentLicenseInfo);
            finish();
        }else if(interfaceName.equals("VerifySignActivity")){
            originalText = bundle.getString("originalText");
            signatureValue = bundle.getString("signatureValue");
            // The caller supplies the certificate under "license", but it is forwarded under
            // "licenseEntity", the key the verify page is given.
            licenseEntity = bundle.getString("license");

            Intent intentVerifySign = new Intent();
            Bundle bundleVerifySign = new Bundle();
            bundleVerifySign.putString("originalText", originalText);
            bundleVerifySign.putString("signatureValue", signatureValue);
            bundleVerifySign.putString("licenseEntity", licenseEntity);
            bundleVerifySign.putString("returnPath", returnPath);
            bundleVerifySign.putString("className", className);

            intentVerifySign.putExtra("bundle", bundleVerifySign);
            intentVerifySign.setClass(this, VerifySignActivity.class);
            startActivity(intentVerifySign);
            finish();
        }else if(interfaceName.equals("LicenseEntityActivity")){
            Intent intentLicenseEntity = new Intent();
            Bundle bundleLicenseEntity = new Bundle();
            bundleLicenseEntity.putString("returnPath", returnPath);
            bundleLicenseEntity.putString("className", className);

            intentLicenseEntity.putExtra("bundle", bundleLicenseEntity);
            intentLicenseEntity.setClass(this, LicenseEntityActivity.class);
            startActivity(intentLicenseEntity);
            finish();
        }else if(interfaceName.equals("LicenseEntityForInfoActivity")){
            // This branch reads "licenseEntity" directly, unlike the verify branch, which reads
            // "license" and renames it.
            licenseEntity = bundle.getString("licenseEntity");

            Intent intentLicenseEntityForInfo = new Intent();
            Bundle bundleLicenseEntityForInfo = new Bundle();
            bundleLicenseEntityForInfo.putString("returnPath", returnPath);
            bundleLicenseEntityForInfo.putString("className", className);
            bundleLicenseEntityForInfo.putString("licenseEntity", licenseEntity);

            intentLicenseEntityForInfo.putExtra("bundle", bundleLicenseEntityForInfo);
            intentLicenseEntityForInfo.setClass(this, LicenseEntityForInfoActivity.class);
            startActivity(intentLicenseEntityForInfo);
            // If interfaceName matches none of the five names, no activity is started and this one
            // is not finished.
            finish();
        }
    }
}
