/*
 * Binds a list of licenses to rows. Each row shows the company name, an issuing-authority text
 * derived from the area code, and a button whose role depends on the license state. States "0" to
 * "2" offer a download, which is refused while license.txt exists and otherwise opens
 * DownloadedLicenseInfoActivity; state "3" offers cancellation. Cancellation runs through the
 * handler: message 1 asks for the PIN, message 2 logs in with it through LicenseSafeServer and on
 * success opens CancelLicenseActivity, message 3 cancels directly with the server and on the
 * device, and messages 4 and 5 report the result and return to MainActivity. The companyName,
 * companyCode and password fields carry the chosen row's data between these steps.
 */
package com.lanvelix.jsicerapp.main.downloadlicense.downloadInit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.checklicense.CheckLicense;
import com.lanvelix.jsicerapp.main.downloadlicense.cancellicense.CancelLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.downloaded.DownloadedLicenseInfoActivity;
import com.lanvelix.jsicerapp.phEbl.eblPara;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.OrganizationCode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadLicenseAdapter extends BaseAdapter {
	private Context context;
	private List<License> list;
	/**
	 * Last errorCode seen, from either loginLicense (message 2) or the server reply (message 3).
	 */
	private String errorCode = "";
	private String errorInfo = "";
	/**
	 * PIN typed into the dialog of message 1, which message 2 then uses to log in.
	 */
	private String password = "";
	private String companyName = "";
	private String companyCode = "";

	/**
	 * The list is held, not copied, and getCount and getItem read it directly.
	 */
	public DownloadLicenseAdapter(List<License> list, Context cont) {
		context = cont;
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			License license = list.get(i);
		}
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// The context is taken from the parent view on every call, so dialogs, toasts and
		// startActivity use the list's hosting context.
		context = viewGroup.getContext();

		ViewHolder viewHolder = null;
		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
		// convertView is null; otherwise the cached views are reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gr_downloaded_cert, null);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_ca_mechanism = (TextView) convertView.findViewById(R.id.tv_ca_mechanism);
			Button btn_confirm = (Button) convertView.findViewById(R.id.btn_confirm);
			viewHolder.tv_name = tv_name;
			viewHolder.tv_ca_mechanism = tv_ca_mechanism;
			viewHolder.btn_confirm = btn_confirm;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		License license = list.get(position);
		String status = license.getState();

		// Every bound row overwrites these fields, so they end up holding the last bound row's
		// data; this is why the cancel listener sets them again on click.
		setCompanyCode(license.getOrgCode());
		setCompanyName(license.getCompanyName());

		/**
		 * 电子营业执照名称
		 */
		viewHolder.tv_name.setText(license.getCompanyName());
		/**
		 * 电子营业执照确认
		 */
		viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a license in state "3" can be viewed in CheckLicense; any other state asks
				// the user to download first.
				if (status.equals("3")) {
					Intent intent = new Intent(context, CheckLicense.class);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "请先下载电子营业执照", Toast.LENGTH_SHORT).show();
				}

			}
		});
		String areaCode = license.getAreaCode();
		// OrganizationCode maps the raw area code to the text shown in the issuing-agency view.
		areaCode = OrganizationCode.organizationCode(areaCode);

		/**
		 * 显示签发机构
		 */
		viewHolder.tv_ca_mechanism.setText(areaCode);

		/**
		 * 下载电子营业执照
		 */
		if (status.equals("0") || status.equals("1") || status.equals("2")) {
			// States "0", "1" and "2" all turn the button into a download button.
			viewHolder.btn_confirm.setText("下载");
			/**
			 * 如果手机中已有电子营业执照文件则提示先注销，否则跳转到下载界面
			 */
			viewHolder.btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FileHelper fileHelper = new FileHelper(context);
					boolean fileFlag = fileHelper.existsFile("license.txt");
					// When license.txt already exists, the user is told to cancel the current
					// license first and nothing is downloaded.
					if (fileFlag) {
						String license = fileHelper.readZZ("license.txt");
						eblPara.TemplateHelper(license);
						String name = eblPara.name;
						new AlertDialog.Builder(context).setTitle("注意")
								.setMessage("您当前手机已有电子营业执照，如果下载新的电子营业执照，请先注销当前手机中的电子营业执照。")
								.setPositiveButton("确定", null).show();
					} else {
						// Parameters for the download screen: the row's org code and company name
						// as qr_id and qr_name, business type "10", qr type "noqrcode", the
						// current time, and the row's telephone.
						Intent intent = new Intent();
						Bundle bundleTo = new Bundle();
						bundleTo.putString("qr_id", license.getOrgCode());
						bundleTo.putString("qr_name", license.getCompanyName());
						bundleTo.putString("qr_bussType", "10");
						bundleTo.putString("qr_qrType", "noqrcode");
						bundleTo.putString("qr_time", Common.currentTime());
						bundleTo.putString("att910", "no");
						bundleTo.putString("mac", "AVS-Test");
						bundleTo.putString("phone", license.getTelephone());

						intent.putExtras(bundleTo);
						intent.setClass(context, DownloadedLicenseInfoActivity.class);
						context.startActivity(intent);
					}
				}
			});
		} else if (status.equals("3")) { // 电子营业执照注销
			viewHolder.btn_confirm.setText("注销");
			viewHolder.btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 使用被点击条目的企业信息
					setCompanyCode(license.getOrgCode());
					setCompanyName(license.getCompanyName());
					// Message 1 opens the PIN dialog; message 2 later reads the clicked row's data
					// from companyName and companyCode.
					handler.sendEmptyMessage(1);
				}
			});
		}

		return convertView;
	}

	/**
	 * Handler bound to the thread that creates the adapter; each case is one cancellation step,
	 * and cases 1 and 2 hand off to the next by sending a message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					/**
					 * 输入电子营业执照密码
					 */
					final EditText inputServer = new EditText(context);
					// 设置输入类型、大小、重力
					inputServer.setTransformationMethod(PasswordTransformationMethod.getInstance());
					inputServer.setTextSize(20);
					inputServer.setGravity(Gravity.CENTER);
					inputServer.setHint("请输入电子营业执照PIN码");
					inputServer.setPadding(0, 50, 0, 50);

					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setCancelable(false); // 设置不能触碰屏幕外部以取消对话框
					builder.setTitle("PIN 码").setView(inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// 通过反射修改 mShowing 控制对话框是否关闭
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								// Setting mShowing to true lets the dismiss that follows the click
								// close the dialog, even if an empty PIN earlier set it to false.
								field.setAccessible(true);
								field.set(dialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// 通过反射修改 mShowing 控制对话框是否关闭
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								password = inputServer.getText().toString();
								// An empty PIN sets mShowing to false, which keeps the dialog open
								// after the click so the user can type again; a non-empty PIN lets
								// the dialog close and moves on to message 2.
								if (password.equals("") || password == null) {
									Toast.makeText(context, "请输入执照PIN码", Toast.LENGTH_LONG).show();
									field.set(dialog, false);
								} else {
									field.set(dialog, true);
									/**
									 * 注销电子营业执照
									 */
									handler.sendEmptyMessage(2);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					AlertDialog dialog = builder.create();
					dialog.show();

					break;

				case 2:
					// Reads back the company saved by the cancel click.
					companyName = getCompanyName();
					companyCode = getCompanyCode();
					LicenseSafeServer licenseSafeServer = new LicenseSafeServer();
					// loginLicense runs here, on the handler's thread, with the PIN and org code;
					// the errorCode in the returned map decides the next step.
					Map<String, String> map = licenseSafeServer.loginLicense(context, password, companyCode);
					errorCode = map.get("errorCode");
					// errorCode "0" opens CancelLicenseActivity with the bundle keys it reads
					// (companyName, companyCode, phoneID); "10010" shows the errorInfo text and
					// stays on the list; any other code goes to failure message 5.
					if (errorCode.equals("0")) {
						/**
						 * 执照登录成功，跳转到注销界面
						 */
						Intent intentCanelLicense = new Intent();
						Bundle bundleCanelLicense = new Bundle();
						bundleCanelLicense.putString("companyName", companyName);
						bundleCanelLicense.putString("companyCode", companyCode);
						bundleCanelLicense.putString("phoneID", CommConstant.phone_id);
						intentCanelLicense.putExtra("bundle", bundleCanelLicense);
						intentCanelLicense.setClass(context, CancelLicenseActivity.class);
						context.startActivity(intentCanelLicense);
					} else if (errorCode.equals("10010")) {
						errorInfo = map.get("errorInfo");
						Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
					} else {
						handler.sendEmptyMessage(5);
					}
					break;

				// Sends the same buss_id "209" request as CancelLicenseActivity, but builds the
				// phone id from CommConstant and does not show the confirmation screen.
				case 3:
					new Thread() {
						@Override
						public void run() {
							try {
								String path = BasePath.mobileFuWu + "/mobileFuwu/appLicApply/cancleLicence.action";
								JSONObject json = new JSONObject();
								JSONObject jsonh = new JSONObject();
								JSONObject jsonc = new JSONObject();

								jsonh.put("buss_id", "209");
								jsonc.put("mobileIdentify", CommConstant.phone_id);
								jsonc.put("companyName", companyName);
								jsonc.put("orgCode", companyCode);
								json.put("message_header", jsonh);
								json.put("message_content", jsonc);

								String reqJson = json.toString();
								System.out.println("reqJson====>>>" + reqJson);
								String resJson = Common.httpPost(path, reqJson);
								Log.i("resJson", ">>>>resJson: " + resJson);

								JSONTokener JSONRET = new JSONTokener(resJson);
								JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
								JSONObject JsonH = JsonRet.getJSONObject("message_header");
								String hContent = JsonH.getString("buss_id");
								// Only a header that echoes "209" is acted on; after the server
								// returns "0", the local cancel and both deletions run and message
								// 4 follows, whatever their own results are.
								if (hContent.equals("209")) {
									errorCode = JsonH.getString("errorCode");
									if (errorCode.equals("0")) {
										LicenseSafeServer licenseSafeServer = new LicenseSafeServer();
										licenseSafeServer.cancelLicense(context, companyCode);
										FileHelper help = new FileHelper(context);
										help.deleteSDFile("license.txt");
										help.deleteSDFile("licence.png");
										handler.sendEmptyMessage(4);
									} else {
										handler.sendEmptyMessage(5);
									}
								}
							} catch (Exception e) {
								// Network errors, a reply that cannot be parsed, or a missing key
								// all end in failure message 5.
								handler.sendEmptyMessage(5);
							}
						}
					}.start();

					break;

				// Both outcomes show a toast and then return to MainActivity.
				case 4: // 注销成功
					Toast.makeText(context, "注销执照成功。", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, MainActivity.class);
					context.startActivity(intent);
					break;

				case 5: // 注销失败
					Toast.makeText(context, "注销执照失败。", Toast.LENGTH_LONG).show();
					Intent intent5 = new Intent(context, MainActivity.class);
					context.startActivity(intent5);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Caches a row's views in its tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_ca_mechanism;
		Button btn_confirm;
	}
}
