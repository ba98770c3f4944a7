/*
 * Lets the user pick a service area from a spinner, asks an address server for that area's server
 * IP, HTTP port and UDP port, then tests the returned server before moving on. Control runs
 * through one Handler as a chain of message codes: the confirm button sends 5, whose worker thread
 * posts the area lookup and sends 1 on success or 6 on failure. Case 1 saves the addresses to a
 * file and into BasePath's static fields, then sends 2. Case 2 shows a progress dialog and posts a
 * test request on a new thread, which sends 3 to open MainActivity or 4 to show an error alert.
 * Worker threads pass results to the main thread through the activity fields, which they set
 * before sending the next code.
 */
package com.lanvelix.jsicerapp.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.AddressCode;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 地址设置，选择区域
 */
public class MainSetIPActivity extends BaseTitleActivity {
	private Spinner areaCode_Spinner;
	private Button btn_confirm,btn_cancel;
	/**
	 * Holds the spinner's selected text first, then the code AddressCode.areaCode maps it to,
	 * which is what gets sent.
	 */
	private String areaName;// 区域代码
	/**
	 * Filled by a successful lookup in case 5 from serverIP, httpPort and udpPort, and read in
	 * case 1; null until a lookup succeeds.
	 */
	private String serverIP,serverPort,communicationPort;
	private String errorCode = "";// 错误代码
	/**
	 * Written by the worker threads; case 6 shows it as a toast.
	 */
	private String errorInfo = "";// 错误内容
	/**
	 * Created in case 2 and dismissed in cases 3 and 4, which are only sent after case 2 has run.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Static, so all instances of this activity share this one slot; it is reset to null before
	 * each test request.
	 */
	private static HttpResponse httpResponse;
	private String sentMsg;
	private Context context;

	@Override
	protected void onCreate(Bundle arg0) {
		// Set before super.onCreate so that the FileHelper created in case 1 has a Context.
		this.context=this;
		super.onCreate(arg0);
		setContentView(R.layout.activity_setip);
		setRightBtnGone();//隐藏右边按钮
		setTitleText("区域选择", true);
		setLeftBtnDisplay(R.drawable.selector_back);
		setLeftText("返回");
		initView();
	}

