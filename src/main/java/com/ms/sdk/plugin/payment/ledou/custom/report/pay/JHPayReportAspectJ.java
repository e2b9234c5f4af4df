/*
 * Sends a DlogReport event before any method matched by the JHPayReport pointcut runs, then lets
 * the method proceed. A single aspect instance is created when the class initialises and is handed
 * out by aspectOf. If creation failed, aspectOf throws NoAspectBoundException carrying the
 * failure. For the pay_api_call event the reported value is the payIdentify query parameter of the
 * method's second argument. Every other event reports the annotation's own eventParamValue, and so
 * does a pay_api_call whose argument can't be read.
 */
package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;


@Aspect
public class JHPayReportAspectJ {
    private static final String TAG = "d5g-JHPayReportAspectJ";
    private ConcurrentHashMap<JHPayLogTypeEnum, JHPayAction> actionMap = new ConcurrentHashMap();

    public static JHPayReportAspectJ perSingletonInstance;
    private static Throwable initFailureCause;

    // Create the singleton aspect instance, remembering any failure for aspectOf()
    static {
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new JHPayReportAspectJ();
    }

    public JHPayReportAspectJ() {
    }

    /**
     * Callers obtain the aspect through this; after a failed static init it throws on every call
     * instead of returning null.
     */
    public static JHPayReportAspectJ aspectOf() {
        if(perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReportAspectJ", initFailureCause);
        } else {
            return perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Matches the execution of any method carrying that annotation type, whatever its return type,
     * name or arguments.
     */
    @Pointcut("execution(@com.dskypay.android.custom.report.pay.JHPayReport * *(..))")
    public void executionJHPayReport() {
    }


    @Around("executionJHPayReport()")
    public Object report(final ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        JHPayReport payReport = method.getAnnotation(JHPayReport.class);
        // Without the annotation the method just runs and nothing is reported.
        if(payReport == null){
            MSLog.w(TAG, "report: jhPayReport为空???");
            return joinPoint.proceed();
        }
        Object[] args = joinPoint.getArgs();
        boolean reported = false;
        try {
            if (payReport.eventParam().equalsIgnoreCase("pay_api_call")) {
                // Assumes args[1] is a Uri; a shorter argument list or a different type throws,
                // and the catch then leads to the fallback report below. For example, a Uri with
                // payIdentify=aliPay_H5 reports "aliPay_H5" as the value.
                String payIdentify = ((Uri) args[1]).getQueryParameter("payIdentify");
                DlogReport.report(payReport.eventId(), payReport.eventParam(), payIdentify, payReport.extraStr());
                reported = true;
            }
        } catch (Exception e) {
            MSLog.w(TAG, "report: jhPayReport为空???");
        }
        // The flag gives one report per call: the fallback report runs only when the pay_api_call
        // branch did not complete.
        if (reported) {
            return joinPoint.proceed();
        }

        DlogReport.report(payReport.eventId(), payReport.eventParam(), payReport.eventParamValue(), payReport.extraStr());
        // Exceptions thrown by the advised method pass up unchanged through proceed.
        return joinPoint.proceed();
    }
}
