/* Stand-in for the ad SDK's configuration: it refuses an empty app id. */
package com.adnetwork.sdk.core;

public class AdConfiguration {
	public final String appId;

	private AdConfiguration(String appId) { this.appId = appId; }

	public static AdConfiguration forAppId(String appId) throws AdConfigurationException {
		if (appId == null || appId.isEmpty()) throw new AdConfigurationException("empty app id");
		return new AdConfiguration(appId);
	}
}
