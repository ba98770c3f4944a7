/*
 * Shows the electronic business licence kept on the phone. Without license.txt, only a no-licence
 * message is shown. With it, the file's content goes through eblPara.TemplateHelper, which fills
 * shared static fields. The company name and credit code are then read from those fields, and the
 * picture is loaded from licence.png.
 */
package com.lanvelix.jsicerapp.main.keepFileLicense;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.utils.FileHelper;

/**
 * 执照存档：shows the licence kept on this phone, its name and credit code from license.txt and
 * its picture licence.png.
 */
public class KeepFileLicenseActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keep_file_license);
        setRightBtnGone();
        setTitleText("执照存档", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        TextView tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        TextView tv_companyCode = (TextView) findViewById(R.id.tv_companyCode);
        FileHelper help = new FileHelper(this);
        // Returning here leaves the code field and the picture untouched, so only the message
        // appears.
        if (!help.existsFile("license.txt")) {
            tv_companyName.setText("当前手机无电子营业执照");
            return;
        }
        // The fields are static and shared, so they hold this licence for any screen that reads
        // eblPara afterwards.
        eblPara.TemplateHelper(help.readZZ("license.txt"));
        tv_companyName.setText(eblPara.name);
        tv_companyCode.setText(eblPara.societyCode);
        ImageView imageView = (ImageView) findViewById(R.id.pdf_zz);
        imageView.setImageBitmap(help.readPDF("licence.png"));
    }

    @Override
    protected void onLeftClick() {
        finish();
    }
}
