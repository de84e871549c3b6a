/* Stand-in for the ad SDK's manager: it keeps its configuration and shows no ads. */
package com.adnetwork.sdk.core;

import android.content.Context;

public class AdManager {
	private AdConfiguration configuration;

	public AdManager(Context context) {
	}

	public void setConfiguration(AdConfiguration configuration) { this.configuration = configuration; }
}
