/*
 * Exposes QQ login to the SDK router under the path qqLogin and sends the auth and isInstall
 * method routes straight to MsQQLoginApiLogic. On load it registers itself with
 * MsldLifecycleListener to receive application and activity lifecycle callbacks. Of these
 * callbacks, only onActivityResult does anything: it hands the result to
 * MsQQLoginApiLogic.onActivityResultData. isInstall is marked MethodType.SYNCHRONIZED and returns
 * its boolean directly, whereas auth answers later through the callback.
 */
package com.ms.sdk.plugin.login.qq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

@Route(path = "qqLogin")
public class MsQQLoginProvider implements IProvider, IMsldLifecycles {
    @Override
    public void load(Context context) {
        // Registering here is what lets the lifecycle listener call onActivityResult below;
        // without it activity results would not be forwarded by this provider.
        MsldLifecycleListener.get().register(this);
    }

    /**
     * The Context passed in must be an Activity, or the callback receives -16101.
     */
    @MethodRoute(methodPath = "auth")
    public void auth(final Context activity, Uri uri, final SDKRouterCallBack callBack) {
        MsQQLoginApiLogic.auth(activity, uri, callBack);
    }

    /**
     * A non-Activity context makes this route throw RuntimeException rather than return false.
     */
    @MethodRoute(methodPath = "isInstall", methodType = MethodType.SYNCHRONIZED)
    public boolean isInstall(Context activity, Uri uri) {
        return MsQQLoginApiLogic.isInstall(activity, uri);
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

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

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every request code is forwarded without filtering, leaving it to the Tencent SDK to
        // recognize its own results.
        MsQQLoginApiLogic.onActivityResultData(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
