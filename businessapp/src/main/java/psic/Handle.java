/*
 * Wraps a single int handle value that stays zero until setHandle changes it.
 */
package psic;

/**
 * 句柄封装
 */
public class Handle {
	private int handle;

	/**
	 * 构造函数
	 */
	public Handle() {
		handle = 0;
	}

	public int getHandle() {
		return handle;
	}

	public void setHandle(int handle) {
		this.handle = handle;
	}

}
