/*
 * Callback reporting whether linking to the service program succeeded.
 */
package iie.dcs.securecore.cls;

public interface OnServiceConnectListener {
	/**
	 * 当与服务程序链接后，通过此回调，返回链接结果
	 */
	public void onServiceConnect(boolean connect);
}
