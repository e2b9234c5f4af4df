/*
 * Singleton registry of IMsldLifecycles listeners with an inner dispatcher, MsldLifecyclesImpl,
 * that relays each lifecycle call to every registered listener. Each dispatch method locks the
 * live observer list and walks it in registration order, passing the arguments through unchanged.
 * Calls enter through getLifecycles, which MsldLifecycleUpdata uses, and an activity's onDestroy
 * also clears this registry and the MsldNotifyListener one after notifying.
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

import com.ms.sdk.base.event.MsldObservable;
import com.ms.sdk.base.event.notify.MsldNotifyListener;

/**
 *      < MSLD 生命周期监听容器 >
 */
public class MsldLifecycleListener extends MsldObservable<IMsldLifecycles> {


    /**
     * Created once in the constructor; because the class is a singleton, this is the one
     * dispatcher for the app.
     */
    private MsldLifecyclesImpl lifecycles;

    /**
     * Private so that the only instance is the one the holder class builds.
     */
    private MsldLifecycleListener() {
        lifecycles = new MsldLifecyclesImpl();
    }

    /**
     * Protected, so only this package and subclasses can reach it; this is the path
     * MsldLifecycleUpdata uses to drive dispatch.
     */
    protected MsldLifecyclesImpl getLifecycles() {
        return lifecycles;
    }

    /**
     * An inner class, so each method reads the enclosing instance's listeners through
     * getObservers.
     */
    protected class MsldLifecyclesImpl implements IMsldLifecycles{

        @Override
        public void appOnCreate(Application application) {
            // The lock is the list object itself, held for the whole loop; a listener must not
            // register or unregister from inside its callback, because the for-each walks that
            // same list.
            synchronized (getObservers()) {
                // Listeners are called in the order they registered: if A registered before B, A
                // sees appOnCreate first.
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.appOnCreate(application);
                }
            }
        }

        @Override
        public void appAttachBaseContext(Application application, Context base) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.appAttachBaseContext(application, base);
                }
            }
        }

        @Override
        public void appOnLowMemory(Application application) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.appOnLowMemory(application);
                }
            }
        }

        @Override
        public void appOnTrimMemory(Application application, int level) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.appOnTrimMemory(application, level);
                }
            }
        }

        @Override
        public void appOnConfigurationChanged(Application application, Configuration newConfig) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.appOnConfigurationChanged(application, newConfig);
                }
            }
        }

        @Override
        public void onCreate(Activity activity, Bundle savedInstanceState) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onCreate(activity, savedInstanceState);
                }
            }
        }

        @Override
        public void onRestart(Activity activity) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onRestart(activity);
                }
            }
        }

        @Override
        public void onStart(Activity activity) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onStart(activity);
                }
            }
        }

        @Override
        public void onResume(Activity activity) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onResume(activity);
                }
            }
        }

        @Override
        public void onPause(Activity activity) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onPause(activity);
                }
            }
        }

        @Override
        public void onStop(Activity activity) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onStop(activity);
                }
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            // The lock is held across both the loop and the clears below, so the clears run only
            // after every listener has seen onDestroy.
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onDestroy(activity);
                }
                // The destroy of any single activity empties this registry, so listeners that need
                // later events must register again.
                MsldLifecycleListener.get().unregisterAll();
                // Also empties the separate notify registry while this list's lock is still held.
                MsldNotifyListener.get().unregisterAll();
            }
        }

        @Override
        public void onSaveInstanceState(Activity activity, Bundle outState) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onSaveInstanceState(activity, outState);
                }
            }
        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onNewIntent(activity, intent);
                }
            }
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
            // data may be null and is passed on as is; each listener must check requestCode itself
            // to tell whose result it is.
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The permissions and grantResults arrays are passed on as received, so every listener
            // gets the same arrays.
            synchronized (getObservers()) {
                for (IMsldLifecycles curLifecycles : getObservers()) {
                    curLifecycles.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Holder idiom: the instance is built on the first call, and class initialization guarantees
     * that happens only once, even across threads.
     */
    public static MsldLifecycleListener get() {
        return SingleTonFifthInner.SINGLETON;
    }

    private static class SingleTonFifthInner {
        private static final MsldLifecycleListener SINGLETON = new MsldLifecycleListener();
    }

}
