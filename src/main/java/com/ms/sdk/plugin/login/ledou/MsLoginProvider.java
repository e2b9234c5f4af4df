/*
 * Exposes account operations as router method routes: login by several channels, logout,
 * verification codes, phone binding, password changes, real-name checks and info queries. Routes
 * that need input read it from the request Uri's query parameters and check required ones with
 * checkNotEmpty. Most then post the work to the main thread through MAIN_HANDLER, and results
 * reach the caller's SDKRouterCallBack. The older login routes store an IResultHandler under the
 * key "login" in OneTimeResultCallbackMap and give the API an MsAccountCallback with empty bodies,
 * while the os*, Facebook and Google routes hand a handler object straight to the API. load
 * registers for notifications, and message code 4097 starts the no-argument init, which sends app
 * configuration to "directAccount/init".
 */
package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.fuction.RegionLocationApiLogic;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 直玩账号登录的路由,路由路径是"directAccount"
 *
 */
@Route(path = "directAccount")
public class MsLoginProvider implements IProvider, IMsldNotify {

    private static final String TAG = "d5g-derectAccount-MsLoginProvider";
    /**
     * Shared by every instance and bound to the main looper, so posted work runs on the main
     * thread after the route method has already returned; a try/catch around a post therefore
     * cannot see exceptions thrown later inside the posted code.
     */
    final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final String HONEKEY_LOGIN_TYPE_TAG      ="ids_Honekey_login_identifier";


    /**
     * Reads configuration through synchronous router actions and casts each result to String, so a
     * null result comes back as null and a non-String result throws ClassCastException at the
     * cast.
     */
    private static class Params {
        public static final String ACCESS_TOKEN = "accessToken";
        public static final String TOKEN_TYPE = "tokenType";

        /**
         * Ignores its context argument and asks the "login/getTokenType" route, using the
         * application context from ApplicationCache instead.
         */
        public static String getAuthType(Context context) {
            Object obj = SDKRouter.getInstance().syncAction(ApplicationCache.get(),"login/getTokenType",null);
            return (String) obj;
        }

        /**
         * Like getAuthType, ignores the passed context and queries "login/getAccessToken" with the
         * cached application context.
         */
        public static String getOauthAccessToken(Context context) {
            Object obj = SDKRouter.getInstance().syncAction(ApplicationCache.get(),"login/getAccessToken",null);
            return (String) obj;
        }

        /**
         * This getter and the five after it differ only in the coreData key they hand to get().
         */
        public static String getAppkey(Context context) {
            return get(context, "ms_app_key");
        }

        public static String getAppID(Context context) {
            return get(context, "ms_app_id");
        }

        public static String getChannel(Context context) {
            return get(context, "ms_channel_id");
        }

        public static String getAppVersion(Context context) {
            return get(context, "ms_app_version");
        }

        public static String getSdkVersion(Context context) {
            return get(context, "ms_sdk_version");
        }

        public static String getDeviceID(Context context) {
            return get(context, "device_id");
        }

        /**
         * Sends the key to the "coreData/get" route in a one-entry map built by an instance
         * initializer in an anonymous HashMap subclass, using the context that was passed in
         * rather than the cached one.
         */
        private static String get(Context context, final String key) {
            Object obj = SDKRouter.getInstance().syncAction(context, "coreData/get", new HashMap<String, Object>() {
                {
                    put("key", key);
                }
            });
            return (String) obj;
        }
    }

    @Override
    public void load(Context context) {
        // Without this registration notify() would not receive messages, and the 4097 path into
        // init() would not run.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        // Only code 4097 is handled; every other message code falls through the switch and is
        // ignored.
        switch (msg.code) {
            case 4097:
                init();
                break;
        }
    }


