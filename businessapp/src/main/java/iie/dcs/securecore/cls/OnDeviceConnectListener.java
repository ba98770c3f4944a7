/*
 * Callback that hands over the IRemoteDevice once a device connects.
 */
package iie.dcs.securecore.cls;

public interface OnDeviceConnectListener {
	/**
	 * 当设备连接后，通过此回调，返回设备连接信息
	 */
	public void onDeviceConnect(IRemoteDevice dev);
}
