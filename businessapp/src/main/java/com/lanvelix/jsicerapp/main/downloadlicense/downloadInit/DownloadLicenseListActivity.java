/*
 * Shows the licences passed in through the intent and lets the user start a new download. onCreate
 * reads the string array "licenseArray" from the "bundle" extra, initData turns each JSON string
 * into a License, and DownloadLicenseAdapter lists them. The button opens DownloadLicenseActivity
 * only when license.txt does not exist; otherwise it shows a dialog asking the user to cancel the
 * current licence first.
 */
package com.lanvelix.jsicerapp.main.downloadlicense.downloadInit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseActivity;
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadLicenseListActivity extends BaseTitleActivity {
	//数据适配器
	private DownloadLicenseAdapter mDownloadedAdapter;
	private ListView mListView;
	private String[] licenseArray;
	private Button btn_newapply;
	private List<License> licenseList = new ArrayList<License>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_downloaded_certlist);
		this.setRightBtnGone();
		setTitleText("执照下载", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		// The intent must carry this bundle with the array; a missing bundle or array throws here
		// or in initData.
		Bundle b = getIntent().getBundleExtra("bundle");
		licenseArray = b.getStringArray("licenseArray");
		// Must run before initView, because the adapter is built from licenseList.
		licenseList = initData();
		initView();
	}

	private void initView() {
		TextView tv_headName = (TextView)findViewById(R.id.tv_headName);
		tv_headName.setText("企业名称");
		TextView tv_headOrganization = (TextView)findViewById(R.id.tv_headOrganization);
		tv_headOrganization.setText("签发机构");
		mListView = (ListView)findViewById(R.id.signRecordListView);
		mDownloadedAdapter = new DownloadLicenseAdapter(licenseList,this);
		mListView.setAdapter(mDownloadedAdapter);
		btn_newapply = (Button)findViewById(R.id.btn_newapply);
		btn_newapply.setText("重新下载执照");
		btn_newapply.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				FileHelper fileHelper = new FileHelper(DownloadLicenseListActivity.this);
				boolean fileFlag=fileHelper.existsFile("license.txt");
				if(fileFlag){
					String license=fileHelper.readZZ("license.txt");
					eblPara.TemplateHelper(license);
					String name=eblPara.name;
					// The dialog's only button has no listener, so it just closes and no download
					// starts.
					new AlertDialog.Builder(DownloadLicenseListActivity.this).setTitle("注意").setMessage("您当前手机已有电子营业执照，如果下载新的电子营业执照，请先注销当前手机中的电子营业执照。").setPositiveButton("确定",null).show();
				}else{
					Intent downloadZZ = new Intent(DownloadLicenseListActivity.this,DownloadLicenseActivity.class);
					startActivity(downloadZZ);
				}
			}
		});
	}

	public List<License> initData() {
		List<License> list = new ArrayList<License>();
		// An entry is skipped when any of the five keys is missing, because getString throws
		// JSONException. Each entry must be a JSON object: any other value fails the cast, and the
		// cast error is not caught.
		for(int i = 0; i < licenseArray.length; i++) { 
			try {
				 JSONTokener JSONRET = new JSONTokener(licenseArray[i]);
				 JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
				 String orgCode =JsonRet.getString("orgCode");
				 String companyName =JsonRet.getString("companyName");
				 String state =JsonRet.getString("state");
				 String areaCode =JsonRet.getString("areaCode");
				 String telephone =JsonRet.getString("telephone");
				License license = new License();
				license.setOrgCode(orgCode);
				license.setCompanyName(companyName);
				license.setState(state);
				license.setAreaCode(areaCode);
				license.setTelephone(telephone);
				list.add(license);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	@Override
	protected void onLeftClick() {
		finish();
	}
}
