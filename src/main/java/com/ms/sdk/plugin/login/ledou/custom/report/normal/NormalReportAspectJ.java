/*
 * Around each execution of a method annotated @NormalReport, sends one DlogReport event and then
 * runs the method, returning its result. If the first argument is a NormalInfo, its fields drive
 * the report, and an empty eventId sends nothing. Otherwise, or when there are no arguments, the
 * annotation's own values are reported. Reports go out before proceed, so they are sent even if
 * the method then throws.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class NormalReportAspectJ {

    private static final String TAG = "d5g-BindReportAspectJ";

    private static final NormalReportAspectJ instance = new NormalReportAspectJ();

    /**
     * The aspect's one instance (what ajc adds when weaving), asked for by the hand-woven callers.
     */
    public static NormalReportAspectJ aspectOf() {
        return instance;
    }

    @Pointcut("execution(@NormalReport * *(..))")//方法切入点
    public void executionNormalReport() {
    }

    @Around("executionNormalReport()")//在连接点进行方法替换
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();

        NormalReport normalReport = method.getAnnotation(NormalReport.class);
        if (normalReport == null) {
            MSLog.w(TAG, "report: normalReport为空???");
            //不再继续却数据上报
            return joinPoint.proceed();
        } else {
            Object[] objects = joinPoint.getArgs();
            if (objects.length == 0) {
                MSLog.i(TAG, "通用数据埋点,参数数量为0");
            } else {
                // handled records that a NormalInfo argument took over the report, so the
                // annotation's fallback values are skipped. If the NormalInfo path throws before
                // setting it, the fallback report below still goes out.
                boolean handled = false;
                try {
                    if (objects[0] instanceof NormalInfo) {
                        NormalInfo normalInfo = (NormalInfo) objects[0];
                        // An empty eventId still counts as handled, so the annotation fallback is
                        // skipped as well.
                        if (TextUtils.isEmpty(normalInfo.eventId)) {
                            MSLog.i(TAG, "通用数据埋点: eventId为空");
                        } else {
                            DlogReport.report(normalInfo.eventId, normalInfo.eventParam, normalInfo.eventParamValue, normalInfo.eventExtValue);
                            MSLog.i(TAG, "通用数据埋点 - 数据上报");
                        }
                        //不再继续却数据上报
                        handled = true;
                    }
                } catch (Exception e) {
                    MSLog.w(TAG, "通用数据埋点, e：", e);
                }
                if (handled) {
                    return joinPoint.proceed();
                }
            }
            MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
            // Reached when there are no arguments, when the first argument isn't a NormalInfo, or
            // when the NormalInfo path failed. Unlike the branch above, an exception here is not
            // caught and propagates before proceed.
            DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        }

        return joinPoint.proceed();
    }


}
