/*
 * Shows the details of an authorisation letter and lets the user continue to the license check
 * screen. onCreate reads six strings from the launching intent's extras into fields, then initView
 * copies them into text views and wires the confirm button to open CheckLicense; the left title
 * button closes the screen.
 */
package com.lanvelix.jsicerapp.main.Demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.checklicense.CheckLicense;

public class EntrustContentInfoActivity extends BaseTitleActivity {
    private Button btn_licenst;
    private String content;
    private String term;
    private String name;
    private String idCard;
    private String phoneNum;
    private String companyCode;
    private TextView tv_name,tv_idCard,tv_phoneNum,tv_companyCode,tv_content,tv_term;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrust_content_info);
        setRightBtnGone();
        setTitleText("授权书内容",true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        // The extras must be read before initView, because initView only copies these fields into
        // the views. A key the caller did not set leaves its field null.
        Bundle bundle = this.getIntent().getExtras();
        name = bundle.getString("name");
        idCard = bundle.getString("idCard");
        phoneNum = bundle.getString("phoneNum");
        companyCode = bundle.getString("companyCode");
        term = bundle.getString("term");
        content = bundle.getString("content");
        initView();
    }
    private void initView(){
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_idCard = (TextView) findViewById(R.id.tv_idcard);
        tv_phoneNum = (TextView) findViewById(R.id.tv_phonenum);
        tv_companyCode = (TextView) findViewById(R.id.tv_companyCode);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_term = (TextView) findViewById(R.id.tv_term);
        tv_name.setText(name);
        tv_idCard.setText(idCard);
        tv_phoneNum.setText(phoneNum);
        tv_companyCode.setText(companyCode);
        tv_content.setText(content);
        tv_term.setText(term);
        btn_licenst = (Button) findViewById(R.id.btn_confirm);
        // Confirm opens CheckLicense without passing any of the data shown here, and this screen
        // stays on the back stack beneath it.
        btn_licenst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EntrustContentInfoActivity.this,CheckLicense.class);
                EntrustContentInfoActivity.this.startActivity(intent);
            }
        });
    }
    @Override
    protected void onLeftClick() {
        this.finish();
    }
}
