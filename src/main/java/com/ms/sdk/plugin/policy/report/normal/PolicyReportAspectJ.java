/*
 * An AspectJ around advice for every method annotated with PolicyReport. It sends one DlogReport
 * event built from the annotation's values, then runs the method. For the anti-addiction notice
 * request event, the method's first argument is reported in place of eventParamValue. If reading
 * that argument fails, the failure is logged and the plain annotation value is reported instead.
 */
package com.ms.sdk.plugin.policy.report.normal;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.report.DlogReport;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

@Aspect
public class PolicyReportAspectJ {
    private static final String TAG = "d5g-policy-PolicyReportAspectJ";

    /**
     * 定义一个切点
     */
    @Pointcut("execution(@PolicyReport * *(..))")
    public void executionPolicyReport() {
    }

    @Around("executionPolicyReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        PolicyReport policyReport = method.getAnnotation(PolicyReport.class);
        // Without the annotation nothing is reported and the call passes straight through to the
        // method.
        if (policyReport == null) {
            MSLog.w(TAG, "report: policyReport为空");
            return joinPoint.proceed();
        }
        Object[] objects = joinPoint.getArgs();
        // Set only after the notice report succeeds, so that event is not sent a second time by
        // the generic report below.
        boolean noticeReported = false;
        try {
            //处理防沉迷合规上报
            if (policyReport.eventId().equalsIgnoreCase("sdk_AntiAddictionNotice")
                    && policyReport.eventParam().equalsIgnoreCase("AntiAddictionNotice_request")) {
                // The first argument must exist and be a String. Otherwise the cast or index
                // throws, the catch logs it, the flag stays false, and the generic report with
                // eventParamValue runs instead.
                String message = (String) objects[0];
                MSLog.d(TAG, "AntiAddictionNotice : " + message);
                DlogReport.report(
                        policyReport.eventId(),
                        policyReport.eventParam(),
                        message,
                        policyReport.extraStr()
                );
                noticeReported = true;
            }
        } catch(Exception e) {
            MSLog.w(TAG, " fail : " + e);
        }
        // Both branches proceed after reporting; they differ only in which value was sent.
        if (noticeReported) {
            return joinPoint.proceed();
        }
        DlogReport.report(
                policyReport.eventId(),
                policyReport.eventParam(),
                policyReport.eventParamValue(),
                policyReport.extraStr()
        );
        return joinPoint.proceed();
    }
}
