/*
 * Times login attempts and reports how they end by wrapping each method annotated with
 * LoginReportBase. After the wrapped method runs, the annotation's eventId picks the action. A
 * request pushes a LoginInfo whose login type comes from the second argument's URI. A later
 * success or failure pops the newest entry and reports the elapsed milliseconds and the login type
 * through DlogReport. Because a stack pairs each result with the latest unmatched request,
 * overlapping attempts are matched last-in-first-out.
 */
package com.ms.sdk.plugin.login.report.login;

import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.lang.reflect.Method;
import java.util.Stack;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class LoginReportAspectJBase {
    private static final String TAG = "d5g-LoginReportAspectJBase";
    /**
     * Pending login requests: pushed by mssdk_login_request, popped by success or failure; a
     * result that arrives with no pending entry is skipped without reporting.
     */
    private Stack<LoginInfo> loginInfoStack = new Stack<LoginInfo>();


    /**
     * Matches the execution of any method that carries LoginReportBase.
     */
    @Pointcut("execution(@LoginReportBase * *(..))")//方法切入点
    public void executionLoginReportBase() {
    }

    /**
     * The original method runs before any reporting, so an exception it throws propagates and
     * nothing is recorded for that call.
     */
    @Around("executionLoginReportBase()")
    public void report(ProceedingJoinPoint joinPoint) throws Throwable {
        //先执行原方法
        joinPoint.proceed();
        MSLog.i(TAG, "reportLoginRequestBase: ");

        MethodSignature msig = (MethodSignature) joinPoint.getSignature();

        Method method = msig.getMethod();
        LoginReportBase annotation = method.getAnnotation(LoginReportBase.class);

        if (null == annotation) return;

        // Only annotations with an empty eventParam are handled; a non-empty eventParam ends the
        // advice without reporting.
        if (!TextUtils.isEmpty(annotation.eventParam())) {//数据异常,直接返回
            return;
        }

        //解析切入点处的参数 入参
        Object[] objs = joinPoint.getArgs();
        // Each event branch reads objs[1], so two arguments are needed; a one-argument method
        // passes this check but throws on reaching objs[1], and the catch below logs it.
        if (objs.length == 0) {//数据异常,直接返回
            MSLog.e(TAG, "登录数据埋点,解析出来的参数数量为0???");
            return;
        }

        String eventId = annotation.eventId();
        MSLog.i(TAG, "eventId: " + eventId);//根据不同的事件ID来区别上报内容

        try {
            if ("mssdk_login_request".equals(eventId)) {

                MSLog.i(TAG, "mssdk_login_request");
                // The second argument must be a Uri whose loginType query parameter labels the
                // attempt, e.g. ?loginType=qq gives "qq"; a null Uri leaves it empty.
                Uri uri = (Uri) objs[1];
                String loginType = "";
                if (uri != null) {
                    loginType = uri.getQueryParameter("loginType");
                }
                MSLog.i(TAG, "loginType is : " + loginType);
                loginInfoStack.push(new LoginInfo(loginType, System.currentTimeMillis()));
            } else if ("mssdk_login_success".equals(eventId)) {
                if (loginInfoStack.empty()) {
                    MSLog.i(TAG, "登录数据埋点,登录成功时,找不到登录请求信息??");
                    return;
                }

                // A null account is reported as a failure with an empty message, which still pops
                // the pending request.
                MSLDAccount msldAccount = null;
                if (null != objs[1])
                    msldAccount = (MSLDAccount) objs[1];

                if (null != msldAccount) {

                    LoginInfo loginInfo = loginInfoStack.pop();
                    JsonObject jsonObject = new JsonObject();

                    // Wall-clock difference in milliseconds: a request at 1000 and a success at
                    // 1850 give "850".
                    String elapsedTime = String.valueOf(System.currentTimeMillis() - loginInfo.loginTime);
                    MSLog.i(TAG, "elapsedTime : " + elapsedTime);
                    jsonObject.addProperty("elapsedTime", elapsedTime);

                    String loginType = loginInfo.loginType;
                    MSLog.i(TAG, "loginType : " + loginType);

                    DlogReport.report("mssdk_login", "login_success", loginType, jsonObject.toString());
                    MSLog.i(TAG, "reportLoginRequest: 登录成功数据上报");
                } else {
                    loginfail("");
                }
            } else if ("mssdk_login_fail".equals(eventId)) {//两个入参

                if (loginInfoStack.empty()) {
                    MSLog.i(TAG, "登录数据埋点,登录失败时,找不到登录请求信息??");
                    return;
                }

                //第二个入参：错误信息
                loginfail((String) objs[1]);
            }
        } catch (Exception e) {
            // Reporting errors are logged at debug level and swallowed, so they do not reach the
            // caller of the wrapped method.
            MSLog.d(TAG, "登录数据埋点error" + e.toString());
        }
    }

    /**
     * Callers check that the stack is non-empty first, since pop on an empty Stack throws
     * EmptyStackException.
     */
    private void loginfail(String errorMsg) {
        LoginInfo loginInfo = loginInfoStack.pop();
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("errorMsg", errorMsg);

        String elapsedTime = String.valueOf(System.currentTimeMillis() - loginInfo.loginTime);//耗时
        MSLog.i(TAG, "elapsedTime : " + elapsedTime);
        jsonObject.addProperty("elapsedTime", elapsedTime);

        String loginType = loginInfo.loginType;//进行什么类型的登录
        MSLog.i(TAG, "loginType : " + loginType);

        DlogReport.report("mssdk_login", "login_failed", loginType, jsonObject.toString());
        MSLog.i(TAG, "reportLoginRequest: 登录失败数据上报");
    }
}
