/*
 * Forwards Android application and activity lifecycle events to the MsldLifecycleUpdata singleton.
 * Each static method fetches the instance through get() on every call and passes its arguments on
 * unchanged, with no logic, state or ordering of its own. No lifecycle listener is registered
 * here, so events reach the singleton only when a caller invokes these methods.
 */
package com.ms.sdk.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleUpdata;

/**
 * 把生命周期回调分发给MsldLifecycleUpdata
 */
public class LifecyclesDispatcher {

    public static void appOnCreate(Application application) {
        MsldLifecycleUpdata.get().appOnCreate(application);
    }

    /**
     * Android runs attachBaseContext before Application.onCreate, so this can reach the singleton
     * before appOnCreate does.
     */
    public static void appAttachBaseContext(Application application, Context base) {
        MsldLifecycleUpdata.get().appAttachBaseContext(application, base);
    }

    public static void appOnLowMemory(Application application) {
        MsldLifecycleUpdata.get().appOnLowMemory(application);
    }

    /**
     * level is the Android trim-memory level, handed on as received with no filtering.
     */
    public static void appOnTrimMemory(Application application, int level) {
        MsldLifecycleUpdata.get().appOnTrimMemory(application, level);
    }

    public static void appOnConfigurationChanged(Application application, Configuration newConfig) {
        MsldLifecycleUpdata.get().appOnConfigurationChanged(application, newConfig);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        MsldLifecycleUpdata.get().onCreate(activity, savedInstanceState);
    }


    public static void onRestart(Activity activity) {
        MsldLifecycleUpdata.get().onRestart(activity);
    }

    public static void onStart(Activity activity) {
        MsldLifecycleUpdata.get().onStart(activity);
    }

    public static void onResume(Activity activity) {
        MsldLifecycleUpdata.get().onResume(activity);
    }

    public static void onPause(Activity activity) {
        MsldLifecycleUpdata.get().onPause(activity);
    }

    public static void onStop(Activity activity) {
        MsldLifecycleUpdata.get().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        MsldLifecycleUpdata.get().onDestroy(activity);
    }


    /**
     * outState is the Bundle Android will persist for the activity, so anything the receiver
     * writes into it survives recreation.
     */
    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        MsldLifecycleUpdata.get().onSaveInstanceState(activity, outState);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        MsldLifecycleUpdata.get().onNewIntent(activity, intent);
    }

    /**
     * data may be null, as the annotation marks, and is passed on as is, so the receiver must
     * handle null.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        MsldLifecycleUpdata.get().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * permissions and grantResults are parallel arrays from Android: grantResults[i] is the result
     * for permissions[i].
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MsldLifecycleUpdata.get().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


}
