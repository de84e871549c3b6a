/* Stand-in for the ad SDK's entry point: it shows no ads. */
package com.adnetwork.sdk.core;

import android.content.Context;

public final class AdSdk {
	public static void initialize(Context context) {
	}
}
