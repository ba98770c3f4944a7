/*
 * Shows the authorizations linked to a phone number so the user can pick one. onCreate reads PIN
 * and phoneNum from the intent extras, puts the PIN in CommConstant.password and posts message 1.
 * Message 1 sends a JSON request on a worker thread, parses the reply into infoList, and posts 2
 * on success or 3 on any exception. Both 2 and 3 build the list view on the main thread, and 3
 * also shows a failure toast.
 */
package com.lanvelix.jsicerapp.login.personlogin.entrustcontent.EntrustContent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo.AuthorizeInfo;
import com.lanvelix.jsicerapp.utils.AnalysisJson;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EntrustInfoListActivity extends BaseTitleActivity{

private EntrustInfoListAdapter entrustInfoListAdapter;
	private ListView listView;
	/**
	 * The worker thread replaces this list rather than filling it. The adapter is created only in
	 * initView, after that replacement, so it wraps the parsed list.
	 */
	private List<AuthorizeInfo> infoList = new ArrayList<AuthorizeInfo>();
	private String phoneNum = "";
	private String password = "";
	
	

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.entrustor_manage);
		setRightBtnGone();
		setTitleText("选择授权书", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		Bundle bundle = getIntent().getExtras();
		password = bundle.getString("PIN");
		phoneNum = bundle.getString("phoneNum");
		CommConstant.password = password;
		
		// Message 1 returns at once after starting the worker thread, so onCreate ends before any
		// network work is done.
		handler.sendEmptyMessage(1);
	}
	/**
	 * Builds the adapter over whatever infoList holds when it is called. After a failed request
	 * that is the earlier list, which starts out empty.
	 */
	private void initView(){
		LinearLayout llBottom = (LinearLayout) findViewById(R.id.ll_btn_addentrustor);
		llBottom.setVisibility(View.GONE);
		//绑定listview
		listView = (ListView) findViewById(R.id.entrustorListView);
		//绑定适配器
		entrustInfoListAdapter = new EntrustInfoListAdapter(infoList, this);
		listView.setAdapter(entrustInfoListAdapter);	
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//个人登录存在多个授权书，根据手机号查询
				new Thread(){
					@Override
					public void run() {
						try{
							// The request body has the form
							// {"message_header":{"buss_id":"51"},"message_content":{"mobile":phoneNum}}.
							String path = BasePath.mobileFuWu + "/mobileFuwu/delegate/getDelegateByMobile.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("mobile", phoneNum);
							
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							String resJson = Common.httpPost(path, reqJson);
							Log.i("resJson", "reqJson=====>>>" + resJson);
							
							// Assigned before message 2 is posted, so initView on the main thread
							// sees the new list.
							infoList = AnalysisJson.authorizedLogin(resJson);

							handler.sendEmptyMessage(2);
							
						}catch(Exception e){
							e.printStackTrace();
							// Any failure in building, sending or parsing ends here, and the list
							// stays as it was.
							handler.sendEmptyMessage(3);
						}
					}
				}.start();
				break;
			case 2:
				
				initView();
				
				break;
			case 3:
				Toast.makeText(EntrustInfoListActivity.this, "查询授权书失败", Toast.LENGTH_SHORT).show();
				initView();
				break;
			default:
				break;
			}
		}
		
	};

	@Override
	protected void onLeftClick() {
		finish();
	}
}
