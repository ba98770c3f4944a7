/*
 * checkUpdate makes no request. It only logs that no update service is configured, naming the
 * app's package.
 */
package com.lanvelix.jsicerapp.services;

import android.content.Context;
import android.util.Log;

/**
 * 检查更新（菜单项已隐藏；没有可查询的更新服务）
 */
public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdate() {
        Log.i("UpdateManager", "没有配置更新服务：" + mContext.getPackageName());
    }
}
