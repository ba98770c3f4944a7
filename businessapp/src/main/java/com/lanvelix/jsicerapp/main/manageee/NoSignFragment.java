/*
 * Loads one list of sign requests from the server and shows it in a ListView through SignAdapter
 * in tag 0 mode, so rows keep their sign button. onCreateView inflates the root once, reuses it on
 * later calls and starts initDate each time. initDate sends a JSON request on a worker thread and
 * reports back through handler: message 1 on success or 2 on failure. Either message makes
 * initView bind a new SignAdapter to whatever mData holds at that moment.
 */
package com.lanvelix.jsicerapp.main.manageee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseFragment;
import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.utils.AnalysisJson;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoSignFragment extends BaseFragment {
    private ListView mListView;
    private SignAdapter mAdapter;
    private View mRootView;
    private List<SignEntity>mData=new ArrayList<>();
    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment. In
     * ManageEEActivity that is the main thread, which lets initView and the Toast touch views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    initView();
                    break;
                case 2:
                    initView();
                    Toast.makeText(mRootView.getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_sign, null);
        }
        // Runs on every onCreateView, so each rebuilt view sends another request and gets a new
        // list when the reply arrives.
        initDate();
        return  mRootView;
    }
    private void initDate() {
        // The request runs off the main thread. Any exception is printed and message 2 is sent,
        // so the list is built with the current data and an error is shown.
        new Thread(){
            @Override
            public void run() {
                try {
                    //获取数据,将这些数据放入List集合中
                    String path = BasePath.mobileFuWu + "/mobileFuwu/demo/queryData.action";
//接口参数设置
                    JSONObject json = new JSONObject();
//首部内容
                    JSONObject jsonh = new JSONObject();
//主体内容
                    JSONObject jsonc = new JSONObject();
                    jsonh.put("buss_id", "207");
//社会代码
                    if(CommConstant.type.equals("company")){
                        jsonc.put("companyNum", CommConstant.safeZZNo);

                        jsonc.put("companyName", CommConstant.safeZZName);
                    }
                    else if (CommConstant.type.equals("person")){

                        jsonc.put("companyNum", CommConstant.safeCertNo);

                        jsonc.put("companyName", CommConstant.safeCertName);
                    }
                    // This fragment sends signType "0" where SignFragment sends "1"; the rest of
                    // the body is built the same way.
                    jsonc.put("signType", "0");
//将首部内容和主体内容封装到表中
                    json.put("message_header", jsonh);
                    json.put("message_content", jsonc);
                    String reqJson = json.toString();
                    System.out.println("reqJson====>>>" + reqJson);
//POST方式向接口中传值
                    String resJson = Common.httpPost(path, reqJson);
                    // httpPost gives "" when the server cannot be reached; that, or a reply that is
                    // not a JSON object, throws here and ends in message 2.
                    new JSONObject(resJson);
                    // mData is replaced by the parsed list before message 1 is queued, so initView
                    // binds the new rows.
                    mData= AnalysisJson.analysisJson(resJson);
                    handler.sendEmptyMessage(1);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

    }

    private void initView() {

        mListView = (ListView) mRootView.findViewById(R.id.signRecordListView);
        // A fresh adapter over mData is made on each reply. Tag 0 means getView never hides the
        // sign button.
        mAdapter = new SignAdapter(mData,0,getContext());
        mListView.setAdapter(mAdapter);

    }
    public void cancel(){
        // mAdapter is assigned only in initView, so this method and checkall need a reply to have
        // arrived first.
        mAdapter.cancel();
    }

    public void checkall() {
        mAdapter.checkAll();
    }

}
