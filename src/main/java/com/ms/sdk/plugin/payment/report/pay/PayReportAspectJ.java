/*
 * Wraps each method annotated with PayReport in around advice that sends payment events to
 * DlogReport before the method runs. An mssdk_pay call whose annotation has a parameter but no
 * parameter value marks the start of an operation, and its PayReportBean is stored in the shared
 * map under its PayLogTypeEnum. A later mssdk_pay call that has a parameter value looks that bean
 * up and reports the elapsed time and outcome details. Other calls, and starts whose parameter is
 * no enum constant, get a plain report built from the annotation fields.
 */
package com.ms.sdk.plugin.payment.report.pay;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class PayReportAspectJ {
    private static final String TAG = "d5g-PayReportAspectJ";

    /**
     * Holds the latest start bean for each operation type. A new start of the same type replaces
     * the old one, and the result phase reads the bean without removing it.
     */
    private ConcurrentHashMap<PayLogTypeEnum, PayReportBean> payReportBeanMap = new ConcurrentHashMap<>();

    // The members below are those ajc would generate; PayHelper's hand-woven join point calls them.
    private static final PayReportAspectJ ajc$perSingletonInstance = new PayReportAspectJ();

    public static PayReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    public static ConcurrentHashMap<PayLogTypeEnum, PayReportBean> ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(PayReportAspectJ aspect) {
        return aspect.payReportBeanMap;
    }

    /**
     * The case numbers of the switch in report(): create_order is 1, get_products 2, others 0.
     */
    public static int[] ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$1$$SwitchMap$com$ms$sdk$plugin$payment$report$pay$PayLogTypeEnum() {
        // The array is built anew on each call, and its length follows the enum, so no ordinal can
        // fall outside it.
        int[] switchMap = new int[PayLogTypeEnum.values().length];
        switchMap[PayLogTypeEnum.create_order.ordinal()] = 1;
        switchMap[PayLogTypeEnum.get_products.ordinal()] = 2;
        return switchMap;
    }

    /**
     * Matches the execution of any method that carries the PayReport annotation, whatever its
     * name, return type or parameters.
     */
    @Pointcut("execution(@PayReport * *(..))")//方法切入点
    public void executionPayReport() {
    }

    @Around("executionPayReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        PayReport payReport = method.getAnnotation(PayReport.class);


        // Without the annotation there is nothing to report, so the method runs unchanged.
        if (payReport == null) {
            MSLog.w(TAG, "report: payReport为空???");
            return joinPoint.proceed();
        }


        Object[] params = joinPoint.getArgs();
        // Set just before proceed(), so the catch blocks can tell an exception from the wrapped
        // method, which must propagate, from one raised while building the report, which is only
        // logged.
        boolean proceeding = false;

        // Start phase: a parameter without a value names an operation that is beginning.
        if (("mssdk_pay".equals(payReport.eventId()))
                && (!TextUtils.isEmpty(payReport.eventParam()))
                && (TextUtils.isEmpty(payReport.eventParamValue()))) {
            MSLog.i(TAG, "report: 操作起点");

            try {

                PayReportBean payReportBean = new PayReportBean(payReport);

                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                if (payLogTypeEnum != null) {


                    // create_order takes payIdentify from a Postcard first argument, and
                    // get_products takes the String second argument. An empty value leaves the
                    // bean as built.
                    switch (payLogTypeEnum) {
                        case create_order:
                            String payType = (String) ((Postcard) params[0]).getParameter("payIdentify");
                            if (!TextUtils.isEmpty(payType)) {
                                payReportBean.setEventParamValue(payType);
                            }
                            break;
                        case get_products:
                            String channel_identifier = (String) params[1];

                            if (!TextUtils.isEmpty(channel_identifier)) {
                                payReportBean.setEventParamValue(channel_identifier);
                            }
                            break;
                    }

                    payReportBeanMap.put(payLogTypeEnum, payReportBean);
                    proceeding = true;
                    // Returning here skips both the result phase and the generic report.
                    return joinPoint.proceed();
                } else {
                    // Caught just below, so an unknown parameter falls to the generic report
                    // instead of failing the call.
                    throw new IllegalArgumentException("无法转换成enum");
                }

            } catch (IllegalArgumentException e) {
                if (proceeding) {
                    throw e;
                }
                MSLog.i(TAG, "report: 不是枚举中定义的，不需要算操作起点");
            }

        }


        // Result phase: a parameter with a value is the outcome of an operation that started
        // earlier.
        if (("mssdk_pay".equals(payReport.eventId()))
                && (!TextUtils.isEmpty(payReport.eventParam()))
                && (!TextUtils.isEmpty(payReport.eventParamValue()))) {

            MSLog.i(TAG, "report: 创建示例订单 结果");
            try {

                JsonObject jsonObject = new JsonObject();

                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                if (payLogTypeEnum != null) {

                    PayReportBean payReportBean = payReportBeanMap.get(payLogTypeEnum);
                    // With no recorded start there is no elapsed time, so the method runs without
                    // any report.
                    if (payReportBean == null) {
                        MSLog.e(TAG, "report: 此次向map中查操作起点的时间，竟然没有？？？");
                        proceeding = true;
                        return joinPoint.proceed();
                    }

                    // For example, a start time of 1000 ms and a current time of 1450 ms give
                    // elapsedTime "450".
                    jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - payReportBean.getStartTime()));
                    // For the three failure outcomes, the second argument is read as the error
                    // message. A failed cast is only logged, so the report still goes out.
                    if ("order_create_failed".equals(payReport.eventParamValue())
                            || "pay_result_failed".equals(payReport.eventParamValue())
                            || "order_query_failed".equals(payReport.eventParamValue())) {
                        try {
                            jsonObject.addProperty("errorMsg", (String) (params[1]));
                        } catch (Exception e) {
                            MSLog.e(TAG, "report: 解析创建订单失败原因时出错", e);
                        }
                    }
                    if ("order_query_success".equals(payReport.eventParamValue())) {
                        // The first argument is decrypted and parsed as an OrderQueryResult. The
                        // size of its response list, for example "3" for three orders, overwrites
                        // the value in the stored start bean.
                        String orderStr = (MsRsaUtil.decrypt((String) (params[0])));
                        int size = new Gson().fromJson(orderStr, OrderQueryResult.class).response.size();
                        payReportBean.setEventParamValue(Integer.toString(size));
                    }
                    DlogReport.report(payReport.eventId(), payReport.eventParamValue(), payReportBean.getEventParamValue(), jsonObject.toString());
                    proceeding = true;
                    return joinPoint.proceed();

                } else {
                    throw new IllegalArgumentException("无法转换成enum");
                }

            } catch (IllegalArgumentException e) {
                if (proceeding) {
                    throw e;
                }
                MSLog.i(TAG, "report: 不是枚举中定义的，不需要按起点进行结果上报");
            } catch (NullPointerException e) {
                if (proceeding) {
                    throw e;
                }
                MSLog.e(TAG, "report: ", e);
            }

        }


        //除去以上特殊清理，上报dlog
        MSLog.i(TAG, "report: 无需做特殊处理的数据上报");
        // Reached by non-mssdk_pay events and by mssdk_pay calls whose phase did not return, with
        // the annotation fields sent as they stand.
        DlogReport.report(payReport.eventId(), payReport.eventParam(), payReport.eventParamValue(), payReport.extraStr());


        return joinPoint.proceed();
    }

}
