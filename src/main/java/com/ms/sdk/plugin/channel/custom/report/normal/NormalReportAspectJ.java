/*
 * Around advice for methods annotated with NormalReport. If the first argument is a NormalInfo,
 * its own event fields are reported. Otherwise, including when there are no arguments, the
 * annotation's fixed values are reported. The annotated method then always runs through proceed.
 */
package com.ms.sdk.plugin.channel.custom.report.normal;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class NormalReportAspectJ {

    private static final String TAG = "MS-SDK:BindReportAspectJ";

    @Pointcut("execution(@NormalReport * *(..))")//方法切入点
    public void executionNormalReport() {
    }

    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        //通过方法的签名关联注解信息!
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        NormalReport normalReport = signature.getMethod().getAnnotation(NormalReport.class);
        if (normalReport == null) {
            MSLog.w(TAG, "report: normalReport为空???");
            return joinPoint.proceed();
        } else {
            Object[] args = joinPoint.getArgs();
            if (args.length == 0) {
                MSLog.i(TAG, "通用数据埋点,参数数量为0");
            } else {
                // Stays false if the first argument is not a NormalInfo or if reporting throws,
                // and either case falls back to the annotation values below.
                boolean handled = false;
                try {
                    if (args[0] instanceof NormalInfo) {
                        //埋点数据不需要预解析获取参数,只需要进行上报,但是需要判断eventId不为空
                        NormalInfo normalInfo = (NormalInfo) args[0];
                        if (TextUtils.isEmpty(normalInfo.eventId)) {
                            MSLog.i(TAG, "通用数据埋点: eventId为空");
                        } else {
                            DlogReport.report(normalInfo.eventId, normalInfo.eventParam, normalInfo.eventParamValue, normalInfo.eventExtValue);
                            MSLog.i(TAG, "通用数据埋点 - 数据上报");
                        }
                        // Set even when eventId is empty, so an empty NormalInfo suppresses both
                        // its own report and the annotation fallback.
                        handled = true;
                    }
                } catch (Exception e) {
                    MSLog.w(TAG, "通用数据埋点, e：", e);
                }
                if (handled) {
                    // proceed runs outside the try, so exceptions from the annotated method
                    // propagate instead of being logged and swallowed.
                    return joinPoint.proceed();
                }
            }
            MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
            // 未传入 NormalInfo 时按注解中的值上报
            DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
            return joinPoint.proceed();
        }
    }


}
