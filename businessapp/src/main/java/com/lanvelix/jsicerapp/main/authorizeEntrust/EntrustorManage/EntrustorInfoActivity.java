/*
 * Shows one clerk's details, which the list adapter passes in, and offers two actions: editing and
 * deleting. The "bundle" extra supplies every displayed string plus clerkId. Editing forwards
 * clerkId, name, ID card and phone to EntrustorUpdataInfoActivity. Deleting goes through a
 * confirmation dialog and then the handler. Message 1 posts a deleteClerk request on a background
 * thread, and that thread reports back with message 2 on success or 3 on failure; both show a
 * toast and open MainActivity. clerkId is kept in a field because the edit listener and the delete
 * thread both read it after onCreate returns.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.Common;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EntrustorInfoActivity extends BaseTitleActivity {

    private TextView tv_name;
    private TextView tv_idCard;
    private TextView tv_phoneNum;
    private TextView tv_companyName;
    private TextView tv_companyCode;
    private TextView tv_term;
    private TextView tv_state;

    /**
     * Set from the incoming bundle in onCreate and read later by the edit button and by the delete
     * request thread, so it is assigned before either can fire.
     */
    private String clerkId = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrust_info);

        setRightBtnGone();
        setTitleText("办事人信息", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        // The starting intent must carry a "bundle" extra, since the getString calls below are
        // made on it directly. A key missing from the bundle yields a null string, which the
        // matching TextView then shows as empty.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        // These values are final so the anonymous click listener below can capture them and
        // forward them to the edit screen.
        final String name=bundle.getString("username");
        final String idCard=bundle.getString("idCard");
        final String phoneNum =bundle.getString("phoneNum");
        final String companyName=bundle.getString("companyName");
        final String companyNum=bundle.getString("companyNum");
        String term=bundle.getString("term");
        String state=bundle.getString("state");

        clerkId=bundle.getString("clerkId");
        LinearLayout ll_btn_authorize=(LinearLayout)findViewById(R.id.ll_btn_authorize);
        ll_btn_authorize.setVisibility(View.VISIBLE);

        LinearLayout ll_term=(LinearLayout)findViewById(R.id.ll_term);
        // The term row is hidden here, even though tv_term is still filled from the bundle further
        // down.
        ll_term.setVisibility(View.GONE);

        Button btn_confirm=(Button)findViewById(R.id.btn_confirm);
        // The confirm button is relabelled as the change-information action. It forwards only the
        // identifying fields, not company, term or state.
        btn_confirm.setText("更改信息");
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("clerkId",clerkId);
                bundle.putString("username",name);
                bundle.putString("idCard",idCard);
                bundle.putString("phoneNum",phoneNum);
                intent.putExtra("bundle",bundle);
                intent.setClass(EntrustorInfoActivity.this,EntrustorUpdataInfoActivity.class);
                startActivity(intent);

            }
        });
        Button btn_cancel=(Button)findViewById(R.id.btn_cancel);
        // The cancel button becomes the delete action. The positive dialog button posts message 1,
        // and the negative button has no listener, so it only dismisses the dialog.
        btn_cancel.setText("删除办事人");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出对话框
                new AlertDialog.Builder(EntrustorInfoActivity.this)
                        .setTitle("确认")
                        .setMessage("请确认是否删除当前办事人")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The network call is not made here on the UI thread; message 1 in
                                // the handler starts a worker thread for it.
                                handler.sendEmptyMessage(1);
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();

            }
        });

        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_idCard=(TextView)findViewById(R.id.tv_idcard);
        tv_phoneNum=(TextView)findViewById(R.id.tv_phonenum);
        tv_companyName=(TextView)findViewById(R.id.tv_companyName);
        tv_companyCode=(TextView)findViewById(R.id.tv_companyCode);
        tv_term=(TextView)findViewById(R.id.tv_term);
        tv_state=(TextView)findViewById(R.id.tv_state);
        tv_name.setText(name);
        tv_idCard.setText(idCard);
        tv_phoneNum.setText(phoneNum);
        tv_companyName.setText(companyName);
        tv_companyCode.setText(companyNum);
        tv_term.setText(term);
        tv_state.setText(state);

    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    /**
     * The handler is created as a field, so it is bound to the looper of the thread that
     * constructs the activity, which is the main thread. Messages 2 and 3 sent from the worker
     * thread therefore run their toast and navigation on the UI thread. Codes: 1 starts the
     * delete, 2 is success, 3 is failure.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Each confirmation starts a new thread, so confirming twice starts two
                    // deleteClerk requests for the same clerkId.
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                //的到请求路径
                                String path= BasePath.mobileFuWu+"/mobileFuwu/delegate/deleteClerk.action";

                                //对请求实体进行填充
                                JSONObject json=new JSONObject();
                                JSONObject jsonh=new JSONObject();
                                JSONObject jsonc=new JSONObject();
                                //填充头部
                                jsonh.put("buss_id","51");
                                //填充主体
                                jsonc.put("clerkId",clerkId);


                                json.put("message_header",jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();
                                System.out.println("reqJson====>>>"+reqJson);
                                //http请求方法，获取响应的JSON串
                                String resJson = Common.httpPost(path, reqJson);

                                //解析相应的json串
                                JSONTokener JSONRET = new JSONTokener(resJson);
                                // nextValue must yield a JSON object. A reply that parses to an
                                // array or a plain value makes the cast throw, and the catch
                                // reports failure.
                                JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
                                JSONObject JsonH = JsonRet.getJSONObject("message_header");//响应头
                                // Fetched only so that a reply lacking message_content throws and
                                // is reported as failure; the content itself is not read.
                                JsonRet.getJSONObject("message_content");//响应主体

                                //判断请求的buss_id和响应的buss_id是否一致
                                String hContent = JsonH.getString("buss_id");
                                // A reply whose buss_id is not "51" sends no message, so the user
                                // sees no result and stays on this screen. Any exception from the
                                // request or from missing keys is printed and reported as failure.
                                if("51".equals(hContent)){
                                    // errorCode "0" means success and any other code means
                                    // failure. The errorInfo lookup in the else branch throws if
                                    // that key is absent, which also ends in message 3.
                                    if(JsonH.getString("errorCode").equals("0")){
                                        handler.sendEmptyMessage(2);
                                    }else{
                                        JsonH.getString("errorInfo");
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();
                    break;
                case 2:
                    //成功
                    showToast("删除办事人成功");
                    // After a deletion the app opens MainActivity rather than going back to the
                    // list, and this activity is not finished.
                    Intent intent=new Intent(EntrustorInfoActivity.this,MainActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    //失败
                    showToast("删除办事人失败");
                    Intent intentFail=new Intent(EntrustorInfoActivity.this,MainActivity.class);
                    startActivity(intentFail);
                    break;
            }
        }
    };

}
