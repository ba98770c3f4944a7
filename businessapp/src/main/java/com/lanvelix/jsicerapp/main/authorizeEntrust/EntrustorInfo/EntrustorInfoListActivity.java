/*
 * Loads the delegate list for the clerk CommConstant.entrustorClerkID and shows it through
 * EntrustInfoListAdapter. onCreate only posts message 1. The handler then starts a worker thread
 * that POSTs to clerkGetDelegateList.action, parses the reply with AnalysisJson.authorizedInfo
 * into infoList and posts 2, or posts 3 on any exception. Both 2 and 3 call initView, which builds
 * the adapter over whatever infoList holds, so the list view gets no adapter until the request has
 * finished or failed.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo;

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

public class EntrustorInfoListActivity extends BaseTitleActivity{
	
	/**
	 * Starts empty and is replaced, not filled, by the worker thread. The adapter has to be
	 * created after that replacement, which initView does.
	 */
	private List<AuthorizeInfo> infoList = new ArrayList<AuthorizeInfo>();
	private ListView listView;
	private EntrustInfoListAdapter entrustInfoListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrustor_manage);
		setRightBtnGone();
		setTitleText("委托事项列表", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		// Posting rather than calling directly means the request starts after onCreate returns,
		// when the main Looper handles the message.
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * 初始化页面
	 */
	private void initView() {
		LinearLayout ll_btn_addentrustor = (LinearLayout)findViewById(R.id.ll_btn_addentrustor);
		// The add button in the entrustor_manage layout is hidden because this list only displays
		// items.
		ll_btn_addentrustor.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.entrustorListView);
		// Each call creates a new adapter over the current infoList reference.
		entrustInfoListAdapter = new EntrustInfoListAdapter(infoList,this);
		listView.setAdapter(entrustInfoListAdapter);
	}

	@Override
	protected void onLeftClick() {
		finish();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new Thread() {
					public void run() {
						try {
							String path = BasePath.mobileFuWu+
									"/mobileFuwu/delegate/clerkGetDelegateList.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							// Example request:
							// {"message_header":{"buss_id":"51"},"message_content":{"clerkId":<CommConstant.entrustorClerkID>}}.
							jsonh.put("buss_id", "51");
							
							jsonc.put("clerkId", CommConstant.entrustorClerkID);
							
							json.put("message_header", jsonh);
							
							json.put("message_content", jsonc);
							
							String reqJson = json.toString();
							
							String resJson = Common.httpPost(path, reqJson);
							
							Log.i("resJson", "reqJson=====>>>" + resJson);
							
							// The list is replaced on the worker thread and read by initView after
							// message 2. If the request or the parsing throws, message 3 shows an
							// error and the empty list.
							infoList = AnalysisJson.authorizedInfo(resJson);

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
				Toast.makeText(EntrustorInfoListActivity.this, "获取委托事项列表失败", Toast.LENGTH_SHORT).show();
				initView();
				break;
			// Message codes other than 1 to 3 are ignored.
			default:
				break;
			}
		}
	};
}
