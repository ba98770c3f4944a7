/*
 * A lazy singleton that, when first built, creates one ChatBaseEventImpl and registers it with
 * ClientCoreSDK. Every caller then shares that listener through getBaseEventListener.
 */
package com.lanvelix.jsicerapp.mobilesdk.event;

import android.content.Context;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

/**
 * IM客户端管理：向ClientCoreSDK登记登录事件的监听者
 */
public class IMClientManager {

    private static IMClientManager instance;

    private ChatBaseEventImpl baseEventListener;

    /**
     * The context is unused. Synchronization stops two threads from each building an instance and
     * registering a second listener.
     */
    public static synchronized IMClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMClientManager();
        }
        return instance;
    }

    private IMClientManager() {
        baseEventListener = new ChatBaseEventImpl();
        ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
    }

    public ChatBaseEventImpl getBaseEventListener() {
        return baseEventListener;
    }
}
