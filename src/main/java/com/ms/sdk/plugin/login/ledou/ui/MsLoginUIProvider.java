/*
 * Exposes the account plugin's routed actions to the SDK router: login, user center, guest login,
 * logout, auto login, real-name authentication, phone-binding policy and dialog dismissal. Most
 * actions first register a one-shot result handler in OneTimeResultCallbackMap under a key
 * ("login", "authentication" or "phoneBindLimit"). They then post the UI or API work to the main
 * thread through MAIN_HANDLER. When a flow ends, the code that finishes it looks up the same key
 * and calls onFinish, which turns the PluginResultBean into a call on the caller's
 * SDKRouterCallBack. Login, userCenter, guestLogin and autoLogin all register under the same
 * "login" key.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AuthenticationAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationManager;
import com.ms.sdk.plugin.login.ledou.ui.function.usercenter.UserCenterDialog;

@Route(path = "account")
public class MsLoginUIProvider implements IProvider {
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread where the dialogs
     * are built. It is package-private, so other classes in this package can post to it too.
     */
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final String TAG = "d5g-MsLoginUIProvider";

    /**
     * Required by IProvider; this provider does no setup when loaded.
     */
    @Override
    public void load(Context context) {

    }

    /** 乐逗登录接口 **/
    @MethodRoute(methodPath = "login")
    public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Registered before the work is posted, so the handler is in the map before any login flow
        // can report. Code 0 maps to onSuccess; any other code goes to onFail with the code,
        // message and data passed through unchanged.
        OneTimeResultCallbackMap.put("login", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });

        MSLog.i(TAG, "login --> start");

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The loading bar is shown first, on the main thread, so it covers the
                // account-list check and the router round trip.
                LoadingDialogUtil.getInstance().showLoadingBar(context);

                // With no stored account list, the jiguangLogin plugin is asked whether its auth
                // is usable. Success opens that login page with the caller's callback, and failure
                // falls back to the common panel. With stored accounts, the common panel opens
                // directly.
                if (!MsLoginApiLogic.getInstance().hasAccountList()) {
                    SDKRouter.getInstance().action(context, "jiguangLogin/checkAuthEnable", null, new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String message, Object data) {
                            MSLog.i(TAG, "login showJiguangLoginPage");
                            MsLoginUILogic.getInstance().showJgLoginPage(context, callBack);
                        }

                        @Override
                        public void onFail(int code, String message, Object data) {
                            MSLog.i(TAG, "login : " + message);
                            MsLoginUILogic.getInstance().showCommonLoginPanel(context);
                        }
                    });
                } else {
                    MsLoginUILogic.getInstance().showCommonLoginPanel(context);
                }
            }
        };
        MAIN_HANDLER.post(runnable);

    }

    @MethodRoute(methodPath = "userCenter")
    public void showUserCenter(Context context, Uri uri, SDKRouterCallBack back) {
        MSLog.i(TAG, "userCenter");
        // Uses the "login" key, but a result with code 0 is broadcast as MsldMessage 4099 "switch
        // account" instead of being sent to `back`, which this method never calls. Non-zero codes
        // are only logged.
        OneTimeResultCallbackMap.put("login", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(TAG, "onFinish: ");
                if (bean.getCode() == 0) {
                    MsldNotifyUpdata.get().post(new MsldMessage(4099, "switch account", bean.getData()));
                } else {
                    MSLog.e(TAG, "onFinish: 注销回调，为什么会code为失败？？？");
                }
            }
        });
        Runnable runnable = () -> {
            // The dialog style is looked up by resource name, and the user center starts with a
            // fresh NormalTask.
            new UserCenterDialog(context, ResourceToolsUtils.getStyle("MsSdkStyleLoginFullscreenDialog")).beginTask(new NormalTask());
        };
        MAIN_HANDLER.post(runnable);
    }

    /**
     * 游客登录 actionName="guestLogin"
     */
    @MethodRoute(methodPath = "guestLogin")
    public void guestLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Same mapping as login: code 0 goes to onSuccess and everything else to onFail.
        OneTimeResultCallbackMap.put("login", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(TAG, "onFinish: " + bean);
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });
        MSLog.i(TAG, "guestLogin");
        Runnable runnable;

        // 判断是否显示游客登录安全提示框
        Boolean isShowSafeTip = (Boolean) SDKRouter.getInstance().syncAction(context, "onlineconfig/isShowSafeTip", null);
        if (isShowSafeTip) {
            // When the safety tip is on, GuestLoginAssembler is built with true and started, which
            // leaves the guest login to that assembler's UI.
            runnable = () -> {
                GuestLoginAssembler guestLoginAssembler = new GuestLoginAssembler(context, true);
                guestLoginAssembler.init();
            };
        } else {
            // The MsAccountCallback here ignores both outcomes; in this method the caller's
            // callBack is reached only through the handler registered under "login".
            runnable = () -> MsLoginApiLogic.getInstance().guestLogin(new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                }
            });
        }
        MAIN_HANDLER.post(runnable);
    }

    /**
     * 注销 actionName="logout"
     */
    @MethodRoute(methodPath = "logout")
    public void logout(Context context, Uri uri, SDKRouterCallBack back) {
        // No handler is registered and `back` is never called, so the caller gets no result from
        // this action.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MsLoginApiLogic.getInstance().logout();
            }
        };

        MAIN_HANDLER.post(runnable);
    }

    /**
     * 自动登录 actionName="autoLogin"
     */
    @MethodRoute(methodPath = "autoLogin")
    public void autoLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "autoLogin");
        // Same code-0 success mapping as login; the auto-login result reaches the caller only
        // through this handler.
        OneTimeResultCallbackMap.put("login", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });

        Runnable runnable = () -> {
            MsLoginApiLogic.getInstance().autoLogin();
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "authentication")
    public void authentication(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "authentication");
        // Here success is code 4100, not 0. AuthenticationAssembler reports a task code of 0 as
        // -13001 "cancel", so that case reaches onFail.
        OneTimeResultCallbackMap.put("authentication", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(TAG, "onFinish: " + bean.toString());
                if (bean.getCode() == 4100) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });

        Runnable runnable = () -> {
            // Reads the current login result. An account without real-name status starts the
            // authentication dialog flow. Otherwise the call fails at once with 4099 "already
            // certified", without going through the registered handler.
            if (!MsLoginApiLogic.getInstance().isRealName(MsLoginApiLogic.getInstance().getMsLoginResultBean())) {
                // 未实名制

                AuthenticationAssembler authenticationActivity = new AuthenticationAssembler(context);
                authenticationActivity.init();
            } else {
                callBack.onFail(4099, "already certified", "already certified");
            }
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "phoneBindPolicyRequirement")
    public void phoneBindPolicyRequirement(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "phoneBindPolicyRequirement");
        // Code 17 both broadcasts a 4099 "switch account" message and reports success. Code 4100
        // reports success only. Every other code, including the -13001 cancel from
        // BindPhoneAssembler, goes to onFail.
        OneTimeResultCallbackMap.put("phoneBindLimit", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(TAG, "onFinish: " + bean.toString());
                if (bean.getCode() == 17) {
                    MsldNotifyUpdata.get().post(new MsldMessage(4099, "switch account", bean.getData()));
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else if (bean.getCode() == 4100) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });

        Runnable runnable = () -> {
            // Any open authentication dialog is closed first, so the phone-binding dialogs do not
            // stack on top of it.
            AuthenticationManager.getImp().policyDismissAuthenticationDialog();

            // The uri must carry a numeric "intokey" query parameter. Integer.parseInt throws
            // NumberFormatException when it is missing or not a number, and that happens before
            // the binding flow opens.
            String intoKeyStr = uri.getQueryParameter("intokey");
            int intoKey = Integer.parseInt(intoKeyStr);
            // The one-argument constructor is used, so no alternative phone is pre-filled.
            BindPhoneAssembler phoneActivity = new BindPhoneAssembler(context);
            phoneActivity.init();
        };
        MAIN_HANDLER.post(runnable);
    }

    /** 隐藏弹窗 **/
    @MethodRoute(methodPath = "dismissAuthenticationDialog")
    public void dismissAuthenticationDialog(Context context, Uri uri, SDKRouterCallBack back) {
        MSLog.i(TAG, "dismissAuthenticationDialog");
        // Dismissal and the "dismisDone" success callback both run on the main thread, in that
        // order.
        Runnable runnable = () -> {
            AuthenticationManager.getImp().policyDismissAuthenticationDialog();
            back.onSuccess("dismisDone", null);
        };
        MAIN_HANDLER.post(runnable);
    }
}
