/*
 * PlayServicesHelper.beginSignIn calls exactly one of these, within the same call, after connect.
 */
package com.melbevex.trafficracing3d;

/**
 * Told by PlayServicesHelper which way a sign-in went.
 */
public interface PlayServicesListener {
	void onSignInSucceeded();

	void onSignInFailed();
}
