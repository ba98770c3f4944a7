/*
 * Presents real-name verification methods: phone, face, bank card, bank USB key, offline and eID.
 * Each method is a tile whose tap shows a toast saying that method is still in development.
 * onCreate sets up the title bar, wires the tiles in initView and logs an optional id and username
 * from the "bundle" extra. Nothing else reads those two values. The left title button closes the
 * screen with finish.
 */
package com.lanvelix.jsicerapp.main.downloadcert;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.Log;
import com.lanvelix.jsicerapp.utils.ResUtils;

public class DownloadCertActivity extends BaseTitleActivity {

    private FrameLayout verifyNamePhone, verifyNameFace, verifyNameBankCard, verifyNameOffLine,verifyNameBankUKey,verifyNameEID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ResUtils is given this activity as its context before any layout, drawable or id is
        // looked up by name through it.
        ResUtils.setContext(this);
        setContentView(ResUtils.layout("gr_download_main"));

        setRightBtnGone();
        setTitleText("实名认证", true);
        setLeftBtnDisplay(ResUtils.drawable("selector_back"));
        setLeftText("返回");
        // initView must follow setContentView, because every findViewById call in it searches the
        // layout set just above.
        initView();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null){
            String id = bundle.getString("id");
            String username = bundle.getString("username");
            Log.i("DownloadLicenseActivity", ">>>>>> DownloadLicenseActivity:" + id + " , " + username);
        }
    }

    /**
     * Each tile gets its own anonymous listener that only shows its message. Tiles are found by
     * R.id, except the face tile, which is looked up by name through ResUtils.id.
     */
    public void initView() {
        verifyNamePhone = (FrameLayout) findViewById(R.id.verifyNamePhone);
        verifyNamePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("手机实名认证，正在开发尽请期待");
            }
        });
        verifyNameFace = (FrameLayout) findViewById(ResUtils.id("verifyNameFace"));
        verifyNameFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("人脸识别实名认证，正在开发尽请期待");
            }
        });
        verifyNameBankCard = (FrameLayout) findViewById(R.id.verifyNameBankCard);
        verifyNameBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("银行卡实名认证，正在开发尽请期待");
            }
        });
        verifyNameBankUKey = (FrameLayout) findViewById(R.id.verifyNameBankUKey);
        verifyNameBankUKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("银行U盾实名认证，正在开发尽请期待");
            }
        });

        verifyNameOffLine = (FrameLayout) findViewById(R.id.verifyNameOffLine);
        verifyNameOffLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("线下实名认证，正在开发尽请期待");
            }
        });

        verifyNameEID = (FrameLayout) findViewById(R.id.verifyNameEID);
        verifyNameEID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("eID实名认证，正在开发尽请期待");
            }
        });

    }

    /**
     * finish closes this activity directly rather than going through onBackPressed.
     */
    @Override
    protected void onLeftClick() {
        finish();
    }
}
