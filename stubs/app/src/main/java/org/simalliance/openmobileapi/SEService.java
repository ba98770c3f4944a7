/*
 * Stand-in for the Open Mobile API (SEEK) system library, which no registry serves. It models a
 * phone with no secure element: the service connects and offers no readers. Only the members the
 * app's libraries call are here.
 */
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SEService {

	public interface CallBack {
		void serviceConnected(SEService service);
	}

	private boolean connected = true;

	/** Like the real service, the callback comes later, on the main thread. */
	public SEService(Context context, final CallBack listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (connected && listener != null) {
					listener.serviceConnected(SEService.this);
				}
			}
		});
	}

	/** This phone has no secure element. */
	public Reader[] getReaders() {
		if (!connected) {
			throw new IllegalStateException("service not connected");
		}
		return new Reader[0];
	}

	public void shutdown() {
		connected = false;
	}
}
