/*
 * Receives the result of the one-tap token login started by MsLoginApiLogic$18, closes the loading
 * bar and logs the outcome, while recording a login analytics event for each result. onSuccess and
 * onFailure each build a join point from static parts prepared once at class load. Each then
 * passes that join point and the shared LoginReportAspectJ instance to a static advice method. The
 * advice reads the @LoginReport annotation of the called method and pairs the result with the
 * newest pending LoginInfo on that aspect's stack. It reports the event with the elapsed time and
 * finally runs the matching body method. A result is reported only when the stack holds a pending
 * entry, and reporting it pops that entry.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginApiLogic$18$1 extends MsAccountCallback {
    /**
     * Static description of the onSuccess execution, built once in ajc$preClinit and combined on
     * every call with that call's arguments to form a join point.
     */
    private static JoinPoint.StaticPart onSuccessPoint;
    private static JoinPoint.StaticPart onFailurePoint;
    /**
     * Enclosing authorization callback, passed in when MsLoginApiLogic$18.onSuccess creates this
     * object.
     */
    final MsLoginApiLogic$18 outer;

    static {
        // The static parts must exist before any onSuccess or onFailure call, because both methods
        // hand them to Factory.makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$18$1.class);
        // The signature strings describe onSuccess(int code, String msg, Object object) returning
        // void, so getMethod() on the join point's signature resolves to the annotated method and
        // its @LoginReport can be read.
        onSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$18$1", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 1000);
        onFailurePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$18$1", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 1007);
    }

    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_success",
            eventParamValue = "OneClick"
    )
    public void onSuccess(int code, String msg, Object object) {
        // Boxes code with Conversions.intObject so the argument array holds code, msg and object
        // in that order; the advice later reads index 1 as the error message.
        JoinPoint point = Factory.makeJP(onSuccessPoint, this, this, new Object[]{Conversions.intObject(code), msg, object});
        // Reporting runs first and the real body last; the same join point object is passed twice,
        // once as a JoinPoint and once cast to ProceedingJoinPoint.
        onSuccessAdvice(this, code, msg, object, point, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint)point);
    }

    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_failed",
            eventParamValue = "OneClick"
    )
    public void onFailure(int code, String msg, Object object) {
        // Same flow as onSuccess, but the annotation read from this join point carries
        // login_failed, so the advice takes the failure branch.
        JoinPoint point = Factory.makeJP(onFailurePoint, this, this, new Object[]{Conversions.intObject(code), msg, object});
        onFailureAdvice(this, code, msg, object, point, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint)point);
    }

    MsLoginApiLogic$18$1(final MsLoginApiLogic$18 this$1) {
        super();
        this.outer = this$1;
    }

    /**
     * Actual success handling, always run last by the advice whatever the reporting outcome: hides
     * the loading bar and logs the code and message.
     */
    private static final void onSuccessBody(MsLoginApiLogic$18$1 callback, int code, String msg, Object object, JoinPoint point) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i(TAG, "jiguang登录 onSuccess: " + code + "  msg：" + msg + "  关闭授权页");
    }

    // Login report advice woven around onSuccess.
    private static final Object onSuccessAdvice(MsLoginApiLogic$18$1 callback, int code, String msg, Object object, JoinPoint point, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Reflects on the onSuccess method itself; its annotation gives eventId mssdk_login,
        // eventParam login_success and value OneClick.
        LoginReport annotation = ((MethodSignature)joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        // Without an annotation nothing is reported, but control still falls through to the body
        // at the end.
        if (annotation == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else {
            String errorMsg;
            LoginInfo loginInfo;
            // A login_request annotation pushes a timestamped LoginInfo so a later success or
            // failure can compute elapsed time; onSuccess's own annotation never selects this
            // branch.
            if ("login_request".equals(annotation.eventParam())) {
                LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
                DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = " + annotation.eventParamValue());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
            } else if (!TextUtils.isEmpty(annotation.eventParam())) {
                Object[] args = joinPoint.getArgs();
                // With no pending request to pair with, reporting is skipped and the body runs at
                // once, so pop is never called on an empty stack.
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                    MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                    onSuccessBody(callback, code, msg, object, joinPoint);
                    return null;
                }

                if ("login_success".equals(annotation.eventParam())) {
                    // Pops the most recent pending request, so several outstanding requests are
                    // matched last-in-first-out.
                    loginInfo = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                    JsonObject extra = new JsonObject();
                    // Elapsed time in milliseconds, sent as a string: a request pushed at
                    // 1,000,000 and a success at 1,002,500 give "2500".
                    extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                    DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = " + annotation.eventParamValue() + "; extra = " + extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
                } else if ("login_failed".equals(annotation.eventParam())) {
                    errorMsg = "";
                    // errorMsg comes from the second argument, msg; it stays empty when msg is
                    // null, since null fails the instanceof test.
                    if (args.length > 1) {
                        Object arg = args[1];
                        if (arg instanceof String) {
                            errorMsg = (String)arg;
                        }
                    }

                    loginInfo = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                    JsonObject extra = new JsonObject();
                    extra.addProperty("errorMsg", errorMsg);
                    extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                    DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + annotation.eventParamValue() + "; extra = " + extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
                }
            }
        }

        // Reached after every reporting path except the early return above, so the loading bar
        // closes whether or not an event was sent.
        onSuccessBody(callback, code, msg, object, joinPoint);
        return null;
    }

    /**
     * Actual failure handling, run last by the advice: hides the loading bar and logs the code and
     * message.
     */
    private static final void onFailureBody(MsLoginApiLogic$18$1 callback, int code, String msg, Object object, JoinPoint point) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i(TAG, "jiguang登录 onFail: " + code + "  msg：" + msg);
    }

    // Login report advice woven around onFailure.
    private static final Object onFailureAdvice(MsLoginApiLogic$18$1 callback, int code, String msg, Object object, JoinPoint point, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
        // Mirrors onSuccessAdvice step for step but ends in onFailureBody.
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Here the annotation carries login_failed, so only the failure branch below can report.
        LoginReport annotation = ((MethodSignature)joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else {
            String errorMsg;
            LoginInfo loginInfo;
            if ("login_request".equals(annotation.eventParam())) {
                LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
                DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = " + annotation.eventParamValue());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
            } else if (!TextUtils.isEmpty(annotation.eventParam())) {
                Object[] args = joinPoint.getArgs();
                // An empty stack means no request to time against; nothing is reported and only
                // the body runs.
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                    MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                    onFailureBody(callback, code, msg, object, joinPoint);
                    return null;
                }

                if ("login_success".equals(annotation.eventParam())) {
                    loginInfo = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                    JsonObject extra = new JsonObject();
                    extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                    DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = " + annotation.eventParamValue() + "; extra = " + extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
                } else if ("login_failed".equals(annotation.eventParam())) {
                    // Example: onFailure(-1, "timeout", null) with a request pushed 300 ms earlier
                    // reports errorMsg "timeout" and elapsedTime "300".
                    errorMsg = "";
                    if (args.length > 1) {
                        Object arg = args[1];
                        if (arg instanceof String) {
                            errorMsg = (String)arg;
                        }
                    }

                    // Popping consumes the pending request, so a second result for the same
                    // request finds the stack empty and goes unreported.
                    loginInfo = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                    JsonObject extra = new JsonObject();
                    extra.addProperty("errorMsg", errorMsg);
                    extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                    DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + annotation.eventParamValue() + "; extra = " + extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
                }
            }
        }

        // The body comes after reporting, so the failure event is recorded before the loading bar
        // closes.
        onFailureBody(callback, code, msg, object, joinPoint);
        return null;
    }
}
