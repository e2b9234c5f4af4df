/*
 * Router interceptor that sends login-related module paths to LoginHelper and lets every other
 * route pass. account/login and account/guestLogin first run the "protocol/confirmProtocol" action
 * and start login only if that action succeeds. If it fails, the route's own callback receives
 * -14003 and the interceptor chain is interrupted. A fixed list of auto, guest, direct-account and
 * UI login paths goes straight to LoginHelper.login. The channelProxy login and logout paths go to
 * their channel helpers.
 */
package com.ms.sdk.plugin.login;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.logic.LoginHelper;

/**
 * Priority 6 sets where this interceptor runs among the router's other interceptors.
 */
@Interceptor(priority = 6)
public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String modulePath = postcard.getModulePath();
        if ("account/login".equals(modulePath)
                || "account/guestLogin".equals(modulePath)) {
            //登录时，确保用户同意协议
            SDKRouter.getInstance().action(postcard.getmActivityContext(), "protocol/confirmProtocol",
                    null, new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String s, Object o) {
                            // From here LoginHelper owns the interceptor callback and must
                            // continue or interrupt the chain itself.
                            LoginHelper.login(postcard, callback);
                        }

                        @Override
                        public void onFail(int i, String s, Object o) {
                            // The route's caller gets -14003 with the protocol action's message
                            // and data first, and then the chain is interrupted so the target
                            // route never runs.
                            postcard.getSdkRouterCallBack().onFail(-14003,s,o);
                            callback.onInterrupt(new Throwable("must agree protocol"));
                        }
                    });
        } else if ("account/autoLogin".equals(modulePath)
                || "account/guestExperienceLimit".equals(modulePath)
                || "account/minorExperienceLimitRelogin".equals(modulePath)
                || "directAccount/autoLogin".equals(modulePath)

                || "directAccount/guestLogin".equals(modulePath)
                || "directAccount/userNameLogin".equals(modulePath)

                || "directAccount/phoneLogin".equals(modulePath)
                || "directAccount/wechatLogin".equals(modulePath)
                || "directAccount/qqLogin".equals(modulePath)
                || "directAccount/jgLogin".equals(modulePath)

                || "directAccount/facebookLogin".equals(modulePath)
                || "directAccount/googleLogin".equals(modulePath)

                || "directAccount/osGuestLogin".equals(modulePath)
                || "directAccount/osAutoLogin".equals(modulePath)

                || "columbusAccountUI/login".equals(modulePath)) {
            // These paths skip the protocol check.
            LoginHelper.login(postcard, callback);
        } else if ("channelProxy/login".equals(modulePath)) {
            LoginHelper.channelLogin(postcard, callback);
        } else if ("channelProxy/logout".equals(modulePath)) {
            LoginHelper.channelLogout(postcard, callback);
        } else {
            // Routes that are not login-related reach the next interceptor unchanged.
            callback.onContinue(postcard);
        }
    }

    @Override
    public void load(Context context) {

    }
}
