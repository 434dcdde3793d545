/*
 * Forwards every broadcast it receives to the desktop's static loadData, using the receiving
 * context. This lets any sender refresh the tiles without holding a reference to the desktop.
 */
package com.fennevik.services.activity.subactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevik.services.activity.GridViewIconActivity;

/**
 * Registered by the desktop for "getsmsinfo": the tiles reload with the new counts.
 */
public class Smsinforeceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		GridViewIconActivity.loadData(context);
	}
}
