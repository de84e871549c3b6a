/*
 * Sets up a title-less, full-screen activity and forwards its lifecycle and activity results to
 * one PlayServicesHelper per instance. The helper is created lazily from clientFlags and
 * autoSignIn, so both must be set before the first getPlayServices call. onCreate makes that call
 * at the latest. getGoogleApiClient, isSignedIn, connect and the lifecycle forwards expect
 * onCreate to have run.
 */
package com.melbevex.trafficracing3d;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseGameActivity extends android.support.v4.app.FragmentActivity implements PlayServicesListener {

    protected PlayServicesHelper playServices;

    /**
     * Read only when the helper is created, so changing it later does not affect an existing
     * helper. autoSignIn works the same way.
     */
    protected int clientFlags = 1;
    protected boolean autoSignIn = false;


    protected void setClientFlags(int flags)
    {
        clientFlags = flags;
    }


    protected BaseGameActivity()
    {
        super();
    }


    protected BaseGameActivity(int clientsToUse)
    {
        super();
        setClientFlags(clientsToUse);
    }


    /**
     * Creates the helper on the first call and returns that same instance on later calls.
     */
    public PlayServicesHelper getPlayServices()
    {
        if (playServices == null) {
            playServices = new PlayServicesHelper(this, clientFlags);
            playServices.setAutoSignIn(autoSignIn);
        }
        return playServices;
    }


    protected com.google.android.gms.common.api.GoogleApiClient getGoogleApiClient()
    {
        return playServices.getApiClient();
    }


    protected boolean isSignedIn()
    {
        return playServices.isSignedIn();
    }


    protected void connect()
    {
        playServices.beginSignIn();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        playServices.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which a subclass calling super.onCreate first
        // satisfies.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (playServices == null) {
            getPlayServices();
        }
        // playServices is non-null from here on, so setup and the later forwards can call it
        // directly.
        playServices.setup(this);
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        playServices.onStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        playServices.onStop();
    }

}
