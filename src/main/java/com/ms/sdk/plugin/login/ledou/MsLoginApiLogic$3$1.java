/*
 * Callback for the guest login started by MsLoginApiLogic$3. Success and failure each pass first
 * through a login-report step and then hand the result to the outer callback and the global login
 * hooks. Each public method builds a JoinPoint from a static part prepared once in the static
 * block, and the report step reads the @LoginReport annotation on that method to choose what to
 * do. Reporting shares a stack of LoginInfo entries kept in the LoginReportAspectJ instance: a
 * "login_request" annotation pushes a start time, and "login_success" or "login_failed" pops it to
 * compute the elapsed time. The original body runs after the report step whichever branch is
 * taken.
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

class MsLoginApiLogic$3$1 extends MsAccountCallback<MsLoginResultBean> {
    private static JoinPoint.StaticPart onSuccessJoinPoint;
    private static JoinPoint.StaticPart onFailureJoinPoint;
    /**
     * Gives the bodies access to the outer val$callback and val$needGlobalCallback.
     */
    final MsLoginApiLogic$3 this$1;

    static {
        initJoinPoints();
    }

    // Static join points describing onSuccess and onFailure, used by the login report advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$3$1.class);
        onSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$3$1",
                "int:java.lang.String:com.ms.sdk.plugin.login.bean.MsLoginResultBean", "code:msg:object", "", "void"),
                226);
        onFailureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$3$1",
                "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 233);
    }

    MsLoginApiLogic$3$1(MsLoginApiLogic$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "guest")
    public void onSuccess(int code, String msg, MsLoginResultBean bean) {
        // The boxed code, msg and bean become the join-point arguments that the report step reads
        // back through getArgs().
        JoinPoint joinPoint = Factory.makeJP(onSuccessJoinPoint, this, this,
                new Object[]{Conversions.intObject(code), msg, bean});
        onSuccessWithReport(this, code, msg, bean, joinPoint, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "guest")
    public void onFailure(int code, String msg, Object o) {
        JoinPoint joinPoint = Factory.makeJP(onFailureJoinPoint, this, this,
                new Object[]{Conversions.intObject(code), msg, o});
        onFailureWithReport(this, code, msg, o, joinPoint, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Reports the login event from the method annotation, then runs the original body
    private static Object onSuccessWithReport(MsLoginApiLogic$3$1 callback, int code, String msg,
            MsLoginResultBean bean, JoinPoint joinPoint, LoginReportAspectJ aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Reflection on the join-point signature finds onSuccess, so eventParam here is
        // "login_success" and eventParamValue is "guest".
        LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport\u4e3a\u7a7a???");
        } else if ("login_request".equals(annotation.eventParam())) {
            // Pushes a LoginInfo stamped with the current time. A later success or failure report
            // pops this entry to measure how long the login took, so each request is expected to
            // be paired with one outcome.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ",
                    "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = "
                    + annotation.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            // In order: code, msg and the result bean, as packed in onSuccess.
            Object[] args = proceedingJoinPoint.getArgs();
            // An empty stack means no request start was recorded. Nothing is reported and the body
            // still runs, which also keeps pop() from throwing on an empty stack.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ",
                        "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u627e\u4e0d\u5230\u767b\u5f55\u8bf7\u6c42\u4fe1\u606f??");
                onSuccessBody(callback, code, msg, bean, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(annotation.eventParam())) {
                // pop() takes the most recent request. elapsedTime is now minus loginTime; for
                // example, a request at 1000 ms and success at 1350 ms gives "350".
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
                // errorMsg is taken from the msg argument only when it is present and is a String,
                // and otherwise stays "".
                if (args.length > 1) {
                    Object msgArg = args[1];
                    if (msgArg instanceof String) {
                        errorMsg = (String) msgArg;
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
        // Reached after every branch that did not return early, so the outer callback is always
        // called once.
        onSuccessBody(callback, code, msg, bean, proceedingJoinPoint);
        return null;
    }

    // Reports the login event from the method annotation, then runs the original body
    private static Object onFailureWithReport(MsLoginApiLogic$3$1 callback, int code, String msg, Object o,
            JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Here the annotation found is the one on onFailure, so eventParam is "login_failed" and
        // the errorMsg branch below is the one that reports.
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
            // As on the success path, an empty stack skips reporting but still runs onFailureBody.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ",
                        "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u627e\u4e0d\u5230\u767b\u5f55\u8bf7\u6c42\u4fe1\u606f??");
                onFailureBody(callback, code, msg, o, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(annotation.eventParam())) {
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
                // For example, onFailure(1001, "timeout", null) gives args[1] = "timeout", so
                // extra becomes {"errorMsg":"timeout","elapsedTime":"..."}.
                String errorMsg = "";
                if (args.length > 1) {
                    Object msgArg = args[1];
                    if (msgArg instanceof String) {
                        errorMsg = (String) msgArg;
                    }
                }
                // The failure also consumes the pending request entry, so a retry must push a new
                // one before its outcome is reported.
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
        // The failure body runs last, after any report has been sent.
        onFailureBody(callback, code, msg, o, proceedingJoinPoint);
        return null;
    }

    private static void onSuccessBody(MsLoginApiLogic$3$1 callback, int code, String msg, MsLoginResultBean bean,
            JoinPoint joinPoint) {
        // The outer callback is told first, then the global success hook gets the same bean.
        // Success always reaches the global hook.
        callback.this$1.val$callback.onSuccess(code, msg, bean);
        CallBackUtil.onGlobalLoginSuccess(bean);
    }

    private static void onFailureBody(MsLoginApiLogic$3$1 callback, int code, String msg, Object o,
            JoinPoint joinPoint) {
        callback.this$1.val$callback.onFailure(code, msg, o);
        // Unlike success, the global failure hook fires only when the outer flag is set.
        if (callback.this$1.val$needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(code, msg);
        }
    }
}
