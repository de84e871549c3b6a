/*
 * A Handler that calls initAdSdk on its Start activity for every message, whatever the message
 * holds.
 */
package com.melbevex.trafficracing3d;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {
	final Start activity;	
	
	StartHandler(Start activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {			
		this.activity.initAdSdk();		
	}
}
