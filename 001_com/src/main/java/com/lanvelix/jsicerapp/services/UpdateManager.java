package com.lanvelix.jsicerapp.services;

import android.content.Context;
import android.widget.Toast;

/**
 * 检查更新（菜单项已隐藏；没有更新服务，只提示当前为最新版本）
 */
public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdate() {
        Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
