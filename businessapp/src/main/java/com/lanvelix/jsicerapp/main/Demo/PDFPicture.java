/*
 * Fetches a document image from a server and shows it, or shows a toast on failure. onCreate reads
 * PDFName and companyNum and posts message 1 to a main-thread handler. For message 1, the handler
 * starts a worker thread that posts a JSON request with buss_id "208", decodes the Base64 "img"
 * field into a Bitmap, and replies with message 2 (show the image) or 3 (show the error). The
 * content and errorInfo fields carry results from the worker to the handler, and each is set
 * before its message is sent.
 */
package com.lanvelix.jsicerapp.main.Demo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.Common;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PDFPicture extends BaseTitleActivity {

	private ImageView imageView;
	private String PDFName = "";
	private String companyNum = "";
	private Bitmap content;
	private String errorInfo = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checklicense);
		setRightBtnGone();
		setTitleText("查看文书",true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		// The values are nested in a bundle stored under the key "bundle", not in the top-level
		// extras.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		PDFName = bundle.getString("PDFName");
		companyNum = bundle.getString("companyNum");
		
		imageView = (ImageView) findViewById(R.id.pdf_zz);
		// The fetch starts only after imageView is bound, because case 2 writes the result into
		// it.
		handler.sendEmptyMessage(1);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The network request runs on a separate thread because Android rejects network
				// calls on the main thread.
				new Thread(){
					@Override
					public void run() {
						try {
							String path = BasePath.mobileFuWu + "/mobileFuwu/demo/queryPDF.action";
							JSONObject json = new JSONObject();
							JSONObject jsonh = new JSONObject();
							JSONObject jsonc = new JSONObject();
							jsonh.put("buss_id", "208");
							jsonc.put("PDFName", PDFName);
							jsonc.put("companyNum", companyNum);
							json.put("message_header", jsonh);
							json.put("message_content", jsonc);
							String reqJson = json.toString();
							System.out.println("reqJson====>>>"+reqJson);
							String resJson = Common.httpPost(path, reqJson);
							JSONTokener JSONRET = new JSONTokener(resJson);
							// If the reply is not a JSON object, the cast or the parse throws, and
							// the catch below shows the generic retry message.
							JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
							JSONObject JsonH = JsonRet.getJSONObject("message_header");
							JSONObject JsonC = JsonRet.getJSONObject("message_content");
							String hContent = JsonH.getString("buss_id");
							// When the reply carries a different buss_id, no message is sent, so
							// nothing appears on screen.
							if (hContent.equals("208")) {
								String code = JsonH.getString("errorCode");
								// An errorCode of "0" means success; any other code shows the
								// server's errorInfo through case 3.
								if (code.equals("0")) {
									String img = JsonC.getString("img");
									byte[] imgByte = Base64Code.Decoder(img);
									content = Common.Bytes2Bimap(imgByte);
									handler.sendEmptyMessage(2);
								}else {
									errorInfo = JsonH.getString("errorInfo");
									handler.sendEmptyMessage(3);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure, including a network or decode error, is reported with a
							// fixed retry text rather than its details.
							errorInfo = "请稍后重试";
							handler.sendEmptyMessage(3);
						}
					};
				}.start();
				break;
			case 2:
				imageView.setImageBitmap(content);
				break;
			case 3:
				showToast("查看文书失败，"+errorInfo);
				break;

			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onLeftClick() {
		onBackPressed();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
}
