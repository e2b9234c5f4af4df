/*
 * Around methods annotated @VerificationReport, tracks SMS verification-code flows, sends
 * DlogReport events for request, resend, success and error/invalid, then runs the method. A
 * "verSMS_request" records a VerificationInfo holding the request time and a type code on an
 * instance-level stack. The later events peek at the top entry to report that type and the
 * milliseconds elapsed since the request. Because those events depend on a prior request, an empty
 * stack makes peek throw; the try blocks catch this, so the method still runs without a report.
 * Annotations whose eventParam matches no branch run the method with no report.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.verification;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.lang.reflect.Method;
import java.util.Stack;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class verificationReportAspectJ {

    private static final String TAG = "d5g-verificationReportAspectJ";

    //使用一个栈来解决上报需要的字段计算
    private Stack<VerificationInfo> verificationInfoStack = new Stack<>();

    @Pointcut("execution(@VerificationReport * *(..))")//方法切入点
    public void executionVerificationReport() {
    }

    @Around("executionVerificationReport()")//在连接点进行方法替换
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();

        VerificationReport verificationReport = method.getAnnotation(VerificationReport.class);
        if (verificationReport == null) {
            MSLog.w(TAG, "report: verificationReport为空???");
            //不再继续却数据上报
            return joinPoint.proceed();
        } else {
            Object[] objects = joinPoint.getArgs();
            if("resentSMS_tap".equals(verificationReport.eventParam())){//重新发送验证码点击
                try{
                    MSLog.i(TAG, "report: 重新发送验证码点击 数据上报");
                    VerificationInfo verificationInfo = verificationInfoStack.peek();
                    long currentTime = System.currentTimeMillis();
                    JsonObject extObject = new JsonObject();
                    // Elapsed time is measured from the last request or resend. For example, a
                    // request at 1000 ms and a tap at 4500 ms report 3500.
                    extObject.addProperty("elapsedTime", String.valueOf((currentTime-verificationInfo.requestTime)));
                    DlogReport.report(verificationReport.eventId(),verificationReport.eventParam(),verificationInfo.verificationType,extObject.toString());
                    // Resetting requestTime makes the next event measure from this resend; the
                    // push puts the same object on top again.
                    verificationInfo.requestTime = currentTime;
                    //将数据重新放回去
                    verificationInfoStack.push(verificationInfo);
                } catch (Exception ex) {//兼容的情况, 防止出现使用过程中, 栈里面的项被缺少
                    MSLog.e(TAG, "report: ",ex);
                }
                return joinPoint.proceed();

            }else if("verSMS_request".equals(verificationReport.eventParam())){//获取验证码
                try{
                    MSLog.i(TAG, "report: 获取验证码 数据上报");
                    // objects[0] must be a NormalTask. With no arguments or another type, the
                    // exception is caught and no report is made.
                    NormalTask task = (NormalTask)objects[0];
                    VerificationInfo verificationInfo = new VerificationInfo();
                    //记录时间
                    verificationInfo.requestTime = System.currentTimeMillis();
                    //类型判断
                    //0, 登录
                    //1, 忘记密码
                    //2, 绑定手机
                    //3, 换绑/检验
                    if(10 == task.getCode()){
                        verificationInfo.verificationType = "2";
                    }
                    if("check_bind".equals(task.getPhoneType()) || "replace".equals(task.getPhoneType())){
                        verificationInfo.verificationType = "3";
                    }
                    if("bind".equals(task.getPhoneType())){
                        verificationInfo.verificationType = "2";
                    }
                    if("resetpasswd".equals(task.getPhoneType())){
                        verificationInfo.verificationType = "1";
                    }
                    if("login".equals(task.getPhoneType())){
                        verificationInfo.verificationType = "0";
                    }
                    //数据需要存入堆栈
                    verificationInfoStack.push(verificationInfo);
                    // The entry is pushed before reporting, so a failure inside DlogReport still
                    // leaves it for later events.
                    DlogReport.report(verificationReport.eventId(),verificationReport.eventParam(), verificationInfo.verificationType,null);
                }catch (Exception e){
                    MSLog.e(TAG, "report: ",e);
                    //此处可以不继续上报
                }
                return joinPoint.proceed();

            } else if("verSMS_successed".equals(verificationReport.eventParam())){//验证成功
                try{
                    MSLog.i(TAG, "report: 验证成功 数据上报");
                    VerificationInfo verificationInfo = verificationInfoStack.peek();
                    long currentTime = System.currentTimeMillis();
                    JsonObject extObject = new JsonObject();
                    extObject.addProperty("elapsedTime", String.valueOf((currentTime-verificationInfo.requestTime)));
                    DlogReport.report(verificationReport.eventId(),verificationReport.eventParam(),verificationInfo.verificationType,extObject.toString());
                }catch (Exception e){
                    MSLog.e(TAG, "report: ",e);
                    //此处可以不继续上报
                }
                return joinPoint.proceed();
            } else if(TextUtils.isEmpty(verificationReport.eventParam())){//验证码错误/失效
                try{
                    MSLog.i(TAG, "report: 验证码错误/失效 数据上报");
                    VerificationInfo verificationInfo = verificationInfoStack.peek();
                    // The first argument must be a boxed int. Code 2013 reports verSMS_error, 2012
                    // reports verSMS_invalid, and any other code sends nothing.
                    int code = (int)objects[0];
                    MSLog.i(TAG, "report: 此次errorCode为"+code);
                    long currentTime = System.currentTimeMillis();
                    JsonObject extObject = new JsonObject();
                    extObject.addProperty("elapsedTime", String.valueOf((currentTime-verificationInfo.requestTime)));
                    if(2013 == code){
                        DlogReport.report(verificationReport.eventId(),"verSMS_error",verificationInfo.verificationType,extObject.toString());
                    }
                    if(2012 == code){
                        DlogReport.report(verificationReport.eventId(),"verSMS_invalid",verificationInfo.verificationType,extObject.toString());
                    }
                }catch (Exception e){
                    MSLog.e(TAG, "report: ",e);
                    //此处可以不继续上报
                }
                return joinPoint.proceed();
            }
        }

        // Reached only when eventParam matches none of the four branches.
        return joinPoint.proceed();
    }

}
