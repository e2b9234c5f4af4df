/*
 * Wraps a login callback so that a first-stage success starts credential verification and each
 * reported outcome is sent to DlogReport before being passed on. Outer onFailure and the nested
 * VerifyCallback's onSuccess and onFailure each build an AspectJ join point from a static part set
 * up at class initialisation. They hand it to an advice method that reads the method's LoginReport
 * annotation and reports, and then call a body method that forwards to the wrapped callback.
 * Timing relies on a LoginInfo stack reached through LoginReportAspectJ.aspectOf(): an earlier
 * login request must have pushed an entry, and each reported outcome pops one.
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

/**
 * The outer onSuccess never reaches callback directly; it goes through VerifyCallback once
 * verification answers.
 */
class LoginVerifyCallback extends MsAccountCallback {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Receives every forwarded result: first-stage failures, verification failures and the
     * verified success.
     */
    final MsAccountCallback callback;
    /**
     * Only its iDataLogic is used, to start credential verification from onSuccess.
     */
    final MsLoginApiLogic logic;

    static {
        // Runs before any instance exists, so ajc$tjp_0 is set before the first onFailure builds a
        // join point from it.
        ajc$preClinit();
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
    public void onFailure(int i, String str, Object obj) {
        // The args array mirrors the parameters in order, with the int code boxed, so the advice
        // can later read the message at index 1.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(i), str, obj});
        // Reporting happens inside the advice before the body runs, so if reporting throws, the
        // failure is never forwarded.
        onFailureAdvice(this, i, str, obj, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Login report advice: records the request, or reports the elapsed time of a finished login, then runs the body.
    private static Object onFailureAdvice(LoginVerifyCallback loginVerifyCallback, int i, String str, Object obj, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Finds the reflected method described by the join point's signature; here the annotation
        // is login_failed with value auto, which selects the failure branch below.
        LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        // A missing annotation only logs a warning; the body still runs further down.
        if (annotation == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else if ("login_request".equals(annotation.eventParam())) {
            // A request pushes its value with the current time so that a later success or failure
            // can measure elapsed time from it.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = " + annotation.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // Success and failure need a prior request entry; with an empty stack nothing is
            // reported, which also keeps pop from running on an empty stack.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
            } else if ("login_success".equals(annotation.eventParam())) {
                // Popping consumes the entry, so each request is matched with at most one outcome
                // report, and the most recently pushed request is matched first.
                LoginInfo pop = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject = new JsonObject();
                // Elapsed time is the millisecond difference from the push, sent as a string:
                // pushed at 1000 and reported at 1350 gives "350".
                jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - pop.loginTime));
                DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), jsonObject.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = " + annotation.eventParamValue() + "; extra = " + jsonObject.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
            } else if ("login_failed".equals(annotation.eventParam())) {
                String str3 = "";
                // args holds code, message and data, so index 1 is the message; a null or
                // non-String message leaves errorMsg as the empty string.
                if (args.length > 1) {
                    Object obj2 = args[1];
                    if (obj2 instanceof String) {
                        str3 = (String) obj2;
                    }
                }
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("errorMsg", str3);
                // Example payload: message "timeout" reported 350 ms after the push gives
                // {"errorMsg":"timeout","elapsedTime":"350"}.
                jsonObject2.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), jsonObject2.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + annotation.eventParamValue() + "; extra = " + jsonObject2.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
            }
        }
        // Runs on every path, including a missing annotation or an empty stack, so the wrapped
        // callback always gets the failure; null is returned because the advised method is void.
        onFailureBody(loginVerifyCallback, i, str, obj, proceedingJoinPoint);
        return null;
    }

    /**
     * Forwards the failure unchanged; the join point argument is not used.
     */
    private static void onFailureBody(LoginVerifyCallback loginVerifyCallback, int i, String str, Object obj, JoinPoint joinPoint) {
        loginVerifyCallback.callback.onFailure(i, str, obj);
    }

    /**
     * Both arguments are stored as given; a null callback fails only when a result is forwarded,
     * and a null logic fails in onSuccess.
     */
    LoginVerifyCallback(MsLoginApiLogic msLoginApiLogic, MsAccountCallback msAccountCallback) {
        this.logic = msLoginApiLogic;
        this.callback = msAccountCallback;
    }

    // The declaring type names below are resolved by class name, so they must match the classes in this file.
    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginApiLogic.java", LoginVerifyCallback.class);
        // The parameter types and names describe onFailure exactly, which lets the advice's
        // getMethod() find it and read its LoginReport annotation.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.LoginVerifyCallback", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 200);
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    public void onSuccess(int code, String message, Object object) {
        // The first-stage success is not forwarded and its arguments are dropped; the final result
        // comes from verifyCredentials through VerifyCallback, which reports and forwards either
        // outcome.
        this.logic.iDataLogic.verifyCredentials(new VerifyCallback(this));
    }

    /**
     * Receives the verification result typed as MsLoginResultBean, so a login that reaches
     * verification has its request entry popped here rather than in the outer onFailure.
     */
    static class VerifyCallback extends MsAccountCallback<MsLoginResultBean> {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private static JoinPoint.StaticPart ajc$tjp_1;
        /**
         * Both outcomes end at this outer instance's wrapped callback.
         */
        final LoginVerifyCallback outer;

        static {
            ajc$preClinit();
        }

        /**
         * Keeps the outer instance so its callback can be reached from the static-free body
         * methods.
         */
        VerifyCallback(LoginVerifyCallback outer) {
            this.outer = outer;
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("MsLoginApiLogic.java", VerifyCallback.class);
            // The nested type is named with '$' and the third parameter type is MsLoginResultBean,
            // matching onSuccess below so reflection finds its login_success annotation.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.LoginVerifyCallback$VerifyCallback", "int:java.lang.String:com.ms.sdk.plugin.login.bean.MsLoginResultBean", "code:msg:object", "", "void"), 185);
            // Describes onFailure with an Object third parameter, matching the override below so
            // its login_failed annotation is found.
            ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.LoginVerifyCallback$VerifyCallback", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 192);
        }

        /**
         * Forwards the verified result to the wrapped callback first, then notifies the global
         * login-success hook through CallBackUtil with the same bean.
         */
        private void onSuccessBody(int i, String str, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint) {
            outer.callback.onSuccess(i, str, msLoginResultBean);
            CallBackUtil.onGlobalLoginSuccess(msLoginResultBean);
        }

        @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
        @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "auto")
        public void onSuccess(int i, String str, MsLoginResultBean msLoginResultBean) {
            // Uses ajc$tjp_0, the onSuccess part; onFailure uses ajc$tjp_1, and swapping them
            // would make the advice read the wrong annotation and report the wrong outcome.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(i), str, msLoginResultBean});
            onSuccessAdvice(i, str, msLoginResultBean, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        /**
         * The login_success annotation selects the branch that pops the request entry and reports
         * only elapsed time, with no error message.
         */
        private Object onSuccessAdvice(int i, String str, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
            LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
            if (annotation == null) {
                MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
            } else if ("login_request".equals(annotation.eventParam())) {
                LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
                DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = " + annotation.eventParamValue());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
            } else if (!TextUtils.isEmpty(annotation.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                    MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                } else if ("login_success".equals(annotation.eventParam())) {
                    // Elapsed time covers everything since the request entry was pushed,
                    // credential verification included.
                    LoginInfo pop = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - pop.loginTime));
                    DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), jsonObject.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = " + annotation.eventParamValue() + "; extra = " + jsonObject.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
                } else if ("login_failed".equals(annotation.eventParam())) {
                    String str3 = "";
                    if (args.length > 1) {
                        Object obj2 = args[1];
                        if (obj2 instanceof String) {
                            str3 = (String) obj2;
                        }
                    }
                    LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                    JsonObject jsonObject2 = new JsonObject();
                    jsonObject2.addProperty("errorMsg", str3);
                    jsonObject2.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                    DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), jsonObject2.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + annotation.eventParamValue() + "; extra = " + jsonObject2.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
                }
            }
            // Forwarding happens after reporting, even when the stack was empty or the annotation
            // missing.
            onSuccessBody(i, str, msLoginResultBean, proceedingJoinPoint);
            return null;
        }

        /**
         * Verification failures reach the same wrapped onFailure as first-stage failures, with
         * their own code, message and data.
         */
        private void onFailureBody(int i, String str, Object obj, JoinPoint joinPoint) {
            outer.callback.onFailure(i, str, obj);
        }

        @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
        @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
        public void onFailure(int i, String str, Object obj) {
            // Uses ajc$tjp_1, the static part that describes onFailure.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(i), str, obj});
            onFailureAdvice(i, str, obj, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        /**
         * Same reporting as the outer advice: the message comes from args[1] and elapsed time from
         * the popped entry, then the body forwards.
         */
        private Object onFailureAdvice(int i, String str, Object obj, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
            LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
            if (annotation == null) {
                MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
            } else if ("login_request".equals(annotation.eventParam())) {
                LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
                DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = " + annotation.eventParamValue());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
            } else if (!TextUtils.isEmpty(annotation.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                    MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                } else if ("login_success".equals(annotation.eventParam())) {
                    LoginInfo pop = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - pop.loginTime));
                    DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), jsonObject.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = " + annotation.eventParamValue() + "; extra = " + jsonObject.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
                } else if ("login_failed".equals(annotation.eventParam())) {
                    String str3 = "";
                    if (args.length > 1) {
                        Object obj2 = args[1];
                        if (obj2 instanceof String) {
                            str3 = (String) obj2;
                        }
                    }
                    LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                    JsonObject jsonObject2 = new JsonObject();
                    jsonObject2.addProperty("errorMsg", str3);
                    jsonObject2.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                    DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), jsonObject2.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + annotation.eventParamValue() + "; extra = " + jsonObject2.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
                }
            }
            // Always forwards after reporting, with the original code, message and data.
            onFailureBody(i, str, obj, proceedingJoinPoint);
            return null;
        }
    }

}
