package iie.dcs.utils;

import android.content.Context;

/**
 * HTTPS through the platform's trust store; an https URL is all it needs beyond SCHttpUtils.
 */
public final class SCHttpsUtils {
    public static byte[] doPost(Context context, String url, String params) {
        return SCHttpUtils.doPost(url, params);
    }
}
