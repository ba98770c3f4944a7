/*
 * Lists the delegation requests for the company identified by CommConstant.safeZZNo. onCreate
 * hides the add button and sends message 1. The handler then fetches the list on a worker thread
 * and parses it with AnalysisJson.authorizeInfo into infoList. Message 2 binds that list to the
 * ListView through AuthorizeInfoListAdapter, and message 3 shows a failure toast instead. The list
 * is fetched once per onCreate.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo;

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
import com.lanvelix.jsicerapp.utils.AnalysisJson;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* 委托事项列表界面
*/
public class AuthorizeInfoListActivity extends BaseTitleActivity {

	private ListView listView;
	private AuthorizeInfoListAdapter authorizeInfoListAdapter;
	/**
	 * Starts empty. The worker thread replaces it as a whole instead of adding to it, and the
	 * adapter only receives it in initView.
	 */
	private List<AuthorizeInfo> infoList = new ArrayList<AuthorizeInfo>();
	
	private String errorCode = "";
	private String errorInfo = "";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.entrustor_manage);
		
		setRightBtnGone();
		setTitleText("委托事项列表", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		
		LinearLayout ll_btn_addentrustor = (LinearLayout)findViewById(R.id.ll_btn_addentrustor);
		// The layout is shared with the entrustor screen; this screen only lists, so the add
		// button is hidden.
		ll_btn_addentrustor.setVisibility(View.GONE);
		
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Message 1 fetches, 2 displays and 3 reports failure. The Handler is created on the UI
	 * thread, so messages 2 and 3 touch views there.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				new Thread(){
					public void run() {
						try {
							String path = BasePath.mobileFuWu+"/mobileFuwu/delegate/getDelegateList.action";
							
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							// Filters by the same company constant that AuthorizeInfoActivity
							// passes to signLicenseAndCert.
							jsonc.put("orgCode", CommConstant.safeZZNo);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							String resJson = Common.httpPost(path, reqJson);			
							// infoList is replaced before message 2 is sent, so initView reads the
							// new list. If the request or parsing throws, message 3 is sent instead
							// and an error is shown.
							infoList = AnalysisJson.authorizeInfo(resJson);
							handler.sendEmptyMessage(2);
							
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(3);
						}
					};
				}.start(); 
				
				break;
				
			case 2:
				initView();
				break;
			case 3:
				Toast.makeText(AuthorizeInfoListActivity.this, "获取委托事项列表失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		// Each call builds a new adapter over whatever infoList holds at that moment.
		listView = (ListView)findViewById(R.id.entrustorListView);
		authorizeInfoListAdapter = new AuthorizeInfoListAdapter(infoList,this);
		listView.setAdapter(authorizeInfoListAdapter);
	}
	
		
	@Override
	protected void onLeftClick() {
		finish();
	}
	
}
