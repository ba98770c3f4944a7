/*
 * Passes each login answer from the IM SDK to an observer that was registered once, with the
 * result code as the update argument.
 */
package com.lanvelix.jsicerapp.mobilesdk.event;

import android.util.Log;

import java.util.Observer;

import net.openmob.mobileimsdk.android.event.ChatBaseEvent;

/**
 * 登录应答：把服务端返回的code交给登录页面登记的观察者（0为成功）
 */
public class ChatBaseEventImpl implements ChatBaseEvent {

    private Observer loginOkForLaunchObserver;

    @Override
    public void onLoginMessage(int userId, int code) {
        Log.d("ChatBaseEventImpl", "登录应答 userId=" + userId + " code=" + code);
        if (loginOkForLaunchObserver != null) {
            loginOkForLaunchObserver.update(null, code);
            // Clearing the observer means it gets only the first answer after it is set. Later
            // answers are only logged until setLoginOkForLaunchObserver is called again.
            loginOkForLaunchObserver = null;
        }
    }

    public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver) {
        this.loginOkForLaunchObserver = loginOkForLaunchObserver;
    }
}
