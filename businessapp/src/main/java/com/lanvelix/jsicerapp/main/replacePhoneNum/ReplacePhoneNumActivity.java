/*
 * Lets a licence holder replace the phone number bound to the company licence, with the handler
 * acting as a small state machine keyed by message codes. Creation posts message 1, whose worker
 * thread asks the server for licence info; on success it stores the current number and posts 2,
 * which fills the screen and wires the confirm button. A valid entry posts 4, whose worker thread
 * sends the new number; 5 reports success and 3 reports any failure, both opening MainActivity.
 * Worker threads write errorCode, errorInfo and oldPhoneNum before posting, so the main thread
 * reads them only after the matching message arrives.
 */
package com.lanvelix.jsicerapp.main.replacePhoneNum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReplacePhoneNumActivity extends BaseTitleActivity {
    private ProgressDialog progressDialog = null;
    /**
     * Set by whichever worker thread failed just before it posts message 3; errorInfo is appended
     * to the toast shown there.
     */
    private String errorCode = "";
    private String errorInfo = "";

    private TextView tv_oldPhoneNum;
    private EditText et_newPhoneNum;
    private Button btn_confirm;
    /**
     * Filled from the licence-info reply before message 2 is sent, so initView always displays the
     * server's value.
     */
    private String oldPhoneNum = "";
    /**
     * Written by the click listener on the main thread and read later by the message 4 worker
     * thread.
     */
    private String newPhoneNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phonenum);
        setRightBtnGone();
        setTitleText("更换手机号码", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        // The view is not wired until the lookup succeeds, so the confirm button has no listener
        // while the request is in flight.
        handler.sendEmptyMessage(1);
    }
    @Override
    protected void onLeftClick() {
        finish();
    }
    //界面初始化
    private void initView() {
        // Runs only from message 2 on the main thread, after oldPhoneNum has been set.
        tv_oldPhoneNum = (TextView) findViewById(R.id.tv_oldPhoneNum);
        tv_oldPhoneNum.setText(oldPhoneNum);
        et_newPhoneNum = (EditText) findViewById(R.id.et_newPhoneNum);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that leading or trailing spaces do not count toward the length check.
                newPhoneNum = et_newPhoneNum.getText().toString().trim();
                if(newPhoneNum.equals("")||newPhoneNum==null){
                    showToast("请输入新的手机号码");
                }else{
                    // Only the length is tested, so any 11 characters pass: "13800000000" posts
                    // message 4, while a 10-character entry shows the toast.
                    if(newPhoneNum.length()!=11){
                        showToast("请输入有效的手机号码");
                    }else{
                        // Submission runs in case 4 so the network call leaves the click handler.
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }
    /**
     * A Handler built without a Looper binds to the creating thread, here the main thread, which
     * is why worker threads post messages instead of touching views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what)
            {
                case 1:
                    // The HTTP post runs on its own thread and reports back only through messages
                    // 2 or 3.
                    new Thread(){
                        public void run() {
                            try {
                                String path = BasePath.mobileFuWu+"/mobileFuwu/appLicApply/getLicenceInfo.action";
                                JSONObject json=new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc=new JSONObject();
                                // Request envelope: the header carries buss_id "51" and the
                                // content identifies the device and the organisation code.
                                jsonh.put("buss_id", "51");
                                jsonc.put("phoneID", CommConstant.phone_id);
                                jsonc.put("orgCode", CommConstant.safeZZNo);
                                json.put("message_header",jsonh);
                                json.put("message_content", jsonc);
                                String reqJson = json.toString();
                                System.out.println("reqJson====>>>" + reqJson);
                                String resJson = Common.httpPost(path, reqJson);
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
                                JSONObject JsonH =  JsonRet.getJSONObject("message_header");
                                JSONObject JsonC = JsonRet.getJSONObject("message_content");
                                String hContent = JsonH.getString("buss_id");
                                // Only a reply whose header echoes buss_id "51" is acted on; any
                                // other value sends no message at all.
                                if("51".equals(hContent)){
                                    errorCode = JsonH.getString("errorCode");
                                    // Error code "0" means success; any other code makes the
                                    // header's errorInfo the text shown by message 3.
                                    if(errorCode.equals("0")){
                                        oldPhoneNum = JsonC.getString("phoneNum");
                                        handler.sendEmptyMessage(2);
                                    }else{
                                        errorInfo = JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception e) {
                                // Any network, parsing or missing-key exception lands here and is
                                // reported under the local code 10001.
                                e.printStackTrace();
                                errorCode = "10001";
                                errorInfo = "获取执照信息异常";
                                handler.sendEmptyMessage(3);
                            }
                        };
                    }.start();
                    break;
                case 2:
                    initView();
                    break;
                case 3:
                    // Shared failure path for both requests; it opens MainActivity without
                    // finishing this activity.
                    showToast("更换持照人手机号出错，"+errorInfo);
                    Intent intent = new Intent(ReplacePhoneNumActivity.this,MainActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    new Thread(){
                        public void run() {
                            try {
                                // Same envelope as the lookup, with the new number added to the
                                // content.
                                String path = BasePath.mobileFuWu+"/mobileFuwu/appLicApply/updateLicTelephone.action";
                                JSONObject json=new JSONObject();
                                JSONObject jsonh = new JSONObject();
                                JSONObject jsonc=new JSONObject();
                                jsonh.put("buss_id", "51");
                                jsonc.put("phoneID", CommConstant.phone_id);
                                jsonc.put("orgCode", CommConstant.safeZZNo);
                                jsonc.put("newPhoneNum", newPhoneNum);
                                json.put("message_header",jsonh);
                                json.put("message_content", jsonc);
                                String reqJson = json.toString();
                                System.out.println("reqJson====>>>" + reqJson);
                                String resJson = Common.httpPost(path, reqJson);
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
                                JSONObject JsonH =  JsonRet.getJSONObject("message_header");
                                // getJSONObject throws when message_content is absent, so such a
                                // reply is reported through the catch block.
                                JsonRet.getJSONObject("message_content");
                                String hContent = JsonH.getString("buss_id");
                                if("51".equals(hContent)){
                                    errorCode = JsonH.getString("errorCode");
                                    if(errorCode.equals("0")){
                                        handler.sendEmptyMessage(5);
                                    }else{
                                        errorInfo = JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Code 10002 marks a failure of the update, as opposed to 10001
                                // for the lookup.
                                errorCode = "10002";
                                errorInfo = "更换手机号码异常";
                                handler.sendEmptyMessage(3);
                            }
                        };
                    }.start();
                    break;
                case 5:
                    // Reached only when the update reply has buss_id "51" and errorCode "0".
                    showToast("更换持照人手机号成功");
                    Intent intent1 = new Intent(ReplacePhoneNumActivity.this,MainActivity.class);
                    startActivity(intent1);
                    break;
            }
        };
    };
}
