/*
 * Runs the SDK startup and request gate as a lazily built singleton. appStart caches the
 * Application and starts the environment client and router. initSDK then runs a chain: the
 * pre-permission request, a parameter and sign check, UUID generation, channel init and online
 * config, ending in initSuccess or initFail. mSdkInitState is shared by all these steps and gates
 * repeated initSDK and every action call. The Activity is held weakly, and Lifecycles uses
 * onResume to re-request permissions after a settings visit or to retry the UUID. It also forwards
 * permission results to both permission managers.
 */
package com.ms.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.UuidGetManager;
import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.MsPrePermissionManager;
import com.ms.sdk.base.permission.request.Permission;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.permission.request.callback.PermissionCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.core.apiadapter.IApi;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.data.MsParams;
import com.ms.sdk.core.data.ParamsWrapper;
import com.ms.sdk.core.env.MSEnvClientInitCallback;
import com.ms.sdk.core.env.MsEnvClient;
import com.ms.sdk.core.logic.PermissionProcesor;
import com.ms.sdk.core.manager.DataWarehouse;
import com.ms.sdk.core.manager.NotifyManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import static com.ms.sdk.base.utils.ResourceToolsUtils.getString;
import static com.ms.sdk.base.utils.ResourceToolsUtils.getStringId;

/**
 * 核心功能
 */
public class _SdkCore {

    /**
     * The one Api instance handed out by getApi; Lifecycles also reads its isCheckPrePermissions
     * flag and calls back into it.
     */
    private Api mApi;
    /**
     * Set by initSDK or refilled in onResume; getActivity dereferences it directly, so it must be
     * set before any step that needs the Activity.
     */
    private WeakReference<Activity> mWrActivity;
    private IMsldLifecycles mLifecycles;

    /**
     * Moves 0 to 1 in startInit and 1 to 2 in initSuccess, and is reset to 0 on every failure
     * path.
     */
    private int mSdkInitState;      //当前sdk的初始化状态
    private final static int SDK_INIT_UNINITIALIZED = 0;      //sdk的未初始化状态
    private final static int SDK_INIT_ING = 1;      //sdk的初始化进行中
    private final static int SDK_INIT_ED = 2;      //sdk的初始化完成


    /**
     * Building Lifecycles registers it with the lifecycle listener, so lifecycle callbacks start
     * as soon as the singleton is first created.
     */
    private _SdkCore() {
        this.mSdkInitState = SDK_INIT_UNINITIALIZED;
        this.mApi = new Api();
        this.mLifecycles = new Lifecycles();
    }

    /**
     * Holder idiom: SINGLETON is created on the first get() call, once, under the JVM's
     * class-initialisation locking.
     */
    public static _SdkCore get() {
        return SingleTonFifthInner.SINGLETON;
    }


    //---------------------------------内部类区域---------------------------------//


    public class Api implements IApi {
        /**
         * Stored by initSDK and set to null after the first onFail or onSuccess, so each stored
         * callback hears at most one result.
         */
        private MSLDCallback mCallBack;
        /**
         * Required permissions; the permission callback drops each one that is granted, so what
         * remains is what is still refused.
         */
        ArrayList<String> preMustPermissions;
        /**
         * Set just before the user is sent to the app settings screen; onResume sees it and runs
         * checkPrePermissions.
         */
        boolean isCheckPrePermissions = false;
        /**
         * Once true, tryAgain opens the settings screen instead of showing the system prompt
         * again.
         */
        boolean toSet = false;

        @Override
        public void setDebugEnable(boolean enable) {
            MSLog.setDebugEnable(enable);
        }

        /**
         * initEnv runs before initSDKRouter, which reads the env mode from the same environment
         * client.
         */
        @Override
        public void appStart(Application application) {
            ApplicationCache.set(application);
            initEnv(application);
            initSDKRouter(application);
        }

        private void initEnv(Application application) {
            MsEnvClient.getInstance().initialize(new MSEnvClientInitCallback() {
                @Override
                public void initialized() {
                    MSLog.setLogSwitchState(MsEnvClient.getInstance().isLogSwitchState());
                }
            });
        }

        /**
         * Any non-zero env mode turns on router debug and logging before init; mode 0 leaves both
         * off.
         */
        private void initSDKRouter(Application application) {
            int envMode = MsEnvClient.getInstance().getEnvMode();
            MSLog.d("CORE", "当前环境:" + envMode);
            if (envMode != 0) {
                SDKRouter.openDebug();
                SDKRouter.openLog();
            }
            SDKRouter.init(application);
        }


