/*
 * Keeps a list of Application classes and a list of the instances made from them;
 * attachBaseContext turns the first into the second, and the other static calls forward the
 * matching lifecycle event to every instance in registration order.
 */
package com.ms.sdk.plugin.channel.helper;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.ms.sdk.base.log.MSLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the Application classes a channel SDK brings (registered by its plugin) alongside the
 * host's Application: each is created at attachBaseContext and gets the same callbacks.
 */
public class ApplicationHelper {
    private static final String TAG = "MS-SDK:ApplicationHelper";
    private static final List<Class> classes = new ArrayList<>();
    private static final List<Application> applications = new ArrayList<>();

    /**
     * Must happen before attachBaseContext, which only instantiates the classes registered by
     * then.
     */
    public static void registerApplication(Class applicationClass) {
        classes.add(applicationClass);
    }

    public static void attachBaseContext(Context base) {
        for (Class clazz : classes) {
            try {
                // newInstance needs an accessible no-argument constructor.
                Application application = (Application) clazz.newInstance();
                // attachBaseContext is protected on ContextWrapper, so reflection is how each
                // instance gets its base context.
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(application, base);
                applications.add(application);
            } catch (Exception e) {
                // A class that fails here is logged and left out of applications, so it receives
                // none of the later callbacks.
                MSLog.e(TAG, "attachBaseContext " + clazz, e);
            }
        }
    }

    public static void onCreate() {
        for (Application application : applications) {
            application.onCreate();
        }
    }

    public static void onLowMemory() {
        for (Application application : applications) {
            application.onLowMemory();
        }
    }

    public static void onTrimMemory(int level) {
        for (Application application : applications) {
            application.onTrimMemory(level);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (Application application : applications) {
            application.onConfigurationChanged(newConfig);
        }
    }
}
