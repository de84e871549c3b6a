/* Stand-in for the Play services API client, under the obfuscated name the game uses: connecting always succeeds here. */
package com.google.android.gms.common.api;

public class k {
	private boolean connected;

	public void connect() { connected = true; }

	public void disconnect() { connected = false; }

	public boolean isConnected() { return connected; }
}