        /**
         * The callback is replaced before the state check, so a rejection goes to this call's
         * callback. During init the state drops to 0 and the call fails with -12001; after init it
         * fails with -12001 and the state is kept.
         */
        @Override
        public void initSDK(Activity activity, MSLDCallback mCallBack) {
            this.mCallBack = mCallBack;
            mWrActivity = new WeakReference<>(activity);

            if (SDK_INIT_ING == mSdkInitState) {
                mSdkInitState = SDK_INIT_UNINITIALIZED;
                MSLog.d("CORE", getString(getStringId("ms_sdk_initializing_msg")));
                initFail(-12001, getString(getStringId("ms_sdk_initializing_msg")));
            } else if (SDK_INIT_ED == mSdkInitState) {
                initFail(-12001, getString(getStringId("ms_sdk_inited_msg")));
                MSLog.d("CORE", getString(getStringId("ms_sdk_inited_msg")));
            } else {
                // With a non-empty pre-permission array, startInit is reached later through
                // permissionCallBack; a null or empty array starts at once.
                String[] prePermissions = MsPrePermissionManager.get().getPrePermissions();
                preMustPermissions = MsPrePermissionManager.get().getPreMustPermissions();
                if (prePermissions != null && prePermissions.length > 0) {
                    requestPrePermissions(prePermissions);
                } else {
                    startInit();
                }
            }
        }

        /**
         * The flag is cleared first, so each return from settings re-requests only once; the
         * required list is read again from the manager, not taken from the shrunk field.
         */
        public void checkPrePermissions() {
            if (isCheckPrePermissions) {
                isCheckPrePermissions = false;
                ArrayList<String> preMustPermissions = MsPrePermissionManager.get().getPreMustPermissions();
                String[] pres = preMustPermissions.toArray(new String[preMustPermissions.size()]);
                requestPrePermissions(pres);

            }
        }

        /**
         * Shows a prompt built from the names of the still-missing permissions. tryAgain either
         * opens the app-details settings (when toSet) or requests the same list again; exit ends
         * the process.
         */
        private void PermissionProcesor(final ArrayList<String> preMustPermissions) {

            PermissionProcesor.process(getActivity(), MsPrePermissionManager.get().getPermissionsName(preMustPermissions), new PermissionProcesor.ProcessListener() {
                @Override
                public void tryAgain() {
                    if (toSet) {
                        isCheckPrePermissions = true;
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.addFlags(268435456);
                        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        // The settings screen is started only when some activity resolves the
                        // intent.
                        if (localIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            getActivity().startActivity(localIntent);
                        }
                    } else {
                        String[] strings = (String[]) preMustPermissions.toArray(new String[preMustPermissions.size()]);
                        requestPrePermissions(strings);
                    }
                }

                @Override
                public void exit() {
                    System.exit(0);
                }
            });
        }

        /**
         * The post-increment gives each request a new code: 55555, then 55556, and so on.
         */
        private void requestPrePermissions(String[] pres) {
            PermissionManager.getInstance().request(getActivity(), PRE_PERMISSIONS_REQUEST_CODE++, permissionCallBack, pres);
        }

        private PermissionCallback permissionCallBack = new PermissionCallback() {
            @Override
            public void permissionCallBack(Context context, Permission[] permissions) {
                // With no required permissions, init starts whatever the user answered.
                if (preMustPermissions.size() == 0) {
                    startInit();
                } else {
                    // denied counts refused required permissions; de counts those of them whose
                    // rationale flag is false. Example: two refused, one with rationale false
                    // gives 2 and 1, so the prompt re-requests. Two refused, both false gives 2
                    // and 2, so toSet turns on and tryAgain opens settings.
                    int denied = 0;
                    int de = 0;
                    for (Permission permission : permissions) {
                        if (preMustPermissions.contains(permission.name)) {
                            if (!permission.granted) {
                                denied++;
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    de++;
                                }
                            } else {
                                // Granted names leave the list, so later prompts and retries name
                                // only what is still missing.
                                preMustPermissions.remove(permission.name);
                            }
                        }
                    }

                    if (denied > 0) {
                        if (denied == de) {
                            toSet = true;
                            PermissionProcesor(preMustPermissions);
                        } else {
                            PermissionProcesor(preMustPermissions);
                        }
                    } else {
                        startInit();
                    }
                }

            }
        };

        int PRE_PERMISSIONS_REQUEST_CODE = 55555;
        /**
         * Milliseconds that getOnlineConfig waits before forcing success; once set to 0 it stays 0
         * for later runs on this Api.
         */
        private long INIT_GET_ONLINE_CONFIG_WAITING_TIME = 3000L;

