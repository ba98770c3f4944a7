/*
 * Builds the personal login screen. It lists the person certificates enumerated by CertSafeServer
 * in one spinner and offers a choice of login type in another. When the login button is pressed,
 * it checks the entered PIN and either the chosen certificate or the phone number, then starts the
 * next activity. initView fills idCardMap so the strings shown in idCardSpinner can be mapped back
 * to the raw container entries. selectLogin reads that map and the text of the type spinner's
 * current item, while the type spinner's listener switches which input row is visible.
 */
package com.lanvelix.jsicerapp.login.personlogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.login.personlogin.entrustcontent.EntrustContent.EntrustInfoListActivity;
import com.lanvelix.jsicerapp.login.personlogin.entrustor.EntrustorContent.EntrustorInfoListActivity;
import com.lanvelix.jsicerapp.login.personlogin.safecore.SafeVerifyLogin;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.utils.Common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人登录
 * 
 *
 */
public class PersonLoginActivity extends BaseTitleActivity {

	private EditText loginPhoneNum;
	private EditText loginPin;
	private Button loginBtn;;
	private Spinner spinner;
	private Spinner idCardSpinner;

	/**
	 * Items shown in idCardSpinner: one converted entry per enumerated container, or a single
	 * placeholder entry when enumeration does not return "0".
	 */
	private String[] idCards;
	private String mSpinnertype = "";
	private String idCard = "";
	private String phoneNum = "";
	private String loginPinNum;

	/**
	 * Keys are the display strings from Common.replaceIDCard, and values are the raw entries from
	 * getEnumContainerList; selectLogin uses it to recover the raw entry from the selected text.
	 * If two entries convert to the same display string, the later one overwrites the earlier.
	 */
	private Map<String, String> idCardMap=new HashMap<String, String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grlogin);
		setRightBtnGone();
		setTitleText("个人登录", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		
		initView();
	}

	private void initView() {
		CertSafeServer certSafeServer=new CertSafeServer();
		Map<String, Object> resultMap=certSafeServer.enumContainer(PersonLoginActivity.this, "person");
		// The errorCode entry is cast to String and compared with "0"; any other value falls back
		// to the placeholder list.
		if(((String) resultMap.get("errorCode")).equals("0")) {
			List<String> uniqueList = certSafeServer.getEnumContainerList();
			idCards = new String[uniqueList.size()];
			for (int i = 0; i < uniqueList.size(); i++) {
				String idCard=Common.replaceIDCard(uniqueList.get(i));
				idCardMap.put(idCard, uniqueList.get(i));
				idCards[i]=idCard;
			}
		} else {
			// With the placeholder the map stays empty, so a "移动证书" login later finds no idCard
			// and shows the empty-ID toast instead of proceeding.
			idCards = new String[1];
			idCards[0] = "无数字证书";
		}
		idCardSpinner = (Spinner) findViewById(R.id.idCardSpinner);
		ArrayAdapter<String> adapterIDCard = new ArrayAdapter<String>(
				PersonLoginActivity.this, android.R.layout.simple_spinner_item, idCards);
		adapterIDCard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		idCardSpinner.setAdapter(adapterIDCard);


		final LinearLayout ll_idCard=(LinearLayout)findViewById(R.id.ll_idCard);
		final LinearLayout ll_phoneNum=(LinearLayout)findViewById(R.id.ll_phoneNum);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.gr_spinner, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner = (Spinner) findViewById(R.id.spinner2);
		spinner.setAdapter(adapter); 
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Positions 1 and 3 show the phone row; position 0 and every other position show
				// the certificate row. Positions follow the order of R.array.gr_spinner.
				if(pos==0){
					ll_phoneNum.setVisibility(View.GONE);
					ll_idCard.setVisibility(View.VISIBLE);
				}else if(pos==1){
					ll_phoneNum.setVisibility(View.VISIBLE);
					ll_idCard.setVisibility(View.GONE);
				}else if(pos==3){
					ll_phoneNum.setVisibility(View.VISIBLE);
					ll_idCard.setVisibility(View.GONE);
				}else{
					ll_phoneNum.setVisibility(View.GONE);
					ll_idCard.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		loginPhoneNum = (EditText) findViewById(R.id.loginPhoneNum);
		loginPin = (EditText) findViewById(R.id.loginPin);
		loginBtn = (Button) findViewById(R.id.qylogin);

		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectLogin();
			}
		});
	}

	/**
	 * Dispatches on the text of the selected type, not its position. The PIN must be non-empty for
	 * every type; then each matching branch checks its own field and starts its target activity
	 * with PIN plus either idCard or phoneNum in the extras. The type strings are distinct, so at
	 * most one branch body runs, and types that match no branch with a body start nothing.
	 */
	protected void selectLogin() {
		
		mSpinnertype = spinner.getSelectedItem().toString();
		
		if (mSpinnertype == null || mSpinnertype == "") {
			showToast("请选择对应的登录类型");
		} else {

			// Trimmed, so a PIN made only of spaces counts as empty.
			loginPinNum = loginPin.getText().toString().trim();
			
			if (loginPinNum.equals(null) || loginPinNum.equals("")) {
				showToast("用户PIN码为空，请输入PIN码");
			} else {
				if ("移动证书".equals(mSpinnertype)) {
					// Looks up the raw container entry behind the displayed string; the
					// placeholder item has no map entry, so it yields null and blocks the login.
					String key=idCardSpinner.getSelectedItem().toString();
					idCard = idCardMap.get(key);
					if(idCard == null||idCard.equals("")){
						showToast("用户身份证号码为空，请输入身份证号码");
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("PIN", loginPinNum);
						bundle.putString("idCard", idCard);
						intent.putExtras(bundle);
						intent.setClass(PersonLoginActivity.this,
								SafeVerifyLogin.class);
						startActivity(intent);
					}
				}
				if ("办事人".equals(mSpinnertype)) {
					// The phone number is trimmed and only checked for emptiness, not for format.
					phoneNum = loginPhoneNum.getText().toString().trim();
					if (phoneNum.equals(null) || phoneNum.equals("")) {
						showToast("手机号码为空，请输入手机号码");
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("PIN", loginPinNum);
						bundle.putString("phoneNum", phoneNum);
						intent.putExtras(bundle);
						intent.setClass(PersonLoginActivity.this,
								EntrustorInfoListActivity.class);
						startActivity(intent);
					}
				}

				if ("电信sim卡证书".equals(mSpinnertype)) {
					
				}

				if ("电子委托书".equals(mSpinnertype)) {
					phoneNum = loginPhoneNum.getText().toString().trim();
					if (phoneNum.equals(null) || phoneNum.equals("")) {
						showToast("手机号码为空，请输入手机号码");
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("PIN", loginPinNum);
						bundle.putString("phoneNum", phoneNum);
						intent.putExtras(bundle);
						intent.setClass(PersonLoginActivity.this,
								EntrustInfoListActivity.class);
						startActivity(intent);
					}
				}

				if ("eID".equals(mSpinnertype)) {
					
				}
			}
		}
	}

	@Override
	protected void onLeftClick() {
		finish();
	}
}
