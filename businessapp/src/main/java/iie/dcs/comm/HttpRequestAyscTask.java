/*
 * Performs one HTTP request on a worker thread and delivers one Message to a Handler. The body is
 * the given parameter string, or the Gson JSON of a request object if setRequestAndClass was
 * called first. POST is used when the upper-cased method is POST, otherwise GET. The reply is
 * decoded with the given or the default charset, parsed into the response class and cast to
 * ResponseBase. message.what becomes the caller's success code, its failure code when the result
 * is not SCResultCode.SUCCESS, or HTTP_ERROR_COMM with a text reason; publishProgress hands it to
 * the UI thread.
 */
package iie.dcs.comm;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import iie.dcs.Constants.SCResultCode;
import iie.dcs.utils.LogUtils;
import iie.dcs.utils.SCHttpUtils;

import java.nio.charset.Charset;

public class HttpRequestAyscTask extends AsyncTask<Void, Message, Void> {
    public final static String AYSCTASK_TAG = "HttpRequestAyscTask";
    /**
     * The what value for null data, an empty body or any exception; obj then holds a text reason
     * instead of a parsed response.
     */
    public final static int HTTP_ERROR_COMM = 0x2222;
    private String mUrl;
    private Handler mHandler;
    private String mHttpMethod;
    private String mParamters;
    private Charset mCharset;
    private Class mRequestClass;
    private Object mRequest;
    private Class mResponseClass;
    private int SUCCESS_CODE = 0;
    private int FAILED_CODE = 1;


    public HttpRequestAyscTask(Handler handler, String url, String httpMethod, Class responseClass, String parametersMapStr, Charset charset, int successCode, int failedCode) {
        this.mHandler = handler;
        this.mUrl = url;
        // Upper-cased so any letter case of post selects POST; a null method throws here.
        this.mHttpMethod = httpMethod.toUpperCase();
        this.mResponseClass = responseClass;
        this.mParamters = parametersMapStr;
        this.mCharset = charset;
        this.SUCCESS_CODE = successCode;
        this.FAILED_CODE = failedCode;
    }

    /**
     * Call before execute: a non-null requestClass makes doInBackground replace the parameter
     * string with the JSON of request.
     */
    public void setRequestAndClass(Object request, Class requestClass) {
        this.mRequest = request;
        this.mRequestClass = requestClass;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Message message = Message.obtain();
        try {
            Gson gson = new Gson();
            if (mRequestClass != null) {
                mParamters = gson.toJson(mRequest, mRequestClass);
            }
            LogUtils.e(AYSCTASK_TAG, "url:" + mUrl);
            byte[] data;
            if (TextUtils.equals("POST", mHttpMethod)) {
                data = SCHttpUtils.doPost(mUrl, mParamters);
            } else {
                data = SCHttpUtils.doGet(mUrl, mParamters);
            }
            // Each early return publishes its own message, so the publishProgress at the end is
            // not reached.
            if (data == null) {
                message.what = HTTP_ERROR_COMM;
                message.obj = "data : 服务器返回信息失败";
                //error
                publishProgress(message);
                return null;
            }
            String response;
            if (mCharset != null) {
                response = new String(data, mCharset);
            } else {
                // With no charset given, the bytes are decoded with the device default.
                response = new String(data, Charset.defaultCharset());
            }
            if (TextUtils.isEmpty(response)) {
                message.what = HTTP_ERROR_COMM;
                message.obj = "response : 服务器返回信息失败";
                //error
                publishProgress(message);
                return null;
            }
            LogUtils.e(AYSCTASK_TAG, response);
            message.obj = gson.fromJson(response, mResponseClass);
            // A reply class that is not a ResponseBase throws ClassCastException here, which the
            // catch reports as HTTP_ERROR_COMM.
            if (((ResponseBase) message.obj).getResult() != SCResultCode.SUCCESS.getValue()) {
                //fail
                message.what = FAILED_CODE;
            } else {
                message.what = SUCCESS_CODE;
            }
        } catch (Exception e) {
            message.what = HTTP_ERROR_COMM;
            message.obj = "服务器连接或通信失败";
            LogUtils.e(AYSCTASK_TAG, "服务器连接或通信失败" + e.toString());
        }
        publishProgress(message);
        return null;
    }

    @Override
    protected void onProgressUpdate(Message... values) {
        // Runs on the UI thread, so the Handler receives the message from there.
        mHandler.sendMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
