/*
 * Routes every login and account request through one shared object. Most login ways (auto, token,
 * guest, phone, account, one-click, third-party) send their request to an IDataLogic, and on
 * success call verifyCredentials before reporting the verified MsLoginResultBean. Results go first
 * to the caller's MsAccountCallback and then to the process-wide CallBackUtil login callback;
 * failures skip the global callback when a needGlobalCallback flag is false. The os* methods
 * instead wrap each result into a PluginResultBean for an IResultHandler, through onLoginFail and
 * onLoginSuccess. Auth screens and other plugins are reached through SDKRouter actions, and their
 * results become JSON bodies for thirdLogin or are posted to server paths with MsRequest. init
 * caches the launch Uri's parameters and the device id through LocalDataImpl, and the remaining
 * methods pass account, phone, password and local-database work straight to IDataLogic or
 * LocalDataImpl.
 */
package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MSLDThirdUserInfo;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReport;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl;
import com.ms.sdk.plugin.login.ledou.logic.IDataLogic;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.ledou.util.CheckNullUtil;
import com.ms.sdk.plugin.login.utils.LoginDataUtil;
import com.ms.sdk.utils.CacheMemoryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reached only through getInstance, so the single instance's iDataLogic and localData are shared
 * by every caller.
 */
public class MsLoginApiLogic {

    private static final String TAG = "login-ledou-MsLoginApiLogic";

    public static final String EVENT_ID_LOGIN = "mssdk_login";
    public static final String EVENT_PARAM_LOGIN_REQUEST = "login_request";
    public static final String EVENT_PARAM_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_PARAM_LOGIN_FAILED = "login_failed";

    /**
     * 登录类型标签 微信
     * */
    public static final String WX_LOGIN_TYPE_TAG = "ids_Hwx_login_identifier";
    /**
     * 登录类型标签 qq
     * */
    private static final String QQ_LOGIN_TYPE_TAG = "ids_Hqq_login_identifier";
    
    /**
     * Filled on the first getInstance call and returned unchanged afterwards.
     */
    private static MsLoginApiLogic instance;
    /**
     * Built once per instance; because there is one instance, all login flows share this
     * DataLogicImpl and whatever login state it holds.
     */
    IDataLogic iDataLogic = new DataLogicImpl();

    /**
     * Local store used for the recent-user lookup, cached parameters, tokens and the account
     * database.
     */
    private LocalDataImpl localData = new LocalDataImpl();

