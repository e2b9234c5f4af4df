/*
 * Lazily created singleton that drives the login screens. The one-click route is tried first
 * through the router, and any failure on that path ends in showCommonLoginPanel. That panel is
 * built on the main thread, and which screen appears depends on whether saved accounts exist. The
 * class also holds a one-way guest timeout flag, the guest denial toasts, the router calls that
 * store and read the agreement checkbox state, and thin wrappers around the shared loading bar and
 * toast helpers.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.utils.ToastUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 登录ui展示业务逻辑类
 */
public class MsLoginUILogic {
    /**
     * Resolves to "d5g-MsLoginUILogic", the same tag that the nested callbacks write as a literal.
     */
    private static final String TAG = "d5g-" + MsLoginUILogic.class.getSimpleName();
    private static JoinPoint.StaticPart showJgLoginPageJp;
    private static MsLoginUILogic instance;
    /**
     * Starts false and is only ever set to true here; no shown method clears it.
     */
    private boolean isGuestLoginTimeOut = false;

    static {
        initJp();
    }

    private static void initJp() {
        Factory factory = new Factory("MsLoginUILogic.java", MsLoginUILogic.class);
        showJgLoginPageJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showJgLoginPage", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic", "android.content.Context:com.ms.sdk.base.router.sdk.SDKRouterCallBack", "context:callBack", "", "void"), 53);
    }

    private MsLoginUILogic() {
    }

    /**
     * Synchronized, so that concurrent first calls cannot create two instances.
     */
    public static synchronized MsLoginUILogic getInstance() {
        if (instance == null) {
            instance = new MsLoginUILogic();
        }
        return instance;
    }

    // Body of showJgLoginPage, run through the LoginReport aspect closure
    static final void showJgLoginPage_aroundBody0(MsLoginUILogic logic, Context context, SDKRouterCallBack loginCallback, JoinPoint joinPoint) {
        // The auth result comes back to a new MsLoginUILogic$1, which carries this instance and
        // the context into the later login steps.
        SDKRouter.getInstance().action(context, "jiguangLogin/auth", null, new MsLoginUILogic$1(logic, context));
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "OneClick")
    public void showJgLoginPage(Context context, final SDKRouterCallBack loginCallback) {
        try {
            // The body above is reached only through this closure, so the request event is
            // reported by LoginReportAspectJ.
            LoginReportAspectJ.aspectOf().report(new MsLoginUILogic$AjcClosure1(new Object[]{this, context, loginCallback, Factory.makeJP(showJgLoginPageJp, this, this, context, loginCallback)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * 展示登录切换界面
     *
     * @param context
     */
    public void showCommonLoginPanel(final Context context) {

        // Closes any loading bar before the new panel appears, whichever path called in.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.getInstance().closeLoadingBar();
                // Saved accounts lead to the switch-account screen; with none, the phone-number
                // login screen is shown.
                if (MsLoginApiLogic.getInstance().hasAccountList()) {
                    MSLog.i(TAG, "loginPanel: 显示帐号切换界面");
                    SwitchAccountAssembler assembler = new SwitchAccountAssembler(context);
                    assembler.init();
                } else {
                    MSLog.i(TAG, "loginPanel: 显示普通手机号码登录界面");
                    PhoneLoginAssembler phoneLoginAssembler = new PhoneLoginAssembler(context);
                    phoneLoginAssembler.init();
                }
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper lets network and router callbacks call this method from any
        // thread; the panel is then built on the UI thread.
        handler.post(runnable);
    }

    /**
     * 弹出禁止游客登录的提示
     *
     * @param context
     */
    public void showDenyGuestToast(Context context) {
        Toast.makeText(context, ResourceToolsUtils.getString("ms_sdk_login_ledou_deby_guest_login_tips"), Toast.LENGTH_LONG).show();
    }

    public void setGuestLoginTimeOut() {
        isGuestLoginTimeOut = true;
    }

    public boolean isGuestLoginTimeOut() {
        return isGuestLoginTimeOut;
    }

    /**
     * 弹出禁止游客支付的提示
     *
     * @param context
     */
    public void showDenyGuestPayToast(Context context) {
        Toast.makeText(context, ResourceToolsUtils.getString("ms_sdk_login_ledou_deny_guest_pay_tips"), Toast.LENGTH_LONG).show();
    }

    /**
     * 更新用户协议勾选状态
     *
     * @param context
     */
    public void saveProtocolStatus(Context context, HashMap map) {
        // Passes the map to the router unchanged and asks for no result callback.
        SDKRouter.getInstance().action(context, "protocol/saveProtocolStatus", map, null);
    }

    /**
     * 同步协议勾选状态
     *
     * @param context
     * @return
     */
    public boolean syncProtocolChecked(Context context) {
        boolean isChecked = false;
        try {
            // A null or non-Boolean result, or any error from the router, makes the unboxing cast
            // throw. The catch below turns each of these cases into false.
            isChecked = (boolean) SDKRouter.getInstance().syncAction(context, "protocol/syncProtocolChecked", null);
        } catch (Exception e) {
            isChecked = false;
        }
        return isChecked;
    }

    public void showLoadingBar(Activity activity) {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    public void showTips(String tips) {
        ToastUtils.showLong(tips);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the return type exists only so that callers can write it as a
        // throw statement.
        throw (T) thrown;
    }

}
