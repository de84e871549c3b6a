/* Stand-in for the ad SDK's configuration error. */
package com.adnetwork.sdk.core;

public class AdConfigurationException extends Exception {
	public AdConfigurationException(String message) { super(message); }
}
