/*
 * Listener for found, connected, connect-failed, disconnected and discovery-finished events, with
 * MSG_ constants numbering these callbacks 1 to 5.
 */
package cn.telvotec.tools.bluetooth;

public interface IBluetoothEventListener {
	
	int MSG_FOUND = 1;
	int MSG_CONNECTED = 2;
	int MSG_CONNECT_FAILED = 3;
	int MSG_DISCONNECTED = 4;
	int MSG_DISCOVERY_FINISHED = 5;
	
	public void onFound(BRResult ret);
	public void onConnected(BRResult ret);
	public void onConnectFailed(BRResult ret);
	public void onDisconnected(BRResult ret);
	public void onDiscoveryFinished();
	
}