    /**
     * 直玩的初始化
     */
    public void init(){
        // Builds six entries: app key, channel, app version, SDK version and game id come from
        // coreData through Params, and auth_game_type is the fixed string "1"; a null from Params
        // is stored as a null value in the map.
        HashMap<String,Object> data = new HashMap<>();
        data.put("oauth_consumer_key", Params.getAppkey(ApplicationCache.get()));
        data.put("auth_game_type","1");
        data.put("channel", Params.getChannel(ApplicationCache.get()));
        data.put("app_version",Params.getAppVersion(ApplicationCache.get()));
        data.put("sdk_version",Params.getSdkVersion(ApplicationCache.get()));
        data.put("game_id",Params.getAppID(ApplicationCache.get()));
        // The target path pairs this class's route path "directAccount" with the "init" method
        // route below; both callback methods are empty, so the outcome is discarded and nothing
        // reports back to any caller.
        SDKRouter.getInstance().action(ApplicationCache.get(), "directAccount/init", data, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object obj) {
            }
            @Override
            public void onFail(int code, String message, Object obj) {
            }
        });
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param uri     uri
     */
    @MethodRoute(methodPath = "init")
    public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "init");
        // The callBack goes to MsLoginApiLogic.init unchanged, so this route itself never calls
        // it.
        MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().init(context, uri, callBack));
    }

    /**
     * 自动登录
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack 回调
     */

    @MethodRoute(methodPath = "autoLogin")
    public void autoLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "autoLogin");

        // The handler is stored synchronously before the post, so it is already in place when
        // autoLogin() runs on the main thread; code 0 maps to onSuccess with the result's message
        // and data, any other code to onFail with that code. Unlike the other handlers in this
        // class, this one logs nothing.
        OneTimeResultCallbackMap.put("login", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean pluginResult) {
                if (pluginResult.getCode() == 0){
                    callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
                } else {
                    callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
                }

            }

        });

        // autoLogin() takes no callback, so callBack is reached only through the handler stored
        // under "login" above.
        MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().autoLogin());
    }

    /**
     * 游客登录
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack callBack
     */
    @MethodRoute(methodPath = "guestLogin")
    public void guestLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Same handler shape as autoLogin, with the result logged first; the uri and context are
        // not read.
        OneTimeResultCallbackMap.put("login", new IResultHandler() {

            @Override
            public void onFinish(PluginResultBean pluginResult) {
                MSLog.i(TAG, "onFinish: " + pluginResult);
                if (pluginResult.getCode() == 0) {
                    callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
                } else {
                    callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
                }
            }

        });

        // The MsAccountCallback has empty bodies, so the outcome reaches callBack only through the
        // "login" handler. There is no try/catch here, so an exception from put propagates
        // straight to the caller of the route.
        MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().guestLogin(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String response, Object data) {
            }

            @Override
            public void onFailure(int code, String response, Object data) {
            }
        }));
    }

    /**
     * 账号登录
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "userNameLogin")
    public void accountLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            // Both values are checked before anything is stored or posted, so a missing one fails
            // at once with -11005 and no "login" handler is registered; for example
            // userName=&passWord=x fails on userName, since checkNotEmpty rejects both null and
            // "".
            final String userName = checkNotEmpty(uri.getQueryParameter("userName"), "phoneNumber can't be null");
            final String passWord = checkNotEmpty(uri.getQueryParameter("passWord"), "passWord can't be null");

            OneTimeResultCallbackMap.put("login", new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean pluginResult) {
                    MSLog.i(TAG, "onFinish: " + pluginResult);
                    if (pluginResult.getCode() == 0) {
                        callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
                    } else {
                        callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
                    }
                }

            });

            // The credentials are captured as final locals and used on the main thread; the empty
            // MsAccountCallback leaves result delivery to the "login" handler.
            MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().accountLogin(userName, passWord, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                }
            }));
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "accountLogin: ", e);
            // Unlike phoneLogin, this route passes the exception object itself as the data
            // argument of onFail.
            callBack.onFail(-11005, e.getMessage(), e);
        } catch (Exception e){
            MSLog.e(TAG, "accountLogin: ", e);
            callBack.onFail(-14003, e.getMessage(), e);
        }
    }

    /**
     * 手机号登录
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "phoneLogin")
    public void phoneLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            final String phoneNumber = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            // The code is read from the query key spelled "verficationCode"; a request that sends
            // "verificationCode" instead gets null here and fails with -11005.
            final String verificationCode = checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");

            OneTimeResultCallbackMap.put("login", new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean pluginResult) {
                    MSLog.i(TAG, "onFinish: " + pluginResult);
                    if ( pluginResult.getCode() == 0) {
                        callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
                    } else {
                        callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
                    }
                }
            });

            // Posting means the login starts only after this method returns; the empty
            // MsAccountCallback leaves the result to the "login" handler.
            MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().phoneLogin(phoneNumber, verificationCode, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                }
            }));
        } catch (IllegalArgumentException e) {
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            // Covers only non-validation exceptions thrown before the post returns; anything
            // thrown inside the posted lambda happens later on the main thread and is not caught
            // here.
            e.printStackTrace();
            callBack.onFail(-14003, e.getMessage(), null);
        }
    }

    /**
     * 微信登录
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "wechatLogin")
    public void wechatLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            OneTimeResultCallbackMap.put("login", new IResultHandler() {
                                             @Override
                                             public void onFinish(PluginResultBean pluginResult) {
                                                 MSLog.i(TAG, "onFinish: " + pluginResult);
                                                 if ( pluginResult.getCode() == 0) {
                                                     callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
                                                 } else {
                                                     callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
                                                 }
                                             }
                                         }
            );

            // Called directly on the calling thread, not posted, so the catch below also covers
            // exceptions thrown synchronously by wechatLogin; the uri is not read.
            MsLoginApiLogic.getInstance().wechatLogin(context, true, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-14003, e.getMessage(), null);
        }
    }

    /**
     * QQ登录
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "qqLogin")
    public void qqLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Same structure as wechatLogin: the handler is stored under "login", then qqLogin is
        // called on the current thread with true and an empty MsAccountCallback, so synchronous
        // exceptions end in onFail with -14003.
        try {
            OneTimeResultCallbackMap.put("login", new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean pluginResult) {
                    MSLog.i(TAG, "onFinish: " + pluginResult);
                    if ( pluginResult.getCode() == 0) {
                        callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
                    } else {
                        callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
                    }
                }
            });

            MsLoginApiLogic.getInstance().qqLogin(context, true, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            callBack.onFail(-14003, e.getMessage(), null);
        }
    }

    /**
     * 极光登陆
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "jgLogin")
    public void jgLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            OneTimeResultCallbackMap.put("login", new IResultHandler() {
                                             @Override
                                             public void onFinish(PluginResultBean pluginResult) {
                                                 MSLog.i(TAG, "onFinish: " + pluginResult);
                                                 if ( pluginResult.getCode() == 0) {
                                                     callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
                                                 } else {
                                                     callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
                                                 }
                                             }
                                         }
            );

            MSLog.i(TAG,"jgLogin start");

            // The availability check and the login both start from the main thread; the caller's
            // callBack is given to authWithJgAccount directly, in addition to being captured by
            // the "login" handler stored above.
            MAIN_HANDLER.post(() -> {
                SDKRouter.getInstance().action(context, "jiguangLogin/checkAuthEnable", null, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        MSLog.i(TAG,"jiguang check success,may login");
                        AuthInfoResp authInfoResp = new AuthInfoResp();
                        // data is parsed only when it is a String; any other type, or null, leaves
                        // authInfoResp as freshly constructed.
                        if (data instanceof String) {
                            authInfoResp.parse((String) data);
                        }
                        // An empty user name is only logged; the login still goes ahead with
                        // whatever getUserName() returned.
                        if (TextUtils.isEmpty(authInfoResp.getUserName())) {
                            MSLog.e(TAG,"jiguang login account is empty");
                        } else {
                            MSLog.i(TAG,"jiguang login account:"+authInfoResp.getUserName());
                        }
                        // The second constructor argument is always null on this path.
                        JgAuthInfo jgAuthInfo = new JgAuthInfo(authInfoResp.getUserName(),null);
                        MsLoginApiLogic.getInstance().authWithJgAccount(context,jgAuthInfo,callBack);
                    }
                    @Override
                    public void onFail(int code, String message, Object data) {
                        // A failed check is forwarded with its code, message and data unchanged,
                        // and authWithJgAccount is not called.
                        callBack.onFail(code, message, data);
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-14003, e.getMessage(), null);
        }
    }


    @MethodRoute(methodPath = "osAutoLogin")
    public void osAutoLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "autoLogin start");
        MAIN_HANDLER.post(() -> {
            // The os* and social routes skip OneTimeResultCallbackMap and pass a handler object
            // straight to the API; MsLoginProvider$15 maps the result onto callBack, and this
            // route has no try/catch.
            MsLoginApiLogic.getInstance().osAutoLogin(new MsLoginProvider$15(this, callBack));
        });
    }


    /**
     * 游客登录
     *
     * @param context  上下文
     * @param uri      uri
     * @param callBack callBack
     */
    @MethodRoute(methodPath = "osGuestLogin")
    public void osGuestLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "guestLogin start");
        MAIN_HANDLER.post(() -> {
            // Same pattern as osAutoLogin, with MsLoginProvider$16 converting the guest login
            // result for callBack.
            MsLoginApiLogic.getInstance().osGuestLogin(new MsLoginProvider$16(this, callBack));
        });
    }

    @MethodRoute(methodPath = "facebookLogin")
    public void facebookLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "facebookLogin start");
        MAIN_HANDLER.post(() -> {
            // The context is passed on to facebookLogin, and MsLoginProvider$17 converts the
            // result for callBack.
            MsLoginApiLogic.getInstance().facebookLogin(context, new MsLoginProvider$17(this, callBack));
        });
    }
    @MethodRoute(methodPath = "googleLogin")
    public void googleLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "google login start");
        MAIN_HANDLER.post(() -> {
            // The context is passed on to googleLogin, and MsLoginProvider$18 converts the result
            // for callBack.
            MsLoginApiLogic.getInstance().googleLogin(context, new MsLoginProvider$18(this, callBack));
        });
    }

    @MethodRoute(methodPath = "logout")
    public void logout(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Runs synchronously on the calling thread and reports success as soon as logout()
        // returns, with a fixed message and null data; exceptions are not caught, so callBack is
        // skipped if logout() throws.
        MsLoginApiLogic.getInstance().logout();
        callBack.onSuccess("logout success",null);
    }




    /**
     * 发送手机号验证码
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "getVerificationCode")
    public void getVerificationCode(Context context,Uri uri, SDKRouterCallBack callBack){
        try {
            // Only the phone number is required; it is checked here on the calling thread, so a
            // missing value fails with -11005 before anything is posted.
            final String phone = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Login state is read when the runnable runs on the main thread, not when the
                    // route is called: logged in uses sendVerificationCodeNeedToken, otherwise
                    // sendVerificationCodeWithoutToken. In both branches success passes the
                    // response string as the message and drops the numeric code.
                    if (MsLoginApiLogic.getInstance().isLogined()){
                        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(phone, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String response, Object data) {
                                callBack.onSuccess(response,data);
                            }

                            @Override
                            public void onFailure(int code, String response, Object data) {
                                callBack.onFail(code,response,data);
                            }
                        });
                    } else {
                        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(phone, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String response, Object data) {
                                callBack.onSuccess(response,data);
                            }

                            @Override
                            public void onFailure(int code, String response, Object data) {
                                callBack.onFail(code,response,data);
                            }
                        });
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            // Non-validation errors here report -11001, not the -14003 used by the login routes.
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }

    /**
     * 校验手机号验证码
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "checkVerifyCode")
    public void checkVerifyCode(Context context,Uri uri, SDKRouterCallBack callBack){
        try {
            final String phone = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            // Checks the phone first and then the code, so with both missing the error text names
            // the phone number.
            final String smsCode = checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Chooses the token or tokenless check from the login state at run time, as
                    // getVerificationCode does; failures forward code, response and data
                    // unchanged.
                    if (MsLoginApiLogic.getInstance().isLogined()){
                        MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(phone,smsCode, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String response, Object data) {
                                callBack.onSuccess(response,data);
                            }

                            @Override
                            public void onFailure(int code, String response, Object data) {
                                callBack.onFail(code,response,data);
                            }
                        });
                    } else {
                        MsLoginApiLogic.getInstance().checkVerificationCodeWithoutToken(phone,smsCode, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String response, Object data) {
                                callBack.onSuccess(response,data);
                            }

                            @Override
                            public void onFailure(int code, String response, Object data) {
                                callBack.onFail(code,response,data);
                            }
                        });
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }

    /**
     * 检查手机号码是否已经绑定过账号
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "queryPhoneBindAccount")
    public void queryPhoneBindAccount(Context context, Uri uri, SDKRouterCallBack callBack){
        try {
            final String phoneNumber = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // No login-state check here; success goes through
                    // CallBackUtil.callbackOnSuccess while failure calls callBack.onFail directly.
                    MsLoginApiLogic.getInstance().queryIsBoundByPhone(phoneNumber, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String response, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,response,data);
                        }

                        @Override
                        public void onFailure(int code, String response, Object data) {
                            callBack.onFail(code,response,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "queryPhoneBindAccount: ", e);
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "queryPhoneBindAccount: ", e);
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }


    /**
     * 根据手机号，验证码绑定手机号
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "bindPhone")
    public void bindPhone(Context context, Uri uri, SDKRouterCallBack callBack){
        try {
            final String phoneNumber = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            final String smsCode = checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Like queryPhoneBindAccount, binding runs with no login check from this
                    // class, and success goes through CallBackUtil.
                    MsLoginApiLogic.getInstance().bindPhone(phoneNumber,smsCode, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String response, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,response,data);
                        }

                        @Override
                        public void onFailure(int code, String response, Object data) {
                            callBack.onFail(code,response,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "bindPhone: ", e);
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "bindPhone: ", e);
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }


    /**
     * 更改绑定手机号
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "changeBindPhone")
    public void changeBindPhone(Context context, Uri uri, SDKRouterCallBack callBack){
        try {
            // All four values must be non-empty, checked in the order old phone, old code, new
            // phone, new code; the old and new checks share the same error texts, so the message
            // alone does not show which pair was missing.
            final String phoneOld = checkNotEmpty(uri.getQueryParameter("phoneOld"), "phoneNumber can't be null");
            final String smsCodeOld = checkNotEmpty(uri.getQueryParameter("verficationCodeOld"), "verficationCode can't be null");
            final String phoneNew = checkNotEmpty(uri.getQueryParameter("phoneNew"), "phoneNumber can't be null");
            final String smsCodeNew = checkNotEmpty(uri.getQueryParameter("verficationCodeNew"), "verficationCode can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Arguments go to the API in new-then-old order: phoneNew, smsCodeNew,
                    // phoneOld, smsCodeOld.
                    MsLoginApiLogic.getInstance().changeBindPhone(phoneNew,smsCodeNew,phoneOld,smsCodeOld, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String response, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,response,data);
                        }

                        @Override
                        public void onFailure(int code, String response, Object data) {
                            callBack.onFail(code,response,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "changeBindPhone: ", e);
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "changeBindPhone: ", e);
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }

    /**
     * 设置密码
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "setPassWord")
    public void setPassWord(Context context, Uri uri, SDKRouterCallBack callBack){
        try {


            final String password = checkNotEmpty(uri.getQueryParameter("passWord"), "passWord can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Passes null as the old password and "1" as the third argument;
                    // changePassWord calls the same method with the old password and "2".
                    MsLoginApiLogic.getInstance().updatePassword(null,password,"1", new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String response, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,response,data);
                        }

                        @Override
                        public void onFailure(int code, String response, Object data) {
                            callBack.onFail(code,response,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "setPassWord: ", e);
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "setPassWord: ", e);
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }

    /**
     * 修改密码
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "changePassWord")
    public void changePassWord(Context context, Uri uri, SDKRouterCallBack callBack){
        try {
            // newPassWord is checked first, so with both parameters missing the error names
            // newPassWord.
            final String newPassword = checkNotEmpty(uri.getQueryParameter("newPassWord"), "newPassWord can't be null");
            final String oldPassword = checkNotEmpty(uri.getQueryParameter("oldPassWord"), "oldPassWord can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Two checks run on the main thread before the update: not logged in fails
                    // with -14001 and the localized please-login text; logged in but
                    // isCanChangePwd() false fails with -11001 and the text from
                    // getChangePwdTips(). Both pass an empty string, not null, as data.
                    if (MsLoginApiLogic.getInstance().isLogined()){
                        if (MsLoginApiLogic.getInstance().isCanChangePwd()){
                            // Argument order is oldPassword then newPassword, the reverse of the
                            // order in which they were validated.
                            MsLoginApiLogic.getInstance().updatePassword(oldPassword,newPassword,"2", new MsAccountCallback() {
                                @Override
                                public void onSuccess(int code, String response, Object data) {
                                    CallBackUtil.callbackOnSuccess(callBack,response,data);
                                }

                                @Override
                                public void onFailure(int code, String response, Object data) {
                                    callBack.onFail(code,response,data);
                                }
                            });
                        } else {
                            callBack.onFail(-11001,
                                    MsLoginApiLogic.getInstance().getChangePwdTips(),"");
                        }
                    } else {
                        callBack.onFail(-14001,
                                ResourceToolsUtils.getString("ms_sdk_login_ledou_tips_please_login"), "");
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "changePassWord: ", e);
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "changePassWord: ", e);
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }


    /**
     * 忘记密码
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "resetPassWord")
    public void resetPassWord(Context context, Uri uri, SDKRouterCallBack callBack){
        try {
            // No login check; phone, code and new password must all be present and are checked in
            // that order, so the first missing one names the error.
            final String phoneNumber = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            final String smsCode = checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");
            final String password = checkNotEmpty(uri.getQueryParameter("newPassWord"), "newPassWord can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().resetPassowrd(phoneNumber, smsCode, password, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String response, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,response,data);
                        }

                        @Override
                        public void onFailure(int code, String response, Object data) {
                            callBack.onFail(code,response,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "resetPassWord: ", e);
            callBack.onFail(-11005, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "resetPassWord: ", e);
            callBack.onFail(-11001, e.getMessage(), null);
        }
    }

    /**
     * 实名认证
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "authentication")
    public void authentication(Context context, Uri uri, SDKRouterCallBack callBack){
        MSLog.i(TAG, "realNameAuthentication");
        try {
            final String name = checkNotEmpty(uri.getQueryParameter("realName"), "realName can't be null");
            final String idCard = checkNotEmpty(uri.getQueryParameter("identificationNumber"), "identificationNumber can't be null");

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The name and ID number are captured as final locals and sent from the main
                    // thread.
                    MsLoginApiLogic.getInstance().realNameAuthentication(name, idCard, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int state, String message, Object arg) {
                            MSLog.i(TAG,"onSuccess: 实名认证完成");
                            // On success the message slot carries a localized completion text and
                            // the API's message goes in the data slot; the numeric state and arg
                            // are dropped.
                            callBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_login_ledou_authentication_finish"), message);
                        }
                        @Override
                        public void onFailure(int code, String message, Object args) {
                            MSLog.e(TAG,"onFail: "+code);
                            callBack.onFail(code, message, args);
                        }
                    });
                }
            });

        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "authentication: ", e);
            callBack.onFail(-11005,e.getMessage(),null);
        } catch (Exception e) {
            MSLog.e(TAG, "authentication: ", e);
            callBack.onFail(-11001,e.getMessage(),null);
        }
    }

    @WeChatAuthReport(eventId = "mssdk_userCentre", eventParam = "userCentre_WeChatnickname_tap")
    @MethodRoute(methodPath = "syncWechatInfo")
    public void syncWeChatInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The posted MsLoginProvider$28 catches exceptions from the API call itself, since a
        // try/catch here would not see them after the post.
        MAIN_HANDLER.post(new MsLoginProvider$28(this, context, uri, callBack));
    }

    @MethodRoute(methodPath = "realNameInfo")
    public void getRealNameInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The try/catch sits inside the runnable, so unlike the routes above it does catch
                // exceptions that getRealnameInfo throws on the main thread, mapping them to
                // -11001 with "未知错误".
                try {
                    MsLoginApiLogic.getInstance().getRealnameInfo(callBack);
                } catch (Exception e) {
                    MSLog.e(TAG, "getRealNameInfo: e:" + e.getMessage());
                    callBack.onFail(-11001, "未知错误", null);
                }
            }
        });
    }

    /**
     * 检查非空字符串
     *
     * @param value    校验的值
     * @param errorMsg 异常消息
     * @return 校验的值
     */
    public static String checkNotEmpty(String value, String errorMsg) {
        // TextUtils.isEmpty treats null and "" as empty, so a value of " " passes unchanged;
        // String.valueOf turns a null errorMsg into the text "null". Callers rely on this being an
        // IllegalArgumentException to tell validation failures (-11005) apart from other errors.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(errorMsg));
        } else {
            return value;
        }
    }

    /**
     * 获取第三方用户信息
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "getThirdPartyUserInfo")
    public void getThirdPartyUserInfo(Context context,Uri uri, SDKRouterCallBack callBack){

           MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // type is read and checked inside the runnable, so even a missing type is
                    // reported later on the main thread, with -11001 and "参数错误" rather than the
                    // -11005 used for other missing parameters.
                    String type = uri.getQueryParameter("type");
                    if(TextUtils.isEmpty(type)){
                        MSLog.e(TAG, "type is neccessary");
                        callBack.onFail(-11001,"参数错误",null);
                    }else{
                        try {
                            // Only "Hwx" is accepted. For it, the coreData entry
                            // "ids_Hwx_login_identifier" replaces type when non-null, otherwise
                            // "Hwx" itself goes on; any other value fails with -11001.
                            if ("Hwx".equals(type)) {
                                Object obj = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/get", new HashMap<String, Object>() {
                                    {
                                        put("key", "ids_Hwx_login_identifier");
                                    }
                                });
                                if (obj != null) {
                                    // A non-String value makes this cast throw, which the catch
                                    // below reports as -11001 with "未知错误".
                                    type = (String) obj;
                                }
                                MsLoginApiLogic.getInstance().getWeChatInfo(context, type, callBack);
                            } else {
                                callBack.onFail(-11001, "参数错误", null);
                            }
                        } catch (Exception e) {
                            MSLog.e(TAG, "get third party user info result: e:" + e.getMessage());
                            callBack.onFail(-11001, "未知错误", null);
                        }
                    }
                }
            });
    }

    /**
     * 获取地域识别码
     * @param context 上下文
     * @param uri  请求的uri
     * @param callBack 回调
     */
    @MethodRoute(methodPath = "getRegionLocation")
    public void getRegionLocation(Context context, Uri uri, SDKRouterCallBack callBack){

        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {

                // type is not validated, so a missing parameter reaches getRegionLocation as null.
                String type = uri.getQueryParameter("type");

                try {

                    RegionLocationApiLogic.getInstance().getRegionLocation(type, callBack);

                } catch (Exception e) {
                    MSLog.e(TAG, "get region location result: e:" + e.getMessage());
                    // Unlike the other catch blocks, which use the literal "未知错误", this one takes
                    // its message from a localized resource string.
                    callBack.onFail(-11001, ResourceToolsUtils.getString("ms_sdk_ledou_error_unknow"), null);
                }

            }
        });


    }


}
