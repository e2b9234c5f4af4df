/*
 * Around methods annotated @OsLoginReport, sends a DlogReport event chosen by the annotation's
 * eventParam and then runs the method. A "login_request" with an empty eventParamValue reports the
 * lower-cased first argument as the value. A "login_result" maps the first argument's
 * PluginResultBean code to success, cancel or failure. Any other annotation, including a
 * "login_request" that already has a value, reports the annotation's fields unchanged.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.oslogin;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class OsLoginReportAspectJ {

    private static final String TAG = "oversea-"+"OsLoginReportAspectJ";

    @Pointcut("execution(@OsLoginReport * *(..))")//方法切入点
    public void executionLoginReport() {
    }

    @Around("executionLoginReport()")//在连接点进行方法替换
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "reportLoginRequest: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();

        OsLoginReport loginReport = method.getAnnotation(OsLoginReport.class);
        if (loginReport == null) {
        	MSLog.w(TAG, "reportLoginRequest: loginReport为空???");
            //不再继续却数据上报
            return joinPoint.proceed();
        } else {
            String requestParam;
            if ("login_request".equals(loginReport.eventParam()) && TextUtils.isEmpty(loginReport.eventParamValue())){//登录请求数据上报
                //解析 request 行的数据
                Object[] objects = joinPoint.getArgs();
                if (objects.length == 0) {
                	MSLog.e(TAG, "登录数据埋点,解析出来的参数数量为0???");
                    return joinPoint.proceed();
                } else {
                    // The first argument must be the request String; any other type throws
                    // ClassCastException out of the advice before the method runs.
                    requestParam = (String) objects[0];
                	MSLog.i(TAG, "reportLoginRequest: 请求登录数据上报");
                    DlogReport.report(loginReport.eventId(), loginReport.eventParam(), requestParam.toLowerCase(), "");
                    return joinPoint.proceed();
                }
            }else if ("login_result".equals(loginReport.eventParam())){//登录结果数据上报
                //登录结果数据上报
                Object[] objects = joinPoint.getArgs();
                if (objects.length == 0) {
                	MSLog.e(TAG, "登录数据埋点,解析出来的参数数量为0???");
                    return joinPoint.proceed();
                } else {
                    PluginResultBean resultObject = (PluginResultBean) objects[0];
                    String detailCode = "";
                    String eventParamStr;
                    // Code 0 gives login_success and -13001 gives login_cancel, both with an empty
                    // detail. Any other code, e.g. 500, gives login_failed with the bean's message
                    // as the extra value.
                    if (resultObject.getCode() == 0) {//登录成功
                        eventParamStr = "login_success";
                    } else if (resultObject.getCode() == -13001) {//登录取消
                        eventParamStr = "login_cancel";
                    } else {//登录失败
                        detailCode = resultObject.getMessage();
                        eventParamStr = "login_failed";
                    }
                	MSLog.i(TAG, "reportLoginResult: 登录结果数据上报");
                    // Here the computed outcome replaces eventParam, while the annotation's
                    // eventParamValue is passed through as the value.
                    DlogReport.report(loginReport.eventId(), eventParamStr, loginReport.eventParamValue(), detailCode);
                    return joinPoint.proceed();
                }
            }
        }
        // Reached only when neither special branch returned, since every path inside them returns.
        MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), loginReport.extraStr());

        return joinPoint.proceed();
    }


}
