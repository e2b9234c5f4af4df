/*
 * Wraps a phone-number login callback so that a failed login is reported as a timed analytics
 * event and then passed on, while a successful one starts credential checking instead of being
 * passed on directly. onFailure packs its arguments into an AspectJ join point and hands it, with
 * the single LoginReportAspectJ instance, to ajc_around0. That method reads the @LoginReport
 * annotation, pops the matching login-request record from the aspect's shared stack and reports
 * the outcome. Every path through ajc_around0 ends in the static forwarder, which sends the
 * failure to the wrapped callback and, when needGlobalCallback is set, to the global listener. The
 * static join point is built in the static initializer, so it exists before any onFailure call.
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

class MsLoginApiLogic$4 extends MsAccountCallback {
    static {
        // Builds ajc$tjp_0 once at class load; onFailure reads it on every call, so it has to be
        // set before the first failure arrives.
        MsLoginApiLogic$4.ajc$preClinit();
    }

    // 手机号登录失败
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "phone")
    @Override
    public void onFailure(int code, String msg, Object object) {
        // Packs the three arguments into a join point, boxing code, so the advice can read them
        // back by position through getArgs; msg ends up at index 1.
        JoinPoint $ajc$tjp_0 = Factory.makeJP(MsLoginApiLogic$4.ajc$tjp_0, this, this, new Object[] {
                Conversions.intObject(code),
                msg,
                object });

        // ajc_around0 replaces a direct forward here; it returns null on every path and the result
        // is dropped.
        MsLoginApiLogic$4.ajc_around0(this,
                code,
                msg,
                object,
                $ajc$tjp_0,
                LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) $ajc$tjp_0);
    }

    /**
     * Owning login logic; onSuccess reaches its iDataLogic through this reference.
     */
    final MsLoginApiLogic logic;

    /**
     * Only stores the caller's callback and flag for the forwarder; nothing is reported until a
     * result arrives.
     */
    MsLoginApiLogic$4(final MsLoginApiLogic theLogic, final MsAccountCallback arg2, final boolean b) {
        super();
        this.logic = theLogic;
        this.callback = arg2;
        this.needGlobalCallback = b;
    }

    // 手机号登录成功
    @Override
    public void onSuccess(final int code, final String msg, final Object object) {
        // Success is neither reported nor forwarded here; the outcome of verifyCredentials goes to
        // MsLoginApiLogic$4$1, which is handed this wrapper.
        this.logic.iDataLogic.verifyCredentials(new MsLoginApiLogic$4$1(this));
    }

    /**
     * Advice body for onFailure, branching on the annotation's eventParam: login_request pushes a
     * timestamped LoginInfo, login_success and login_failed pop one and report elapsed time, and
     * any other non-empty value reports nothing. Here the annotation says login_failed, so a
     * request pushed at 1000 ms with a failure at 3500 ms reports elapsedTime "2500", with
     * errorMsg set to msg.
     */
    private static final Object ajc_around0(final MsLoginApiLogic$4 msLoginApiLogic,
                                            final int code,
                                            final String msg,
                                            final Object object,
                                            final JoinPoint joinPoint,
                                            final LoginReportAspectJ loginReportAspectJ,
                                            final ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // The annotation comes from the join point's method signature by reflection, so removing
        // @LoginReport from onFailure makes this null and skips reporting, though the failure is
        // still forwarded below.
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
            // Arguments come back in the order onFailure packed them: code, msg, object.
            Object[] args = proceedingJoinPoint.getArgs();
            // 上报登录结果之前先判断登录请求信息是否存在
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,找不到登录请求信息??");
                MsLoginApiLogic$4.ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$4$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onFailure(msLoginApiLogic, code, msg, object, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(loginReport.eventParam())) {
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                JsonObject extra = new JsonObject();
                // Elapsed milliseconds since the matching request, stored as a decimal string
                // rather than a number.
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
                // errorMsg stays empty unless the second argument is a String; a null msg fails
                // the instanceof test and also yields an empty value.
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

        // Reached after every branch except the early return, so the caller gets the failure once
        // per call whether or not a report was sent.
        MsLoginApiLogic$4.ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$4$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onFailure(msLoginApiLogic, code, msg, object, proceedingJoinPoint);
        return null;
    }

    private static void ajc$preClinit() {
        // Describes onFailure as a public void method execution taking int, String and Object;
        // every join point that onFailure creates shares this static part.
        final Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$4.class);

        MsLoginApiLogic$4.ajc$tjp_0 = factory.makeSJP("method-execution",
                                                       factory.makeMethodSig("1",
                                                                              "onFailure",
                                                                              "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$4",
                                                                              "int:java.lang.String:java.lang.Object",
                                                                              "code:msg:object",
                                                                              "",
                                                                              "void"),
                                                       293);
}

    private static final void ajc$inlineAccessMethod$com_ms_sdk_plugin_login_ledou_MsLoginApiLogic$4$com_ms_sdk_plugin_login_ledou_callback_MsAccountCallback$onFailure(final MsLoginApiLogic$4 msLoginApiLogic, final int arg1, final String arg2, final Object arg3, final JoinPoint joinPoint) {
        // The wrapped callback hears first; the global failure hook is notified only when the
        // constructor flag is true, and it receives code and msg but not object.
        msLoginApiLogic.callback.onFailure(arg1, arg2, arg3);
        if (msLoginApiLogic.needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(arg1, arg2);
        }
    }

    /**
     * Static descriptor set in ajc$preClinit and read in onFailure.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    final MsAccountCallback callback;
    final boolean needGlobalCallback;
}
