/*
 * Builds the certificate list screen from JSON strings passed in by the caller. onCreate reads a
 * string array stored under "certList" in the intent's "bundle" extra. initData parses each string
 * into a CertInfo, and initView then hands that list to DownloadedAdapter, so certArray must be
 * set before initData runs. A separate button opens DownloadCertActivity for a new application,
 * and the left title button closes the screen.
 */
package com.lanvelix.jsicerapp.main.downloadcert.downloaded;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadCertActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadedListActivity extends BaseTitleActivity {

    private ListView mListView;
    private DownloadedAdapter mDownloadedAdapter;//下载证书列表适配器
    private Button btn_newapply;//新申请
    private String[] certArray;
    private List<CertInfo> certList = new ArrayList<CertInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_certlist);
        setRightBtnGone();
        setTitleText("证书下载", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        // getBundleExtra and getStringArray return null when the key is absent. In that case
        // initData fails when it reads certArray.length.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        certArray = bundle.getStringArray("certList");
        // The list must exist before initView, because the adapter is built from it and keeps that
        // same list.
        certList = initData();
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.signRecordListView);
        mDownloadedAdapter = new DownloadedAdapter(certList, this);
        mListView.setAdapter(mDownloadedAdapter);

        btn_newapply = (Button) findViewById(R.id.btn_newapply);
        btn_newapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DownloadedListActivity.this, DownloadCertActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Each string must be a JSON object holding all twelve keys. getString throws JSONException
     * for a missing key, and that entry alone is skipped. For example, if three strings arrive and
     * the second lacks "p10", the list holds two rows.
     */
    public List<CertInfo> initData() {
        List<CertInfo> list = new ArrayList<CertInfo>();
        for (int i = 0; i < certArray.length; i++) {
            try {
                JSONTokener JSONRET = new JSONTokener(certArray[i]);
                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                String address = JsonRet.getString("address");
                String applyTime = JsonRet.getString("applyTime");
                // Some JSON keys differ from the setter names: "cer" fills certEntity and "phone"
                // fills phone.
                String certEntity = JsonRet.getString("cer");
                String idcard = JsonRet.getString("idcard");
                String name = JsonRet.getString("name");
                String p10 = JsonRet.getString("p10");
                String phoneNum = JsonRet.getString("phone");
                String phoneCode = JsonRet.getString("phoneCode");
                String status = JsonRet.getString("status");
                String token = JsonRet.getString("token");
                String uploadTime = JsonRet.getString("uploadTime");
                String xxCa = JsonRet.getString("xxCa");

                CertInfo certInfo = new CertInfo();
                certInfo.setAddress(address);
                certInfo.setApplyTime(applyTime);
                certInfo.setCertEntity(certEntity);
                certInfo.setIdcard(idcard);
                certInfo.setName(name);
                certInfo.setP10(p10);
                certInfo.setPhone(phoneNum);
                certInfo.setPhoneCode(phoneCode);
                certInfo.setStatus(status);
                certInfo.setToken(token);
                certInfo.setUploadTime(uploadTime);
                certInfo.setXxCa(xxCa);
                list.add(certInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The left title button closes this screen and returns to the previous activity.
     */
    @Override
    protected void onLeftClick() {
        finish();
    }
}
