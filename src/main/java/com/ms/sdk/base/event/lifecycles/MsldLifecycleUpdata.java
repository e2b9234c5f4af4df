/*
 * Public singleton that implements IMsldLifecycles by forwarding every call unchanged to
 * MsldLifecycleListener's dispatcher. This gives outside code a way to trigger lifecycle dispatch
 * without access to the protected getLifecycles or the inner dispatcher type. Everything the
 * dispatcher does follows from these calls, including clearing the registries on onDestroy.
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
 *      < MSLD 生命周期更新器,提供在有限权限下,对可访问数据列表的访问权 >
 */
public class MsldLifecycleUpdata implements IMsldLifecycles{

    /**
     * Fetched once in the constructor; because the listener side is also a singleton, this
     * reference stays the one live dispatcher.
     */
    private MsldLifecycleListener.MsldLifecyclesImpl msldLifecyclesImpl;
    /**
     * Building this instance calls MsldLifecycleListener.get(), so first use here also creates the
     * listener singleton.
     */
    private MsldLifecycleUpdata(){
        msldLifecyclesImpl = MsldLifecycleListener.get().getLifecycles();
    }

    /**
     * Same holder pattern as the listener: the instance is created on the first call, and only
     * once.
     */
    public static MsldLifecycleUpdata get() {
        return SingleTonFifthInner.SINGLETON;
    }

    @Override
    public void appOnCreate(Application application) {
        msldLifecyclesImpl.appOnCreate(application);
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
        msldLifecyclesImpl.appAttachBaseContext(application, base);
    }

    @Override
    public void appOnLowMemory(Application application) {
        msldLifecyclesImpl.appOnLowMemory(application);
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
        msldLifecyclesImpl.appOnTrimMemory(application, level);
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
        msldLifecyclesImpl.appOnConfigurationChanged(application, newConfig);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each method is a one-line hand-off; the looping and locking happen in the dispatcher.
        msldLifecyclesImpl.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onRestart(Activity activity) {
        msldLifecyclesImpl.onRestart(activity);

    }

    @Override
    public void onStart(Activity activity) {
        msldLifecyclesImpl.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        msldLifecyclesImpl.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        msldLifecyclesImpl.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        msldLifecyclesImpl.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Forwarding destroy notifies the listeners and then clears both registries, so nothing
        // registered before remains registered afterwards.
        msldLifecyclesImpl.onDestroy(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        msldLifecyclesImpl.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        msldLifecyclesImpl.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        msldLifecyclesImpl.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The arrays are passed by reference, so listeners see exactly what the caller passed.
        msldLifecyclesImpl.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Loaded only when get() first touches it, which defers the constructor and its dispatcher
     * lookup until then.
     */
    private static class SingleTonFifthInner {
        private static final MsldLifecycleUpdata SINGLETON = new MsldLifecycleUpdata();
    }
}
