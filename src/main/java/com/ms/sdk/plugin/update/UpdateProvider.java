/*
 * Routes update requests arriving at /update to UpdateHelper, and feeds the install and permission
 * helpers with activity lifecycle events. load registers the provider for SDK notifications and
 * lifecycle callbacks; this must happen before onResume, onPause or notify are delivered to it.
 * Results of checkUpdate and update go back through the router callback passed with each call.
 */
package com.ms.sdk.plugin.update;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.logic.UpdateHelper;
import com.ms.sdk.plugin.update.utils.InstallUtil;
import com.ms.sdk.plugin.update.utils.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/update")
public class UpdateProvider extends MsldLifecycles implements IProvider, IMsldNotify {

    public static final String TAG = "UPDATE";

    @Override
    public void load(Context context) {
        MsldNotifyListener.get().register(this);
        MsldLifecycleListener.get().register(this);
    }

    @MethodRoute(methodPath = "checkUpdate")
    public void checkUpdate(Context mContext, Uri url, SDKRouterCallBack mCallBack) {
        UpdateHelper.checkUpdate(new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object o) {
                // The helper's success object is cast to DownloadUrl and flattened into a map.
                // update is true when url is non-empty, and forceUpdate is true only when the
                // field equals 1. For example, url "" with forceUpdate 0 gives update false and
                // forceUpdate false.
                DownloadUrl result = (DownloadUrl) o;
                Map<String,Object> map = new HashMap<>();
                map.put("update", !TextUtils.isEmpty(result.url));
                map.put("url", result.url);
                map.put("forceUpdate", result.forceUpdate == 1);
                map.put("updateTips", result.updateTips);
                map.put("trafficTips", result.trafficTips);
                mCallBack.onSuccess(msg, map);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                mCallBack.onFail(code, msg, data);
            }
        });
    }

    @MethodRoute(methodPath = "update")
    public void update(Context mContext, Uri url, SDKRouterCallBack mCallBack) {
        UpdateHelper.update(mContext, new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object o) {
                mCallBack.onSuccess(msg, o);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                // A failed update cancels any pending install before the failure is forwarded.
                InstallUtil.cancelInstall();
                mCallBack.onFail(code, msg, data);
            }
        });
    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Resume is passed to both the permission helper and the install helper; pause is passed
        // only to the install helper.
        PermissionUtil.activityOnResume(activity);
        InstallUtil.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        InstallUtil.onPause(activity);
    }

    @Override
    public void notify(MsldMessage message) {
        switch (message.code) {
            // Notification code 4097 has UpdateHelper delete the old APK file; other codes are
            // ignored.
            case 4097:
                UpdateHelper.deleteOldApkFile();
                break;
        }
    }

}
