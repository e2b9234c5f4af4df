/*
 * Wraps an account (username) login callback so that both its success and its failure are reported
 * as timed analytics events before being forwarded through the enclosing MsLoginApiLogic$5's
 * callback. onSuccess and onFailure each pack their arguments into an AspectJ join point and call
 * their own advice body, ajc_around1 and ajc_around0. Each advice body reads the @LoginReport
 * annotation, pops the LoginInfo pushed for the matching login request from the aspect's shared
 * stack, and reports the elapsed time. Both end in a forwarder: success always goes to the outer
 * callback and the global success hook, while failure reaches the global hook only when the outer
 * needGlobalCallback is true. The static join points are built in the static initializer, so they
 * exist before either callback fires.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginApiLogic$5$1 extends MsAccountCallback<MsLoginResultBean> {
    static {
        // Creates ajc$tjp_0 and ajc$tjp_1 at class load; both callbacks below pass them to
        // Factory.makeJP on every call.
        MsLoginApiLogic$5$1.ajc$preClinit();
    }

    // 使用账号方式登录成功
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "username")
    @Override
    public void onSuccess(final int code, final String msg, final MsLoginResultBean msLoginResultBean) {
        // msLoginResultBean is boxed into the argument array at index 2; the success advice
        // fetches the array but its login_success branch never reads it.
        JoinPoint $ajc$tjp_1 = Factory.makeJP(MsLoginApiLogic$5$1.ajc$tjp_1, this, this, new Object[] {
                Conversions.intObject(code),
                msg,
                msLoginResultBean });

        // Unlike the failure path, both the success forward and the global success hook happen
        // inside ajc_around1, after any report.
        MsLoginApiLogic$5$1.ajc_around1(this,
                code,
                msg,
                msLoginResultBean,
                $ajc$tjp_1,
                LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) $ajc$tjp_1);
    }

    // 使用账号方式登录失败
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "username")
    @Override
    public void onFailure(int code, String msg, Object object) {
        // msg lands at index 1 of the arguments, which the failure branch later reads as errorMsg.
        JoinPoint $ajc$tjp_0 = Factory.makeJP(MsLoginApiLogic$5$1.ajc$tjp_0, this, this, new Object[] {
                Conversions.intObject(code),
                msg,
                object });

        MsLoginApiLogic$5$1.ajc_around0(this,
                code,
                msg,
                object,
                $ajc$tjp_0,
                LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) $ajc$tjp_0);
    }

    /**
     * Enclosing callback; it supplies both the outward callback and the needGlobalCallback flag,
     * so this class keeps no delivery state of its own.
     */
    final MsLoginApiLogic$5 outer;

    MsLoginApiLogic$5$1(final MsLoginApiLogic$5 theOuter) {
        super();
        this.outer = theOuter;
    }

    /**
     * Advice body for onFailure, with the same branching as ajc_around1 but ending in the failure
     * forwarder. Under the login_failed annotation, a request pushed at 2000 ms followed by a
     * failure with msg "bad password" at 2600 ms produces extra {"errorMsg":"bad
     * password","elapsedTime":"600"} with eventParamValue username.
     */
    private static final Object ajc_around0(final MsLoginApiLogic$5$1 msLoginApiLogic,
                                            final int code,
                                            final String msg,
                                            final Object object,
                                            final JoinPoint joinPoint,
                                            final LoginReportAspectJ loginReportAspectJ,
                                            final ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Reflection on the join point signature finds the annotation of the method that built the
        // join point, here onFailure; a null result only logs a warning and falls through to
        // forwarding.
        LoginReport loginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else if ("login_request".equals(loginReport.eventParam())) {
            // Not reached for this class's annotations; within this code only a method annotated
            // login_request pushes onto the stack that the result branches pop.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login"
                    + "; eventParam = login_request"
                    + "; eventParamValue = "
                    + loginReport.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // 上报登录结果之前先判断登录请求信息是否存在
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                MsLoginApiLogic$5$1.ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$5$1$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onFailure(msLoginApiLogic, code, msg, object, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(loginReport.eventParam())) {
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report("mssdk_login", "login_success", loginReport.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login"
                        + "; eventParam = login_success"
                        + "; eventParamValue = "
                        + loginReport.eventParamValue()
                        + "; extra = "
                        + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
            } else if ("login_failed".equals(loginReport.eventParam())) {
                // Falls back to an empty errorMsg when there are fewer than two arguments or the
                // second is not a String, as with a null msg.
                String errorMsg = "";
                if (args.length > 1) {
                    Object obj = args[1];
                    if (obj instanceof String) {
                        errorMsg = (String) obj;
                    }
                }
                // The stack is last-in first-out, so a result is paired with the most recently
                // pushed request that has not yet been popped.
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("errorMsg", errorMsg);
                // elapsedTime is stored as a decimal string of milliseconds, not as a number.
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report("mssdk_login", "login_failed", loginReport.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login"
                        + "; eventParam = login_failed"
                        + "; eventParamValue = "
                        + loginReport.eventParamValue()
                        + "; extra = "
                        + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
            }
        }

        // Reached after every branch but the early return, so the outer callback hears the failure
        // once per call.
        MsLoginApiLogic$5$1.ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$5$1$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onFailure(msLoginApiLogic, code, msg, object, proceedingJoinPoint);
        return null;
    }

    /**
     * Advice body for onSuccess; its annotation carries login_success, so a request pushed at 5000
     * ms followed by success at 5800 ms reports extra {"elapsedTime":"800"} with eventParamValue
     * username and no errorMsg.
     */
    private static final Object ajc_around1(final MsLoginApiLogic$5$1 msLoginApiLogic,
                                            final int code,
                                            final String msg,
                                            final MsLoginResultBean msLoginResultBean,
                                            final JoinPoint joinPoint,
                                            final LoginReportAspectJ loginReportAspectJ,
                                            final ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Here the annotation is that of onSuccess, because ajc$tjp_1 describes onSuccess with a
        // MsLoginResultBean parameter.
        LoginReport loginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else if ("login_request".equals(loginReport.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login"
                    + "; eventParam = login_request"
                    + "; eventParamValue = "
                    + loginReport.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // 上报登录结果之前先判断登录请求信息是否存在
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                MsLoginApiLogic$5$1.ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$5$1$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onSuccess(msLoginApiLogic, code, msg, msLoginResultBean, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(loginReport.eventParam())) {
                // Popping removes the pending request, so a later result cannot reuse its start
                // time.
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report("mssdk_login", "login_success", loginReport.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login"
                        + "; eventParam = login_success"
                        + "; eventParamValue = "
                        + loginReport.eventParamValue()
                        + "; extra = "
                        + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
            } else if ("login_failed".equals(loginReport.eventParam())) {
                String errorMsg = "";
                if (args.length > 1) {
                    Object obj = args[1];
                    if (obj instanceof String) {
                        errorMsg = (String) obj;
                    }
                }
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("errorMsg", errorMsg);
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report("mssdk_login", "login_failed", loginReport.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login"
                        + "; eventParam = login_failed"
                        + "; eventParamValue = "
                        + loginReport.eventParamValue()
                        + "; extra = "
                        + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
            }
        }

        // The report call comes before forwarding, so listeners are invoked only after
        // DlogReport.report has been called.
        MsLoginApiLogic$5$1.ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$5$1$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onSuccess(msLoginApiLogic, code, msg, msLoginResultBean, proceedingJoinPoint);
        return null;
    }

    private static final void ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$5$1$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onSuccess(final MsLoginApiLogic$5$1 msLoginApiLogic, final int arg1, final String arg2, final MsLoginResultBean arg3, final JoinPoint joinPoint) {
        // The outer callback is called first, then the global success hook with the result bean;
        // unlike failure, no needGlobalCallback check applies.
        msLoginApiLogic.outer.callback.onSuccess(arg1, arg2, arg3);
        CallBackUtil.onGlobalLoginSuccess(arg3);
    }

    private static final void ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$5$1$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onFailure(final MsLoginApiLogic$5$1 msLoginApiLogic, final int arg1, final String arg2, final Object arg3, final JoinPoint joinPoint) {
        // The global failure hook gets code and msg only, and only when the outer flag is set.
        msLoginApiLogic.outer.callback.onFailure(arg1, arg2, arg3);
        if (msLoginApiLogic.outer.needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(arg1, arg2);
        }
    }

    private static void ajc$preClinit() {
        // Both static parts come from one Factory tied to this class; tjp_1 describes onSuccess
        // with a MsLoginResultBean parameter and tjp_0 describes onFailure with an Object one,
        // which is how each advice body finds the right annotation.
        final Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$5$1.class);

        MsLoginApiLogic$5$1.ajc$tjp_1 = factory.makeSJP("method-execution",
                                                         factory.makeMethodSig("1",
                                                                                "onSuccess",
                                                                                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$5$1",
                                                                                "int:java.lang.String:com.ms.sdk.plugin.login.bean.MsLoginResultBean",
                                                                                "code:msg:object",
                                                                                "",
                                                                                "void"),
                                                         322);

        MsLoginApiLogic$5$1.ajc$tjp_0 = factory.makeSJP("method-execution",
                                                         factory.makeMethodSig("1",
                                                                                "onFailure",
                                                                                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$5$1",
                                                                                "int:java.lang.String:java.lang.Object",
                                                                                "code:msg:object",
                                                                                "",
                                                                                "void"),
                                                         329);
}

    /**
     * Set once in ajc$preClinit; tjp_0 serves onFailure and tjp_1 serves onSuccess.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;
}