        private void startInit() {

            MSLog.d("CORE", "MS-SDK开始初始化");
            mSdkInitState = SDK_INIT_ING;

            // A true result lets init go on to the UUID step; false fails with -12002, as the
            // check below shows.
            boolean paramsIsNull = MsParams.init(getActivity());
            boolean isMb;
            // Whether the class can be loaded by name decides isMb; only a non-mb build gets the
            // extra sign check.
            try {
                Class.forName("com.ms.sdk.mb.provider.MbChannelProxyProvider");
                isMb = true;
            } catch (ClassNotFoundException e) {
                MSLog.d("CORE", "this is not mb");
                isMb = false;
            }

            // When not mb and the params passed, a missing or empty "ms_sign" entry still turns
            // the result to false.
            if (!isMb && paramsIsNull) {

                Object sign = DataWarehouse.get(getActivity(), "ms_sign");

                if (sign == null || "".equals(sign)) {
                    MSLog.d("CORE", "ms sign is null");
                    paramsIsNull = false;
                } else {
                    MSLog.d("CORE", "ms sign is not null");
                }

            }

            if (!paramsIsNull) {
                mSdkInitState = SDK_INIT_UNINITIALIZED;
                initFail(-12002, getString(getStringId("ms_sdk_init_fail_msg")));
                return;
            } else {
                generateUUID(true);
            }
        }

        /**
         * startInit passes true, and the onResume retry passes false. On success the uuid is
         * stored as device_id and channel init follows; on failure the state resets and -12001 is
         * reported with the library's message.
         */
        public void generateUUID(boolean isApplyPermission) {
            UuidGetManager.getInstance().build()
                    .gameId(DataWarehouse.getAppID(getActivity()))
                    .applyPermission(isApplyPermission)
                    .uuidCallBack(new UuidCallback() {
                        @Override
                        public void onSuccess(String uuid) {
                            ParamsWrapper.get().put("device_id", uuid);
                            initChannel();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            mSdkInitState = SDK_INIT_UNINITIALIZED;
                            initFail(-12001, errorMsg);
                        }
                    })
                    .inject(getActivity());
        }


