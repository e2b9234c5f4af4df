/*
 * Adapter that implements all sixteen IMsldLifecycles callbacks with empty bodies, so a listener
 * subclass overrides only the events it cares about and leaves the rest as no-ops. An instance
 * that overrides nothing can still be registered, but it does nothing when dispatch reaches it.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 *      < 自行重写生命周期方法 >
 */
public class MsldLifecycles implements IMsldLifecycles{


    /**
     * Reached when appOnCreate is dispatched through MsldLifecycleUpdata or directly through the
     * dispatcher.
     */
    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * After this returns, the dispatcher unregisters every listener, so an override that needs
     * further events must register again.
     */
    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

    }

    /**
     * Overrides receive the same arrays as every other listener, so changes made here are seen by
     * listeners called later.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
