/*
 * Collects a delegation request for the clerk whose identity sits in CommConstant and submits it
 * through a chain of Handler messages. Message 1 checks that content, term and PIN are filled in.
 * Message 2 shows a progress dialog, asks EntrustSafeServer to issue a key under a fresh ID with
 * the PIN, and builds the authorization certificate through Authorization. Message 3 posts the
 * request as JSON on a background thread. Messages 4 and 5 dismiss the dialog, toast the outcome
 * and open MainActivity. The string fields carry values from one step to the next.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustApply;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.Authorization.Authorization;
import com.lanvelix.jsicerapp.safeserver.EntrustSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EntrustorApplyActivity extends BaseTitleActivity {
	private Button btn_confirm,btn_cancel;
	private ProgressDialog progressDialog = null ;
	private EditText et_name,et_idcard,et_password;
	private EditText et_phonenum,et_term,et_applyMatter;
	private TextView tv_name, tv_idcard,tv_phonenum,tv_companyName,tv_companyCode;
	/**
	 * Filled by step 1 (content, term, password) and step 2 (basePubKey, authCer), then read by
	 * the later steps; they always hold only the latest submission.
	 */
	private String content = "",term="",authCer="",basePubKey = "",password = "";
	/**
	 * Written both by step 2 on the main thread and by the step 3 worker thread; step 5 reads
	 * errorInfo to build its failure toast.
	 */
	private String errorCode="",errorInfo="";
	/**
	 * Date picker state; it starts at today and keeps the month zero-based, as Calendar and
	 * DatePicker use it.
	 */
	int mYear,mMonth,mDay;
	final int DATE_DIALOG = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.entrust_inputinfo);
		setRightBtnGone();
		setTitleText("委托申请", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		initView();
	}

	/**
	 * Hides the editable identity inputs and shows read-only labels filled from CommConstant, so
	 * the clerk's identity cannot be typed here; only the matter, term and PIN are entered.
	 */
	private void initView() {
		LinearLayout ll_name = (LinearLayout)findViewById(R.id.ll_name);
		ll_name.setVisibility(View.GONE);
		LinearLayout ll_et_applyMatter = (LinearLayout)findViewById(R.id.ll_et_applyMatter);
		ll_et_applyMatter.setVisibility(View.VISIBLE);
		LinearLayout ll_et_password = (LinearLayout)findViewById(R.id.ll_et_password);
		ll_et_password.setVisibility(View.VISIBLE);
		
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_cancel.setVisibility(View.GONE);
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("办事人申请");

		et_name = (EditText)findViewById(R.id.et_name);
		et_idcard = (EditText)findViewById(R.id.et_idcard);
		et_phonenum = (EditText)findViewById(R.id.et_phonenum);
		et_name.setVisibility(View.GONE);
		et_idcard.setVisibility(View.GONE);
		et_phonenum.setVisibility(View.GONE);

		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_idcard = (TextView)findViewById(R.id.tv_idcard);
		tv_phonenum = (TextView)findViewById(R.id.tv_phonenum);

		tv_name.setVisibility(View.VISIBLE);
		tv_name.setText(CommConstant.entrustorName);
		tv_idcard.setVisibility(View.VISIBLE);
		tv_idcard.setText(CommConstant.entrustorNo);
		tv_phonenum.setVisibility(View.VISIBLE);
		tv_phonenum.setText(CommConstant.entrustorPhone);

		tv_companyName = (TextView)findViewById(R.id.tv_companyName);
		tv_companyName.setText(CommConstant.entrustorCompanyName);
		tv_companyCode = (TextView)findViewById(R.id.tv_companyCode);
		tv_companyCode.setText(CommConstant.entrustorCompanyNum);

		et_applyMatter = (EditText)findViewById(R.id.et_applyMatter);
		et_password = (EditText)findViewById(R.id.et_password);
		et_term = (EditText)findViewById(R.id.et_term);
		et_term.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog(DATE_DIALOG);
			}
		});
		// Seeds the picker with today's date so the first dialog opens on it.
		Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);
		mMonth = ca.get(Calendar.MONTH);
		mDay = ca.get(Calendar.DAY_OF_MONTH);

		btn_confirm = (Button)findViewById(R.id.btn_confirm);
		btn_confirm.setText("提交申请");
		btn_confirm.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				// Validation runs in the handler, so every submission starts at message 1 and
				// walks the same sequence.
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Stores the picked date and writes it into the term field through display.
	 */
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
			mYear = year;
			mMonth = month;
			mDay = dayOfMonth;
			display();
		}
	};
	/**
	 * Creates the picker for DATE_DIALOG with the stored date as its start; other ids return null.
	 * Managed dialogs are created once per id, so later openings keep the dialog's own last date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case DATE_DIALOG:
				dialog = new DatePickerDialog(this,mdateListener, mYear, mMonth, mDay);
				break;
		}
		return dialog;
	}

	/**
	 * Writes year-month-day with no zero padding; for example mMonth 2 and mDay 7 give "…-3-7".
	 */
	public void display(){
		et_term.setText(new StringBuffer().append(mYear).append("-")
				//month is 0-11,so mMonth + 1 is right
				.append(mMonth + 1).append("-").append(mDay));
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Checks run in order: content, then term, then PIN. The first empty one gets
					// its own toast and stops the submission before message 2.
					content = et_applyMatter.getText().toString().trim();
					if(!content.equals(null) && !content.equals("")){
						term = et_term.getText().toString().trim();
						if(!term.equals(null) && !term.equals("")){
							password = et_password.getText().toString().trim();
							if(!password.equals(null)&&!password.equals("")){
								handler.sendEmptyMessage(2);
							}else{
								showToast("请设置授权书的PIN码");
							}
						}else{
							showToast("请选择有效期");
						}
					}else{
						showToast("请输入待申请事项的内容");
					}
					break;
				case 2:
					// The dialog stays up until message 4 or 5 dismisses it; the key issuing and
					// certificate building below run on the main thread.
					progressDialog = ProgressDialog.show(EntrustorApplyActivity.this,"请稍等...", "委托申请中...", true);
					// One fresh ID per submission is passed both to the key issuing and to the
					// certificate, tying the two together.
					String entrustContentID = Common.getID();
					EntrustSafeServer entrustSafeServer = new EntrustSafeServer();
					Map<String, String> map = entrustSafeServer.issueEntrustContent(EntrustorApplyActivity.this, password, entrustContentID);
					errorCode = map.get("errorCode");
					// "0" means the key was issued; any other code sends its errorInfo to the
					// failure toast via message 5.
					if(errorCode.equals("0")){
						basePubKey = map.get("basePubKey");
						Authorization authorization = new Authorization();
						authCer = authorization.authorizationContent(entrustContentID, CommConstant.entrustorName, CommConstant.entrustorNo,
								CommConstant.entrustorPhone, CommConstant.entrustorCompanyNum, term, basePubKey, content);
						Log.i("authCer",">>>> "+authCer);
						handler.sendEmptyMessage(3);
					}else{
						errorInfo = map.get("errorInfo");
						handler.sendEmptyMessage(5);
					}
					break;
				case 3:
					new Thread(){
						public void run() {
							try {
								String path = BasePath.mobileFuWu + "/mobileFuwu/delegate/addDelegate.action";
								JSONObject json = new JSONObject();
								JSONObject JsonH = new JSONObject();
								JSONObject JsonC = new JSONObject();
								// The response's header buss_id is checked against this same "51"
								// below.
								JsonH.put("buss_id", "51");
								JsonC.put("clerkName", CommConstant.entrustorName);
								JsonC.put("clerkNum", CommConstant.entrustorNo);
								JsonC.put("orgCode", CommConstant.entrustorCompanyNum);
								JsonC.put("companyName", CommConstant.entrustorCompanyName);
								JsonC.put("mobile", CommConstant.entrustorPhone);
								JsonC.put("clerkId",CommConstant.entrustorClerkID);
								// Appends a midnight time to the picked year-month-day term.
								JsonC.put("endDate", term + " 00:00:00");
								JsonC.put("content", content);
								JsonC.put("authCer", authCer);

								json.put("message_header", JsonH);
								json.put("message_content", JsonC);
								String reqJson = json.toString();
								System.out.println("reqJson====>>>"+reqJson);
								// A network or parsing failure anywhere in this block ends in the
								// catch below, which reports a generic request error through
								// message 5.
								String resJson = Common.httpPost(path,reqJson);

								JSONTokener JSONRET = new JSONTokener(resJson);
								JSONObject JsonRet = (JSONObject) JSONRET.nextValue();

								JSONObject JSONTempH = JsonRet.getJSONObject("message_header");
								// The result is unused. The call only makes a response without
								// message_content throw, which leads to message 5.
								JsonRet.getJSONObject("message_content");

								String hContent = JSONTempH.getString("buss_id");
								// A response with another buss_id than "51" sends no message.
								if ("51".equals(hContent)) {
									// Reuses the errorCode field; "0" leads to the success
									// message, anything else carries the header's errorInfo into
									// message 5.
									errorCode = JSONTempH.getString("errorCode");
									if(errorCode.equals("0")){
										handler.sendEmptyMessage(4);
									}else{
										errorInfo = JSONTempH.getString("errorInfo");
										handler.sendEmptyMessage(5);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								errorInfo = "网络请求异常";
								handler.sendEmptyMessage(5);
							}
						}
					}.start();
					break;
				case 4:
					// Both outcomes start MainActivity without finishing this activity.
					progressDialog.dismiss();
					showToast("提交委托申请成功");
					Intent intent = new Intent(EntrustorApplyActivity.this, MainActivity.class);
					startActivity(intent);
					break;
				case 5:
					progressDialog.dismiss();
					showToast("提交委托申请失败，"+errorInfo);
					Intent intentFail = new Intent(EntrustorApplyActivity.this, MainActivity.class);
					startActivity(intentFail);
					break;
			}
		}
	};

	@Override
	protected void onLeftClick() {
		finish();
	}
}
