/*
 * Reads the stored entrust content for CommConstant.entrustorUniqueID through EntrustSafeServer
 * and parses it with Authorization.analysisContent. It then shows the parsed fields, plus a new
 * qrCodeTime, as a JSON QR code. If the export returns any errorCode other than "0", it shows a
 * toast with the errorInfo and starts MainActivity instead. All of this runs synchronously in
 * onCreate, so the screen is complete when onCreate returns.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustShow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.Authorization.Authorization;
import com.lanvelix.jsicerapp.safeserver.EntrustSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;

import java.util.Map;

import org.json.JSONObject;

public class EntrustShowActivity extends BaseTitleActivity {
	
	private String reqJson = "";
	private ImageView qrCodeImage;
	private Bitmap bitmap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entrust_show);
		setRightBtnGone();
		setTitleText("委托出示", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		EntrustSafeServer entrustSafeServer = new EntrustSafeServer();
		// The key is the static CommConstant.entrustorUniqueID, so what is shown depends on the
		// value set before this activity starts.
		Map<String,String> map=entrustSafeServer.exportEntrustConten(EntrustShowActivity.this, CommConstant.entrustorUniqueID);
		String errorCode = map.get("errorCode");
		// Only the exact string "0" counts as success. Every other code takes the else branch.
		if(errorCode.equals("0")){//无错误--获取授权书成功
			String entrustConten = map.get("entrustConten");
			Authorization authorization = new Authorization();
			Map<String,String> map2 = authorization.analysisContent(entrustConten);
			String name= map2.get("name");
			String idCard = map2.get("idCard");
			String phoneNum = map2.get("phoneNum");
			String companyCode = map2.get("companyCode");
			String content = map2.get("content");
			String term = map2.get("term");
			String currentTime = map2.get("currentTime");
			try {
				JSONObject json = new JSONObject();
				// qrCodeTime is stamped when the screen is built, unlike currentTime, which comes
				// from the parsed content. Opening the screen twice therefore produces two
				// different payloads.
				json.put("qrCodeTime", Common.currentTime());
				json.put("name", name);
				json.put("idCard", idCard);
				json.put("phoneNum", phoneNum);
				json.put("companyCode", companyCode);
				json.put("term", term);
				json.put("content", content);
				json.put("currentTime", currentTime);
				reqJson = json.toString();
				
				// The QR payload is the whole serialized JSON string, for example
				// {"qrCodeTime":…,"name":…,…,"currentTime":…}.
				bitmap = Common.createQRCode(reqJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs after the try block, so the ImageView gets whatever bitmap holds, which
			// stays null if building the JSON or the QR code threw.
			qrCodeImage = (ImageView) findViewById(R.id.ECoder_image);
            qrCodeImage.setImageBitmap(bitmap);
		}else{
			String errorInfo = map.get("errorInfo");
			showToast("无授权书，委托出示失败。"+errorInfo);
            Intent intent = new Intent(EntrustShowActivity.this,MainActivity.class);
            // This activity is not finished here; MainActivity is started on top of it.
            startActivity(intent);
		}
	}

	@Override
	protected void onLeftClick() {
		finish();
	}

}
