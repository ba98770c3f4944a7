/*
 * Loads the current company's clerk list from getClerkList and shows it in a ListView with an add
 * button. onCreate posts message 1, whose worker thread sends the company's orgCode, parses the
 * reply into infoList with AnalysisJson.entrustorInfo, and posts message 2; on any exception it
 * posts 3 instead. Both 2 and 3 call initView, which builds the adapter over whatever infoList
 * holds at that moment, so the view is set up once per request and only after the request ends.
 * Each row's button opens the details screen.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.AnalysisJson;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EntrustorManageActivity extends BaseTitleActivity {

    private ListView listView;
    private TextView btn_addEntrustor;
    /**
     * Starts empty and is replaced, not filled, by the parse result. The adapter keeps a reference
     * to the list it is given, so it must be created after that replacement.
     */
    private List<EntrustorInfo> infoList=new ArrayList<>();
    private EntrustorManageAdapter entrustorManageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrustor_manage);

        setRightBtnGone();
        setTitleText("办事人列表", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        // The view and adapter are built only after the list request returns (message 2, or 3 on
        // failure). Until then listView and the add button have no setup.
        handler.sendEmptyMessage(1);

    }

    private void initView() {
        listView = (ListView)findViewById(R.id.entrustorListView);
        entrustorManageAdapter=new EntrustorManageAdapter(infoList,this);
        listView.setAdapter(entrustorManageAdapter);

        btn_addEntrustor=(TextView)findViewById(R.id.btn_addentrustor);
        // Opens the add screen. In this class the list request is posted only from onCreate.
        btn_addEntrustor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EntrustorManageActivity.this,EntrustorInputInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    /**
     * The handler is a field bound to the main thread's looper, so messages 2 and 3 from the
     * worker thread touch views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                //的到请求路径
                                String path= BasePath.mobileFuWu+"/mobileFuwu/delegate/getClerkList.action";

                                //对请求实体进行填充
                                JSONObject json=new JSONObject();
                                JSONObject jsonh=new JSONObject();
                                JSONObject jsonc=new JSONObject();
                                //填充头部
                                jsonh.put("buss_id","51");
                                //填充主体
                                jsonc.put("orgCode",CommConstant.safeZZNo);


                                json.put("message_header",jsonh);
                                json.put("message_content", jsonc);

                                String reqJson = json.toString();
                                Log.i("reqJson", "reqJson=====>>>" + reqJson);
                                //http请求方法，获取响应的JSON串
                                String resJson = Common.httpPost(path, reqJson);
                                Log.i("resJson", "resJson=====>>>" + resJson);
                                // The list is replaced on the worker thread. Handing off through
                                // message 2 makes the UI read it on the handler's thread. If the
                                // request or parsing throws, message 3 builds the view with the
                                // empty list and shows an error message.
                                EntrustorManageActivity.this.infoList=AnalysisJson.entrustorInfo(resJson);
                                handler.sendEmptyMessage(2);

                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }.start();
                    break;
                case 2:
                    initView();
                    break;
                case 3:
                    initView();
                    // On failure the initial empty list is still attached, so the screen and the
                    // add button remain usable, and then a toast reports the failure.
                    Toast.makeText(EntrustorManageActivity.this, "获取办事人列表失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


}
