/*
 * Collects a new clerk's name, ID card number, phone and login password, validates them on the UI
 * thread, and posts an addClerk request from a worker thread. The company name and code come from
 * CommConstant.safeZZName and safeZZNo, not from user input. The handler runs a four-step
 * sequence: 1 validates the fields, 2 builds and sends the request, 3 reports success, and 4
 * reports failure with errorInfo. Both 3 and 4 open MainActivity. Step 1 copies the form values
 * into fields so the worker thread reads strings rather than views. A date picker is wired to
 * et_term, which this screen hides.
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

public class EntrustorInputInfoActivity extends BaseTitleActivity {

    private String errorCode;
    /**
     * Written by the worker thread just before it sends message 4, then read by the handler to
     * build the failure toast. When an exception occurs, it holds a fixed network-error text
     * instead of a server message.
     */
    private String errorInfo;

    private EditText et_name,et_idcard,et_phonenum,et_term,et_password;
    private TextView tv_companyName;
    private TextView tv_companyCode;
    private Button btn_confirm,btn_cancel;
    /**
     * Trimmed form values captured during validation in message 1; the request thread in message 2
     * reads these, not the EditTexts.
     */
    private String name,idCard,phoneNum,term,password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrust_inputinfo);

        setRightBtnGone();
        setTitleText("添加办事人", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        initView();

    }

    private void initView(){
        // Unlike the details screen, this screen shows the password row, because a new clerk is
        // given an initial login password here, and it hides the term row.
        LinearLayout ll_password=(LinearLayout)findViewById(R.id.ll_et_password);
        ll_password.setVisibility(View.VISIBLE);

        LinearLayout ll_term=(LinearLayout)findViewById(R.id.ll_term);
        ll_term.setVisibility(View.GONE);

        et_name=(EditText)findViewById(R.id.et_name);
        et_idcard=(EditText)findViewById(R.id.et_idcard);
        et_phonenum=(EditText)findViewById(R.id.et_phonenum);
        et_term=(EditText)findViewById(R.id.et_term);
        et_password=(EditText)findViewById(R.id.et_password);
        tv_companyName=(TextView)findViewById(R.id.tv_companyName);
        tv_companyCode=(TextView)findViewById(R.id.tv_companyCode);
        // The company fields are display-only and come from shared constants; the same values are
        // later sent as companyName and orgCode.
        tv_companyName.setText(CommConstant.safeZZName);
        tv_companyCode.setText(CommConstant.safeZZNo);

        // The term field is hidden along with its row, so a picked date is written into a field
        // the user cannot see.
        et_term.setVisibility(View.GONE);

        // Seeds the picker with today's date. Calendar.MONTH is zero-based, and display() corrects
        // this by adding one.
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        btn_confirm=(Button)findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs as handler message 1 rather than directly in this listener; both
                // run on the UI thread.
                handler.sendEmptyMessage(1);

            }
        });
        btn_cancel=(Button)findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel opens the list screen as a new activity rather than finishing this one.
                Intent intent=new Intent(EntrustorInputInfoActivity.this,EntrustorManageActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * The dialog id that onCreateDialog recognises; any other id leaves dialog null and returns
     * null.
     */
    final int DATE_DIALOG = 1;

    int mYear;

    int mMonth;

    int mDay;

    // 日期对话框的监听事件

    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

        // 当用户点击设置时，把控件更新为选择的日期

        @Override

        public void onDateSet(DatePicker view, int year, int monthOfYear,

                              int dayOfMonth) {

            // Stores the picked date so that display() and the next onCreateDialog call both use
            // it.
            mYear = year;

            mMonth = monthOfYear;

            mDay = dayOfMonth;

            // 调用方法，将日期更新到EditText上

            display();

        }

    };


    @Override
    protected void onLeftClick() {
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG :
                // The stored year, month and day become the picker's initial selection.
                dialog = new DatePickerDialog(this, mdateListener, mYear, mMonth,
                        mDay);
                break;
        }
        return dialog;
    }

    // 将日期转换成字符串，更新到EditText上

    public void display() {

        // Formats without zero padding: for mMonth 2 and mDay 5 the text ends in "-3-5".
        et_term.setText(new StringBuffer().append(mYear).append("-")

                .append((mMonth + 1)).append("-").append(mDay));
    }

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Fields are checked in order: name, ID card, phone, password. The first empty
                    // one gets its own prompt, and later fields are not read. Because of trim,
                    // input made only of spaces counts as empty.
                    name=et_name.getText().toString().trim();
                    if(!name.equals(null) && !name.equals("")){
                        idCard=et_idcard.getText().toString().trim();
                        if(!idCard.equals(null) && !idCard.equals("")){
                            phoneNum=et_phonenum.getText().toString().trim();
                            if(!phoneNum.equals(null) && !phoneNum.equals("")){
                                password=et_password.getText().toString().trim();
                                if(!password.equals(null) && !password.equals("")){
                                    // All four fields are present, so message 2 starts the
                                    // request. No format check on the ID card or phone is done in
                                    // this class.
                                    handler.sendEmptyMessage(2);
                                }else{
                                    showToast("请设置办事人登录的密码");
                                }
                            }else{
                                showToast("请输入办事人员手机号码");
                            }
                        }else{
                            showToast("请输入办事人员身份证号码");
                        }
                    }else{
                        showToast("请输入办事人员姓名");
                    }
                    break;
                case 2:
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                               // Each pass through message 2 starts a fresh thread, so a second
                               // tap on confirm sends another addClerk.
                               String path= BasePath.mobileFuWu+"/mobileFuwu/delegate/addClerk.action";

                                //对请求实体进行填充
                                JSONObject json=new JSONObject();
                                JSONObject jsonh=new JSONObject();
                                JSONObject jsonc=new JSONObject();
                                //填充头部
                                jsonh.put("buss_id","51");
                                //填充主体
                                jsonc.put("clerkName",name);
                                jsonc.put("clerkNum",idCard);
                                // orgCode and companyName come from the shared constants rather
                                // than the form, which ties the new clerk to the company currently
                                // held there.
                                jsonc.put("orgCode", CommConstant.safeZZNo);
                                jsonc.put("companyName",CommConstant.safeZZName);
                                jsonc.put("mobile",phoneNum);
                                jsonc.put("clerkPassword",password);
                                // The end date is a fixed string and is not taken from et_term.
                                jsonc.put("endDate","2050-01-01 00:00:00");

                                json.put("message_header",jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();
                                // 日志中隐藏密码
                                JSONObject logJson = new JSONObject(reqJson);
                                logJson.getJSONObject("message_content").put("clerkPassword", "******");
                                Log.i("reqJson", "reqJson=====>>>"+logJson);
                                //http请求方法，获取响应的JSON串
                                String resJson = Common.httpPost(path, reqJson);
                                Log.i("resJson", "resJson=====>>>"+resJson);

                                //解析相应的json串
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");//响应头
                                // Read only so that a reply without message_content throws and
                                // lands in the catch as a failure.
                                JsonRet.getJSONObject("message_content");//响应主体

                                //判断请求的buss_id和响应的buss_id是否一致
                                String hContent = JsonH.getString("buss_id");
                                // A reply whose buss_id is not "51" sends no message. The form
                                // stays open with no feedback.
                                if("51".equals(hContent)){
                                    errorCode=JsonH.getString("errorCode");
                                    // errorCode "0" means success. Otherwise the header's
                                    // errorInfo is shown in the failure toast; if errorInfo is
                                    // missing, the lookup throws into the catch instead.
                                    if(errorCode.equals("0")){
                                        handler.sendEmptyMessage(3);
                                    }else{
                                        errorInfo=JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(4);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Failures in the request and failures in parsing both show this
                                // same network-error text.
                                errorInfo = "网络请求异常";
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }.start();
                    break;
                case 3:
                    showToast("添加办事人成功");
                    // Both outcomes open MainActivity and leave this activity on the back stack.
                    Intent intent=new Intent(EntrustorInputInfoActivity.this,MainActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    showToast("添加办事人失败，"+errorInfo);
                    Intent intentFail=new Intent(EntrustorInputInfoActivity.this,MainActivity.class);
                    startActivity(intentFail);
                    break;
            }
        }
    };

}
