/*
 * Router provider at path "oaid" that ties OAID retrieval to the app's lifecycle. load registers
 * this instance with the notify and lifecycle listeners, appOnCreate runs the OaidManager setup
 * and lookup, and the getOaid route hands out the stored value. The other lifecycle callbacks and
 * notify do nothing.
 */
package com.ms.sdk.plugin.oaid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;

@Route(path = "oaid")
public class OaidProvider implements IMsldNotify, IProvider, IMsldLifecycles {

    private static final String TAG = "OaidProvider";

    public OaidProvider() {
    }

    @Override
    public void load(Context context) {
        // Both registrations pass this same instance, so it receives messages through notify and
        // lifecycle calls such as appOnCreate.
        MsldNotifyListener.get().register(this);
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        // No message code is handled; every message falls to the default branch and is ignored.
        switch (msg.code) {
            default:
                break;
        }
    }


    @MethodRoute(methodPath = "getOaid", methodType = MethodType.SYNCHRONIZED)
    public String getOaid(Context context, Uri uri) {
        return OaidManager.getOaid();
    }


    @Override
    public void appAttachBaseContext(Application application, Context base) {

    }


    @Override
    public void appOnCreate(Application application) {
        // Setup runs before the lookup, in the order OaidManager's setup comment asks for; each
        // call catches its own exceptions, so a failed init still lets callOaid run.
        OaidManager.onOaidInit(application);
        OaidManager.callOaid(application);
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
    public void onStart(Activity activity) {
    }


    @Override
    public void onRestart(Activity activity) {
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

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
