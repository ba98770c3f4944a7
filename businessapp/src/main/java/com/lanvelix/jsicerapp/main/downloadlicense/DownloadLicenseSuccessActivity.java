/*
 * Shows the downloaded license image that FileHelper reads from "licence.png", then reports
 * success. It shows a toast when the saved "Modify_Pin" value is "true", and otherwise a dialog
 * with the initial PIN. Both the title-bar back button and the system back key open MainActivity
 * with a result bundle instead of just closing.
 */
package com.lanvelix.jsicerapp.main.downloadlicense;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.SPUtil;

public class DownloadLicenseSuccessActivity extends BaseTitleActivity {

    ImageView imageView;

    Context con = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and used only to build the FileHelper below.
        con = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_download_success);

        setRightBtnGone();
        setTitleText("下载执照",true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        Bitmap content = new FileHelper(con).readPDF("licence.png");
        imageView =  (ImageView)findViewById(R.id.pdf_zz);
        imageView.setImageBitmap(content);

        /*更改PIN码提示对话框*/
        String mdify_Pin = SPUtil.getData(this, "Modify_Pin");
        // A null value and any value other than "true" both show the initial-PIN dialog.
        if(mdify_Pin!=null){
            if (mdify_Pin.equals("true")) {
                showToast("成功下载电子营业执照。");
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("成功下载电子营业执照，初始PIN码：123456")
                        .setPositiveButton("确定", null);
                alertDialog.show();
            }
        }else{
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("成功下载电子营业执照，初始PIN码：123456")
                    .setPositiveButton("确定", null);
            alertDialog.show();
        }

    }
    @Override
    protected void onLeftClick() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("code", "0");
        bundle.putString("info", "电子营业执照下载成功");
        intent.putExtra("ResultBundle", bundle);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and closes the activities
        // above it, this one included. The ResultBundle carries code "0" and the success text.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * System back goes through the same path, so the success result reaches MainActivity either
     * way.
     */
    @Override
    public void onBackPressed() {
        onLeftClick();
    }
}
