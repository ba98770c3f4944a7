/*
 * Shows one delegation request for the company and lets the user approve it by signing with the
 * licence PIN, or delete it. A Handler acts as a state machine keyed by message number. 1 fetches
 * the certificate by delegateId on a worker thread, 2 decodes it and fills the views, 3 asks for
 * the PIN, and 4 signs and rebuilds the certificate. 5 uploads it, and 6 or 7 report the result
 * and open MainActivity. Message 8 deletes the delegation and reports through 9 or 10. The steps
 * pass data through shared fields (authorizeContent, map, uniqueID, password, errorCode), so each
 * step needs the earlier ones to have set them.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.Authorization.Authorization;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 授权事项界面
 */
public class AuthorizeInfoActivity extends BaseTitleActivity{
	/**
	 * Filled from the "bundle" Intent extra in onCreate. initView displays them, and step 4 reuses
	 * them to rebuild the signed certificate.
	 */
	private String name = "";
	private String idCard = "";
	private String phoneNum = "";
	private String companyName = "";
	private String companyNum = "";
	private String term = "";
	private String state = "";
	private String content = "";
	private String delegateId = "";
	
	private String errorCode = "";
	private String errorInfo = "";
	/**
	 * Starts as the Intent's copy. Step 1 overwrites it with the server's authCer, then step 4
	 * overwrites it with the signed payload that step 5 uploads.
	 */
	private String authorizeContent = "";
	/**
	 * Read from the decoded certificate in step 2. It is both displayed and passed to the signing
	 * call in step 4.
	 */
	private String uniqueID = "";
	
	/**
	 * The PIN typed in the dialog of step 3; step 4 reads it.
	 */
	private String password = "";
	
