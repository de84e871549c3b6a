/* Stand-in for the Play services API client: connecting always succeeds here. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected;

	/**
	 * Connects at once, unlike Play services' asynchronous connect.
	 */
	public void connect() { connected = true; }

	public void disconnect() { connected = false; }

	public boolean isConnected() { return connected; }
}
