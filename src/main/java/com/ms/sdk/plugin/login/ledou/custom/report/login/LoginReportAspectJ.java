/*
 * Reports login analytics around every method annotated with LoginReport. A method whose
 * annotation names the login request parameter pushes a start time onto a stack and reports the
 * request. A method marked success or failure pops the latest start time and reports the elapsed
 * milliseconds, plus an error message on failure. On each path the advised method runs via proceed
 * after reporting, so request and result calls must pair up last in first out.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.login;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.util.Stack;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * @desc: 登录-数据上报
 */
@Aspect
public class LoginReportAspectJ {
    private static final String TAG = "d5g-LoginReportAspectJ";
    /** The one instance the hand-woven callers advise through (what ajc adds when weaving). */
    private static final LoginReportAspectJ INSTANCE = new LoginReportAspectJ();
    private static final String EVENT_ID_LOGIN = "mssdk_login";
    private static final String EVENT_PARAM_LOGIN_REQUEST = "login_request";
    private static final String EVENT_PARAM_LOGIN_SUCCESS = "login_success";
    private static final String EVENT_PARAM_LOGIN_FAILED = "login_failed";
    /**
     * 用于记录登录请求的栈,每次登录成功或失败时弹出对应的请求信息
     */
    private Stack<LoginInfo> loginInfoStack =
            new Stack<LoginInfo>();

    /**
     * Hands back the single shared instance, so every advised call pushes to and pops from the
     * same stack.
     */
    public static LoginReportAspectJ aspectOf() {
        return INSTANCE;
    }

    /**
     * Matches execution of any method carrying the LoginReport annotation, whatever its name,
     * arguments or return type.
     */
    @Pointcut("execution(@LoginReport * *(..))")
            public void executionLoginReport() {
    }

    @Around("executionLoginReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "reportLoginRequest()");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // A missing annotation is only logged; the method then runs with nothing reported.
        LoginReport loginReport = signature.getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w(TAG, "reportLoginRequest: loginReport为空???");
        } else {
            // 存储登录信息到栈中
            if (EVENT_PARAM_LOGIN_REQUEST.equals(loginReport.eventParam())) {
                // The time is taken before proceed, so elapsed time runs from the start of the
                // request method until the result method is entered.
                LoginInfo loginInfo = new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis());
                loginInfoStack.push(loginInfo);
                // 上报请求数据
                DlogReport.report(loginReport.eventId(), loginReport.eventParam(),
                        loginReport.eventParamValue(), "");
                // The log names the constant event id, while the report above used the
                // annotation's eventId, so the two can differ.
                MSLog.i(TAG, "reportLoginRequest: eventId = " + EVENT_ID_LOGIN + "; eventParam = "
                        + EVENT_PARAM_LOGIN_REQUEST + "; eventParamValue = " + loginReport.eventParamValue());

                MSLog.i(TAG, "reportLoginRequest: 请求登录数据上报");
            } else {
                // An empty eventParam skips reporting and falls through to proceed.
                if (TextUtils.isEmpty(loginReport.eventParam())) {
                    // 不需要上报(只在登录成功和登录失败的时候才上报)
                } else {
                    // 上报登录成功或者失败
                    Object[] objects = joinPoint.getArgs();
                    // Without this check, pop on an empty Stack would throw EmptyStackException;
                    // here the method still runs but nothing is reported.
                    if (loginInfoStack.empty()) {
                        MSLog.e(TAG, "登录数据埋点,找不到登录请求信息??");
                        return joinPoint.proceed();
                    }
                    // A non-empty eventParam that is neither success nor failure leaves the stack
                    // untouched and reports nothing.
                    if (EVENT_PARAM_LOGIN_SUCCESS.equals(loginReport.eventParam())) {
                        // Example: request pushed at 1000 ms, success entered at 1350 ms, so
                        // elapsedTime is sent as the string 350.
                        LoginInfo loginInfo = loginInfoStack.pop();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("elapsedTime"
                                , String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        // Success and failure reports always use the constant login event id, not
                        // the annotation's eventId.
                        DlogReport.report(EVENT_ID_LOGIN, EVENT_PARAM_LOGIN_SUCCESS,
                                loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(TAG, "reportLoginRequest: eventId = " + EVENT_ID_LOGIN + "; eventParam = "
                                + EVENT_PARAM_LOGIN_SUCCESS + "; eventParamValue = " + loginReport.eventParamValue()
                                + "; extra = " + jsonObject.toString());

                        MSLog.i(TAG, "reportLoginRequest: 登录成功数据上报");
                    } else if (EVENT_PARAM_LOGIN_FAILED.equals(loginReport.eventParam())) {
                        String errorMsg = "";
                        // The error text comes only from a String second argument; with fewer
                        // arguments or another type it stays empty.
                        if (objects.length > 1) {
                            Object errorMsgObject = objects[1];
                            if (errorMsgObject instanceof String) {
                                errorMsg = (String) errorMsgObject;
                            }
                        }
                        // The pop happens whether or not an error message was found, keeping each
                        // failure paired with one request.
                        LoginInfo loginInfo = loginInfoStack.pop();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("errorMsg", errorMsg);
                        jsonObject.addProperty("elapsedTime"
                                , String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(EVENT_ID_LOGIN, EVENT_PARAM_LOGIN_FAILED,
                                loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(TAG, "reportLoginRequest: eventId = " + EVENT_ID_LOGIN + "; eventParam = "
                                + EVENT_PARAM_LOGIN_FAILED + "; eventParamValue = " + loginReport.eventParamValue()
                                + "; extra = " + jsonObject.toString());
                        MSLog.i(TAG, "reportLoginRequest: 登录失败数据上报");
                    }
                }
            }
        }
        return joinPoint.proceed();
    }
}
