/*
 * Wraps an account call's result for MsLoginApiLogic: success hands off to credential
 * verification, while failure is reported as a login_failed event and then forwarded. onFailure
 * packs its arguments into a join point built from the static part that ajc$preClinit prepares at
 * class load. onFailureAdvice then reads the LoginReport annotation and the stack of pending login
 * start times shared through LoginReportAspectJ, and finally calls onFailureBody. A failure report
 * pops one entry that an earlier login_request pushed and uses it to compute the elapsed time.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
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

//接口回调
class MsLoginApiLogic$5 extends MsAccountCallback {

    /**
     * Outer logic whose iDataLogic performs credential verification on success.
     */
    final MsLoginApiLogic this$0;
    /**
     * Receives the failure in every onFailure path, before any global notification.
     */
    final MsAccountCallback val$callback;
    /**
     * When true, the failure also goes to CallBackUtil.onGlobalLoginFail with the same code and
     * message.
     */
    final boolean val$needGlobalCallback;
    /**
     * Assigned once from the static initializer, so it is set before any onFailure call builds a
     * join point from it.
     */
    private static JoinPoint.StaticPart onFailureJoinPoint;

    /**
     * onFailureAdvice reads these values back through the join point's method signature, and the
     * eventParam login_failed selects the failure branch.
     */
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_failed",
            eventParamValue = "username"
    )
    @Override
    public void onFailure(int i, String s, Object o) {
        // The argument order code, message, object matters, because the advice reads the error
        // text from args[1].
        JoinPoint joinpoint = Factory.makeJP(onFailureJoinPoint, this, this, new Object[]{
                Conversions.intObject(i), s, o
        });
        onFailureAdvice(this, i, s, o, joinpoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinpoint);
    }

    MsLoginApiLogic$5(MsLoginApiLogic logic, MsAccountCallback callback, boolean needGlobalCallback) {
        super();
        this.this$0 = logic;
        val$needGlobalCallback = needGlobalCallback;
        val$callback = callback;
    }

    @Override
    public void onSuccess(int i, String s, Object o) {
        // The first call's arguments are not passed on; only the verification outcome continues
        // the flow, handled by a MsLoginApiLogic$5$1 built around this object.
        this$0.iDataLogic.verifyCredentials(new MsLoginApiLogic$5$1(this));
    }

    // Reports the login event described by the LoginReport annotation, then runs the original onFailure body
    private static final Object onFailureAdvice(MsLoginApiLogic$5 target, int i, String s, Object o, JoinPoint joinpoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Each path ends in exactly one onFailureBody call, so the callback fires once even when
        // the annotation is missing or no report can be sent.
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        MethodSignature methodsignature = (MethodSignature) proceedingJoinPoint.getSignature();
        LoginReport loginreport = methodsignature.getMethod().getAnnotation(LoginReport.class);
        if (loginreport == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else if ("login_request".equals(loginreport.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginreport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginreport.eventId(), loginreport.eventParam(), loginreport.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ", (new StringBuilder()).append("reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = ").append(loginreport.eventParamValue()).toString());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
        } else if (!TextUtils.isEmpty(loginreport.eventParam())) {
            Object args[] = proceedingJoinPoint.getArgs();
            // With no pending request there is no start time, so reporting is skipped but the
            // callback still runs.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                onFailureBody(target, i, s, o, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(loginreport.eventParam())) {
                LoginInfo logininfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                JsonObject jsonobject = new JsonObject();
                jsonobject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - logininfo.loginTime));
                DlogReport.report("mssdk_login", "login_success", loginreport.eventParamValue(), jsonobject.toString());
                MSLog.i("d5g-LoginReportAspectJ", (new StringBuilder()).append("reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = ").append(loginreport.eventParamValue()).append("; extra = ").append(jsonobject.toString()).toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
            } else if ("login_failed".equals(loginreport.eventParam())) {
                // Only a String second argument becomes the error text; for onFailure that is s,
                // and a null message leaves it empty.
                String s1 = "";
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) s1 = (String) arg;
                }
                LoginInfo logininfo1 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                JsonObject jsonobject1 = new JsonObject();
                jsonobject1.addProperty("errorMsg", s1);
                // Elapsed milliseconds are sent as a string, so a request pushed at 1000 and a
                // failure at 1750 give "750".
                jsonobject1.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - logininfo1.loginTime));
                DlogReport.report("mssdk_login", "login_failed", loginreport.eventParamValue(), jsonobject1.toString());
                MSLog.i("d5g-LoginReportAspectJ", (new StringBuilder()).append("reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = ").append(loginreport.eventParamValue()).append("; extra = ").append(jsonobject1.toString()).toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
            }
        }
        onFailureBody(target, i, s, o, proceedingJoinPoint);
        return null;
    }

    /**
     * The wrapped callback is notified before the optional global handler.
     */
    private static final void onFailureBody(MsLoginApiLogic$5 target, int i, String s, Object o, JoinPoint joinpoint) {
        target.val$callback.onFailure(i, s, o);
        if (target.val$needGlobalCallback)
            CallBackUtil.onGlobalLoginFail(i, s);
    }

    private static void ajc$preClinit() {
        // Describes onFailure(int, String, Object) returning void, with parameter names code, msg
        // and object.
        Factory factory = new Factory("MsLoginApiLogic.java", com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$5.class);
        onFailureJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$5", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 340);
    }

    static
    {
        ajc$preClinit();
    }
}
