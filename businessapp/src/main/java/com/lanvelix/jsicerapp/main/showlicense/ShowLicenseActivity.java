/*
 * Shows a QR code that proves possession of the company's electronic business licence. On creation
 * a non-cancelable dialog asks for the licence PIN; confirming with a non-empty PIN posts message
 * 1, which asks LicenseSafeServer to sign originalText with the company's certificate and that
 * PIN. On success the signature is kept and message 2 builds a JSON payload of time, company code,
 * device ID, original text and signature, encodes it as a QR bitmap and shows it. Failures post
 * message 3, which shows errorInfo and opens MainActivity. Both dialog buttons keep or release the
 * dialog by writing the private mShowing flag of its superclass through reflection.
 */
package com.lanvelix.jsicerapp.main.showlicense;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public class ShowLicenseActivity extends BaseTitleActivity {
    private ImageView qrCodeImage;
    private String reqJson = "";
    private Bitmap bitmap = null;
    /**
     * Signed as it stands and copied into the QR payload next to its signature, so both travel
     * together.
     */
    private String originalText = "MjAxNTA4MTkxODMzMDg6MTczNzgwOjE3NDg3NQ==";
    /**
     * Set by message 1 on a successful signing and read by message 2.
     */
    private String signature = "";
    private String errorCode = "";
    private String errorInfo = "";
    /**
     * Holds the PIN typed in the dialog; it is passed to the signing call in message 1.
     */
    private String password = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_show);
        setRightBtnGone();
        setTitleText("出示执照", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("出示执照二维码");
        // Reuses the entrust display layout, hiding its entrust text and showing the licence text
        // instead.
        findViewById(R.id.entrustText).setVisibility(View.GONE);
        TextView licenseText = (TextView) findViewById(R.id.licenseText);
        licenseText.setVisibility(View.VISIBLE);
        final EditText inputServer = new EditText(this);
        // Masks the typed PIN like a password field.
        inputServer.setTransformationMethod(PasswordTransformationMethod.getInstance());
        inputServer.setTextSize(20);
        inputServer.setGravity(Gravity.CENTER);
        inputServer.setHint("请输入电子营业执照PIN码");
        inputServer.setPadding(0,50,0,50);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back press and outside touches cannot close the dialog, so only the two buttons end it.
        builder.setCancelable(false);
        builder.setTitle("PIN 码").setView(inputServer).setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Field field;
                        try {
                            // The superclass of the dialog's class declares mShowing; if the field
                            // cannot be read, the stack trace is printed and nothing else happens.
                            field = dialog.getClass().getSuperclass().getDeclaredField(
                                    "mShowing" );
                            field.setAccessible(true);
                            // 将mShowing变量设为true，使对话框可以关闭
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Field field;
                        try {
                            field = dialog.getClass().getSuperclass().getDeclaredField(
                                    "mShowing" );
                            field.setAccessible(true);
                            // The PIN is stored before the check so message 1 can read it from the
                            // field.
                            password = inputServer.getText().toString();
                            if(password.equals("")||password==null){
                                showToast("请输入执照PIN码");
                                // mShowing设为false，阻止对话框关闭
                                field.set(dialog, false);
                            }else{
                                // Restores the flag in case an earlier empty attempt set it false,
                                // letting the dialog close before signing starts.
                                field.set(dialog, true);
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reflection failure on confirm is treated as a licence display
                            // failure and routed to message 3.
                            errorInfo = "生成弹出框出错";
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what)
            {
                case 1:
                    // Signing is called directly inside handleMessage, so it runs on the main
                    // thread.
                    LicenseSafeServer licenseSafeServer = new LicenseSafeServer();
                    Map<String, String> map = licenseSafeServer.signLicenseAndCert(ShowLicenseActivity.this, "company", CommConstant.safeZZNo,password, originalText);
                    errorCode = map.get("errorCode");
                    if (errorCode.equals("0")) {
                        // Only an errorCode of exactly "0" counts as success; any other value
                        // takes errorInfo from the same map.
                        signature = map.get("strSignature");
                        handler.sendEmptyMessage(2);
                    } else {
                        errorInfo = map.get("errorInfo");
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 2:
                    // 生成二维码
                    try {
                        JSONObject json=new JSONObject();
                        // The current time goes into the payload, so each generated code differs
                        // even with the same signature.
                        json.put("qrCodeTime", Common.currentTime());
                        json.put("companyCode", CommConstant.safeZZNo);
                        json.put("phoneID",CommConstant.phone_id);
                        json.put("originalText", originalText);
                        json.put("signature", signature);
                        reqJson = json.toString();
                        bitmap = Common.createQRCode(reqJson);
                    } catch (Exception e) {
                        // If encoding fails, errorInfo is set but no message is sent; the bitmap
                        // keeps its earlier value, null on a first run, which leaves the image
                        // empty.
                        e.printStackTrace();
                        errorInfo = "生成二维码出错";
                    }
                    // The image view is looked up only here, once a signature exists.
                    qrCodeImage = (ImageView) findViewById(R.id.ECoder_image);
                    qrCodeImage.setImageBitmap(bitmap);
                    break;
                case 3:
                    // Shared failure path for signing and dialog errors; it opens MainActivity
                    // without finishing this activity.
                    showToast("出示执照失败，"+errorInfo);
                    Intent intent = new Intent(ShowLicenseActivity.this,MainActivity.class);
                    startActivity(intent);
                    break;
            }
        };
    };

}
