/*
 * Routes analytics reporting calls from the host SDK router and framework events into
 * CalbeDexV2API. A host calls a method such as "moneyFlow" with a Uri. That method uses
 * Uri2BeanObject to turn the query into a value object, passes the object to the matching
 * CalbeDexV2API report, and answers through the caller's SDKRouterCallBack. Framework
 * notifications trigger API initialization and automatic login or logout reports, and those
 * reports fetch their ids from the login module. Player, game and open ids saved by regist and
 * login are reused by the application-level and session-tracking login and logout reports, so
 * those reports only send once one of the two has succeeded.
 */
package com.calbedex.v2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calbedex.v2.handler.CustomEventFlowHandler;
import com.calbedex.v2.itf.DlogParaseDataCallBack;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.processcheck.TrackSessionStateThread;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Registered under the router path "dlog". The internal "dlog/login" and "dlog/logout" actions use
 * this prefix together with the login and logout method paths declared below.
 */
@Route(path = "dlog")
public class DlogPluginProvider extends MsldLifecycles implements IProvider, IMsldNotify {
    private static final String TAG = "DLOG:Provider";
    /**
     * These three ids are written only by regist and login after a successful parse. They are read
     * by loginOnApplication, logoutOnApplication and the session-tracking listener, which all skip
     * reporting while mUserId is null or empty.
     */
    private String mUserId;
    private String mGameId;
    private String mOpenId;

