/*
 * Wraps the result callback for a phone login step inside MsLoginApiLogic$4, reading that object's
 * val$callback and val$needGlobalCallback through outer. onSuccess and onFailure each build an
 * AspectJ join point from a static part prepared at class load and pass it to their own static
 * advice method. Each advice reads the LoginReport annotation of the executed method. When a
 * request is pending on the aspect's shared LoginInfo stack, it pops that entry and reports the
 * result with its elapsed time to DlogReport. It then runs the body. Success bodies always call
 * CallBackUtil.onGlobalLoginSuccess; failure bodies call onGlobalLoginFail only when
 * val$needGlobalCallback is true.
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

class MsLoginApiLogic$4$1 extends MsAccountCallback<MsLoginResultBean> {
    /**
     * Static part for onSuccess's execution, paired with the onSuccess signature built in
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Static part for onFailure's execution; kept apart from ajc$tjp_0 so each advice resolves its
     * own method and annotation.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Enclosing MsLoginApiLogic$4; both bodies read val$callback from it, and the failure body
     * also reads val$needGlobalCallback.
     */
    final MsLoginApiLogic$4 outer;

    static {
        // Fills both static parts before any instance exists, so neither callback can reach makeJP
        // with a null static part.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$4$1.class);
        // The parameter types name MsLoginResultBean as the third argument, matching the onSuccess
        // declared here, so the advice finds this method and its login_success annotation.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$4$1",
                "int:java.lang.String:com.ms.sdk.plugin.login.bean.MsLoginResultBean", "code:msg:object", "", "void"),
                275);
        // onFailure keeps Object as its third parameter type, so this signature differs from the
        // onSuccess one in its name and that type.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$4$1",
                "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 282);
    }

    MsLoginApiLogic$4$1(MsLoginApiLogic$4 msLoginApiLogic$4) {
        // Stores the enclosing instance; every later call reads the caller's callback and the
        // global flag through it.
        this.outer = msLoginApiLogic$4;
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "phone")
    public void onSuccess(int code, String msg, MsLoginResultBean msLoginResultBean) {
        // Boxes code and packs the result bean as the third argument; the success advice fetches
        // the args array, but only its login_failed branch reads from it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{Conversions.intObject(code), msg, msLoginResultBean});
        // The advice sends the success report before running onSuccess_aroundBody0, so the event
        // is logged before the caller's callback sees the result.
        onSuccess_aroundBody1$advice(this, code, msg, msLoginResultBean, joinPoint, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "phone")
    public void onFailure(int code, String msg, Object object) {
        // The args array is [code, msg, object]; the failure advice reads index 1 as the error
        // message.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this,
                new Object[]{Conversions.intObject(code), msg, object});
        onFailure_aroundBody3$advice(this, code, msg, object, joinPoint, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Login report advice: records the login result against the pending login request, then runs the body.
    private static final Object onFailure_aroundBody3$advice(MsLoginApiLogic$4$1 self, int code, String msg,
            Object object, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // For this onFailure the annotation is login_failed with value phone.
        LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport\u4e3a\u7a7a???");
        } else if ("login_request".equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ",
                    "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = "
                    + annotation.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // Checked before either pop below, so a result with no recorded request never pops an
            // empty stack.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ",
                        "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u627e\u4e0d\u5230\u767b\u5f55\u8bf7\u6c42\u4fe1\u606f??");
                // Early exit still delivers the failure to the caller and, if flagged, to the
                // global hook; only the report is dropped.
                onFailure_aroundBody2(self, code, msg, object, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(annotation.eventParam())) {
                // Not taken for onFailure, whose annotation is login_failed rather than
                // login_success.
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = "
                        + annotation.eventParamValue() + "; extra = " + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: \u767b\u5f55\u6210\u529f\u6570\u636e\u4e0a\u62a5");
            } else if ("login_failed".equals(annotation.eventParam())) {
                String errorMsg = "";
                // args has three entries here, so this guard passes and errorMsg is msg, or empty
                // when msg is null.
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        errorMsg = (String) arg;
                    }
                }
                // Consumes the pending request, so a second result without a new request finds the
                // stack empty and is not reported.
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("errorMsg", errorMsg);
                // For example, a request at 20000 ms and a failure at 21250 ms give an elapsedTime
                // of "1250" next to the error message.
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = "
                        + annotation.eventParamValue() + "; extra = " + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: \u767b\u5f55\u5931\u8d25\u6570\u636e\u4e0a\u62a5");
            }
        }
        // Also reached when the annotation is null or its eventParam is empty; in those cases
        // nothing is reported and the failure is delivered as usual.
        onFailure_aroundBody2(self, code, msg, object, proceedingJoinPoint);
        return null;
    }

    // Login report advice: records the login result against the pending login request, then runs the body.
    private static final Object onSuccess_aroundBody1$advice(MsLoginApiLogic$4$1 self, int code, String msg,
            MsLoginResultBean msLoginResultBean, JoinPoint joinPoint, LoginReportAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // For onSuccess the annotation is login_success with value phone, so the login_success
        // branch is the one taken when a request is pending.
        LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport\u4e3a\u7a7a???");
        } else if ("login_request".equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ",
                    "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = "
                    + annotation.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // An empty stack means no request start was recorded, so the success cannot be timed.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ",
                        "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u627e\u4e0d\u5230\u767b\u5f55\u8bf7\u6c42\u4fe1\u606f??");
                // Early exit still delivers the success both to the caller and to the global
                // success hook; only the report is skipped.
                onSuccess_aroundBody0(self, code, msg, msLoginResultBean, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject extra = new JsonObject();
                // The success extra holds only elapsedTime and no error message; a request at
                // 10000 and a success at 10420 give "420".
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = "
                        + annotation.eventParamValue() + "; extra = " + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: \u767b\u5f55\u6210\u529f\u6570\u636e\u4e0a\u62a5");
            } else if ("login_failed".equals(annotation.eventParam())) {
                String errorMsg = "";
                // Not taken for onSuccess, whose annotation is login_success, so this failure
                // branch is inert for this method.
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        errorMsg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("errorMsg", errorMsg);
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = "
                        + annotation.eventParamValue() + "; extra = " + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: \u767b\u5f55\u5931\u8d25\u6570\u636e\u4e0a\u62a5");
            }
        }
        // Runs after the success report, or straight away when there is no annotation or its
        // eventParam is empty.
        onSuccess_aroundBody0(self, code, msg, msLoginResultBean, proceedingJoinPoint);
        return null;
    }

    private static final void onSuccess_aroundBody0(MsLoginApiLogic$4$1 self, int code, String msg,
            MsLoginResultBean msLoginResultBean, JoinPoint joinPoint) {
        // The caller is told first, then the global success hook. Unlike the failure body there is
        // no val$needGlobalCallback check, so every success delivered here reaches
        // CallBackUtil.onGlobalLoginSuccess.
        self.outer.val$callback.onSuccess(code, msg, msLoginResultBean);
        CallBackUtil.onGlobalLoginSuccess(msLoginResultBean);
    }

    private static final void onFailure_aroundBody2(MsLoginApiLogic$4$1 self, int code, String msg, Object object,
            JoinPoint joinPoint) {
        self.outer.val$callback.onFailure(code, msg, object);
        // The global failure hook is gated on the enclosing object's flag and runs after the
        // caller's own onFailure.
        if (self.outer.val$needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(code, msg);
        }
    }
}
