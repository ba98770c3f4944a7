package com.lanvelix.jsicerapp.main.downloadlicense.bearerVerify;

import com.lanvelix.jsicerapp.contants.Constant;
import com.lanvelix.jsicerapp.main.downloadlicense.liaisonVerify.LiaisonVerifyDownLicenseActivity;

/**
 * 承载人认证：the phone's holder (bearer) types the credit code, the company name and the phone
 * number, asks for a bearer token (getBearerToken, 310), which goes to the company's registered
 * phone, and types it back (verifyBearerToken, 311); then the licence downloads as after the
 * liaison check.
 */
public class BearerVerifyDownLicenseActivity extends LiaisonVerifyDownLicenseActivity {
    {
        title = "承载人认证";
        sendPath = "/mobileFuwu/appLicApply/getBearerToken.action";
        sendBussId = Constant.APP_MESSAGE_Bearer;
        verifyPath = "/mobileFuwu/appLicApply/verifyBearerToken.action";
        verifyBussId = Constant.APP_VERIFY_Bearer;
    }
}
