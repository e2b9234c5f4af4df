/*
 * Around advice for methods annotated with ChannelReport that sends a channel login report before
 * the annotated method runs. The annotation's eventId selects which report is sent. "logout"
 * reports a logout call. "switchAccount" reports success or failure taken from the method's first
 * argument. Any other id reports nothing and the method runs unchanged.
 */
package com.ms.sdk.plugin.channel.custom.report.channel;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class ChannelReportAspectJ {

    private static final String TAG = "MS-SDK:ChannelReportAspectJ";

    /**
     * The annotation name is unqualified and not imported, so it resolves to ChannelReport in this
     * package.
     */
    @Pointcut("execution(@ChannelReport * *(..))")//方法切入点
    public void executionLoginReport() {
    }

    @Around("executionLoginReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "reportLoginRequest: ");
        //通过方法的签名关联注解信息!
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        ChannelReport report = signature.getMethod().getAnnotation(ChannelReport.class);
        if (report == null) {
            MSLog.w(TAG, "reportLoginRequest: loginReport为空???");
            return joinPoint.proceed();
        } else {
            String eventId = report.eventId();
            if ("logout".equals(eventId)) {
                MSLog.d(TAG, "调用了渠道登出接口，进行数据上报");
                DlogReport.report("mssdk_channel_login", "channel_logout_call", "", "");
                return joinPoint.proceed();
            } else if ("switchAccount".equals(eventId)) {
                // Requires at least one argument whose first value is a Boolean; otherwise this
                // line throws, and proceed is never reached.
                boolean aBoolean = (boolean) joinPoint.getArgs()[0];
                MSLog.d(TAG, "调用了渠道用户切换功能，用户切换" + (aBoolean ? "成功" : "失败") + "，进行数据上报");
                DlogReport.report("mssdk_channel_login", "channel_switch_cb", aBoolean ? "success" : "failed", "");
            }
            // The switchAccount branch and any unknown eventId both fall through to here; only
            // logout returns early.
            return joinPoint.proceed();
        }
    }

}
