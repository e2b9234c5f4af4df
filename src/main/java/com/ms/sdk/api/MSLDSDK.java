/*
 * Static facade that forwards every game call to the API object of _SdkCore and every host
 * lifecycle callback to LifecyclesDispatcher. The App and Act methods are one-line forwards.
 * appStart runs the core's appStart once per process, under a lock, before the dispatcher sees the
 * first Application callback. The other static methods (debug switch, init, sync and async route
 * actions, listener) pass their arguments on unchanged.
 */
package com.ms.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ms.sdk.core._SdkCore;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.manager.LifecyclesDispatcher;

import java.util.HashMap;

/**
 * SDK 对外接口. The host forwards its Application callbacks to App and its Activity callbacks to
 * Act; the SDK is started (router and providers) by whichever of App.attachBaseContext and
 * App.onCreate comes first, so the providers receive both.
 */
public final class MSLDSDK {

    /**
     * Set by the first appStart and never cleared, so every later call skips the core's appStart.
     */
    private static boolean sAppStarted = false;

    private MSLDSDK() {
    }

    /**
     * Synchronized so that two threads arriving together cannot both read false and start the core
     * twice.
     */
    private static synchronized void appStart(Application application) {
        if (!sAppStarted) {
            sAppStarted = true;
            _SdkCore.get().getApi().appStart(application);
        }
    }

    public static void setDebugEnable(boolean enable) {
        _SdkCore.get().getApi().setDebugEnable(enable);
    }

    public static void initSDK(Activity activity, MSLDCallback callBack) {
        _SdkCore.get().getApi().initSDK(activity, callBack);
    }

    /**
     * Returns whatever the route yields, cast to the caller's T with no check here; because of
     * erasure, a wrong T only fails where the result is used.
     */
    public static <T> T syncAction(Activity activity, String route, HashMap<String, Object> param) {
        return _SdkCore.get().getApi().syncAction(activity, route, param);
    }

    /**
     * Passes route, param and callBack on unchanged; how and on which thread callBack runs is
     * decided by the core API.
     */
    public static void action(Activity activity, String route, HashMap<String, Object> param, MSLDCallback callBack) {
        _SdkCore.get().getApi().action(activity, route, param, callBack);
    }

    public static void setListener(MSLDNotifyListener listener) {
        _SdkCore.get().getApi().setListener(listener);
    }

    public static final class App {

        /**
         * appStart comes before the dispatch, so the core has already started when the providers
         * get attachBaseContext.
         */
        public static void attachBaseContext(Application application, Context base) {
            appStart(application);
            LifecyclesDispatcher.appAttachBaseContext(application, base);
        }

        /**
         * appStart returns at once if attachBaseContext already started the core, so forwarding
         * either one of the two callbacks is enough to start it.
         */
        public static void onCreate(Application application) {
            appStart(application);
            LifecyclesDispatcher.appOnCreate(application);
        }

        /**
         * This method and the two below do not call appStart, so they reach the dispatcher whether
         * or not the core has started.
         */
        public static void onTrimMemory(Application application, int level) {
            LifecyclesDispatcher.appOnTrimMemory(application, level);
        }

        public static void onConfigurationChanged(Application application, Configuration newConfig) {
            LifecyclesDispatcher.appOnConfigurationChanged(application, newConfig);
        }

        public static void onLowMemory(Application application) {
            LifecyclesDispatcher.appOnLowMemory(application);
        }
    }

    /**
     * Nothing here registers for Activity callbacks, so the host must call each method from the
     * matching Activity method; each one passes its arguments to the dispatcher as received.
     */
    public static final class Act {

        public static void onCreate(Activity activity, Bundle savedInstanceState) {
            LifecyclesDispatcher.onCreate(activity, savedInstanceState);
        }

        public static void onStart(Activity activity) {
            LifecyclesDispatcher.onStart(activity);
        }

        public static void onRestart(Activity activity) {
            LifecyclesDispatcher.onRestart(activity);
        }

        public static void onResume(Activity activity) {
            LifecyclesDispatcher.onResume(activity);
        }

        public static void onPause(Activity activity) {
            LifecyclesDispatcher.onPause(activity);
        }

        public static void onStop(Activity activity) {
            LifecyclesDispatcher.onStop(activity);
        }

        public static void onDestroy(Activity activity) {
            LifecyclesDispatcher.onDestroy(activity);
        }

        public static void onSaveInstanceState(Activity activity, Bundle outState) {
            LifecyclesDispatcher.onSaveInstanceState(activity, outState);
        }

        public static void onNewIntent(Activity activity, Intent intent) {
            LifecyclesDispatcher.onNewIntent(activity, intent);
        }

        public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            LifecyclesDispatcher.onActivityResult(activity, requestCode, resultCode, data);
        }

        public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            LifecyclesDispatcher.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
