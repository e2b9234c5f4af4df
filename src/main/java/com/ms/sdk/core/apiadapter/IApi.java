/*
 * Declares the SDK's public calls: the debug switch, start-up from the Application, initialization
 * with a callback, route-based actions run synchronously (the result cast to the caller's type) or
 * with a callback, and the notification listener.
 */
package com.ms.sdk.core.apiadapter;

import android.app.Activity;
import android.app.Application;

import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;

import java.util.HashMap;

/**
 * SDK 对外能力, implemented by _SdkCore.Api.
 */
public interface IApi {

    void setDebugEnable(boolean enable);

    void appStart(Application application);

    void initSDK(Activity activity, MSLDCallback callBack);

    <T> T syncAction(Activity activity, String route, HashMap<String, Object> param);

    void action(Activity activity, String route, HashMap<String, Object> param, MSLDCallback callBack);

    void setListener(MSLDNotifyListener listener);
}
