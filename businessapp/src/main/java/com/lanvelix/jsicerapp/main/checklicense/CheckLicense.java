/*
 * Shows a license image stored on the device. onCreate reads an optional "bundle" extra, but only
 * to log the company name and org code. It then loads "licence.png" through FileHelper.readPDF and
 * puts the resulting Bitmap into the pdf_zz view.
 */
package com.lanvelix.jsicerapp.main.checklicense;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.Log;

public class CheckLicense extends BaseTitleActivity{
    private TextView content;
    private String companyName = "";
    private String orgCode = "";
    private String checkLic = "";
    private ImageView imageView;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what){
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklicense);
        setRightBtnGone();
        setTitleText("执照查看", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The extra is optional here. Without it, companyName and orgCode keep their empty-string
        // defaults, and they are used only in the log line.
        if (bundle != null){
            companyName = bundle.getString("companyName");
            orgCode = bundle.getString("orgCode");
            Log.i("DownloadLicenseActivity", ">>>>>> DownloadLicenseActivity:" + companyName + " , " + orgCode);
        }
        FileHelper localFile =new FileHelper(this);
        // readPDF is given a .png name and returns a Bitmap, which is placed into the view with no
        // check of its own.
        Bitmap bmp=localFile.readPDF("licence.png");
        imageView = (ImageView)findViewById(R.id.pdf_zz);
        imageView.setImageBitmap(bmp);
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
