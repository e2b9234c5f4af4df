/*
 * Callback for the one-click login request that is made once the auth step has produced a token.
 * Each result method passes its body, wrapped in a closure together with a join point built from
 * the static parts, to LoginReportAspectJ.report, and the annotation on that method gives the
 * event name. On success the loading bar is closed and the result is logged. On failure the
 * loading bar is closed, a toast is shown and the UI falls back to the common login panel, using
 * the logic object and context held by the enclosing auth callback.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginUILogic$1$1 extends MsAccountCallback {
    private static JoinPoint.StaticPart onSuccessJp;
    private static JoinPoint.StaticPart onFailureJp;
    /**
     * Enclosing auth callback, which leads to the MsLoginUILogic instance and to the context that
     * the failure path needs.
     */
    final MsLoginUILogic$1 this$1;

    static {
        initJp();
    }

    /**
     * Runs once from the static initializer, so both static parts exist before any instance can
     * build a join point. The type and name strings follow each method's parameter list.
     */
    private static void initJp() {
        Factory factory = new Factory("MsLoginUILogic.java", MsLoginUILogic$1$1.class);
        onSuccessJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic$1$1", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 62);
        onFailureJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic$1$1", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 71);
    }

    MsLoginUILogic$1$1(MsLoginUILogic$1 outer) {
        this.this$1 = outer;
    }

    // Body of onSuccess, run through the LoginReport aspect closure
    static final void onSuccess_aroundBody0(MsLoginUILogic$1$1 callback, int code, String msg, Object object, JoinPoint joinPoint) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i("d5g-MsLoginUILogic", "jiguang登录 onSuccess: " + code + "  msg：" + msg + "  关闭授权页");
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "OneClick")
    public void onSuccess(int code, String msg, Object object) {
        try {
            LoginReportAspectJ.aspectOf().report(new MsLoginUILogic$1$1$AjcClosure1(new Object[]{this, Conversions.intObject(code), msg, object, Factory.makeJP(onSuccessJp, this, this, new Object[]{Conversions.intObject(code), msg, object})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Body of onFailure, run through the LoginReport aspect closure
    static final void onFailure_aroundBody2(MsLoginUILogic$1$1 callback, int code, String message, Object errorData, JoinPoint joinPoint) {
        // Closes the loading bar first, so that it does not stay on screen under the toast or the
        // fallback panel.
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i("d5g-MsLoginUILogic", "jiguang登录 onFail: " + code + "  msg：" + message);
        ToastUtils.showShort(ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_login_fail"));
        // Falls back to the switch-account or phone-login panel, using the context captured when
        // the auth step started.
        callback.this$1.this$0.showCommonLoginPanel(callback.this$1.val$context);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "OneClick")
    public void onFailure(int code, String message, Object errorData) {
        try {
            LoginReportAspectJ.aspectOf().report(new MsLoginUILogic$1$1$AjcClosure3(new Object[]{this, Conversions.intObject(code), message, errorData, Factory.makeJP(onFailureJp, this, this, new Object[]{Conversions.intObject(code), message, errorData})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write "throw
        // rethrow(th)" so that the compiler sees the path end.
        throw (T) thrown;
    }
}
