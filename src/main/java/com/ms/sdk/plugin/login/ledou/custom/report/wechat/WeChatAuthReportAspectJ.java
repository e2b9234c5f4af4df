/*
 * Intercepts every execution of a method annotated with WeChatAuthReport and reports one analytics
 * event through DlogReport before that method runs. The event is built from the annotation's four
 * string attributes. The target method always runs via proceed, and its return value or exception
 * reaches the caller unchanged.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.wechat;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class WeChatAuthReportAspectJ {

    private static final String TAG = "d5g-WeChatAuthReportAspectJ";



    /**
     * Matches by annotation alone, so any woven method carrying WeChatAuthReport is advised,
     * whatever its name or parameters.
     */
    @Pointcut("execution(@WeChatAuthReport * *(..))")
    public void executionWeChatAuthReport() {

    }

    @Around("executionWeChatAuthReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "reportLoginRequest: ");
        MethodSignature methodSignature =  (MethodSignature) joinPoint.getSignature();
        WeChatAuthReport weChatAuthReport = methodSignature.getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(TAG, "WeChatAuthReport: m为空???");
            return joinPoint.proceed();
        }
        String eventId = weChatAuthReport.eventId();
        String eventParamName = weChatAuthReport.eventParam();
        String eventParamVale = weChatAuthReport.eventParamValue();
        String eventEventMap = weChatAuthReport.extraStr();

        // Only the mssdk_userCentre event id is reported; any other id is logged and dropped, but
        // the method still runs.
        if ("mssdk_userCentre".equals(eventId)) {
            DlogReport.report(eventId,  eventParamName, eventParamVale, eventEventMap);
        } else {
            MSLog.w(TAG, " you make wrong way ");
        }

        return joinPoint.proceed();
    }

}
