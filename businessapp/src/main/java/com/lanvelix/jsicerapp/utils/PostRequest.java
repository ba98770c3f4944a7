package com.lanvelix.jsicerapp.utils;

import com.lanvelix.jsicerapp.base.BasePath;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 异步POST：请求发往 BasePath.mobileFuWu + "/mobileFuwu" + 相对路径，应答正文与HTTP状态码交给监听者
 */
public class PostRequest {

    public interface OnReceiveDataListener {
        void onReceiveData(String strResult, int StatusCode);
    }

    private OnReceiveDataListener listener;
    private String path;
    private JSONObject json;

    public void setOnReceiveDataListener(OnReceiveDataListener listener) {
        this.listener = listener;
    }

    public void iniRequest(String path, JSONObject json) {
        this.path = BasePath.mobileFuWu + "/mobileFuwu" + path;
        this.json = json;
    }

    public void execute() {
        new Thread() {
            public void run() {
                String result = "";
                int status = -1;
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(path);
                    httpPost.addHeader("Content-Type", "text/json");
                    httpPost.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    status = response.getStatusLine().getStatusCode();
                    result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                if (listener != null) {
                    listener.onReceiveData(result, status);
                }
            }
        }.start();
    }
}