    /**
     * Lazily creates the instance on the first call; every later call returns that same object.
     */
    public static MsLoginApiLogic getInstance(){

        if(instance==null){
            instance = new MsLoginApiLogic();
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private MsLoginApiLogic(){}

    /**
     * 登录api初始化
     * @param uri 发过来的Uri对象
     * @param sdkRouterCallBack 返回给cp插件的回调
     */
    public void init(Context context,Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        // Both failure paths use code -12001. An IllegalArgumentException gets the localized
        // params-error text, and any other exception gets a fixed message; on success the router
        // callback receives "OK".
        try{
            cacheCommonInfo(context,uri);
            sdkRouterCallBack.onSuccess("OK","Login init Success");
        }catch (IllegalArgumentException e){
            MSLog.w(TAG,"参数错误");
            e.printStackTrace();
            sdkRouterCallBack.onFail(-12001,ResourceToolsUtils.getString("ms_sdk_login_ledou_params_error"),null);
        } catch (Exception e) {
            e.printStackTrace();
            sdkRouterCallBack.onFail(-12001, "LoginApi.init() fail",null);
        }
    }

    /**
     * 缓存登录插件公共参数
     */
    private void cacheCommonInfo(Context context,Uri uri) throws Exception {
        // All six query parameters are checked before any of them is saved, so a missing one fails
        // init with none of the six cached.
        String oauthConsumerKey = CheckNullUtil.checkNotEmpty(uri.getQueryParameter("oauth_consumer_key"),"oauth_consumer_key can not be null");
        String gameType = CheckNullUtil.checkNotEmpty(uri.getQueryParameter("auth_game_type"),"gameType can not be null");
        String channel = CheckNullUtil.checkNotEmpty(uri.getQueryParameter("channel"),"channel can not be null");
        String appVersion = CheckNullUtil.checkNotEmpty(uri.getQueryParameter("app_version"),"app_version can not be null");
        String sdkVersion = CheckNullUtil.checkNotEmpty(uri.getQueryParameter("sdk_version"),"sdk_version can not be null");
        String gameId = CheckNullUtil.checkNotEmpty(uri.getQueryParameter("game_id"),"game_id can not be null");

        // The cache keys repeat the Uri parameter names, except that auth_game_type is read into
        // gameType but stored under "auth_game_type".
        saveObjectToCache("oauth_consumer_key", oauthConsumerKey);
        saveObjectToCache("auth_game_type", gameType);
        saveObjectToCache("channel", channel);
        saveObjectToCache("app_version", appVersion);
        saveObjectToCache("sdk_version", sdkVersion);
        saveObjectToCache("game_id", gameId);

        // The device id comes from another plugin through a synchronous router call with empty
        // params. The result is cast to String, so a non-String result throws a
        // ClassCastException, which init reports through its generic catch. At that point the six
        // Uri values are already cached.
        HashMap<String,Object> params = new HashMap<>();
        Object result = SDKRouter.getInstance().syncAction(context, "coreData/getDeviceID", params);
        String deviceId = CheckNullUtil.checkNotEmpty((String) result, "deviceId can not be null");
        saveObjectToCache("device_id", deviceId);
    }

    /**
     * 自动登录 - 使用token自动登陆
     */
    public void autoLogin(){
        //数据库里获取最近登陆用户
        DatabaseUserBean recentUserBean = localData.queryRecentUser();
        // With no stored recent user there is nothing to resume. The one-time "login" callback
        // gets -14007, no request is sent, and the global callback is not called.
        if (recentUserBean == null){
            MSLog.d(TAG, "autoLogin queryRecentUser is null");
            //回调插件
            OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-14007, "not recent user", null));
            return;
        }
        // Called just before the request so that its @LoginReport annotation records the
        // auto-login request event.
        callAutoLoginRequestDlog();
        //调用自动登陆接口
        iDataLogic.autoLogin(new MsAccountCallback() {

            // Auto login has no caller callback, so a failure goes only to the global login
            // callback.
            @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "auto")
            @Override
            public void onFailure(int code, String msg, Object object) {
                CallBackUtil.onGlobalLoginFail(code,msg);
            }

            // The request's own result object is ignored; only a successful verifyCredentials
            // produces the MsLoginResultBean that is reported.
            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "auto")
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        // The verified bean is what reaches the global success callback.
                        CallBackUtil.onGlobalLoginSuccess(object);
                    }

                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "auto")
                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        CallBackUtil.onGlobalLoginFail(code,msg);
                    }
                });
            }
        });
    }

    /**
     * The body is empty; this method matters only through the annotation it carries, which names
     * the auto-login request event.
     */
    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "auto")
    private void callAutoLoginRequestDlog() {}

    /**
     * 使用token登录
     * @param playerId 登录结果里的参数
     * @param token 登录结果里的参数
     * @param tokenType 登录结果里的参数
     * @param refreshToken 登录结果里的参数
     */
    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "auto")
    public void tokenLogin(String playerId, String token, String tokenType, String refreshToken, MsAccountCallback msAccountCallback){
        // Every outcome is delivered twice, first to the caller's callback and then to the global
        // callback, with no flag to suppress the global one.
        iDataLogic.tokenLogin(playerId, token, tokenType, refreshToken, new MsAccountCallback() {

            @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "auto")
            @Override
            public void onFailure(int code, String msg, Object object) {
                msAccountCallback.onFailure(code, msg, object);
                CallBackUtil.onGlobalLoginFail(code,msg);
            }

            // A successful token login is not final until verifyCredentials also succeeds. Its
            // failure is reported through the same two callbacks as a failed request.
            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "auto")
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        msAccountCallback.onSuccess(code, msg, object);
                        CallBackUtil.onGlobalLoginSuccess(object);
                    }

                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "auto")
                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        msAccountCallback.onFailure(code, msg, object);
                        CallBackUtil.onGlobalLoginFail(code,msg);
                    }
                });

            }
        });
    }
    /**
     * 游客登录
     * @param msAccountCallback 回调
     */
    public void guestLogin(MsAccountCallback msAccountCallback){
        // The short form always informs the global callback of failures.
        guestLogin(true, msAccountCallback);
    }

    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "guest")
    public void guestLogin(boolean needGlobalCallback, MsAccountCallback msAccountCallback){
        // Failure of the guest request itself follows the same flag rule as failure of the
        // verification step below.
        iDataLogic.guestLogin(new MsAccountCallback(){
            @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "guest")
            @Override
            public void onFailure(int code, String msg, Object object) {
                msAccountCallback.onFailure(code, msg, object);
                if (needGlobalCallback){
                    CallBackUtil.onGlobalLoginFail(code,msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验. The global callback is always told of a success, and of a
                //failure only with needGlobalCallback.
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "guest")
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        msAccountCallback.onSuccess(code, msg, object);
                        CallBackUtil.onGlobalLoginSuccess(object);
                    }

                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "guest")
                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        msAccountCallback.onFailure(code, msg, object);
                        if (needGlobalCallback) {
                            CallBackUtil.onGlobalLoginFail(code,msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 手机登录
     * @param phone
     * @param smsCode
     */
    public void phoneLogin(String phone, String smsCode, MsAccountCallback msAccountCallback){
        // Defaults needGlobalCallback to true.
        phoneLogin(true, phone, smsCode, msAccountCallback);
    }

    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "phone")
    public void phoneLogin(boolean needGlobalCallback, String phone, String smsCode, MsAccountCallback msAccountCallback){
        // Same two-step flow as guestLogin: phone and SMS code are sent first, then the
        // credentials are verified. The caller always hears first, and the global callback hears a
        // failure only when needGlobalCallback is true.
        iDataLogic.phoneLogin(phone, smsCode, new MsAccountCallback(){
            @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "phone")
            @Override
            public void onFailure(int code, String msg, Object object) {
                msAccountCallback.onFailure(code, msg, object);
                if (needGlobalCallback) {
                    CallBackUtil.onGlobalLoginFail(code,msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "phone")
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        msAccountCallback.onSuccess(code, msg, object);
                        CallBackUtil.onGlobalLoginSuccess(object);
                    }

                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "phone")
                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        msAccountCallback.onFailure(code, msg, object);
                        if (needGlobalCallback) {
                            CallBackUtil.onGlobalLoginFail(code,msg);
                        }
                    }
                });
            }
        });
    }
    /**
     * 账号登录
     * @param name
     * @param pwd
     */
    public void accountLogin(String name, String pwd, MsAccountCallback msAccountCallback){
        // Defaults needGlobalCallback to true.
        accountLogin(true, name, pwd, msAccountCallback);
    }

    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "username")
    public void accountLogin(boolean needGlobalCallback, String name, String pwd, MsAccountCallback msAccountCallback){
        // Name and password go to IDataLogic, followed by the same verify step and callback order
        // as phoneLogin.
        iDataLogic.accountLogin(name, pwd, new MsAccountCallback(){
            @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "username")
            @Override
            public void onFailure(int code, String msg, Object object) {
                msAccountCallback.onFailure(code, msg, object);
                if (needGlobalCallback) {
                    CallBackUtil.onGlobalLoginFail(code,msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "username")
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        msAccountCallback.onSuccess(code, msg, object);
                        CallBackUtil.onGlobalLoginSuccess(object);
                    }

                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "username")
                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        msAccountCallback.onFailure(code, msg, object);
                        if (needGlobalCallback) {
                            CallBackUtil.onGlobalLoginFail(code,msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 极光一键登录
     * @param token 从jpsdk的调用获取的
     * @param msAccountCallback 账号回调接口（回调返回 MsLoginResultBean 对象）
     */
    public void jgLogin(String token, MsAccountCallback msAccountCallback){
        // Defaults needGlobalCallback to true.
        jgLogin(true, token, msAccountCallback);
    }

    public void jgLogin(boolean needGlobalCallback, String token, MsAccountCallback msAccountCallback){
        // The token comes from the one-click auth step, and the success path verifies the
        // credentials before any callback sees a result.
        iDataLogic.jgLogin(token, new MsAccountCallback(){
            @Override
            public void onFailure(int code, String msg, Object object) {
                msAccountCallback.onFailure(code, msg, object);
                if (needGlobalCallback){
                    CallBackUtil.onGlobalLoginFail(code,msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        msAccountCallback.onSuccess(code, msg, object);
                        CallBackUtil.onGlobalLoginSuccess(object);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        msAccountCallback.onFailure(code, msg, object);
                        if (needGlobalCallback){
                            CallBackUtil.onGlobalLoginFail(code,msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 极光一键登录: 拉起授权页, 授权得到的令牌 (结果的 message) 用于 jgLogin; 登录结果经全局回调返回,
     * 授权失败直接交给 callBack.
     */
    public void authWithJgAccount(Context context, JgAuthInfo jgAuthInfo, SDKRouterCallBack callBack) {
        // The auth action is called with null params. Only its failure reaches callBack; after a
        // successful auth, the login outcome is reported solely through the global callback,
        // because the callback given to jgLogin has empty bodies.
        SDKRouter.getInstance().action(context, "jiguangLogin/auth", null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String token, Object o) {
                // Stores the token on the caller's JgAuthInfo before logging in, so the caller can
                // read it after auth succeeds.
                jgAuthInfo.token = token;
                jgLogin(true, token, new MsAccountCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                    }
                });
            }

            @Override
            public void onFail(int i, String s, Object o) {
                callBack.onFail(i, s, o);
            }
        });
    }

    /**
     * 自动登录 - 使用token自动登陆
     */
    public void osAutoLogin(IResultHandler callback){
        // Same recent-user check as autoLogin, but the -14007 result goes to the given handler
        // rather than to the one-time "login" callback.
        DatabaseUserBean recentUserBean = localData.queryRecentUser();
        if (recentUserBean == null) {
            MSLog.d(TAG, "autoLogin queryRecentUser is null");
            callback.onFinish(new PluginResultBean(-14007, "queryRecentUser  token is null", null));
            return;
        }
        // The request is made in a separate method so that its @OsLoginReport annotation records
        // the request event.
        callOsAutoLoginRequest(callback);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "auto")
    private void callOsAutoLoginRequest(IResultHandler callback) {
        // A successful auto login is verified, and the verified bean becomes the handler's success
        // result. A failure of either step goes through onLoginFail.
        iDataLogic.autoLogin(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        // onLoginSuccess adds the cached OAuth token to the bean before the
                        // handler sees it.
                        onLoginSuccess(object, callback);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        onLoginFail(code, msg, callback);
                    }
                });
            }
            // Only failure of the auto-login request is annotated; failure during verification is
            // reported without it.
            @OsLoginReport(eventId = "ossdk_login", eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "auto")
            @Override
            public void onFailure(int code, String msg, Object object) {
                onLoginFail(code, msg, callback);
            }
        });
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "guest")
    public void osGuestLogin(IResultHandler callback){
        // Unlike the other os* logins, there is no verifyCredentials step: the guest result object
        // is cast straight to MsLoginResultBean and packaged.
        iDataLogic.guestLogin(new MsAccountCallback(){
            @OsLoginReport(eventId = "ossdk_login", eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "guest")
            @Override
            public void onFailure(int code, String msg, Object object) {
                onLoginFail(code, msg, callback);
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                onLoginSuccess((MsLoginResultBean) object, callback);
            }
        });
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = EVENT_PARAM_LOGIN_REQUEST)
    public void osThirdLogin(String loginType, String params, IResultHandler callback){
        // params is passed unchanged as the third-party request body, for example the JSON text
        // built by facebookLogin or googleLogin; a success is then verified before it is reported.
        iDataLogic.thirdLogin(params, new MsAccountCallback(){
            @OsLoginReport(eventId = "ossdk_login", eventParam = EVENT_PARAM_LOGIN_FAILED)
            @Override
            public void onFailure(int code, String msg, Object object) {
                onLoginFail(code, msg, callback);
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                //成功后执行校验
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){
                    @Override
                    public void onSuccess(int code, String msg, MsLoginResultBean object) {
                        onLoginSuccess(object, callback);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        onLoginFail(code, msg, callback);
                    }
                });
            }
        });
    }

    /**
     * Gets an access token from the facebook plugin, wraps it as a FACEBOOK third-party login body
     * and hands it to osThirdLogin; every failure ends in onLoginFail on the handler.
     */
    public void facebookLogin(Context context, IResultHandler callback) {
        try {
            MSLog.i(TAG, "facebookLogin start");
            // The router result object is expected to be the access token string.
            SDKRouter.getInstance().action(context, "facebook/login", null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String s, Object o) {
                    MSLog.i(TAG, "facebook login ==> data: " + o);
                    JSONObject loginParams = new JSONObject();
                    try {
                        JSONObject custom = new JSONObject();
                        // Builds {"loginType":"FACEBOOK","custom":{"accessToken":<token>}}. A
                        // non-String result throws in the cast and is reported as -14003.
                        custom.put("accessToken", (String) o);
                        loginParams.put("loginType", "FACEBOOK");
                        loginParams.put("custom", custom);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoginFail(-14003, e.getMessage(), callback);
                        return;
                    }
                    osThirdLogin("FACEBOOK", loginParams.toString(), callback);
                }

                @Override
                public void onFail(int i, String s, Object o) {
                    MSLog.i(TAG, "facebook login ==> fail " + i + ":" + s);
                    // Plugin failures keep their own code and message.
                    onLoginFail(i, s, callback);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously by the router call itself and reports them
            // as -14003.
            e.printStackTrace();
            onLoginFail(-14003, e.getMessage(), callback);
        }
    }

    /**
     * Same flow as facebookLogin, but the google plugin returns two values, and both are sent.
     */
    public void googleLogin(Context context, IResultHandler callback) {
        try {
            MSLog.i(TAG, "google login start");
            SDKRouter.getInstance().action(context, "google/login", null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String s, Object o) {
                    MSLog.i(TAG, "google login ==> data: " + o);
                    JSONObject loginParams = new JSONObject();
                    try {
                        // The result must be a String array holding the id token at index 0 and
                        // the client id at index 1. A result that is not an array, or has fewer
                        // than two entries, throws and is reported as -14003.
                        String[] token = (String[]) o;
                        JSONObject custom = new JSONObject();
                        custom.put("idToken", token[0]);
                        custom.put("clientId", token[1]);
                        // Builds {"loginType":"GOOGLE","custom":{"idToken":…,"clientId":…}}.
                        loginParams.put("loginType", "GOOGLE");
                        loginParams.put("custom", custom);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoginFail(-14003, e.getMessage(), callback);
                        return;
                    }
                    osThirdLogin("GOOGLE", loginParams.toString(), callback);
                }

                @Override
                public void onFail(int i, String s, Object o) {
                    MSLog.i(TAG, "google login ==> fail " + i + ":" + s);
                    onLoginFail(i, s, callback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onLoginFail(-14003, e.getMessage(), callback);
        }
    }

    /**
     * Every os* failure goes through here. A null or empty message is replaced with "login fail",
     * and the result carries no data.
     */
    final void onLoginFail(int code, String msg, IResultHandler callback) {
        if (msg == null || TextUtils.isEmpty(msg)) {
            msg = "login fail";
        }
        callback.onFinish(new PluginResultBean(code, msg, null));
    }

    final void onLoginSuccess(MsLoginResultBean data, IResultHandler callback) {
        // Reads the OAuth token and token type from the in-memory cache under "oauthAccessToken"
        // and "oauthTokenType"; these values are not written in this class.
        String accessToken = (String) CacheMemoryUtils.getInstance().get("oauthAccessToken");
        String tokenType = (String) CacheMemoryUtils.getInstance().get("oauthTokenType");
        // LoginDataUtil combines the token pair with the verified bean into the string returned as
        // result data, with code 0.
        String loginData = LoginDataUtil.generate(accessToken, tokenType, data);
        callback.onFinish(new PluginResultBean(0, "success", loginData));
    }

    /**
     * 绑定手机号接口
     * @param phone 手机号
     * @param smsCode 验证码
     * @param msAccountCallback 账号回调接口
     */
    public void bindPhone(String phone, String smsCode, MsAccountCallback msAccountCallback){
        // Passed straight to IDataLogic; the callback receives its result unchanged.
        iDataLogic.bindPhone(phone, smsCode, msAccountCallback);
    }

    /**
     * 换绑手机号
     */
    public void changeBindPhone(String oldPhone,String oldSmsCode,String newPhone,String newSmsCode,MsAccountCallback msAccountCallback){
        // Old and new phone, each with its own SMS code, are handed over in one call.
        iDataLogic.changeBindPhone(oldPhone, oldSmsCode, newPhone, newSmsCode, msAccountCallback);
    }

    /**
     * 校验验证码（需要token）
     */
    public void checkVerificationCodeNeedToken(String phone, String smsCode, MsAccountCallback msAccountCallback){
        // Unlike the method below, this variant is named for a check that needs the logged-in
        // token.
        iDataLogic.checkVerificationCodeNeedToken(phone, smsCode, msAccountCallback);
    }

    /**
     * 校验验证码（无需token）
     */
    public void checkVerificationCodeWithoutToken(String phone, String smsCode, MsAccountCallback msAccountCallback){
        iDataLogic.checkVerificationCodeWithoutToken(phone, smsCode, msAccountCallback);
    }

    /**
     * 发送验证码（需要token）
     */
    public void sendVerificationCodeNeedToken(NormalTask task, MsAccountCallback msAccountCallback){
        // Both numbers are logged before the target is chosen.
        MSLog.d(TAG, "sendVerificationCodeNeedToken  New phone :"+task.getNewPhone() +"/ phone : "+ task.getPhone());
        String sendphone = "";

        // A phoneType of "replace" sends the code to the new number, and any other value,
        // including null, sends it to the current one. For example, with phone A, newPhone B and
        // type "replace", B gets the code.
        if ("replace".equals(task.getPhoneType())) {
            sendphone = task.getNewPhone();
        } else {
            sendphone = task.getPhone();
        }
        iDataLogic.sendVerificationCodeNeedToken(sendphone, msAccountCallback);

    }

    /**
     * 发送验证码（无需token）
     */
    public void sendVerificationCodeWithoutToken(NormalTask task, MsAccountCallback msAccountCallback){
        MSLog.d(TAG, "sendVerificationCodeWithoutToken  phone : "+ task.getPhone() +"/new phone :"+ task.getNewPhone());
        // This variant ignores phoneType and always sends to getPhone.
        iDataLogic.sendVerificationCodeWithoutToken(task.getPhone(), msAccountCallback);
    }
    /**
     * 发送验证码（需要token）
     * @param phone 手机号
     */
    public void sendVerificationCodeNeedToken(String phone, MsAccountCallback msAccountCallback){
        MSLog.d(TAG, "sendVerificationCodeNeedToken  phone:"+ phone);
        // Overload for callers that already have the number.
        iDataLogic.sendVerificationCodeNeedToken(phone, msAccountCallback);
    }

    /**
     * 发送验证码（无需token）
     * @param phone 手机号
     */
    public void sendVerificationCodeWithoutToken(String phone, MsAccountCallback msAccountCallback){
        MSLog.d(TAG, "sendVerificationCodeWithoutToken  phone: "+ phone);
        // Overload for callers that already have the number.
        iDataLogic.sendVerificationCodeWithoutToken(phone, msAccountCallback);
    }

    /**
     * 根据手机号查询是否被绑定
     */
    public void queryIsBoundByPhone(String phone, MsAccountCallback msAccountCallback){
        // The bound or not-bound answer arrives through the callback.
        iDataLogic.queryIsBoundByPhone(phone, msAccountCallback);
    }

    /**
     * 通过验证码修改密码
     */
    public void updatePassword(String phone, String smsCode, String password, MsAccountCallback msAccountCallback){
        // Sets a new password after SMS verification of the phone.
        iDataLogic.updatePassword(phone, smsCode, password, msAccountCallback);
    }

    /**
     * Passes phone, secret and new password unchanged to IDataLogic.resetPassword.
     */
    public void resetPassowrd(String phone, String sercet, String password, MsAccountCallback msAccountCallback){
        iDataLogic.resetPassword(phone, sercet, password, msAccountCallback);
    }


    /**
     * 实名认证
     */
    public void realNameAuthentication(String name, String idCard, MsAccountCallback msAccountCallback) {
        // Name and id card number are passed unchanged.
        iDataLogic.realNameAuthentication(name, idCard, msAccountCallback);
    }

    /**
     * 创建一个游客帐号
     * @param msAccountCallback 账号回调接口
     */
    public void createVisitor(MsAccountCallback msAccountCallback) {
        // Creates a guest account without the login and verify steps used by guestLogin.
        iDataLogic.createVisitor(msAccountCallback);
    }

    /**
     * 获取勾选状态
     */
    public void protocolChecked(Context context, SDKRouterCallBack callBack){
        // The protocol plugin answers with the checkbox state, and the router passes its result
        // straight to callBack.
        HashMap<String, Object> params = new HashMap<>(0);
        SDKRouter.getInstance().action(context, "protocol/protocolChecked", params, callBack);
    }

    /**
     * 展示协议
     */
    public void showProtocol(Context context, int protocolType, SDKRouterCallBack callBack){
        MSLog.i(TAG, "showProtocol type:" + protocolType);
        // The only parameter the protocol plugin receives is the chosen protocolType.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("protocolType", protocolType);
        SDKRouter.getInstance().action(context, "protocol/showProtocol", params, callBack);
    }

    /**
     * 客服帮助
     */
    public void userCenterHelp(MsAccountCallback msAccountCallback){
        // Delegates the help request to IDataLogic.
        iDataLogic.userCenterHelp(msAccountCallback);
    }
    /**
     * 查看是否有账号列表
     */
    public Boolean hasAccountList(){
        // Returns whatever IDataLogic reports, which is a boxed Boolean.
        return iDataLogic.hasAccountList();
    }

    /**
     * @param phone
     * 删除账号
     */
    public void deleteUserByPhone(String phone)  {
        // Removes the account stored for this phone, through IDataLogic rather than LocalDataImpl.
        iDataLogic.deleteUserByPhone(phone);
    }

    /**
     * 获取loginResultBean
     */
    public MsLoginResultBean getMsLoginResultBean(){
        // Current login state: isLogined, isRealName and getRealnameInfo all read the bean
        // returned here.
        return iDataLogic.getMsLoginResultBean();
    }

    /**
     * 登出
     */
    public void logout(){
        // Clears login state inside IDataLogic; no callback is involved.
        iDataLogic.logout();
    }

    /*
     * 登出插件方法
     * */
    @Deprecated
    public void officiallyLogout(MsAccountCallback msAccountCallback) {
        // Unlike logout, this variant reports its result through a callback.
        iDataLogic.officiallyLogout(msAccountCallback);
    }

    /*
     * 获取数据库所有帐号信息
     * */

    public ArrayList<DatabaseUserBean> queryLocalDataAllUser() {
        // Returns the same list as queryAllUser.
        return localData.queryAllUser();
    }

    /*
     * 获取数据库最近帐号信息
     * */
    @Nullable
    public DatabaseUserBean queryRecentUser() {
        // Null means no stored recent user; autoLogin and osAutoLogin use this null to stop early.
        return localData.queryRecentUser();
    }

    /*
     * 根据playerId删除数据库帐号信息
     * */
    public void deleteUserByPlayerId(String playerId) {
         // Deletes local database rows only; no server call is made.
         localData.deleteUserByPlayerId(playerId);
    }

    /*
     * 根据手机号和playerId删除数据库帐号信息
     * */
    public void deleteUserByPhoneAndPlayerId(String phone,String playerId) {
        // Matches both phone and playerId.
        localData.deleteUserByPhoneAndPlayerId(phone,playerId);
    }

    /*
     * 获取数据库所有帐号信息
     * */
    public ArrayList<DatabaseUserBean> queryAllUser() {
        return localData.queryAllUser();
    }
    /*
     * 数据库储存token信息
     * */
    public void saveTokenToDatabase(String playerId,int loginCount,String oauthAccessToken,String oauthTokenType,
                                    String deviceId,String loginMethod,@Nullable String phoneNumber, String userName) {
        // All arguments go to the local database unchanged; only phoneNumber is marked as allowed
        // to be null.
        localData.saveTokenToDatabase(playerId,loginCount,oauthAccessToken,oauthTokenType,
                deviceId,loginMethod,phoneNumber,userName);
    }
    /*
     * 获取token
     * */
    public String getToken(){
        // Starts empty so that an exception from the store returns "" instead of propagating;
        // otherwise the stored value is returned as given.
        String token ="";
        try {
            token = localData.getAccessToken();
        }catch (Exception e){
            MSLog.d(TAG," "+e);
        }
        return token;
    }
    /*
     * 缓存储存
     * */
    public void saveObjectToCache(String key, Object obj)  {
        // Also used by cacheCommonInfo for the launch parameters and the device id.
        localData.saveObjectToCache(key,obj);
    }

    /**
     * Null bean gives false; otherwise only a realNameFlag of exactly 1 counts as real-name
     * verified.
     */
    public Boolean isRealName(MsLoginResultBean loginResultBean) {
        if (loginResultBean == null) {
            return false;
        }
        int realNameFlag = loginResultBean.getPlayer().getRealNameFlag();
        if (1 == realNameFlag) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Logged in means IDataLogic currently holds a non-null login bean.
     */
    public boolean isLogined(){
        MsLoginResultBean loginResultBean = getMsLoginResultBean();
        if (loginResultBean == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否可以修改密码
     */
    public boolean isCanChangePwd(){
        // A password can be changed only when logged in with a non-empty phone number on the login
        // bean; this reads the bean a second time through the singleton.
        if(isLogined()){
            return !TextUtils.isEmpty(MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone());
        }
        return false;
    }

    public String getChangePwdTips(){
        // The online-config plugin decides which tip is shown: the bind-phone prompt, or the
        // cannot-change-password message.
        boolean isShowPhoneBind = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowPhoneBind", null);
        String tips = "";
        if(isShowPhoneBind) {
            tips = ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tips_bind_phone"));
        }else {
            tips = ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tips_no_changepwd"));
        }
        return tips;
    }

    /**
     * The WeChat auth code is forwarded to fetchReportResult; an auth failure goes to callBack
     * with its original code and message.
     */
    public void authWithSyWeChatInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        SDKRouter.getInstance().action(context, "wechatLogin/auth", null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String s, Object o) {
                MSLog.i(TAG, "wechat.auth ==> data: " + o);
                fetchReportResult(o, callBack);
            }

            @Override
            public void onFail(int i, String s, Object o) {
                MSLog.i(TAG, "wechat.auth() ==> fail " + i + ":" + s);
                callBack.onFail(i, s, o);
            }
        });
    }

    /**
     * Sends the auth code to the authorizeUserInfo endpoint with authType fixed to "Hwx", and
     * returns the raw response text.
     */
    private void fetchReportResult(Object results, SDKRouterCallBack callBack) {
        String url;
        JSONObject params;
        try {
            params = new JSONObject();
            params.put("authType", "Hwx");
            JSONObject custom = new JSONObject();
            // String.valueOf turns a null auth result into the text "null" rather than failing
            // here.
            custom.put("code", String.valueOf(results));//微信返回的结果
            params.put("custom", custom);
        } catch (Exception e) {
            callBack.onFail(-11001, ResourceToolsUtils.getString("ms_sdk_login_ledou_params_error"), null);
            return;
        }

        // The base host is read from coreData on each call and then combined with the endpoint
        // path.
        String host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
        url = host + "/ms-player/sdk_/player/post/authorizeUserInfo";

        MsRequest.post(ApplicationCache.get(), url, params.toString(), new MsRequestCallback<String>() {
            @Override
            public void onSuccess(int i, String s, String bean) {
                // The response is passed on as an unparsed String.
                callBack.onSuccess("success", bean);
            }
            @Override
            public void onFailure(int i, String s, Object o) {
                // Server failures keep the message but always use code -11001.
                callBack.onFail(-11001, s, o);
            }
        });
    }

    /**
     * Returns a map with realNameStatus, msg and age; without a login bean it fails with -14001.
     */
    public void getRealnameInfo(SDKRouterCallBack callBack){
        MsLoginResultBean loginResultBean = getMsLoginResultBean();
        if(loginResultBean == null){
            callBack.onFail(-14001,"need login", null);
            return;
        }
        boolean realName = loginResultBean.getPlayer().getRealNameFlag() == 1;
        boolean minors = loginResultBean.getPlayer().getMinors() == 1;
        int age = loginResultBean.getPlayer().getAge();
        int flag = 0;

        String msg = "";
        Map<String,Object> data = new HashMap<>();
        // Status mapping: not verified gives 1, verified adult gives 3, verified minor gives 2.
        // For example, realNameFlag 1 and minors 1 give 2, while realNameFlag 0 and minors 1 still
        // give 1 because minors is checked only after verification.
        if(!realName){
            msg = "未实名认证";
            flag = 1;
        }else{
            flag = 3;
            msg = "已实名认证，用户已成年";
        }

        if(realName && minors){
            msg = "已实名认证，用户未成年";
            flag = 2;
        }
        data.put("realNameStatus",flag);
        data.put("msg",msg);
        // Age is included whatever the verification status.
        data.put("age",age);
        callBack.onSuccess("success", data);
    }

    /**
     * Like authWithSyWeChatInfo, but the caller chooses the authType and the server answer is
     * parsed.
     */
    public void getWeChatInfo(Context context, String type, SDKRouterCallBack callBack) {
        SDKRouter.getInstance().action(context, "wechatLogin/auth", null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String s, Object o) {
                MSLog.i(TAG, "wechat.auth ==> data: " + o);
                fetchResultForServer(type, o, callBack);
            }

            @Override
            public void onFail(int i, String s, Object o) {
                MSLog.i(TAG, "wechat.auth() ==> fail " + i + ":" + s);
                callBack.onFail(i, s, o);
            }
        });
    }

    /**
     * Posts {"authType":type,"custom":{"code":…}} to thirdAuthorize and returns the parsed
     * MSLDThirdUserInfo with message "suc".
     */
    private void fetchResultForServer(String type, Object results, SDKRouterCallBack callBack) {
        String url;
        JSONObject params;
        try {
            params = new JSONObject();
            params.put("authType", type);
            JSONObject custom = new JSONObject();
            custom.put("code", String.valueOf(results));//微信返回的结果
            params.put("custom", custom);
        } catch (Exception e) {
            // JSON build errors fail with -11001 and a fixed message, before any request is made.
            callBack.onFail(-11001, "参数错误", null);
            return;
        }

        String host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
        url = host + "/ms-player/sdk_/player/post/thirdAuthorize";

        MsRequest.post(ApplicationCache.get(), url, params.toString(), new MsRequestCallback<MSLDThirdUserInfo>() {
            @Override
            public void onSuccess(int i, String s, MSLDThirdUserInfo bean) {
                MSLog.i(TAG, "onSuccess: " + i + " s:" + s + " bean:" + bean);
                callBack.onSuccess("suc", bean);
            }

            @Override
            public void onFailure(int i, String s, Object o) {
                MSLog.i(TAG, "onFailure: " + i + " s:" + s);
                // Server failures keep the message but use code -11001.
                callBack.onFail(-11001, s, o);
            }
        });
    }

    /**
     * QQ登录
     */
    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "QQ")
    public void qqLogin(Context context, boolean needGlobalCallback, MsAccountCallback msAccountCallback){
        // Only exceptions thrown while the callback is built or the action is posted reach the
        // outer catch; whatever runs later on the main thread is not covered by it.
        try {
            MSLog.i(TAG, "qqLogin start");
            // This wrapper is used for both auth failure and thirdLogin results. It tells the
            // caller first; the global callback always hears of a success (as in the split
            // MsLoginApiLogic$14), of a failure only when needGlobalCallback is set.
            MsAccountCallback loginCallback = new MsAccountCallback(){
                @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "QQ")
                @Override
                public void onFailure(int code, String msg, Object object) {
                    msAccountCallback.onFailure(code, msg, object);
                    if (needGlobalCallback) {
                        CallBackUtil.onGlobalLoginFail(code,msg);
                    }
                }

                @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "QQ")
                @Override
                public void onSuccess(int code, String msg, Object object) {
                    // Reached only after thirdLogin has verified the credentials, so the object is
                    // the verified MsLoginResultBean.
                    msAccountCallback.onSuccess(code, msg, object);
                    CallBackUtil.onGlobalLoginSuccess((MsLoginResultBean) object);
                }
            };
            //授权需在主线程拉起
            MsThreadUtil.postMainThread(() -> SDKRouter.getInstance().action(context, "qqLogin/auth", null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String s, Object o) {
                    // The auth result is {openid, accessToken}; a result of another shape fails
                    // with -14003.
                    String body;
                    try {
                        String[] data = (String[]) o;
                        // Builds the body through thirdLoginBody with the QQ type tag and fallback
                        // "Hqq"; the openid and accessToken values go into custom.
                        body = thirdLoginBody(QQ_LOGIN_TYPE_TAG, "Hqq",
                                new JSONObject().put("openid", data[0]).put("accessToken", data[1]));
                    } catch (Exception e) {
                        loginCallback.onFailure(-14003, e.getMessage(), null);
                        return;
                    }
                    // thirdLogin verifies the login and then calls loginCallback, which tells the
                    // caller and the global callback.
                    thirdLogin(body, loginCallback);
                }

                @Override
                public void onFail(int i, String s, Object o) {
                    // QQ auth failures keep their code and message and follow the same flag rule
                    // as login failures.
                    loginCallback.onFailure(i, s, o);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            // Mirrors loginCallback's failure path with code -14003, but is reached when setup
            // itself threw.
            msAccountCallback.onFailure(-14003, e.getMessage(), null);
            if (needGlobalCallback) {
                CallBackUtil.onGlobalLoginFail(-14003, e.getMessage());
            }
        }
    }

    /**
     * 微信登录
     */
    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "WeChat")
    public void wechatLogin(Context context, boolean needGlobalCallback, MsAccountCallback msAccountCallback){
        // Same structure as qqLogin, with the WeChat auth action and type tag.
        try {
            MSLog.i(TAG, "wechatLogin start");
            MsAccountCallback loginCallback = new MsAccountCallback(){
                @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "WeChat")
                @Override
                public void onFailure(int code, String msg, Object object) {
                    msAccountCallback.onFailure(code, msg, object);
                    if (needGlobalCallback) {
                        CallBackUtil.onGlobalLoginFail(code,msg);
                    }
                }

                @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "WeChat")
                @Override
                public void onSuccess(int code, String msg, Object object) {
                    msAccountCallback.onSuccess(code, msg, object);
                    CallBackUtil.onGlobalLoginSuccess((MsLoginResultBean) object);
                }
            };
            //授权需在主线程拉起
            MsThreadUtil.postMainThread(() -> SDKRouter.getInstance().action(context, "wechatLogin/auth", null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String s, Object o) {
                    String body;
                    try {
                        // The auth result must be the code String; otherwise the cast fails and is
                        // reported as -14003. Fallback loginType is "Hwx".
                        body = thirdLoginBody(WX_LOGIN_TYPE_TAG, "Hwx", new JSONObject().put("code", (String) o));
                    } catch (Exception e) {
                        loginCallback.onFailure(-14003, e.getMessage(), null);
                        return;
                    }
                    // thirdLogin verifies the login before loginCallback reports it.
                    thirdLogin(body, loginCallback);
                }

                @Override
                public void onFail(int i, String s, Object o) {
                    // WeChat auth failures keep their code and message.
                    loginCallback.onFailure(i, s, o);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if building the callback or posting to the main thread threw.
            msAccountCallback.onFailure(-14003, e.getMessage(), null);
            if (needGlobalCallback) {
                CallBackUtil.onGlobalLoginFail(-14003, e.getMessage());
            }
        }
    }

    /**
     * 第三方登录的请求体 {"loginType":…,"custom":{…}}: loginType 为 coreData 中 typeTag 的值, 没有时为 defaultType.
     */
    private String thirdLoginBody(String typeTag, String defaultType, JSONObject custom) throws Exception {
        // The anonymous map subclass carries the single key "key" set to typeTag.
        Object loginType = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/get", new HashMap<String, Object>() {
            {
                put("key", typeTag);
            }
        });
        // A null lookup falls back to defaultType. For example, if nothing is stored under the QQ
        // tag, the body is {"loginType":"Hqq","custom":{…}}; a non-null value must be a String or
        // the cast throws.
        return new JSONObject().put("loginType", loginType == null ? defaultType : (String) loginType)
                .put("custom", custom).toString();
    }

    /**
     * 走启动校验流程
     */
    public void thirdLogin(String token,MsAccountCallback msAccountCallback){
        // Never calls the global callback; qqLogin and wechatLogin add that in their wrapper.
        iDataLogic.thirdLogin(token, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean object) {
                MSLog.i(TAG, "thirdLogin onSuccess");
                // The RefreshTokenBean from the login step is not passed on; the caller receives
                // the bean produced by verifyCredentials.
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code1, String msg1, MsLoginResultBean object) {
                        msAccountCallback.onSuccess(code1, msg1, object);
                    }

                    @Override
                    public void onFailure(int code1, String msg1, Object object) {
                        msAccountCallback.onFailure(code1, msg1, object);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                // Request failures reach the caller unchanged, without a verify attempt.
                msAccountCallback.onFailure(code, msg, object);
            }
        });
    }

    /**
     * 拉起极光一键登录的页面
     *
     */
    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_REQUEST, eventParamValue = "OneClick")
    public void showJgLoginPage(Context context, Uri uri, SDKRouterCallBack callBack){
        // Both values may be null when absent from the Uri, and are forwarded to the auth plugin
        // as they are.
        String checked = uri.getQueryParameter("agreement_checked");
        String logo = uri.getQueryParameter("jiguang_logo");

        SDKRouter.getInstance().action(context, "jiguangLogin/auth", new HashMap<String, Object>() {
            {
                put("checked", checked);
                put("logo", logo);
            }
        }, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String s, Object o) {
                // 登录结果由jgLogin的全局回调通知，这里只做上报
                MsAccountCallback callback = new MsAccountCallback(){

                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_FAILED, eventParamValue = "OneClick")
                    @Override
                    public void onFailure(int code, String msg, Object object) {
                    }

                    @LoginReport(eventId = EVENT_ID_LOGIN, eventParam = EVENT_PARAM_LOGIN_SUCCESS, eventParamValue = "OneClick")
                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                    }
                };
                // The auth result must be a gson JsonObject; its JSON text is what jgLogin sends
                // as the token.
                JsonObject object = (JsonObject) o;
                // The two-argument jgLogin sets needGlobalCallback to true, so the login outcome
                // reaches the global callback.
                jgLogin(object.toString(),callback);
            }

            @Override
            public void onFail(int i, String s, Object o) {
                // An auth failure goes to the global login callback.
                CallBackUtil.onGlobalLoginFail(i, s);
            }
        });
    }

}