    /**
     * 单线程线程池，用于执行会话状态跟踪线程
     */
    private ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(1, 1
            , 10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        // The pool's core and maximum size are both 1 and its LinkedBlockingQueue has no bound, so
        // tasks run one at a time in submission order. DiscardPolicy only drops tasks once the
        // pool has been shut down. The 10-second keep-alive does not retire the single core
        // thread.
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Each worker thread is named with a fixed prefix plus the hash code of the runnable
            // it was first created to run.
            return new Thread(r, "running_process_scan_thread_" + r.hashCode());
        }
    }, new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Registers this instance with both the notify listener and the lifecycle listener. The notify
     * and appOnCreate methods below are the hooks these registrations serve, and neither runs
     * until load has been called.
     */
    @Override
    public void load(Context context) {
        MsldNotifyListener.get().register(this);
        MsldLifecycleListener.get().register(this);
    }

    /**
     * 监听由框架内部触发的特定事件<br>
     * 可以通过 MsldMessage 获取事件类型
     *
     * @param message 事件包装
     */
    @Override
    public void notify(MsldMessage message) {
        // 对常用的事件进行处理
        switch (message.code) {
            // Only three message codes are handled and any other code is ignored. Each branch runs
            // synchronously on the thread that delivers the message.
            case 4097:
                initApi();
                break;
            // Sends a login report using the player id and open id currently held by the login
            // module, not the ids cached in this class.
            case 4098:
                dlogLogin();
                break;
            // The logout report is sent before the login report. Each one queries the login module
            // for the player id when it runs, so both carry whatever id the module returns at that
            // moment.
            case 1:
                dlogLogout();
                dlogLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 埋点sdk初始化接口
     */
    public void initApi() {
        // Gathers six values from other router modules and initializes the reporting API only when
        // all required ones are present. Nothing is returned, and a failure is visible only in the
        // log.
        MSLog.i(TAG, "start initApi");

        try {
            // 获取接入方分配到的AppID
            String vAppId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppID", null);
            // 获取AppKey
            String vAppSecret = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppKey", null);
            // 获取ChannelId
            String vChannel = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getChannelID", null);
            // 获取设备ID
            String vDeviceId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getDeviceID", null);
            // 获取sdk版本号
            String vSdkVersion = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getSdkVersion", null);
            // 获取oaid
            String vOaid = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "oaid/getOaid", null);

            // The oaid is the one optional value: a null result becomes an empty string, so a
            // missing oaid never blocks initialization.
            if (vOaid == null) {
                vOaid = "";
            }

            // TextUtils.isEmpty treats both null and "" as empty. For example, an empty channel id
            // makes initApi log and return before CalbeDexV2API.initApi is reached.
            if (TextUtils.isEmpty(vAppId) || TextUtils.isEmpty(vAppSecret) || TextUtils.isEmpty(vChannel)
                    || TextUtils.isEmpty(vDeviceId) || TextUtils.isEmpty(vSdkVersion)) {
                MSLog.i(TAG, "initApi fail,param is null");
                return;
            }
            // Uses the application from ApplicationCache, not a caller-supplied context, so
            // initialization does not hold any Activity.
            CalbeDexV2API.initApi(ApplicationCache.get(), vAppId, vAppSecret, vChannel, vDeviceId, vSdkVersion, vOaid);
        } catch (Exception e) {
            // Also catches a ClassCastException if a router action returns something other than a
            // String, so a failed initialization never propagates to the notify caller.
            MSLog.i(TAG, "initApi fail," + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 登陆事件上报
     */
    @MethodRoute(methodPath = "loginEvent")
    public void loginEvent(Context context, Uri uri, final SDKRouterCallBack back) {
        // Rejects the call with -11001 when the login module reports a logged-in state, and with
        // -11005 when playerId is missing or empty. Otherwise it forwards the player id to the
        // "dlog/login" action with the caller's callback.
        MSLog.i(TAG, "loginEvent 登录");

        // The cast on the next line runs only when the result is non-null. A null result counts as
        // not logged in and lets the call proceed.
        Object object = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/isLogined", null);

        if (object != null && ((Boolean) object).booleanValue()) {
            back.onFail(-11001, "acme is login", null);
            return;
        }

        final String playerId = uri.getQueryParameter("playerId");

        if (TextUtils.isEmpty(playerId)) {
            back.onFail(-11005, "playerId is null", null);
            return;
        }
        // Wraps the id in a one-entry map under "vUsersid" and hands the caller's callback to the
        // router, so the final success or failure comes from that action.
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/login", new HashMap<String, Object>() {
            {
                put("vUsersid", playerId);
            }
        }, back);
    }

    /**
     * 登出事件上报
     */
    @MethodRoute(methodPath = "logoutEvent")
    public void logoutEvent(Context context, Uri uri, final SDKRouterCallBack back) {
        // Same guards and error codes as loginEvent, but the player id goes to the "dlog/logout"
        // action.
        MSLog.i(TAG, "logoutEvent 登出");

        Object object = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/isLogined", null);

        if (object != null && ((Boolean) object).booleanValue()) {
            back.onFail(-11001, "acme is login", null);
            return;
        }

        final String playerId = uri.getQueryParameter("playerId");

        if (TextUtils.isEmpty(playerId)) {
            back.onFail(-11005, "playerId is null", null);
            return;
        }
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/logout", new HashMap<String, Object>() {
            {
                put("vUsersid", playerId);
            }
        }, back);
    }

    /**
     * 上报账号登录事件
     */
    private void dlogLogin() {
        // Both ids may come back null. They are passed on unchecked, and validation is left to the
        // receiving action.
        final String userId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getPlayerId", null);
        final String openid = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getOpenId", null);

        // Fire-and-forget: a null callback is passed, so this class never learns the outcome of
        // this report.
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/login", new HashMap<String, Object>() {
            {
                put("vUsersid", userId);
                put("vOpenId", openid);
            }
        }, null);
    }

    /**
     * 上报账号登出事件
     */
    private void dlogLogout() {
        // Sends only the player id, with no open id, to the "dlog/logout" action, again without a
        // callback.
        final String userId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getPlayerId", null);
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/logout", new HashMap<String, Object>() {
            {
                put("vUsersid", userId);
            }
        }, null);
    }

    @MethodRoute(methodPath = "initApiOnBackground")
    public void initApiOnBackground(Context context, Uri uri, SDKRouterCallBack back) {
        // Delegates straight to the API with the caller's context. The Uri and callback are not
        // used and the caller gets no result.
        CalbeDexV2API.initApiOnBackground(context);
    }

    /**
     * 供接入方调用的玩家注册事件的方法<br>
     * 会上报注册相关的信息
     */
    @MethodRoute(methodPath = "regist")
    public void regist(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Parses the registration parameters, reports them, caches the returned ids and signals
        // success. If parsing fails, the builder's failure callback forwards code, message and
        // data directly to the caller, and nothing else is reported here.
        MSLog.i(TAG, "regist: ");
        // The third builder argument names the operation being parsed. Every flow method below
        // builds its value object the same way, with its own class and key set.
        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, "regist")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        // Maps each accepted query key to a numeric type code for Uri2BeanObject.
                        // The keys and codes must match the fields of the value object being
                        // built.
                        put("GameSvrId", 2);
                        put("vUsersid", 2);
                        put("ZoneId", 2);
                        put("vGameUsersid", 2);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        // A null result means parsing did not produce an object. In that case neither the report
        // nor the success callback is sent.
        if (requestVo != null) {
            MSLog.i(TAG, "regist: requestVo is not null");
            // After the report, the user, game and open ids are cached for later application-level
            // and session-tracking reports. A later successful regist or login overwrites them.
            CalbeDexV2API.PlayerRegister(requestVo);
            //保存后续上报使用参数
            mUserId = requestVo.getvUsersid();
            mGameId = requestVo.getvGameId();
            mOpenId = requestVo.getvOpenId();
            // The success message is a localized string resource looked up by name. It is not
            // produced by the report call.
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_regist_success"), null);
        }
    }

    /**
     * 供接入方调用的玩家登录事件的方法<br>
     * 会上报登录相关的信息
     */
    @MethodRoute(methodPath = "login")
    public void login(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Like regist but with a larger key set, and it also caches the ids. After the parse block
        // it calls startSession whether or not parsing produced an object, so a session starts
        // even after a parse failure.
        MSLog.i(TAG, "login: ");
        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, "login")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        // Level, PlayerFriendsNum and GuestFlag carry a different type code from
                        // the other keys. Changing a key's code changes how Uri2BeanObject reads
                        // that value.
                        put("GameSvrId", 2);
                        put("vUsersid", 2);
                        put("vPlatformUserId", 2);
                        put("ZoneId", 2);
                        put("Level", 1);
                        put("PlayerFriendsNum", 1);
                        put("vGameId", 2);
                        put("vOpenId", 2);
                        put("vGameUsersid", 2);
                        put("roleId", 2);
                        put("extStr1", 2);
                        put("bandFlag", 2);
                        put("userProperty", 2);
                        put("GuestFlag", 1);
                        put("ChannelOpenId", 2);
                        put("InnerExtProps", 2);
                        put("LoginType", 2);
                    }
                })
                .build()
                .start();
        if (requestVo != null) {
            MSLog.i(TAG, "login: requestVo is not null");
            // The login report is sent before the ids are cached, so an exception thrown by
            // PlayerLogin leaves the previously cached ids in place.
            CalbeDexV2API.PlayerLogin(requestVo);
            //保存后续上报使用参数
            mUserId = requestVo.getvUsersid();
            mGameId = requestVo.getvGameId();
            mOpenId = requestVo.getvOpenId();
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_login_success"), null);
        }
        // 开始session
        startSession(context);
    }

    /**
     * 供接入方调用的玩家登出事件的方法<br>
     * 会上报登出相关的信息
     */
    @MethodRoute(methodPath = "logout")
    public void logout(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Reports the logout, then calls finishSession unconditionally, so the session is closed
        // even when parsing fails. Unlike regist and login, it does not change the cached ids.
        MSLog.i(TAG, "logout: ");
        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, "logout")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("GameSvrId", 2);
                        put("vUsersid", 2);
                        put("ZoneId", 2);
                        put("Level", 1);
                        put("PlayerFriendsNum", 1);
                        put("roleId", 2);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();

        if (requestVo != null) {
            MSLog.i(TAG, "logout: requestVo is not null");
            // The cached mUserId is kept after logout, so loginOnApplication and the session
            // listener can still report for this player.
            CalbeDexV2API.PlayerLogout(requestVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_logout_success"), null);
        }
        // 结束session
        finishSession(context);
    }

    /**
     * 开始会话<br>
     * 供 {@link #login(Context, Uri, SDKRouterCallBack)} 事件调用
     *
     * @param context Context 对象
     */
    public void startSession(Context context) {
        // A thin wrapper over CalbeDexV2API.startSession. login calls it last, after any report
        // and success callback.
        MSLog.i(TAG, "startSession: ");
        CalbeDexV2API.startSession(context);
    }

    /**
     * 结束会话<br>
     * 供 {@link #logout(Context, Uri, SDKRouterCallBack)} 事件调用
     *
     * @param context Context 对象
     */
    public void finishSession(Context context) {
        // A thin wrapper over CalbeDexV2API.finishSession. logout calls it after the logout
        // report.
        MSLog.i(TAG, "finishSession: ");
        CalbeDexV2API.finishSession(context);
    }

    /**
     * 应用创建时通知埋点 sdk
     *
     * @param application Application 对象
     */
    public void onCreate(Application application) {
        // Forwards application creation to the API. appOnCreate delegates here.
        MSLog.i(TAG, "startSession: ");
        CalbeDexV2API.onCreate(application);
    }

    /**
     * 供接入方调用的，sdk的用户行为事件或流程<br>
     * 例如：login_success 表示账号登陆成功的的流程事件
     */
    @MethodRoute(methodPath = "sdkCustomEventFlow")
    public void sdkCustomEventFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Handles SDK-side flow events. It differs from customEventFlow in two ways: it pre-fills
        // the shared user parameters for login_success, and it marks the event with isSDK.
        MSLog.i(TAG, "sdkCustomEventFlow: ");

        // 判断 login_success 事件类型
        if (("login_success").equals(uri.getQueryParameter("EventParam"))) {
            // This update happens before and independently of parsing. The id is written even if
            // parsing then fails, and a missing playerId query value stores null.
            String playerId = uri.getQueryParameter("playerId");
            // The shared bean may not exist yet, in which case the player id is not recorded
            // anywhere by this step.
            UserParamBean userParamBean = CustomEventFlowHandler.getUserParamBean();
            if (userParamBean != null) {
                userParamBean.setvUsersid(playerId);
            }
        }

        CustomEventVo customEventVo = new Uri2BeanObject.Builder<CustomEventVo>(uri, CustomEventVo.class, "sdkCustomEventFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("EventId", 2);
                        put("EventParam", 2);
                        put("EventParamValue", 2);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (customEventVo != null) {
            // Set after parsing, so a value supplied in the Uri cannot override the SDK marker.
            customEventVo.isSDK = true;
            MSLog.i(TAG, "sdkCustomEventFlow: sdkCustomEventFlow is not null");
            CalbeDexV2API.CustomEventFlow(customEventVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_sdk_custom_event_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报游戏中的用户行为事件或流程
     */
    @MethodRoute(methodPath = "customEventFlow")
    public void customEventFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Same parsing and key set as sdkCustomEventFlow, but it does not touch the shared user
        // parameters and leaves isSDK at its default.
        MSLog.i(TAG, "customEventFlow: ");

        CustomEventVo customEventVo = new Uri2BeanObject.Builder<CustomEventVo>(uri, CustomEventVo.class, "customEventFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("EventId", 2);
                        put("EventParam", 2);
                        put("EventParamValue", 2);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (customEventVo != null) {
            MSLog.i(TAG, "customEventFlow: customEventFlow is not null");
            CalbeDexV2API.CustomEventFlow(customEventVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_custom_event_success"), null);
        }
    }

    /**
     * 供接入方调用，上报游戏载入时间
     *
     * @param context 调用方 Context
     * @param uri     用于获取宿主传出的参数信息
     * @param back    用于回调给宿主结果信息
     */
    @MethodRoute(methodPath = "loadingCompleted")
    public void loadingCompleted(Context context, Uri uri, SDKRouterCallBack back) {
        // Requires a non-empty query and an integer loadingTime. For example, "?loadingTime=1500"
        // reports 1500 and succeeds. "?loadingTime=abc" fails with -1 and the type-error message.
        // A Uri with no query fails with -1 and the null-parameter message.
        MSLog.i(TAG, "loadingCompleted: ");
        if (!TextUtils.isEmpty(uri.getQuery())) {
            try {
                // A non-empty query without loadingTime gives null here. Integer.valueOf(null)
                // then throws NumberFormatException, which takes the type-error path below.
                CalbeDexV2API.LoadingCompleted(Integer.valueOf(uri.getQueryParameter("loadingTime")));
                back.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_game_loading_time_success"), null);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is passed back as the failure data, so callers can inspect the
                // cause.
                back.onFail(-1, ResourceToolsUtils.getString("ms_sdk_dlog_in_param_type_error"), e);
            }
        } else {
            // Also covers a query that is present but empty, because getQuery returns an empty
            // string and isEmpty treats it as missing.
            back.onFail(-1, ResourceToolsUtils.getString("ms_sdk_dlog_in_param_is_null"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报游戏中的进入游戏事件或流程
     */
    @MethodRoute(methodPath = "enterCompletedFlow")
    public void enterCompletedFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Reports entry into the game from server, zone, role, level and game-user id parameters.
        // It does not update the cached player ids.
        MSLog.i(TAG, "enterCompletedFlow: ");

        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, "enterCompletedFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("GameSvrId", 2);
                        put("ZoneId", 2);
                        put("roleId", 2);
                        put("Level", 1);
                        put("vGameUsersid", 2);
                    }
                })
                .build()
                .start();
        if (requestVo != null) {
            MSLog.i(TAG, "enterCompletedFlow: enterCompletedFlow is not null");
            CalbeDexV2API.EnterCompletedFlow(requestVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_start_game_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报游戏中的货币改变事件或流程
     *
     * @param context           调用方 Context
     * @param uri               用于获取宿主传出的参数信息
     * @param sdkRouterCallBack 用于回调给宿主结果信息
     */
    @MethodRoute(methodPath = "moneyFlow")
    public void moneyFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // All keys except extStr1 share one type code, so every money field is parsed the same
        // way. A value that Uri2BeanObject rejects is reported through the forwarded failure
        // callback.
        MSLog.i(TAG, "moneyFlow: ");

        MoneyVo moneyVo = new Uri2BeanObject.Builder<MoneyVo>(uri, MoneyVo.class, "moneyFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("AddOrReduce", 1);
                        put("AfterMoney", 1);
                        put("iMoney", 1);
                        put("iMoneyType", 1);
                        put("Reason", 1);
                        put("SubReason", 1);
                        put("Level", 1);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (moneyVo != null) {
            MSLog.i(TAG, "moneyFlow: moneyVo is not null");
            CalbeDexV2API.MoneyFlow(moneyVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_money_flow_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报游戏中的道具改变事件或流程
     */
    @MethodRoute(methodPath = "itemFlow")
    public void itemFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Same pattern as moneyFlow, but keyed by goods type and id with before and after counts.
        // On success it sends CalbeDexV2API.ItemFlow.
        MSLog.i(TAG, "itemFlow: ");

        ItemVo itemVo = new Uri2BeanObject.Builder<ItemVo>(uri, ItemVo.class, "itemFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("iGoodsType", 1);
                        put("iGoodsId", 1);
                        put("AfterCount", 1);
                        put("Count", 1);
                        put("Reason", 1);
                        put("SubReason", 1);
                        put("AddOrReduce", 1);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (itemVo != null) {
            MSLog.i(TAG, "itemVo: moneyVo is not null");
            CalbeDexV2API.ItemFlow(itemVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_item_flow_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报游戏中的道具点券改变事件或流程
     */
    @MethodRoute(methodPath = "itemMoneyFlow")
    public void itemMoneyFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Combines item and money fields in one report. Its key set overlaps with both itemFlow
        // and moneyFlow but does not include AddOrReduce.
        MSLog.i(TAG, "itemMoneyFlow: ");

        ItemMoneyVo itemMoneyVo = new Uri2BeanObject.Builder<ItemMoneyVo>(uri, ItemMoneyVo.class, "itemMoneyFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("iGoodsType", 1);
                        put("iGoodsId", 1);
                        put("Count", 1);
                        put("iMoney", 1);
                        put("Level", 1);
                        put("iMoneyType", 1);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (itemMoneyVo != null) {
            MSLog.i(TAG, "itemMoneyVo: itemMoneyVo is not null");
            CalbeDexV2API.ItemMoneyFlow(itemMoneyVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_item_money_flow_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报游戏中玩家经验事件
     */
    @MethodRoute(methodPath = "playerExpFlow")
    public void playerExpFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Reports experience changes with the levels before and after, the time and the reasons.
        // Only extStr1 uses the other type code.
        MSLog.i(TAG, "playerExpFlow: ");

        PlayerExpVo playerExpVo = new Uri2BeanObject.Builder<PlayerExpVo>(uri, PlayerExpVo.class, "playerExpFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("ExpChange", 1);
                        put("BeforeLevel", 1);
                        put("AfterLevel", 1);
                        put("Time", 1);
                        put("Reason", 1);
                        put("SubReason", 1);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (playerExpVo != null) {
            MSLog.i(TAG, "playerExpFlow: playerExpFlow is not null");
            CalbeDexV2API.PlayerExpFlow(playerExpVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_player_exp_flow_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报社交事件或流程
     */
    @MethodRoute(methodPath = "snsFlow")
    public void snsFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Reports social interactions using counts and type and subtype codes, following the same
        // parse, report and success sequence.
        MSLog.i(TAG, "snsFlow: ");

        SnsVo snsVo = new Uri2BeanObject.Builder<SnsVo>(uri, SnsVo.class, "snsFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("RecNum", 1);
                        put("Count", 1);
                        put("SNSType", 1);
                        put("SNSSubType", 1);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (snsVo != null) {
            MSLog.i(TAG, "snsFlow: snsFlow is not null");
            CalbeDexV2API.SnsFlow(snsVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_sns_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报玩法流程或事件
     */
    @MethodRoute(methodPath = "roundFlow")
    public void roundFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Reports one round of play. Every listed key except extStr1 shares a single type code.
        MSLog.i(TAG, "roundFlow: ");

        RoundVo roundVo = new Uri2BeanObject.Builder<RoundVo>(uri, RoundVo.class, "roundFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("BattleID", 1);
                        put("BattleType", 1);
                        put("RoundScore", 1);
                        put("RoundTime", 1);
                        put("Result", 1);
                        put("Rank", 1);
                        put("Gold", 1);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (roundVo != null) {
            MSLog.i(TAG, "roundFlow: roundFlow is not null");
            CalbeDexV2API.RoundFlow(roundVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_round_success"), null);
        }
    }

    /**
     * 供游戏接入方调用，上报角色流程或事件
     */
    @MethodRoute(methodPath = "roleFlow")
    public void roleFlow(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        // Role id, name and sex use one type code, while role type, level and VPERATIONTYPE use
        // the other. These codes must stay in line with RoleVo's fields.
        MSLog.i(TAG, "roleFlow: ");

        RoleVo roleVo = new Uri2BeanObject.Builder<RoleVo>(uri, RoleVo.class, "roleFlow")
                .context(context)
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {
                        sdkRouterCallBack.onFail(code, message, data);
                    }
                })
                .paramType(new HashMap<String, Integer>(0) {
                    {
                        put("iRoleId", 2);
                        put("vRoleName", 2);
                        put("vRoleType", 1);
                        put("vRoleSex", 2);
                        put("vRoleLevel", 1);
                        put("VPERATIONTYPE", 1);
                        put("extStr1", 2);
                    }
                })
                .build()
                .start();
        if (roleVo != null) {
            MSLog.i(TAG, "roleFlow: roleFlow is not null");
            CalbeDexV2API.RoleFlow(roleVo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_dlog_role_success"), null);
        }
    }

    /**
     * 使用已保存的玩家信息上报登录
     */
    @MethodRoute(methodPath = "loginOnApplication")
    public void loginOnApplication(Context context, Uri uri, SDKRouterCallBack back) {
        // Reports a login from the cached ids without parsing the Uri. It does nothing when no
        // user id is cached. The callback is never invoked, and any Throwable is caught and
        // logged.
        try {
            MSLog.d(TAG, "loginOnApplication ");
            // Only mUserId is checked. The cached open id and game id may still be null and are
            // sent as they are.
            if (!TextUtils.isEmpty(mUserId)) {
                RequestVo requestVo = new RequestVo();
                requestVo.setvUsersid(mUserId);
                requestVo.setvOpenId(mOpenId);
                requestVo.setvGameId(mGameId);
                CalbeDexV2API.PlayerLogin(requestVo);
            } else {
                MSLog.d(TAG, "loginOnApplication user id is null");
            }
        } catch (Throwable e) {
            MSLog.e(TAG, "loginOnApplication error:" + e.getMessage());
        }
    }

    /**
     * 使用已保存的玩家信息上报登出
     */
    @MethodRoute(methodPath = "logoutOnApplication")
    public void logoutOnApplication(Context context, Uri uri, SDKRouterCallBack back) {
        // The counterpart of loginOnApplication: it sends a logout report from the same cached
        // ids, with the same empty-id skip and the same catch-all.
        try {
            MSLog.d(TAG, "logoutOnApplication ");
            if (!TextUtils.isEmpty(mUserId)) {
                RequestVo requestVo = new RequestVo();
                requestVo.setvUsersid(mUserId);
                requestVo.setvOpenId(mOpenId);
                requestVo.setvGameId(mGameId);
                CalbeDexV2API.PlayerLogout(requestVo);
            } else {
                MSLog.d(TAG, "logoutOnApplication user id is null");
            }
        } catch (Throwable e) {
            MSLog.e(TAG, "logoutOnApplication error:" + e.getMessage());
        }
    }

    /**
     * 启动会话状态跟踪线程，回调中使用已保存的玩家信息上报登录、登出
     *
     * @param context Context
     */
    private void startProcessCheckThread(Context context) {
        // Builds a session-tracking runnable whose listener turns login and logout callbacks into
        // reports built from the cached ids. It then submits the runnable to the single-thread
        // pool, where it waits behind any earlier task.
        MSLog.i(TAG, "startProcessCheckThread: ");

        // 创建线程
        TrackSessionStateThread sessionStateThread = new TrackSessionStateThread(
                context, new TrackSessionStateThread.TrackSessionStateListener() {
            @Override
            public void onPlayerLogin(Context context) {
                MSLog.d(TAG, "onPlayerLogin");
                try {
                    // 拿出本地的数据进行上报
                    String userId = mUserId;
                    // Each field is copied to a local before the check, so the emptiness test and
                    // the report both use the same reading of mUserId.
                    String openId = mOpenId;
                    String gameId = mGameId;
                    // With nothing cached yet, the callback only logs. For example, a callback
                    // that fires before any regist or login sends no report.
                    if (!TextUtils.isEmpty(userId)) {
                        RequestVo requestVo = new RequestVo();
                        requestVo.setvUsersid(userId);
                        requestVo.setvOpenId(openId);
                        requestVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogin(requestVo);
                    } else {
                        MSLog.d(TAG, "onPlayerLogin user id is null!");
                    }
                } catch (Throwable e) {
                    MSLog.e(TAG, "onPlayerLogin error:" + e.getMessage());
                }
            }

            @Override
            public void onPlayerLogout(Context context) {
                // Mirrors onPlayerLogin but sends PlayerLogout. Any Throwable is caught here, so a
                // failed report does not escape into the tracking thread's code.
                MSLog.d(TAG, "onPlayerLogout");
                try {
                    // 拿出本地的数据进行上报
                    String userId = mUserId;
                    String openId = mOpenId;
                    String gameId = mGameId;
                    if (!TextUtils.isEmpty(userId)) {
                        RequestVo requestVo = new RequestVo();
                        requestVo.setvUsersid(userId);
                        requestVo.setvOpenId(openId);
                        requestVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogout(requestVo);
                    } else {
                        MSLog.d(TAG, "user id is null!");
                    }
                } catch (Throwable e) {
                    MSLog.e(TAG, "onPlayerLogout error " + e.getMessage());
                }
            }
        });
        // 执行对线程
        mThreadPool.execute(sessionStateThread);
    }

    @Override
    public void appOnCreate(Application application) {
        // The lifecycle hook. It simply forwards to onCreate, so changes to startup behavior
        // belong there.
        onCreate(application);
    }
}
