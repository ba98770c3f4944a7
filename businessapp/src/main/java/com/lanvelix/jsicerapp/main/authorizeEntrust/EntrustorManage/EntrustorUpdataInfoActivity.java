/*
 * Lets the user edit an existing clerk's name, ID card number, phone number and login password,
 * then submits the change to the server. The launching intent's bundle pre-fills the fields. The
 * confirm button drives a message chain on one Handler: message 1 validates the input, message 2
 * posts the update on a background thread, and messages 3 or 4 report success or failure and open
 * MainActivity. The worker thread hands the failure text back to the main thread through the
 * shared errorCode and errorInfo fields. The date-picker members only write into the term field,
 * and that field stays hidden here.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;

import java.util.Calendar;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EntrustorUpdataInfoActivity extends BaseTitleActivity {

    /**
     * Filled from the launching intent's bundle, then overwritten in handler case 1 with the
     * trimmed field text just before the request is built from them.
     */
    private String clerkId;
    private String name;
    private String idCard;
    private String phoneNum;
    private String term;//有效期
    private String password;//修改pwd

    private EditText et_name;
    private EditText et_idcard;
    private EditText et_phonenum;
    private EditText et_term;
    private TextView tv_companyName;
    private TextView tv_companyCode;
    private Button btn_confirm;
    private Button btn_cancel;
    private EditText et_password;
    /**
     * Written on the worker thread in case 2 and read on the main thread in case 4; errorInfo
     * holds either the server's errorInfo or a fixed network-failure text.
     */
    private String errorCode;
    private String errorInfo;


    /**
     * Dialog id matched in onCreateDialog; mYear, mMonth and mDay hold the date the picker opens
     * on and then the last picked date, with mMonth zero-based as in Calendar.
     */
    final int DATE_DIALOG = 1;
    int mYear;
    int mMonth;
    int mDay;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.entrust_inputinfo);
        setRightBtnGone();
        setTitleText("更改信息", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        // The launching intent must carry a bundle under "bundle"; without it bundle is null and
        // the first getString throws, so the screen cannot open.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        clerkId = bundle.getString("clerkId");
        name = bundle.getString("username");
        idCard = bundle.getString("idCard");
        phoneNum = bundle.getString("phoneNum");

        initView();
    }

    private void initView() {

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改办事人信息");

        // The password row is shown and the validity-term row hidden, so this screen collects a
        // new password but no term.
        LinearLayout ll_et_password = findViewById(R.id.ll_et_password);
        ll_et_password.setVisibility(View.VISIBLE);


        LinearLayout ll_term = findViewById(R.id.ll_term);
        ll_term.setVisibility(View.GONE);

        et_name = findViewById(R.id.et_name);
        et_name.setText(name);

        et_idcard = findViewById(R.id.et_idcard);
        et_idcard.setText(idCard);

        et_phonenum = findViewById(R.id.et_phonenum);
        et_phonenum.setText(phoneNum);

        et_term = findViewById(R.id.et_term);
        et_password = findViewById(R.id.et_password);
        tv_companyName = findViewById(R.id.tv_companyName);
        tv_companyCode = findViewById(R.id.tv_companyCode);

        // These are the same static values sent as orgCode and companyName in the request, so the
        // displayed company always matches the one submitted.
        tv_companyName.setText(CommConstant.safeZZName);
        tv_companyCode.setText(CommConstant.safeZZNo);
        et_term.setVisibility(View.GONE);


        // Seeds the picker with today's date so it opens on the current day.
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does no checks itself; message 1 runs the validation in the handler on
                // the main thread.
                handler.sendEmptyMessage(1);
            }
        });
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the manage list without finishing this activity, so the edit screen stays
                // on the back stack.
                Intent intent = new Intent(EntrustorUpdataInfoActivity.this, EntrustorManageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than DATE_DIALOG returns null, so no dialog is shown for it.
        DatePickerDialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                dialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
            display();//把日期显示在文本框中
        }
    };

    /**
     * Adds one to the zero-based month, e.g. mMonth 0 and mDay 5 give the text mYear-1-5.
     */
    public void display() {
        et_term.setText(new StringBuffer().append(mYear).append(
                "-").append(mMonth + 1).append("-").append(mDay));

    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    /**
     * Created in a field initializer on the main thread, so it handles messages on the main
     * thread; worker code must go through it to touch the UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Checks run in order name, ID card, phone, password; the first empty field
                    // shows its toast and nothing is sent.
                    name = et_name.getText().toString().trim();
                    if (!name.equals(null) && !name.equals("")) {
                        idCard = et_idcard.getText().toString().trim();
                        if (!idCard.equals(null) && !idCard.equals("")) {
                            phoneNum = et_phonenum.getText().toString().trim();
                            if (!phoneNum.equals(null) && !phoneNum.equals("")) {
                                password = et_password.getText().toString().trim();
                                if (!password.equals(null) && !password.equals("")) {
                                    // Reached only when all four fields are non-empty.
                                    handler.sendEmptyMessage(2);
                                } else {
                                    showToast("请设置办事人登录的密码");
                                }

                            } else {
                                showToast("请输入办事人员手机号码");
                            }
                        } else {
                            showToast("请输入办事人员身份证号码");
                        }
                    } else {
                        showToast("请输入办事人员姓名");
                    }
                    break;
                case 2:
                    // The HTTP call runs off the main thread; its outcome comes back only as
                    // message 3 or 4.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The request is an envelope with message_header carrying buss_id
                                // "51" and message_content carrying the clerk fields, with a fixed
                                // endDate.
                                String path = BasePath.mobileFuWu + "/mobileFuwu/delegate/updateClerk.action";
                                JSONObject json = new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc = new JSONObject();
                                jsonh.put("buss_id", "51");
                                jsonc.put("clerkId", clerkId);
                                jsonc.put("clerkName", name);
                                jsonc.put("clerkNum", idCard);
                                jsonc.put("orgCode", CommConstant.safeZZNo);
                                jsonc.put("companyName", CommConstant.safeZZName);
                                jsonc.put("mobile", phoneNum);
                                jsonc.put("clerkPassword", password);
                                jsonc.put("endDate", "2020-01-01 00:00:00");
                                json.put("message_header", jsonh);
                                json.put("message_content", jsonc);
                                String reqJson = json.toString();
                                // the password is masked in the log
                                Log.i("reqJson", "reqJson=====>>>" + reqJson.replace(JSONObject.quote(password), "\"***\""));
                                String resJson = Common.httpPost(path, reqJson);
                                Log.i("resJson", "resJson=====>>>" + resJson);
                                // A response that is not a JSON object, or that lacks
                                // message_header, message_content, buss_id or errorCode, throws
                                // and ends in the catch below as message 4.
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                JSONObject JsonH = null;
                                JSONObject JsonC = null;

                                JsonH = JsonRet.getJSONObject("message_header");
                                JsonC = JsonRet.getJSONObject("message_content");
                                String hContent = JsonH.getString("buss_id");
                                // If the reply's buss_id is not "51", no message is sent and the
                                // user gets no feedback.
                                if ("51".equals(hContent)) {
                                    errorCode = JsonH.getString("errorCode");
                                    // Only errorCode "0" counts as success; any other code takes
                                    // errorInfo from the server header.
                                    if (errorCode.equals("0")) {
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        errorInfo = JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(4);
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Network, parse and missing-key failures all show this one
                                // generic text.
                                errorInfo = "网络请求异常";
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }.start();
                    break;
                case 3:
                    showToast("修改办事人成功");
                    // Success opens MainActivity without finishing this screen.
                    Intent intent = new Intent(EntrustorUpdataInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
                //修改办事人失败
                case 4:
                    // errorInfo is set on the worker thread before message 4 is sent, so it is
                    // ready when this runs.
                    showToast("修改办事人失败，" + errorInfo);
                    Intent intentFail = new Intent(EntrustorUpdataInfoActivity.this, MainActivity.class);
                    startActivity(intentFail);
                    break;
            }
        }
    };

}
