package iie.dcs.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class SCHttpUtils {
    private static final String TAG = "SCHttpUtils";

    /**
     * Sends the parameters as the request body; returns the response body, or null on failure.
     */
    public static byte[] doPost(String url, String params) {
        return request(url, "POST", params);
    }

    /**
     * Appends the parameters to the URL as its query; returns the response body, or null on failure.
     */
    public static byte[] doGet(String url, String params) {
        return request(params == null || params.isEmpty() ? url : url + "?" + params, "GET", null);
    }

    private static byte[] request(String url, String method, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.e(TAG, method + " " + url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                data.write(buf, 0, n);
            }
            in.close();
            return data.toByteArray();
        } catch (Exception e) {
            LogUtils.e(TAG, method + " " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
