/*
 * Asks the server for a unique code that moves a licence to another phone, and shows that code
 * both as a QR image and as text. onCreate reads the company name, company code and phone
 * identifier from the launching intent, then posts message 1 to the handler. Message 1 shows a
 * progress dialog and starts a worker thread that posts the JSON request. The worker thread
 * reports back by storing its result in fields and posting message 2 (draw the QR) or message 3
 * (error). The fields are written on the worker thread and read on the main thread once the
 * message arrives.
 */
package com.lanvelix.jsicerapp.main.replacePhone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.Common;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReplacePhoneActivity extends BaseTitleActivity{
	private ImageView ECoder_image;
	private TextView tv_uniqueCode;
	private ProgressDialog progressDialog =null;
	/**
	 * These are filled from the intent extras and sent as mobileIdentify, companyName and orgCode.
	 */
	private String companyName="",companyCode="",phoneID="";
	/**
	 * These are set by the worker thread or by the QR step, and case 3 reads errorInfo to build
	 * its toast.
	 */
	private String errorCode="",errorInfo="";
	/**
	 * This is the uniqueId returned by the server, which becomes both the QR content and the
	 * visible text.
	 */
	private String uniqueCode="";
	private Bitmap bitmap=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone);
		setRightBtnGone();
		setTitleText("更换手机", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		
		//获取传入的企业信息和手机标识
		Intent intent=getIntent();
		// The launching intent has to carry a Bundle under the key "bundle", because the three
		// reads below depend on it.
		Bundle myBundle=intent.getBundleExtra("bundle");
		companyName=myBundle.getString("companyName");
		companyCode=myBundle.getString("companyCode");
		phoneID=myBundle.getString("phoneID");

		ECoder_image=(ImageView) findViewById(R.id.ECoder_image);
		tv_uniqueCode=(TextView) findViewById(R.id.tv_uniqueCode);
		
		// The flow starts through the handler, so the progress dialog is created on the main
		// thread.
		handler.sendEmptyMessage(1);
	}
	
	//业务处理
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The dialog exists before the thread starts, so cases 2 and 3 can dismiss it.
				progressDialog=ProgressDialog.show(ReplacePhoneActivity.this, "请稍等...", "更换手机正在生成二维码...", true);
				new Thread(){
					public void run() {
						try {
							//http请求
							String path = BasePath.mobileFuWu+ "/mobileFuwu/appLicApply/createUniqueId.action";
							// The request envelope has message_header carrying buss_id "51" and
							// message_content carrying the company and phone fields.
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "51");
							jsonc.put("mobileIdentify", phoneID);
							jsonc.put("companyName", companyName);
							jsonc.put("orgCode", companyCode);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>" + reqJson);

							//url提交地址
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");

							String hContent = JsonH.getString("buss_id");

							// The response is acted on only when the header echoes buss_id "51";
							// any other value posts no message.
							if ("51".equals(hContent)) {
								errorCode = JsonH.getString("errorCode");

								if (errorCode.equals("0")) {
									uniqueCode = JsonC.getString("uniqueId");
									
									// The worker hands off to the main thread because Android
									// allows views to be changed only there.
									handler.sendEmptyMessage(2);
									
								}else {
									errorInfo = JsonH.getString("errorInfo");
									
									handler.sendEmptyMessage(3);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception here, whether from the network, the JSON parsing or a
							// missing key, is reported through case 3 as code 10016 with a fixed
							// message.
							errorCode="10016";
							errorInfo = "获取执照信息异常";
							
							handler.sendEmptyMessage(3);
						}
					};
				}.start();
				break;
			case 2:
				//生成二维码
				try {
					// The QR bitmap is built on the main thread. If it fails, the code goes to
					// case 3, which dismisses the dialog and reports the error.
					bitmap=Common.createQRCode(uniqueCode);
				} catch (Exception e) {
					errorInfo = "生成二维码出错。";
					
					handler.sendEmptyMessage(3);
					break;
				}
				progressDialog.dismiss();
				ECoder_image.setImageBitmap(bitmap);
				tv_uniqueCode.setText(uniqueCode);
				break;
			// On the error path the dialog is dismissed, errorInfo is shown in a toast, and
			// MainActivity is opened.
			case 3:
				progressDialog.dismiss();
				showToast("更换执照出错，"+ errorInfo);
				Intent intent_main=new Intent(ReplacePhoneActivity.this, MainActivity.class);
				startActivity(intent_main);
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onLeftClick() {
		finish();
	}
}
