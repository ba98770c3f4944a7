/*
 * Keeps the application Context in a static field when the Application is created, so code without
 * a Context can fetch it; it is null before then.
 */
package com.lanvelix.jsicerapp.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局Context
 */
public class BaseApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContextObject() {
        return context;
    }
}
