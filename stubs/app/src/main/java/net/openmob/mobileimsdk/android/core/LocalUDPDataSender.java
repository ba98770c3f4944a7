/*
 * Stand-in for MobileIMSDK's LocalUDPDataSender: sends the IM login and logout as one UDP
 * datagram each (UTF-8 JSON) to ConfigEntity.serverIP:serverUDPPort.
 *   login  {"type":"login","loginName","loginPsw","extra"} -> answer {"code","userId"}
 *   logout {"type":"logout","userId"} -> answer {"code"}
 * The login answer's code goes to ClientCoreSDK's ChatBaseEvent on the main thread; code 0 keeps
 * the user id for getCurrentUserId(). sendLoginout returns the logout answer's code.
 */
package net.openmob.mobileimsdk.android.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

import org.json.JSONObject;

public class LocalUDPDataSender {

    public static final int CODE_OK = 0;
    /** Nothing sent, or no answer within ANSWER_TIMEOUT. */
    public static final int CODE_SEND_FAILED = -1;

    private static final String TAG = "LocalUDPDataSender";
    private static final int ANSWER_TIMEOUT = 5000;

    private static LocalUDPDataSender instance;

    private LocalUDPDataSender() {
    }

    public static synchronized LocalUDPDataSender getInstance(Context context) {
        if (instance == null) {
            instance = new LocalUDPDataSender();
        }
        return instance;
    }

    int sendLogin(String loginName, String loginPsw, String extra) {
        try {
            JSONObject login = new JSONObject();
            login.put("type", "login");
            login.put("loginName", loginName);
            login.put("loginPsw", loginPsw);
            login.put("extra", extra);
            // exchange blocks this background thread until the server answers or ANSWER_TIMEOUT
            // passes, and a timeout ends in the catch as CODE_SEND_FAILED. In MobileIMSDK the send
            // returns at once, and the login answer arrives later through the library's own
            // receiving thread.
            JSONObject answer = exchange(login);
            final int code = answer.getInt("code");
            final int userId = answer.optInt("userId", -1);
            if (code == CODE_OK) {
                ClientCoreSDK.getInstance().setCurrentUserId(userId);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (ClientCoreSDK.getInstance().getChatBaseEvent() != null) {
                        ClientCoreSDK.getInstance().getChatBaseEvent().onLoginMessage(userId, code);
                    }
                }
            });
            return CODE_OK;
        } catch (Exception e) {
            Log.w(TAG, "login", e);
            return CODE_SEND_FAILED;
        }
    }

    public int sendLoginout() {
        try {
            JSONObject logout = new JSONObject();
            logout.put("type", "logout");
            logout.put("userId", ClientCoreSDK.getInstance().getCurrentUserId());
            int code = exchange(logout).getInt("code");
            ClientCoreSDK.getInstance().setCurrentUserId(-1);
            return code;
        } catch (Exception e) {
            Log.w(TAG, "logout", e);
            return CODE_SEND_FAILED;
        } finally {
            LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
        }
    }

    private static JSONObject exchange(JSONObject message) throws Exception {
        DatagramSocket socket = LocalUDPSocketProvider.getInstance().getLocalUDPSocket();
        byte[] data = message.toString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length));
        socket.setSoTimeout(ANSWER_TIMEOUT);
        byte[] buf = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        socket.receive(packet);
        return new JSONObject(new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8));
    }

    /** Sends the login off the main thread; fireAfterSendLogin gets the send's code. */
    public abstract static class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer> {
        protected Context context;
        protected String loginName;
        protected String loginPsw;
        protected String extra;

        public SendLoginDataAsync(Context context, String loginName, String loginPsw, String extra) {
            this.context = context;
            this.loginName = loginName;
            this.loginPsw = loginPsw;
            this.extra = extra;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return LocalUDPDataSender.getInstance(context).sendLogin(loginName, loginPsw, extra);
        }

        @Override
        protected void onPostExecute(Integer code) {
            fireAfterSendLogin(code);
        }

        protected abstract void fireAfterSendLogin(int code);
    }
}
