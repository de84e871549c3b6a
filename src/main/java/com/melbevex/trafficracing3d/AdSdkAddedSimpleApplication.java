/*
 * Starts the ad SDK once per process, with the application context, before any activity of the app
 * is created.
 */
package com.melbevex.trafficracing3d;

import android.app.Application;

public class AdSdkAddedSimpleApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		com.adnetwork.sdk.core.AdSdk.initialize(getApplicationContext());
	}

}
