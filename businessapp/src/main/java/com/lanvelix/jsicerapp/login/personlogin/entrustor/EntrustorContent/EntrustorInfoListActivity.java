/*
 * Shows the list of enterprises open to a clerk who signs in with a phone number and password.
 * onCreate takes the PIN and phone number from the launching intent, stores the PIN in
 * CommConstant.password and posts message 1. The handler then posts the credentials on a worker
 * thread, parses the reply into infoList and posts message 2, or posts message 3 on any exception.
 * Both outcomes build the list view, and message 3 also shows a failure toast.
 */
package com.lanvelix.jsicerapp.login.personlogin.entrustor.EntrustorContent;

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
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorInfo;
import com.lanvelix.jsicerapp.utils.AnalysisJson;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EntrustorInfoListActivity extends BaseTitleActivity {

	private ListView listView;
	private EntrustorInfoListAdapter entrustInfoListAdapter;
	private List<EntrustorInfo> infoList = new ArrayList<EntrustorInfo>();

	private String phoneNum = "";
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.entrustor_manage);
		setRightBtnGone();
		setTitleText("选择企业", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		Bundle bundle = this.getIntent().getExtras();
		// getExtras must not be null here, and both the "PIN" and "phoneNum" extras are read from
		// it.
		password = bundle.getString("PIN");
		phoneNum = bundle.getString("phoneNum");
		CommConstant.password = password;
		handler.sendEmptyMessage(1);
	}

	/**
	 * 初始化企业列表页面
	 */
	private void initView() {
		LinearLayout ll_btn = (LinearLayout) findViewById(R.id.ll_btn_addentrustor);
		ll_btn.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.entrustorListView);
		// initView runs only from messages 2 and 3, so the adapter is created with the list the
		// worker thread assigned. If the request or parse threw first, it gets the initial empty
		// list.
		entrustInfoListAdapter = new EntrustorInfoListAdapter(infoList, EntrustorInfoListActivity.this);
		listView.setAdapter(entrustInfoListAdapter);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new Thread() {
					public void run() {
						try {
							// The body is
							// {"message_header":{"buss_id":"51"},"message_content":{"mobile":…,"clerkPassword":…}},
							// posted under the mobileFuWu base that MainActivity builds from
							// setAddress.txt.
							String reqHttp = "/mobileFuwu/delegate/clerkLogin.action";
							String path = BasePath.mobileFuWu + reqHttp;
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();

							jsonh.put("buss_id", "51");
							jsonc.put("mobile", phoneNum);
							jsonc.put("clerkPassword", password);

							json.put("message_header", jsonh);
							json.put("message_content", jsonc);

							String reqJson = json.toString();
							String resJson = Common.httpPost(path, reqJson);

							Log.i("resJson", "reqJson=====>>>" + resJson);

							// infoList is replaced, not filled, on the worker thread. Message 2 is
							// sent only after the assignment, so initView on the main thread sees
							// the new list.
							infoList = AnalysisJson.entrustorLogin(resJson);
							handler.sendEmptyMessage(2);

						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(3);
						}
					}
				}.start();
				break;

			case 3:
				initView();
				Toast.makeText(EntrustorInfoListActivity.this, "获取企业列表失败", Toast.LENGTH_SHORT).show();
				break;

			case 2:
				initView();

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
