/*
 * Router callback for the one-click auth step started by MsLoginUILogic.showJgLoginPage. A
 * successful auth passes its token on to MsLoginApiLogic.jgLogin, with a MsLoginUILogic$1$1 that
 * handles the login result. A failed auth goes through the LoginReport aspect closure, which
 * closes the loading bar and shows the common login panel. Only the failure path is reported here;
 * the success path goes straight to the login call.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginUILogic$1 implements SDKRouterCallBack {
    private static JoinPoint.StaticPart onFailJp;
    final MsLoginUILogic this$0;
    /**
     * Context given to showJgLoginPage, kept here for both this class's failure path and the
     * nested login callback.
     */
    final Context val$context;

    static {
        initJp();
    }

    private static void initJp() {
        Factory factory = new Factory("MsLoginUILogic.java", MsLoginUILogic$1.class);
        onFailJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFail", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic$1", "int:java.lang.String:java.lang.Object", "code:msg:errorData", "", "void"), 82);
    }

    MsLoginUILogic$1(MsLoginUILogic this$0, Context context) {
        this.this$0 = this$0;
        this.val$context = context;
    }

    @Override
    public void onSuccess(String jgToken, Object data) {
        MSLog.i("d5g-MsLoginUILogic", "jiguang授权 token: " + jgToken);
        // Hands this callback to the nested login handler so that it can reach the logic object
        // and context when its own failure needs the fallback panel.
        MsLoginApiLogic.getInstance().jgLogin(false, jgToken, new MsLoginUILogic$1$1(this));
    }

    // Body of onFail, run through the LoginReport aspect closure
    static final void onFail_aroundBody0(MsLoginUILogic$1 callback, int code, String msg, Object errorData, JoinPoint joinPoint) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i("d5g-MsLoginUILogic", "jiguang授权 " + " code: " + code + "  msg:" + msg);
        // The same fallback as a failed login, so both auth and login failures end on the common
        // panel.
        callback.this$0.showCommonLoginPanel(callback.val$context);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "OneClick")
    public void onFail(int code, String msg, Object errorData) {
        try {
            LoginReportAspectJ.aspectOf().report(new MsLoginUILogic$1$AjcClosure1(new Object[]{this, Conversions.intObject(code), msg, errorData, Factory.makeJP(onFailJp, this, this, new Object[]{Conversions.intObject(code), msg, errorData})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Lets a checked throwable from the report call pass through unchanged; this method never
        // returns normally.
        throw (T) thrown;
    }
}
