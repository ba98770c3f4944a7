/*
 * Shows a short Toast with a fixed Chinese message each time a broadcast delivered to this
 * receiver arrives.
 */
package com.lanvelix.jsicerapp.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "广播被接受了！", Toast.LENGTH_SHORT).show();
	}
}
