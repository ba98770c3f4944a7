/*
 * Stand-in for MobileIMSDK's ChatBaseEvent: what the client tells the app about its login.
 */
package net.openmob.mobileimsdk.android.event;

public interface ChatBaseEvent {

    /** The server's answer to a login: code 0 = logged in as userId. */
    void onLoginMessage(int userId, int code);
}