	private void initView() {
		// Spinner entries come from the areaCode string array resource.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.areaCode,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		areaCode_Spinner = (Spinner) findViewById(R.id.aeraCode_Spinner);
		areaCode_Spinner.setAdapter(adapter);
		
		btn_confirm=(Button)findViewById(R.id.confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Starts the chain at code 5; the network work runs on a thread that case 5
				// starts.
				handler.sendEmptyMessage(5);
			}
		});
		
		btn_cancel=(Button)findViewById(R.id.cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onLeftClick();
			}
		});
	}

	  /**
	   * Created during field initialization on the main thread, so handleMessage runs there, where
	   * dialogs, toasts and startActivity are allowed; each network call runs on its own new
	   * Thread.
	   */
	  Handler handler=new Handler(){    
		    public void handleMessage(android.os.Message msg) {    
		        switch (msg.what){    
		         case 1:  
		        	 //保存到SD卡目录
		        	 //写入服务地址以及端口
		        	 //通讯地址以及端口
		        	 String content="[服务地址]="+serverIP+"\n[服务端口]="+serverPort+"\n[通讯地址]="+serverIP+"\n[通讯端口]="+communicationPort;
		        	 // Both address lines use serverIP, so the saved communication address always
		        	 // equals the service address and only the ports differ.
		        	 FileHelper sdHelper=new FileHelper(context);
		        	 sdHelper.writeSDFile(content,"setAddress.txt");
		        	 BasePath.mobileFuWu="http://"+serverIP+":"+serverPort;
		        	 BasePath.mobileSDKIP=serverIP;
		        	 BasePath.mobileSDKPort=communicationPort;
		        	 // The test runs only after BasePath is updated, because case 2 builds its URL
		        	 // from mobileFuWu.
		        	 handler.sendEmptyMessage(2);
		               break;  
		         case 2:  
		        	 // Shown on the main thread before the worker starts, so cases 3 and 4 always
		        	 // find it set.
		        	 progressDialog = ProgressDialog.show(MainSetIPActivity.this, "请稍等...", "正在测试连接中...", true);
		     		new Thread() {
		    			public void run() {
		    				try {
		    					String path=BasePath.mobileFuWu+"/mobileFuwu/appLicApply/testConnect.action";
		    					JSONObject json=new JSONObject();
		    				    JSONObject jsonh=new JSONObject();
		    				    JSONObject jsonc=new JSONObject();  
		    				    
		    				    jsonh.put("buss_id", "test");				//交易代码
		    				    jsonc.put("content", "TestHttpPost");
		    				    
		    				    json.put("message_header", jsonh);  
		    				    json.put("message_content", jsonc);  
		    				    
		    				    String reqJson =json.toString(); // 发出的json
		    				    System.out.println("reqJson====>>>"+reqJson);
		    				    
		    					HttpPost httpPost = new HttpPost();// 使用HttpPost对象设置URL路径   
		    			        httpPost.addHeader("Content-Type", "text/json");   
		    			        httpPost.addHeader("charset", "UTF-8");   
		    			        httpPost.addHeader("Cache-Control", "no-cache");
		    			        // Uses the request's own params object, so the 5 second connect
		    			        // and read timeouts apply to this post; a slower server ends in
		    			        // the catch and sends 4.
		    			        HttpParams httpParameters = httpPost.getParams();
		    			        //设置连接超时和 Socket 超时。设置为5000毫秒即5秒
		    			        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		    			        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		    			        
		    			        httpPost.setParams(httpParameters);				        

		    			        httpPost.setURI(new URI(path));   
		    			        
		    					 //发送JSON
		    			        StringEntity se=new StringEntity(reqJson,  "UTF-8");
		    			        httpPost.setEntity(se);
		    			        
		    					//发送POST请求
		    			        httpResponse = null; 
		    			        // A new client is used for each test, and its connection manager
		    			        // is shut down in the finally block even when execute or reading
		    			        // the body throws.
		    			        HttpClient httpClient = new DefaultHttpClient(); 
		    			        String resJson;
		    			        try {
		    			        httpResponse = httpClient.execute(httpPost); 							        

		    			        resJson = EntityUtils.toString(httpResponse.getEntity());//将服务器返回的信息转成String型   
		    			        } finally {
		    			        	httpClient.getConnectionManager().shutdown();
		    			        }
		    				        
		    			        //解析JSON
		    			        JSONTokener JSONRET = new JSONTokener(resJson);
		    			        // A reply that is not a JSON object fails the cast, and missing
		    			        // header keys make getJSONObject or getString throw; both cases
		    			        // reach the catch and send 4.
		    			        JSONObject JsonRet= (JSONObject)JSONRET.nextValue();
		    			        JSONObject JsonH= JsonRet.getJSONObject("message_header");
		    			        String hContent=JsonH.getString("buss_id");
		    			        // Success needs both a returned buss_id of test and an errorCode
		    			        // of 0; any other header sends 4.
		    			        if("test".equals(hContent)){
		    			        	errorCode=JsonH.getString("errorCode");
		    			        	if(errorCode.equals("0")){
		    			        		handler.sendEmptyMessage(3);
		    			        	}else{
		    			        		errorInfo=JsonH.getString("errorInfo");
		    			        		handler.sendEmptyMessage(4);
		    			        	}
		    			        }else{
		    			        	handler.sendEmptyMessage(4);
		    			        }
		    					
		    				} catch (Exception e) {
		    					e.printStackTrace();
		    					handler.sendEmptyMessage(4);
		    				}
		    				 
		    			};
		    		}.start(); 
		               break;
		         case 3:
		         	// The progress dialog is dismissed before MainActivity starts; this activity
		         	// is not finished, so it stays on the back stack under MainActivity.
		         	progressDialog.dismiss();			 		
		         	Intent intent=new Intent(MainSetIPActivity.this,MainActivity.class);
		         	startActivity(intent);
		         	showToast("设置地址成功");
		        	break;
		         case 4:
		        	progressDialog.dismiss();
		        	// Shows a fixed message; the errorInfo from the test reply is not displayed.
		        	new AlertDialog.Builder(MainSetIPActivity.this)
		        	.setTitle("注意")
		        	.setMessage("您设置地址有误未能连接服务器")
		       		.setPositiveButton("确定", null).show();
	    			break;
		         case 5:
		        	 new Thread() {
		     			public void run() {
		     				try {
		     					// Reads the spinner's choice at the moment the thread runs, not
		     					// when the button was pressed.
		     					areaName=areaCode_Spinner.getSelectedItem().toString();
		     					areaName=AddressCode.areaCode(areaName);
		     					// The lookup server comes from the businessapp.addressServer
		     					// system property, or from a built-in host and port when the
		     					// property is unset.
		     					String path ="http://"+System.getProperty("businessapp.addressServer", "203.0.113.10:8998")+"/mobileFuwu/serverAddress/getServerAddress.action";
		     					JSONObject json=new JSONObject();
		     				    JSONObject jsonh=new JSONObject();
		     				    JSONObject jsonc=new JSONObject();  
		     				    
		     				    jsonh.put("buss_id", "212");						//交易代码
		     				    jsonc.put("serverAreaCode", areaName);	
		     				    
		     				    json.put("message_header", jsonh);  
		     				    json.put("message_content", jsonc);  
		     				    
		     				    String reqJson =json.toString();
		     				    // Common.httpPost returns the reply body as text, which is parsed
		     				    // with the same header and content layout as the request.
		     				    String resJson=Common.httpPost(path,reqJson);				    
		     				    //解析JSON
		     			        JSONTokener JSONRET = new JSONTokener(resJson);
		     			        JSONObject JsonRet= (JSONObject)JSONRET.nextValue();
		     			        JSONObject JsonH= JsonRet.getJSONObject("message_header");
		     			        JSONObject JsonC= JsonRet.getJSONObject("message_content");
		     			        String hContent=JsonH.getString("buss_id");
		     			        // When the reply's buss_id is not 212, no message is sent, so no
		     			        // toast appears and the chain stops here.
		     			        if("212".equals(hContent)){
		     			        	errorCode=JsonH.getString("errorCode");
		     			        	if(errorCode.equals("0")){
		     			        		// These fields are set before code 1 is sent, so case 1
		     			        		// reads the new values.
		     			        		serverIP=JsonC.getString("serverIP");
		     			        		serverPort=JsonC.getString("httpPort");
		     			        		communicationPort=JsonC.getString("udpPort");
		     			        		handler.sendEmptyMessage(1);
		     			        	}else{
		     			        		errorInfo=JsonH.getString("errorInfo");
		     			        		handler.sendEmptyMessage(6);
		     			        	}
		     			        }
		     				} catch (Exception e) {
		     					// Any exception, including a malformed reply, replaces errorInfo
		     					// with a generic message.
		     					errorInfo="访问后台服务异常。";
		     					handler.sendEmptyMessage(6);
		     				}
		     				 
		     			};
		     		}.start(); 
		        	 break;
		         case 6:
		        	 // errorInfo holds either the server's own text or the generic text set in
		        	 // case 5.
		        	 showToast(errorInfo);
		        	break;  
		        }      
		   }    
		};

	@Override
	protected void onLeftClick() {
		// The cancel button also calls this; closing the activity discards the selection without
		// saving it.
		finish();
	}
}
