/*
 * Shows one delegation's details from the Bundle built by EntrustInfoListAdapter. When the state
 * label is the authorized one, it offers a button to fetch and import the authorization
 * certificate. The steps run as a chain of handler messages: a confirm dialog sends 1; a worker
 * thread POSTs the delegateId and sends 2 or 4; case 2 imports the returned content through
 * EntrustSafeServer on the handler's thread and sends 3 or 4. Cases 3 and 4 both show a toast and
 * start MainActivity. The fields errorCode, errorInfo and authorizeContent are written before each
 * message is sent and read when it is handled.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo;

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
import com.lanvelix.jsicerapp.main.authorizeEntrust.Authorization.Authorization;
import com.lanvelix.jsicerapp.safeserver.EntrustSafeServer;
import com.lanvelix.jsicerapp.utils.Common;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EntrustorInfoActivity extends BaseTitleActivity{
	
	private TextView tv_name,tv_idCard,tv_phoneNum,tv_companyName,tv_companyCode,tv_term,tv_state,tv_content;
	/**
	 * Set from the Bundle in onCreate. It is the only request parameter sent by message 1.
	 */
	private String delegateId="";
	private String errorCode = "";
	private String errorInfo = "";
	/**
	 * Holds the authCer string from the server response until case 2 parses and imports it.
	 */
	private String authorizeContent = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrust_info);
		setRightBtnGone();
		setTitleText("委托事项", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		Intent intent = getIntent();
		// The Bundle must be present under "bundle", with the keys EntrustInfoListAdapter puts.
		// Every field shown below comes from it and none is fetched here.
		Bundle bundle = intent.getBundleExtra("bundle");
		String name = bundle.getString("username");
		String idCard = bundle.getString("idCard");
		String phoneNum = bundle.getString("phoneNum");
		String companyName = bundle.getString("companyName");
		String companyNum = bundle.getString("companyNum");
		String term = bundle.getString("term");
		String state = bundle.getString("state");
		String content = bundle.getString("content");
		delegateId = bundle.getString("delegateId");
		
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("授权事项信息");
		TextView tv_title_state = (TextView)findViewById(R.id.tv_title_state);
		tv_title_state.setText("授权状态");
		LinearLayout ll_content = (LinearLayout)findViewById(R.id.ll_content);
		ll_content.setVisibility(View.VISIBLE);
		
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_idCard = (TextView)findViewById(R.id.tv_idcard);
		tv_phoneNum = (TextView)findViewById(R.id.tv_phonenum);
		tv_companyName = (TextView)findViewById(R.id.tv_companyName);
		tv_companyCode = (TextView)findViewById(R.id.tv_companyCode);
		tv_term = (TextView)findViewById(R.id.tv_term);
		tv_state = (TextView)findViewById(R.id.tv_state);
		tv_content = (TextView)findViewById(R.id.tv_content);
		
		tv_name.setText(name);
		tv_idCard.setText(idCard);
		tv_phoneNum.setText(phoneNum);
		tv_companyName.setText(companyName);
		tv_companyCode.setText(companyNum);
		tv_term.setText(term);
		tv_state.setText(state);
		tv_content.setText(content);
		
		//根据授权书状态确定是否显示领取授权书按钮，已授权则显示，未授权或过期则不显示
		if(state.equals("已授权")){
			// The shared button row is reused: cancel is hidden and confirm is relabelled as the
			// certificate button.
			LinearLayout ll_btn_authorize = (LinearLayout)findViewById(R.id.ll_btn_authorize);
			ll_btn_authorize.setVisibility(View.VISIBLE);
			Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn_cancel.setVisibility(View.GONE);
			Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
			btn_confirm.setText("领取授权书");
			btn_confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					new AlertDialog.Builder(EntrustorInfoActivity.this).setTitle("确认")
							.setMessage("请确认是否领取授权书")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int which) {
									// The dialog only posts message 1. The network call itself
									// starts on a new thread in case 1.
									handler.sendEmptyMessage(1);				
								}
							}).setNegativeButton("取消", null).show();
				}
			});
		}
	}

	@Override
	protected void onLeftClick() {
		finish();
	}
	
	/**
	 * Created during activity construction without a Looper argument, so it uses the main thread's
	 * Looper. That lets cases 2 to 4 touch views and start activities.
	 */
	Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	            case 1:
	                new Thread() {
	                    public void run() {
	                        try {
	                            String path = BasePath.mobileFuWu + "/mobileFuwu/delegate/getAuthcerByDelegateId.action";
	                            JSONObject json = new JSONObject();
	                            JSONObject jsonh = new JSONObject();
	                            JSONObject jsonc = new JSONObject();
	                            // Example request:
	                            // {"message_header":{"buss_id":"51"},"message_content":{"delegateId":"<id
	                            // from Bundle>"}}.
	                            jsonh.put("buss_id", "51");
	                            jsonc.put("delegateId", delegateId);
	                            json.put("message_header", jsonh);
	                            json.put("message_content", jsonc);
	                            String reqJson = json.toString();
	                            String resJson = Common.httpPost(path, reqJson);
	                            JSONTokener JSONRET = new JSONTokener(resJson);
	                            JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
	                            // getJSONObject and getString throw JSONException when a key is
	                            // missing. A malformed reply therefore ends in the catch block and
	                            // is reported as a network error.
	                            JSONObject JsonH = JsonRet.getJSONObject("message_header");
	                            JSONObject JsonC = JsonRet.getJSONObject("message_content");
	                            String hContent = JsonH.getString("buss_id");
	                            // If the header carries another buss_id, no message is sent and
	                            // the user sees nothing.
	                            if ("51".equals(hContent)) {
	                                // Only errorCode "0" leads on to the import step. Any other
	                                // code carries the header's errorInfo to message 4.
	                                errorCode = JsonH.getString("errorCode");
	                                if (errorCode.equals("0")) {
	                                	// The field is set before message 2 is sent, so case 2
	                                	// reads the content from this response.
	                                	authorizeContent = JsonC.getString("authCer");
	                                    handler.sendEmptyMessage(2);
	                                } else {
	                                    errorInfo = JsonH.getString("errorInfo");
	                                    handler.sendEmptyMessage(4);
	                                }
	                            }
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                            // Every exception on this thread, whether from the request or from
	                            // parsing, shows the same network-request error text.
	                            errorInfo = "网络请求异常";
	                            handler.sendEmptyMessage(4);
	                        }
	                    }
	                }.start();
	                break;
	            case 2:
	            	// The certificate content is parsed twice: once here to get its "uniqueID",
	            	// and again inside importEntrustConten, which receives the raw text under that
	            	// id.
	            	Authorization authorization = new Authorization();
	            	Map<String,String> map = authorization.analysisContent(authorizeContent);
	            	String uniqueID = map.get("uniqueID");
	            	EntrustSafeServer entrustSafeServer = new EntrustSafeServer();
	            	Map<String,String> importEntrust = entrustSafeServer.importEntrustConten(EntrustorInfoActivity.this, uniqueID, authorizeContent);
					// The import result follows the same errorCode/errorInfo convention as
					// exportEntrustConten in EntrustShowActivity.
					errorCode = importEntrust.get("errorCode");
					if(errorCode.equals("0")){
						handler.sendEmptyMessage(3);
					}else{
						errorInfo = importEntrust.get("errorInfo");
						handler.sendEmptyMessage(4);
					}
	                break;
	            case 3:
	                // After success, MainActivity is started on top and this activity is not
	                // finished.
	                showToast("授权书领取成功");
	                Intent intent = new Intent(EntrustorInfoActivity.this, MainActivity.class);
	                startActivity(intent);
	                break;
	            case 4:
	                // errorInfo here can come from the server header, the import result or the
	                // exception handler, depending on which step failed.
	                showToast("授权书领取失败,"+errorInfo);
	                Intent intentFail = new Intent(EntrustorInfoActivity.this, MainActivity.class);
	                startActivity(intentFail);
	                break;
	        }
	    }
	};
}
