/*
 * Declares the callbacks fanned out for lifecycle events: five app-level methods that receive the
 * Application, and eleven activity-level methods that receive the Activity plus the platform
 * callback's own arguments. MsldLifecycleListener's dispatcher and MsldLifecycleUpdata implement
 * it to pass calls on, and listeners implement it, for example through MsldLifecycles, to receive
 * them.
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
 *      < App生命周期接口 >
 */
public interface IMsldLifecycles {

    /**
     *    [App]生命周期
     */
    void appOnCreate( Application application );

    void appAttachBaseContext(Application application, Context base);

    void appOnLowMemory(Application application);

    void appOnTrimMemory(Application application, int level);

    void appOnConfigurationChanged(Application application, Configuration newConfig);


    /**
     *    [Activity]生命周期
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * The dispatcher hands the same outState to each listener in turn, so whatever one listener
     * writes, the next can read.
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
