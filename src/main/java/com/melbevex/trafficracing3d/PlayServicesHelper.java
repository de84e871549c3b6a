/*
 * Wraps one GoogleApiClient through the activity's life. setup must run before onStart, onStop,
 * beginSignIn or onActivityResult, since these use apiClient directly; isSignedIn alone checks for
 * null.
 */
package com.melbevex.trafficracing3d;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Owns the Play services client of one activity: signs in on start when autoSignIn is set,
 * disconnects on stop, and tells its listener how each sign-in went.
 */
public class PlayServicesHelper {

	/**
	 * Result code of a Play Games screen that comes back signed out.
	 */
	static final int RESULT_RECONNECT_REQUIRED = 10001;

	Activity activity;
	int clientFlags;
	boolean autoSignIn = false;
	PlayServicesListener listener;
	GoogleApiClient apiClient;

	public PlayServicesHelper(Activity activity, int clientFlags) {
		this.activity = activity;
		this.clientFlags = clientFlags;
	}

	public void setAutoSignIn(boolean autoSignIn) {
		this.autoSignIn = autoSignIn;
	}

	public void setup(PlayServicesListener listener) {
		this.listener = listener;
		apiClient = new GoogleApiClient();
	}

	public void onStart(Activity activity) {
		this.activity = activity;
		// onStart also replaces the stored activity with the one now starting.
		if (autoSignIn) beginSignIn();
	}

	public void onStop() {
		apiClient.disconnect();
	}

	public void beginSignIn() {
		apiClient.connect();
		// Reads isConnected right after connect, so the listener hears the outcome within the same
		// call.
		if (apiClient.isConnected()) listener.onSignInSucceeded();
		else listener.onSignInFailed();
	}

	public boolean isSignedIn() {
		return apiClient != null && apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this result code disconnects; every other code is ignored.
		if (resultCode == RESULT_RECONNECT_REQUIRED) apiClient.disconnect();
	}
}