        /**
         * 初始化渠道
         */
        private void initChannel() {
            // Success or code -11008 both continue to online config; any other code resets the
            // state and is passed to the caller unchanged.
            MSLog.d("CORE", "开始初始化渠道");
            SDKRouter.getInstance().action(getActivity(), "channelProxy/init", null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.d("CORE", "渠道初始化成功");
                    getOnlineConfig();
                }

                @Override
                public void onFail(int code, String msg, Object errorData) {
                    if (-11008 == code) {
                        MSLog.d("CORE", "渠道初始化失败,因为是公版,继续~");
                        getOnlineConfig();
                    } else {
                        MSLog.d("CORE", "渠道初始化失败");
                        mSdkInitState = SDK_INIT_UNINITIALIZED;
                        //这里是真的初始化失败
                        initFail(code, msg);
                    }
                }
            });
        }

        /**
         * 初始化在线参数
         */
        private void getOnlineConfig() {
            // Only an explicit false (non-null) from the router sets the wait to 0; null or true
            // keeps 3000 ms.
            MSLog.d("CORE", "开始获取在线参数");
            //读取是否需要等待获取在线参数结果
            Object o = SDKRouter.getInstance().syncAction(getActivity(), "onlineconfig/isNeedWaitingGetOnlineConfig", null);
            if (o != null && !(Boolean) o) {
                MSLog.d("CORE", "本地已有可用缓存,该次初始化不需要等待在线参数获取结果");
                INIT_GET_ONLINE_CONFIG_WAITING_TIME = 0;
            }
            MSLog.d("CORE", "sdk等待时间:" + INIT_GET_ONLINE_CONFIG_WAITING_TIME);
            // The router result and the delayed runnable both call initSuccess, and a failed fetch
            // also counts as success. Whichever arrives first finishes init. Example: with a 3000
            // ms wait and a 5 s reply, the timer finishes init and the late reply is skipped.
            SDKRouter.getInstance().action(getActivity(), "onlineconfig/init", null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.d("CORE", "获取在线参数成功,调用初始化成功");
                    initSuccess();
                }

                @Override
                public void onFail(int code, String msg, Object errorData) {
                    MSLog.d("CORE", "获取在线参数失败,调用初始化成功");
                    initSuccess();
                }
            });
            MsThreadUtil.postDelayedMainThread(new Runnable() {
                @Override
                public void run() {
                    MSLog.d("CORE", "sdk等待时间已到,调用初始化成功");
                    initSuccess();
                }
            }, INIT_GET_ONLINE_CONFIG_WAITING_TIME);
        }

        /**
         * 初始化失败 - 回调用户
         */
        private void initFail(int code, String msg) {
            MSLog.d("CORE", "MS-SDK 初始化失败");
            // Without a stored callback the failure is only logged.
            if (mCallBack != null) {
                mCallBack.onFail(code, msg, null);
                mCallBack = null;
            }
        }

        /**
         * 初始化成功 - 回调用户
         */
        private synchronized void initSuccess() {
            // Together with synchronized, this check makes the second of the two racing calls do
            // nothing.
            if (SDK_INIT_ED == mSdkInitState) {
                MSLog.d("CORE", "MS-SDK 初始化成功被调用,但由于已处于初始化成功状态,跳过该次操作");
                return;
            }
            MSLog.d("CORE", "MS-SDK 初始化成功");
            // The state is set before the notifications and callback, so action calls made inside
            // the success callback are accepted.
            mSdkInitState = SDK_INIT_ED;

            //发送初始化成功通知
            MsldNotifyUpdata.get().post(new MsldMessage(4097,
                    getString(getStringId("ms_sdk_init_success_msg")), null));
            MsldNotifyUpdata.get().post(new MsldMessage(4102, "online config success", null));

            if (mCallBack != null) {
                mCallBack.onSuccess(getString(getStringId("ms_sdk_init_success_msg")), null);
                mCallBack = null;
            }
        }

        /**
         * Unlike action, there is no init-state check here. The unchecked cast is erased, so a
         * wrong T fails at the caller, outside this try; router exceptions return null.
         */
        @Override
        public <T> T syncAction(Activity activity, String route, HashMap<String, Object> param) {
            try {
                return (T) SDKRouter.getInstance().syncAction(activity, route, param);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void action(Activity activity, String route, HashMap<String, Object> param, final MSLDCallback callBack) {
            // Before init completes, the call fails with -12001 without reaching the router;
            // router results are reposted to the main thread, and a null callback is ignored.
            if (mSdkInitState != SDK_INIT_ED) {
                MSLog.i("CORE", getString(getStringId("ms_sdk_please_init_ed_msg")));
                if (callBack != null) {
                    callBack.onFail(-12001, getString(getStringId("ms_sdk_please_init_ed_msg")), null);
                }
                return;
            }

            SDKRouter.getInstance().action(activity, route, param, new SDKRouterCallBack() {
                @Override
                public void onSuccess(final String msg, final Object data) {
                    MsThreadUtil.postMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(msg, data);
                            }
                        }
                    });
                }

                @Override
                public void onFail(final int code, final String msg, final Object errorData) {
                    MsThreadUtil.postMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFail(code, msg, errorData);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Listeners registered here are dropped by the onDestroy unregister in Lifecycles.
         */
        @Override
        public void setListener(MSLDNotifyListener listener) {
            NotifyManager.get().register(listener);
        }


    }

    private class Lifecycles extends MsldLifecycles {

        public Lifecycles() {
            MsldLifecycleListener.get().register(this);
        }


        /**
         * A pending settings return takes priority. Otherwise, if the UUID library reports itself
         * injected in this activity, the weak reference is refilled when empty and the UUID is
         * retried without asking for permission.
         */
        @Override
        public void onResume(Activity activity) {
            if (mApi.isCheckPrePermissions) {
                mApi.checkPrePermissions();
            } else {
                if (UuidGetManager.getInstance().isinject(activity)) {
                    if (mWrActivity == null || mWrActivity.get() == null) {
                        mWrActivity = new WeakReference<>(activity);
                    }

                    mApi.generateUUID(false);
                }
            }


        }

        /**
         * Runs for every destroyed activity reported by the lifecycle listener, not only the one
         * held in mWrActivity.
         */
        @Override
        public void onDestroy(Activity activity) {
            NotifyManager.get().unregister();
        }

        /**
         * Both managers receive every result, each matching request codes it issued, so the SDK
         * prompts and the UUID library's prompts share this one hook.
         */
        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            com.zenvidex.library.nuuid.permission.request.PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    //---------------------------------辅助方法区域---------------------------------//


    public IApi getApi() {
        return mApi;
    }

    /**
     * Returns null once the Activity has been collected.
     */
    public Activity getActivity() {
        return mWrActivity.get();
    }


    //---------------------------------私有内部类---------------------------------//

    private static class SingleTonFifthInner {
        private static final _SdkCore SINGLETON = new _SdkCore();
    }


}
