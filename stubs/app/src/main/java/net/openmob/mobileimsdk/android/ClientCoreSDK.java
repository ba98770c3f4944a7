/*
 * Stand-in for MobileIMSDK's ClientCoreSDK (the library is not served by any registry).
 * Holds the login state of the UDP IM client: the user id the server answered and the event
 * listener the app registers.
 */
package net.openmob.mobileimsdk.android;

import net.openmob.mobileimsdk.android.event.ChatBaseEvent;

public class ClientCoreSDK {

    private static final ClientCoreSDK instance = new ClientCoreSDK();

    private int currentUserId = -1;
    private ChatBaseEvent chatBaseEvent;

    public static ClientCoreSDK getInstance() {
        return instance;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public ChatBaseEvent getChatBaseEvent() {
        return chatBaseEvent;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent) {
        this.chatBaseEvent = chatBaseEvent;
    }
}
