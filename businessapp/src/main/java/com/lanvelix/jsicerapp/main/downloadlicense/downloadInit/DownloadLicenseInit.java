/*
 * Reads the phone's public key from the security module and sends it to the licence service.
 * downInit is the entry point: it calls getPubKey, then checks the local file zz.txt, and only
 * when that file is empty calls moreValueByInfo. getPubKey opens the device, the application
 * "safeLicense" and the container named by companyCode, exports the key, and stores it as hex in
 * pubKey and as Base64 in basePubKey. moreValueByInfo sends basePubKey in its request, so
 * getPubKey must run first on the same instance. phoneIDByInfo is separate: it queries the licence
 * list and returns the header errorCode.
 */
package com.lanvelix.jsicerapp.main.downloadlicense.downloadInit;

import android.util.Log;

import com.lanvelix.jsicerapp.base.BaseApp;
import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.interfaceImp.impl.IInterfaceImpl;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.PrintHexString;
import com.lanvelix.jsicerapp.utils.Supplement;
import com.lanvelix.jsicerapp.utils.hexStringtoByte;
import com.melvinix.phpkijni.SM2PublicKey;

import iie.dcs.securecore.SecureCoreDevice;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.cls.ILocalDevice;
import iie.dcs.securecore.data.ResultCode;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadLicenseInit {
	public String pubKey="";
	public String basePubKey="";
	/**
	 * Static, so it is shared by every instance; it only holds the close result for logging.
	 */
	private static ResultCode rc;
	/**安全模块实例 */
	private ILocalDevice mSecureCoreDevice = null;
	private ILocalApplication mApp = null;
	private ILocalContainer mContainer = null;
	/**
	 * Holds the X and Y halves from the last export that got past the null check.
	 */
	private ECCPublicKeyBlob mSignPubKeyBlob = new ECCPublicKeyBlob();
	//查询终端给企业分发的手机证书信息
	public String phoneIDByInfo(String companyCode) {
		String errorCode="";
		IInterfaceImpl iInterface=new IInterfaceImpl();
		// Returns "" when the reply cannot be parsed or lacks message_header or errorCode.
		String resJson = iInterface.queryDownCert(BasePath.mobileFuWu+"/mobileFuwu/appLicApply/getAllMobileLic.action",CommConstant.phone_id);//调用接口
		JSONTokener JSONRET = new JSONTokener(resJson);
		try {
			JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
			JSONObject JsonH = JsonRet.getJSONObject("message_header");
			JSONObject JsonC = JsonRet.getJSONObject("message_content");
			errorCode = JsonH.getString("errorCode");//errorCode
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorCode;
	}
	//初始化下载执照
	public String downInit(String companyCode) {
		// The results are "2001" when zz.txt already has content, the reply of moreValueByInfo
		// when it is empty, and "0" when getPubKey fails.
		String init="0";
		String initCode=getPubKey(companyCode);
		if(initCode.equals("0")) {
			FileHelper fileHelper = new FileHelper(BaseApp.getContextObject());
			String siWei=fileHelper.readZZ("zz.txt");
			// A null or empty zz.txt is the only case that reaches the server.
			if(siWei == null || siWei.equals("")) {
				init=moreValueByInfo(companyCode);
			} else {
				init="2001";
			}
		} else {
			init="0";//安全模块问题
		}
		return init;
	}
	//操作安全模块获取公钥
	public String getPubKey(String companyCode) {
		// Returns "0" on success, or the code of the step that failed. Every error return closes
		// what was opened before it leaves.
		String flag="0";
		try {
			mSecureCoreDevice = SecureCoreDevice.getInstance();// 获取安全模块实例化对象
			mSecureCoreDevice.Initialize(BaseApp.getContextObject());// 图符连接池建立
			// The root key is checked before anything is opened, so a "1001" only disconnects the
			// device.
			if(ResultCode.SAR_OK != mSecureCoreDevice.CheckRootKeyExistence()) {
				closeSecureCore();
				return "1001";//"安全模块密钥已被破坏，请安全退出应用"
			} else {
				Log.i("CheckRootKeyExistence", "successfully");
			}
			Log.e("SecureCore", "安全模块开始获取密钥");//安全模块开始获取密钥
			String appName = "safeLicense";//参数应该为此应用程序在安全模块中的注册名称
			try {
				mApp = mSecureCoreDevice.SKF_OpenApplication(appName);//获取应用实例
				Log.e("SKF_OpenApplication", " successfully\n");
			} catch (Exception e) {
				Log.e("SKF_OpenApplication", "打开应用 failed...Exception");
				closeSecureCore();
				return "1002";//"打开应用 failed...Exception"
			}
			try {
				mContainer = mApp.SKF_OpenContainer(companyCode);
				Log.e("SKF_OpenContainer", " successfully\n");
			} catch (Exception e) {
				Log.e("SKF_OpenContainer", mApp.getName());
				closeSecureCore();
				return "1004";//"打开容器失败，请检查硬件设备是否连接"
			}
			// The export may return null (code "1007"); any exception in this block maps to
			// "1005".
			byte[] pubkey;
			try {
	            pubkey = mContainer.SKF_ExportPublicKey(true);
	            if(pubkey==null){
	            	closeSecureCore();
	            	return "1007";//"证书公钥获取失败，该TF卡可能已被注销"
	            }
				pubkey = Common.deleteAt(pubkey, 0);
				// The bytes are split into two equal halves, X first and then Y. For 64 bytes,
				// pubLen is 32, X is bytes 0 to 31 and Y is bytes 32 to 63; with an odd length the
				// last byte is left out.
				int pubLen = pubkey.length / 2;
				mSignPubKeyBlob.setXCoordinate(Arrays.copyOfRange(pubkey, 0,
						pubLen));
				mSignPubKeyBlob.setYCoordinate(Arrays.copyOfRange(pubkey, pubLen,
						pubLen * 2));
				 // pubKey keeps the hex of the exported bytes, while the local pubkey is replaced
				 // by the bytes that Supplement rebuilds from that hex, and those bytes feed
				 // SM2PublicKey.
				 pubKey = PrintHexString.printHexString(pubkey);
				 String strKey = Supplement.getPubXY(pubKey);
				 String strbefo = Supplement.supplePubASN(strKey);
				 pubkey = hexStringtoByte.hexStringtoBytes(strbefo);
			} catch (Exception e1) {
				Log.e("SKF_ExportPublicKey", e1.toString());
				closeSecureCore();
				return "1005";//"公钥导出失败"
			}
			try {
	            SM2PublicKey kp = new SM2PublicKey(pubkey,0);
	            byte[] publicKey = kp.getAsnBPublicKey();
	            basePubKey = Base64Code.Encode(publicKey);
	            System.out.println(basePubKey);
	          } catch (Exception e) {
	              e.printStackTrace();
	              closeSecureCore();
	              return "1006";//"证书公钥转换失败"
	          }
			// On the success path, errors while closing are only printed and flag stays "0", so
			// the key is still reported as read.
			try {
				mContainer.SKF_CloseContainer();
				mContainer = null;
				if(mApp == null) {
					Log.e("SKF_CloseContainer", "\n");
				} else {
					rc = mApp.SKF_CloseApplication();
					Log.e("SKF_CloseContainer", rc.toString());
					mApp = null;
				}
				if(mSecureCoreDevice != null) {
					mSecureCoreDevice.SKF_DisconnectDev(); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e3) {
			e3.printStackTrace();
			closeSecureCore();
			flag = "1001";
		}
		return flag;		
	}
	/**
	 * The container is closed in its own try, so a failure there still lets the application close
	 * and the device disconnect. mSecureCoreDevice is not cleared, and the next getPubKey assigns
	 * it again.
	 */
	private void closeSecureCore() {
		try {
			if(mContainer != null) {
				mContainer.SKF_CloseContainer();
				mContainer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(mApp != null) {
				mApp.SKF_CloseApplication();
				mApp = null;
			}
			if(mSecureCoreDevice != null) {
				mSecureCoreDevice.SKF_DisconnectDev();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//获取预验证的人员编码
		public String moreValueByInfo(String companyCode) {
			String mobileFuWu=BasePath.mobileFuWu+"/mobileFuwu/appLicApply/getAllMobileLic.action";
			String preCode="";
			try {
				JSONObject json = new JSONObject();
				JSONObject jsonh = new JSONObject();
				JSONObject jsonc = new JSONObject();
				// The request is a message_header and message_content envelope; basePubKey is ""
				// unless getPubKey has succeeded before.
				jsonh.put("buss_id", "206");
				jsonc.put("phoneID", CommConstant.phone_id);
				jsonc.put("companyCode", companyCode);
				jsonc.put("pubKey", basePubKey);
				//请求json组装
				json.put("message_header", jsonh);
				json.put("message_content", jsonc);
				String reqJson = json.toString();
				IInterfaceImpl iInterface=new IInterfaceImpl();
				preCode = iInterface.moreVerifyDown(mobileFuWu, reqJson);
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Returns "" if building the request or the call throws.
			return preCode;
		}
}