	/**
	 * Decoded fields of the server certificate. Step 4 takes publicKey from it, so it stays null
	 * until message 2 has run.
	 */
	private Map<String,String> map = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.entrust_info);
		
		setRightBtnGone();
		setTitleText("授权事项", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		
		// The launching Intent must carry a Bundle under "bundle"; every field below is read from
		// it.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		name = bundle.getString("username");
		idCard = bundle.getString("idCard");
		 phoneNum = bundle.getString("phoneNum");
		 companyName = bundle.getString("companyName");
		 companyNum = bundle.getString("companyNum");
		 term = bundle.getString("term");
		 state = bundle.getString("state");
		 content = bundle.getString("content");
		 delegateId = bundle.getString("delegateId");
		 authorizeContent = bundle.getString("authorizeContent");
		 
		 LinearLayout ll_btn_authorize = (LinearLayout)findViewById(R.id.ll_btn_authorize);
		 ll_btn_authorize.setVisibility(View.VISIBLE);
		 LinearLayout ll_content = (LinearLayout)findViewById(R.id.ll_content);
		 ll_content.setVisibility(View.VISIBLE);
		 
		 ((TextView)findViewById(R.id.tv_title)).setVisibility(View.GONE);
		 ((TextView)findViewById(R.id.tv_title_state)).setText("授权状态");
		 
		 tv_name = (TextView)findViewById(R.id.tv_name);
		 tv_idCard = (TextView)findViewById(R.id.tv_idcard);
		 tv_phoneNum = (TextView)findViewById(R.id.tv_phonenum);
		 tv_companyName = (TextView)findViewById(R.id.tv_companyName);
		 tv_companyCode = (TextView)findViewById(R.id.tv_companyCode);
		 tv_term = (TextView)findViewById(R.id.tv_term);
		 tv_state = (TextView)findViewById(R.id.tv_state);
		 tv_content = (TextView)findViewById(R.id.tv_content);
		 tv_uniqueID = (TextView)findViewById(R.id.tv_uniqueID);
		 
		 // Views stay empty until message 2 arrives, because the certificate is fetched from the
		 // server even when the bundle already holds one.
		 handler.sendEmptyMessage(1);
	}
	
	/**
	 * Created as a field on the UI thread, so its messages run there. Worker threads write the
	 * shared fields before sending a message, and the handler reads those fields after the message
	 * is delivered.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1://获取授权证书内容
				new Thread(){
					public void run() {
						try {
							// The HTTP call blocks, so it runs on a new thread, and its outcome
							// comes back only as message 2 or 7.
							String path = BasePath.mobileFuWu+"/mobileFuwu/delegate/getAuthcerByDelegateId.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("delegateId", delegateId);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							
							String resJson = Common.httpPost(path, reqJson);
							
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");
							
							String hContent = JsonH.getString("buss_id");
							// If the reply's header buss_id is not "51", no message is sent and
							// the screen is left as it is.
							if("51".equals(hContent)){
								errorCode = JsonH.getString("errorCode");
								if(errorCode.equals("0")){
									authorizeContent = JsonC.getString("authCer");
									handler.sendEmptyMessage(2);
								}else{
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(7);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(7);
						}
					};
				}.start();
				break;
				
			case 2://解析授权证书内容
				
				Authorization authorization = new Authorization();
				// If decoding fails, map is empty, uniqueID becomes null, and initView shows
				// nothing for it.
				map = authorization.analysisContent(authorizeContent);
				uniqueID = map.get("uniqueID");

				initView();
				break;
				
				//输入执照PIN码
			case 3:
				final EditText inputServer = new EditText(AuthorizeInfoActivity.this);
				inputServer.setTransformationMethod(PasswordTransformationMethod.getInstance());
				inputServer.setTextSize(20);
				inputServer.setGravity(Gravity.CENTER);
				inputServer.setHint("请输入电子营业执照PIN码");
				inputServer.setPadding(0, 50, 0, 50);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(AuthorizeInfoActivity.this);
				builder.setCancelable(false);
				builder.setTitle("PIN 码").setView(inputServer).setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						try{
							// Cancel writes true, the same value OK writes on valid input; only
							// OK's empty-PIN branch writes false. The field is looked up on the
							// dialog's superclass, so if that lookup throws, the exception is only
							// printed.
							Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
							//通过修改Dialog内部的mShowing字段控制点击按钮后对话框是否关闭
							field.setAccessible(true);
							field.set(dialogInterface, true);	
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try{
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							
							password = inputServer.getText().toString();
							// Any non-empty text is accepted as the PIN without further checks.
							// Empty input shows a toast and writes false, keeping the dialog open
							// for another try.
							if(password.equals("")||password==null){
								showToast("请输入执照PIN码");
								field.set(dialog, false);
							}else{
								field.set(dialog, true);
								
								handler.sendEmptyMessage(4);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
				// Only shows the dialog; step 4 starts when OK is pressed with a non-empty PIN.
				builder.create().show();
				
				break;
				
			case 4://调用公司授权证书
				
				LicenseSafeServer licenseSafeServer = new LicenseSafeServer();
				// Runs synchronously on the UI thread, unlike the network steps. The errorCode in
				// the returned map decides between building the signed certificate and going to
				// failure.
				Map<String,String> mapAuthorize = licenseSafeServer.signLicenseAndCert(AuthorizeInfoActivity.this, "company", 
						CommConstant.safeZZNo, password, uniqueID);
				
				errorCode = mapAuthorize.get("errorCode");
				if(errorCode.equals("0")){
					String strSignature = mapAuthorize.get("strSignature");
					
					Authorization authorization1 = new Authorization();
					// publicKey comes from the server certificate decoded in step 2, while the
					// other fields come from the Intent bundle, so the signed payload mixes both
					// sources. companyNum is the value passed in as companyCode.
					String publicKey = map.get("publicKey");
					authorizeContent = authorization1.authorizationedContent(uniqueID, name, idCard, phoneNum, companyNum, 
							term, publicKey,strSignature, content);
					
					handler.sendEmptyMessage(5);
					
				}else{
					errorInfo = mapAuthorize.get("errorInfo");
					handler.sendEmptyMessage(7);
				}
				break;
				
			case 5://提交企业授权证书
				new Thread(){
					public void run() {
						try {
							String path = BasePath.mobileFuWu+"/mobileFuwu/delegate/updateAuthcer.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("delegateId", delegateId);
							// Uploads the signed payload built in step 4, together with
							// delegateState "1".
							jsonc.put("authCer", authorizeContent);
							jsonc.put("delegateState", "1");
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");
							
							String hContent = JsonH.getString("buss_id");
							// As in step 1, a buss_id other than "51" leaves the flow without any
							// result message.
							if("51".equals(hContent)){
								errorCode = JsonH.getString("errorCode");
								if(errorCode.equals("0")){
									handler.sendEmptyMessage(6);
								}else{
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(7);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(7);
						}
					};
				}.start();
				
				break;
				
			case 6://提交企业授权证书成功
				showToast("企业授权成功");
				// This activity is not finished here, and the same applies to messages 7, 9 and
				// 10.
				Intent intent = new Intent(AuthorizeInfoActivity.this,MainActivity.class);
				startActivity(intent);
				
				break;
				
			case 7://提交企业授权证书失败或者调用授权证书失败
				showToast("企业授权失败");
				Intent intentFail = new Intent(AuthorizeInfoActivity.this,MainActivity.class);
				startActivity(intentFail);
				break;
				
				//取消委托申请
			case 8:
				new Thread(){
					public void run() {
						try {
							String path = BasePath.mobileFuWu+"/mobileFuwu/delegate/deleteDelegate.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("delegateId", delegateId);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>"+reqJson);

							String resJson = Common.httpPost(path, reqJson);		
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");
							
							String hContent = JsonH.getString("buss_id");
							if("51".equals(hContent)){
								if(JsonH.getString("errorCode").equals("0")){
									handler.sendEmptyMessage(9);
								}else{
									JsonH.getString("errorInfo");
									handler.sendEmptyMessage(10);
									
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10);
						}
					};
				}.start(); 
				break;
				
			case 9://取消委托申请成功
				showToast("取消委托申请成功");
				Intent intentApply = new Intent(AuthorizeInfoActivity.this,MainActivity.class);
				startActivity(intentApply);
				break;
				
			case 10://取消委托申请失败
				showToast("取消委托申请失败");
				Intent intentApplyFail = new Intent(AuthorizeInfoActivity.this,MainActivity.class);
				startActivity(intentApplyFail);
				break;
			}
		};
	};
	
	/**
	 * Bound in onCreate but only filled by initView after message 2, so initView must not run
	 * before onCreate.
	 */
	private TextView tv_name;//委托人名称
	private TextView tv_idCard;//委托人身份证号码
	private TextView tv_phoneNum;//委托人手机号码
	private TextView tv_companyName;//企业名称
	private TextView tv_companyCode;//企业代码
	private TextView tv_term;//委托有效期
	private TextView tv_state;//认证状态
	private TextView tv_content;//委托内容
	private TextView tv_uniqueID;//授权证书唯一标识

	private void initView() {
		tv_name.setText(name);
		tv_idCard.setText(idCard);
		tv_phoneNum.setText(phoneNum);
		tv_companyName.setText(companyName);
		tv_companyCode.setText(companyNum);
		tv_term.setText(term);
		tv_state.setText(state);
		tv_content.setText(content);
		tv_uniqueID.setText(uniqueID);
		
		Button btn_confirm = (Button)findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				handler.sendEmptyMessage(3);
				
			}
		});
		// Approval is hidden only when state exactly equals "已授权"; the cancel button stays
		// available in every state.
		if(state.equals("已授权")){
			btn_confirm.setVisibility(View.GONE);
		}
		
		Button btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_cancel.setText("取消授权");
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AuthorizeInfoActivity.this);
				builder.setTitle("确认").setMessage("请确认是否取消当前办事人的委托申请")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Deletion starts only after confirmation; the null negative listener just
						// closes the dialog.
						handler.sendEmptyMessage(8);
					}
				}).setNegativeButton("取消", null).show();
			}
		});
	}
	@Override
	protected void onLeftClick() {
		finish();
	}
}
