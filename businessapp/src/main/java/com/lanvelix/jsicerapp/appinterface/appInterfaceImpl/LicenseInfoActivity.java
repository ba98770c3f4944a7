/*
 * Combines the other two flows: it checks for "license.txt" on the device, reads it, passes the
 * text through eblPara.TemplateHelper and returns the parsed company fields to the caller. The
 * caller's package and activity class arrive in the "bundle" extra and are used to start the reply
 * activity explicitly. A missing file yields errorCode "-1" with only an error message. Otherwise
 * it returns errorCode "0" and eight field strings. In either case the activity finishes at once,
 * showing only a Toast on failure.
 */
package com.lanvelix.jsicerapp.appinterface.appInterfaceImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.utils.FileHelper;

/**
 * 电子营业执照解析
 */

public class LicenseInfoActivity extends Activity {
    private String returnPath = ""; // aar调用包名
    private String className = ""; // aar调用类名


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getBundleExtra returns null if the caller sent no "bundle" extra, and the following
        // getString then throws, so returnPath and className are required.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        returnPath = bundle.getString("returnPath");
        className = bundle.getString("className");

        FileHelper fileHelper = new FileHelper(this);
        boolean fileFlag = fileHelper.existsFile("license.txt");
        if (!fileFlag) {
            // The Toast is only for the user of this device; the calling app learns of the failure
            // only through errorCode "-1" in ResultBundle.
            Toast.makeText(this, "该手机中无电子营业执照，请先去下载电子营业执照", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("errorCode", "-1");
            bundle1.putString("errorInfo", "该手机中无电子营业执照");
            intent.putExtra("ResultBundle", bundle1);
            intent.setClassName(returnPath, className);
            startActivity(intent);
            finish();
        }else{
            String licenseEntity = fileHelper.readZZ("license.txt");
            
            // The static eblPara fields below are read after this call, so the call must come
            // first.
            eblPara.TemplateHelper(licenseEntity);
            String companyName = eblPara.name; // 公司名称
            String companyCode = eblPara.societyCode; // 统一代码
            String legalPerson = eblPara.deputy; // 法定代表人
            String establishTime = eblPara.foundData; // 成立时间
            String term = eblPara.endData; // 营业期限
            String registrationAuthority = eblPara.registerOffice; // 登记机关
            String signInstitution = eblPara.signInstitution; // 签发机构
            String companyAddress = eblPara.address; // 公司地址

            Intent intent = new Intent();
            Bundle bundle1 = new Bundle();
            // The keys match those of LicenseEntityForInfoActivity, so a caller can handle both
            // replies with the same code.
            bundle1.putString("errorCode", "0");
            bundle1.putString("errorInfo", "获取该手机电子营业执照信息成功");
            bundle1.putString("companyName", companyName);
            bundle1.putString("companyCode", companyCode);
            bundle1.putString("legalPerson", legalPerson);
            bundle1.putString("establishTime", establishTime);
            bundle1.putString("term", term);
            bundle1.putString("registrationAuthority", registrationAuthority);
            bundle1.putString("signInstitution", signInstitution);
            bundle1.putString("companyAddress", companyAddress);
            intent.putExtra("ResultBundle", bundle1);
            // Success and failure go to the same returnPath and className, and the caller tells
            // them apart by errorCode.
            intent.setClassName(returnPath, className);
            startActivity(intent);
            finish();
        }
    }
}
