/*
 * Handles the one-tap authorization result. On success it forwards the token to
 * MsLoginApiLogic.jgLogin with a new MsLoginApiLogic$18$1, which handles the login outcome. On
 * failure it closes the loading bar and reports the failure through
 * CallBackUtil.onGlobalLoginFail. onFail goes through the same login-report advice as the inner
 * callback: its @LoginReport (login_failed, OneClick) pops the pending LoginInfo kept by
 * LoginReportAspectJ to report the message and elapsed time before onFailBody runs. onSuccess has
 * no annotation and runs directly, so a successful login is reported only by the inner callback.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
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

class MsLoginApiLogic$18 implements SDKRouterCallBack {
    /**
     * Static description of onFail, built once at class load and combined on each call with that
     * call's arguments into a join point.
     */
    private static JoinPoint.StaticPart onFailPoint;
    /**
     * Enclosing logic instance; onSuccess reaches the login logic through
     * MsLoginApiLogic.getInstance() rather than this field.
     */
    final MsLoginApiLogic logic;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$18.class);
        onFailPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFail", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$18", "int:java.lang.String:java.lang.Object", "code:msg:errorData", "", "void"), 1016);
    }

    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_failed",
            eventParamValue = "OneClick"
    )
    public void onFail(int code, String msg, Object errorData) {
        // The argument order code, msg, errorData matters, because the advice takes index 1 as the
        // error message.
        JoinPoint point = Factory.makeJP(onFailPoint, this, this, new Object[]{Conversions.intObject(code), msg, errorData});
        onFailAdvice(this, code, msg, errorData, point, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint)point);
    }

    MsLoginApiLogic$18(MsLoginApiLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onSuccess(String token, Object data) {
        MSLog.i("login-ledou-MsLoginApiLogic", "jiguang授权 token: " + token);
        // Starts the token login; its result arrives at a fresh inner callback created for this
        // call that holds this instance.
        MsLoginApiLogic.getInstance().jgLogin(true, token, new MsLoginApiLogic$18$1(this));
    }

    private static final void onFailBody(MsLoginApiLogic$18 callback, int code, String msg, Object errorData, JoinPoint point) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i("login-ledou-MsLoginApiLogic", "jiguang授权  code: " + code + "  msg:" + msg);
        // Unlike the inner callback's failure path, this one also passes the code and message to
        // CallBackUtil.onGlobalLoginFail.
        CallBackUtil.onGlobalLoginFail(code, msg);
    }

    // Login report advice woven around onFail.
    private static final Object onFailAdvice(MsLoginApiLogic$18 callback, int code, String msg, Object errorData, JoinPoint point, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
        // Same reporting logic as in MsLoginApiLogic$18$1; with this method's annotation only the
        // login_failed branch can run.
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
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
                // With no pending request nothing is reported, yet the body still runs, so the
                // global failure callback fires either way.
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                    MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                    onFailBody(callback, code, msg, errorData, joinPoint);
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
                    errorMsg = "";
                    // errorMsg stays empty unless the second argument is a non-null String.
                    if (args.length > 1) {
                        Object arg = args[1];
                        if (arg instanceof String) {
                            errorMsg = (String)arg;
                        }
                    }

                    loginInfo = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                    JsonObject extra = new JsonObject();
                    extra.addProperty("errorMsg", errorMsg);
                    // Example: onFail(1001, "denied", null) with a request pushed 800 ms earlier
                    // reports errorMsg "denied" and elapsedTime "800".
                    extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                    DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = " + annotation.eventParamValue() + "; extra = " + extra.toString());
                    MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
                }
            }
        }

        // The body runs after reporting, so the failure event is recorded before the loading bar
        // closes and the global failure callback fires.
        onFailBody(callback, code, msg, errorData, joinPoint);
        return null;
    }
}
