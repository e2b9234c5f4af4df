/*
 * Wraps a caller's MsAccountCallback so that QQ login results are reported through DlogReport
 * before they are forwarded. onSuccess and onFailure pack their arguments into an AspectJ
 * JoinPoint, built from static parts prepared once in the static initializer, and hand it with the
 * LoginReportAspectJ aspect instance to the matching advice method. The advice reads the
 * LoginReport annotation of the signed method and pops the LoginInfo that an earlier login_request
 * pushed onto the aspect's shared stack, to compute the elapsed time. It then reports and calls
 * the body method, which forwards to callBack and the global login callbacks. A result with no
 * pending request on that stack is forwarded without a report.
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

class LoginReportCallback extends MsAccountCallback<MsLoginResultBean> {
    /**
     * Created in the static initializer; every onSuccess call reuses it to build a fresh
     * JoinPoint.
     */
    private static JoinPoint.StaticPart successJoinPoint;
    private static JoinPoint.StaticPart failureJoinPoint;
    final MsLoginApiLogic outer;
    /**
     * Caller's callback; the body methods forward to it before any global callback.
     */
    final MsAccountCallback callBack;
    /**
     * Gates only the global failure callback; onSuccessBody calls the global success callback
     * whatever this is.
     */
    final boolean needGlobalCallback;

    LoginReportCallback(MsLoginApiLogic msLoginApiLogic, MsAccountCallback msAccountCallback, boolean z) {
        this.outer = msLoginApiLogic;
        this.callBack = msAccountCallback;
        this.needGlobalCallback = z;
    }

    /**
     * The int code is boxed with Conversions.intObject so that the advice's getArgs() sees all
     * three arguments as objects in declaration order.
     */
    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "QQ")
    public void onSuccess(int i, String str, MsLoginResultBean msLoginResultBean) {
        LoginReportCallback loginReportCallback = this;
        JoinPoint.StaticPart staticPart = successJoinPoint;
        Object[] objArr = new Object[3];
        objArr[0] = Conversions.intObject(i);
        objArr[1] = str;
        objArr[2] = msLoginResultBean;
        JoinPoint joinPoint = Factory.makeJP(staticPart, loginReportCallback, loginReportCallback, objArr);
        onSuccessAdvice(this, i, str, msLoginResultBean, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs after the advice has reported: the caller's callback first, then the global success
     * hook.
     */
    private static final void onSuccessBody(LoginReportCallback loginReportCallback, int i, String str, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint) {
        loginReportCallback.callBack.onSuccess(i, str, msLoginResultBean);
        CallBackUtil.onGlobalLoginSuccess(msLoginResultBean);
    }

    /**
     * Same flow as onSuccess, but it goes through failureJoinPoint and onFailureAdvice.
     */
    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "QQ")
    public void onFailure(int i, String str, Object obj) {
        LoginReportCallback loginReportCallback = this;
        JoinPoint.StaticPart staticPart = failureJoinPoint;
        Object[] objArr = new Object[3];
        objArr[0] = Conversions.intObject(i);
        objArr[1] = str;
        objArr[2] = obj;
        JoinPoint joinPoint = Factory.makeJP(staticPart, loginReportCallback, loginReportCallback, objArr);
        onFailureAdvice(this, i, str, obj, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * With needGlobalCallback false, only the caller's callback learns of the failure.
     */
    private static final void onFailureBody(LoginReportCallback loginReportCallback, int i, String str, Object obj, JoinPoint joinPoint) {
        loginReportCallback.callBack.onFailure(i, str, obj);
        if (loginReportCallback.needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(i, str);
        }
    }

    static {
        // The static parts must exist before the first callback, since makeJP would otherwise
        // receive a null static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MsLoginApiLogic.java", LoginReportCallback.class);
        // The signature strings list parameter types and names colon-separated in declaration
        // order; the advice looks up the LoginReport annotation through this signature, so it must
        // match the annotated method.
        successJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$12", "int:java.lang.String:com.ms.sdk.plugin.login.bean.MsLoginResultBean", "code:msg:object", "", "void"), 812);
        failureJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$12", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 819);
    }

    // Reports the login event described by the method's LoginReport annotation, then runs the original body.
    private static final Object onSuccessAdvice(LoginReportCallback loginReportCallback, int i, String str, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // The annotation decides which report is sent; a null result means only a warning is
        // logged and the body still runs below.
        LoginReport loginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else if ("login_request".equals(loginReport.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = " + loginReport.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // No pending request means no start time, so the body runs and the method returns
            // early without reporting.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                onSuccessBody(loginReportCallback, i, str, msLoginResultBean, proceedingJoinPoint);
                return null;
            } else if ("login_success".equals(loginReport.eventParam())) {
                // Pops the most recent request. For example, a request pushed at 1000 ms and a
                // success at 1350 ms give elapsedTime "350", sent as a string in the JSON extra.
                LoginInfo pop = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - pop.loginTime));
                DlogReport.report("mssdk_login", "login_success", loginReport.eventParamValue(), jsonObject.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = " + loginReport.eventParamValue() + "; extra = " + jsonObject.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
            } else if ("login_failed".equals(loginReport.eventParam())) {
                // The message is args[1], the msg parameter; if it is missing or not a String,
                // errorMsg is sent as "".
                String str2 = "";
                if (args.length > 1) {
                    Object obj = args[1];
                    if (obj instanceof String) {
                        str2 = (String) obj;
                    }
                }
                // The pop happens even though this is the success handler, so that the pending
                // request is consumed and the next result does not pair with it.
                LoginInfo pop2 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("errorMsg", str2);
                jsonObject2.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - pop2.loginTime));
                DlogReport.report("mssdk_login", "login_failed", loginReport.eventParamValue(), jsonObject2.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + loginReport.eventParamValue() + "; extra = " + jsonObject2.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
            }
        }
        // Reporting happens before forwarding, so the caller's callback sees the result only after
        // DlogReport.report has returned; null is returned because the method is void.
        onSuccessBody(loginReportCallback, i, str, msLoginResultBean, proceedingJoinPoint);
        return null;
    }

    // Reports the login event described by the method's LoginReport annotation, then runs the original body.
    private static final Object onFailureAdvice(LoginReportCallback loginReportCallback, int i, String str, Object obj, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // Mirrors onSuccessAdvice step for step; only the body it finally runs differs.
        LoginReport loginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
        } else if ("login_request".equals(loginReport.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = " + loginReport.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            // Here args[1] is the failure msg given to onFailure, which becomes errorMsg in the
            // login_failed branch.
            Object[] args = proceedingJoinPoint.getArgs();
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                // The caller is still notified of the failure even though no report can be paired
                // with a request.
                onFailureBody(loginReportCallback, i, str, obj, proceedingJoinPoint);
                return null;
            } else if ("login_success".equals(loginReport.eventParam())) {
                LoginInfo pop = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - pop.loginTime));
                DlogReport.report("mssdk_login", "login_success", loginReport.eventParamValue(), jsonObject.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = " + loginReport.eventParamValue() + "; extra = " + jsonObject.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
            } else if ("login_failed".equals(loginReport.eventParam())) {
                String str2 = "";
                if (args.length > 1) {
                    Object obj2 = args[1];
                    if (obj2 instanceof String) {
                        str2 = (String) obj2;
                    }
                }
                // Popping consumes the pending request, so a second failure without a new request
                // takes the empty-stack branch.
                LoginInfo pop2 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("errorMsg", str2);
                jsonObject2.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - pop2.loginTime));
                DlogReport.report("mssdk_login", "login_failed", loginReport.eventParamValue(), jsonObject2.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + loginReport.eventParamValue() + "; extra = " + jsonObject2.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
            }
        }
        // Every path ends here except the empty-stack return, so the caller's callback and the
        // optional global fail hook run once per call.
        onFailureBody(loginReportCallback, i, str, obj, proceedingJoinPoint);
        return null;
    }
}
