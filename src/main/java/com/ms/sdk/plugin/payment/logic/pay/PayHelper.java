/*
 * Routes a payment request through a chain of router calls. startPayByMethodId or channelPay tags
 * the postcard with a service identity and asks a plugin for payment parameters; the success
 * callback fills the postcard and calls pay, which hands off to reportPay for a log report, and
 * each path that returns from reportPay calls payInternal to start a PayTask. showChargePage is a
 * separate entry that swaps in a callback which re-enters the router at
 * PluginPay/startPayByMethodId once a charge page returns an identity. The static mPaying flag and
 * the main-looper hanlder are shared by all calls, allowing one payment in flight at a time with a
 * timed release.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.plugin.login.report.DlogReport;
import com.ms.sdk.plugin.payment.report.pay.PayLogTypeEnum;
import com.ms.sdk.plugin.payment.report.pay.PayReport;
import com.ms.sdk.plugin.payment.report.pay.PayReportAspectJ;
import com.ms.sdk.plugin.payment.report.pay.PayReportBean;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 充值帮助类
 */
public class PayHelper {

    private final static String      TAG      = "PayHelper";
    /**
     * Milliseconds after which the in-flight guard clears itself even if neither wrapped callback
     * fires.
     */
    private final static long        PAY_MAX_TIME = 5000;
    /**
     * True from the moment payInternal accepts a payment until its wrapped callback fires or the
     * PAY_MAX_TIME timer runs; any payInternal call in that window is refused.
     */
    static boolean mPaying;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread whichever thread
     * started the payment.
     */
    static Handler hanlder;
    static {
        // The declaration of payJoinPoint below has no initializer, so the value assigned here by
        // initJoinPoints is kept; pay depends on it being set before its first call.
        initJoinPoints();
        hanlder = new Handler(Looper.getMainLooper());
    }
    @PayReport(eventId = "mssdk_pay",eventParam = "pay_order_create")
    private static void pay(Postcard postcard, InterceptorCallback callback) {
        // Builds a join point from the static part made in initJoinPoints, with no this or target
        // and the two arguments, so reportPay can read this method's @PayReport annotation and its
        // arguments.
        JoinPoint joinPoint = Factory.makeJP(payJoinPoint, null, null, postcard, callback);
        PayReportAspectJ aspectJ = PayReportAspectJ.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        reportPay(postcard,callback,joinPoint,aspectJ,proceedingJoinPoint);
    }

    public static void showChargePage(Postcard postcard, InterceptorCallback callback) {
        // Kept so the eventual pay result still reaches the caller that set up this postcard.
        SDKRouterCallBack currentCallback = postcard.getSdkRouterCallBack();//保存之前的callback
        SDKRouterCallBack chargeCallback = new SDKRouterCallBack() {
            @Override
            public void onSuccess(String identity, Object sdkRouterResponse) {
                String payIdentify = (String) sdkRouterResponse;
                // Changes the postcard's own parameter map in place, so the re-routed call sees
                // the original parameters plus these two keys.
                HashMap<String, Object> payParam = (HashMap<String, Object>) postcard.getParameter();
                payParam.put("payIdentify",payIdentify);
                payParam.put("requestFromDefault","true");
                // Passes currentCallback rather than chargeCallback, so the pay result goes
                // straight to the original caller.
                SDKRouter.getInstance().action(postcard.getmActivityContext(), "PluginPay/startPayByMethodId", payParam, currentCallback);
            }
            @Override
            public void onFail(int code, String msg, Object sdkRouterResponse) {
                currentCallback.onFail(code, msg, sdkRouterResponse);
            }

        };
        // The swap must happen before onContinue; otherwise the charge page's result would reach
        // the old callback and no pay would follow.
        postcard.setSdkRouterCallBack(chargeCallback);
        callback.onContinue(postcard);
    }

    private static final Object reportPay(Postcard postcard,
                                          InterceptorCallback callback,
                                          JoinPoint joinPoint,
                                          PayReportAspectJ aspectJ,
                                          ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-PayReportAspectJ","report: ");
        Signature sig = proceedingJoinPoint.getSignature();
        MethodSignature msig = (MethodSignature) sig;
        Method currentMethod = msig.getMethod();
        // Read from the reflected method, so for pay this yields eventId mssdk_pay and eventParam
        // pay_order_create.
        PayReport payReport = currentMethod.getAnnotation(PayReport.class);
        // Without an annotation nothing is reported, but the payment still proceeds.
        if (payReport == null) {
            MSLog.w("d5g-PayReportAspectJ","report: payReport为空???");
            payInternal(postcard,callback,proceedingJoinPoint);
            return null;
        }
        Object[] methodArgs = proceedingJoinPoint.getArgs();
        // Start-point case: an event name with an empty result value marks the beginning of a
        // timed operation whose end is reported later.
        if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && TextUtils.isEmpty(payReport.eventParamValue())) {
            //这里需要执行进行计时
            MSLog.i("d5g-PayReportAspectJ","report: 操作起点");
            try {
                PayReportBean payReportBean = new PayReportBean(payReport);
                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                // A null from fromString becomes the IllegalArgumentException caught below, which
                // drops the start record and falls through to the plain report at the end.
                if (payLogTypeEnum == null) {
                    throw new IllegalArgumentException("无法转换成enum");
                }
                // case numbers come from the aspect's enum switch map
                switch (PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$1$$SwitchMap$com$ms$sdk$plugin$payment$report$pay$PayLogTypeEnum()[payLogTypeEnum.ordinal()]) {
                    case 1:
                        // Uses the payIdentify parameter of the postcard passed as the first
                        // argument; an empty one leaves the bean's value as constructed.
                        String payIdentify = (String) ((Postcard)methodArgs[0]).getParameter("payIdentify");
                        if (!TextUtils.isEmpty(payIdentify)) {
                            payReportBean.setEventParamValue(payIdentify);
                        }
                        break;
                    case 2:
                        String orderNo = (String) methodArgs[1];
                        if (!TextUtils.isEmpty(orderNo)) {
                            payReportBean.setEventParamValue(orderNo);
                        }
                        break;
                    default:
                        break;
                }
                // Stores the start record in the aspect's map keyed by log type; a later result
                // event of the same type reads it at the lookup below, and a new start of that
                // type replaces it.
                PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectJ).put(payLogTypeEnum,payReportBean);
                payInternal(postcard,callback,proceedingJoinPoint);
                return null;
            } catch (IllegalArgumentException e) {
                MSLog.i("d5g-PayReportAspectJ","report: 不是枚举中定义的，不需要算操作起点");
            }
        }
        // Result case: both a name and a result value are set, so the elapsed time since the
        // matching start record is reported.
        if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && !TextUtils.isEmpty(payReport.eventParamValue())) {
            MSLog.i("d5g-PayReportAspectJ","report: 创建乐逗订单 结果");
            try {
                JsonObject extraJson = new JsonObject();
                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                if (payLogTypeEnum == null) {
                    throw new IllegalArgumentException("无法转换成enum");
                }
                PayReportBean payReportBean = (PayReportBean) PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectJ).get(payLogTypeEnum);
                // Without a start record no elapsed time can be computed; the report is skipped,
                // but the payment still continues.
                if (payReportBean == null) {
                    MSLog.e("d5g-PayReportAspectJ","report: 此次向map中查操作起点的时间，竟然没有？？？");
                    payInternal(postcard,callback,proceedingJoinPoint);
                    return null;
                }
                // Elapsed milliseconds as a string; for example, a start time of 1000 and a
                // current time of 1450 give "450".
                extraJson.addProperty("elapsedTime",String.valueOf(System.currentTimeMillis() - payReportBean.getStartTime()));//需要上报操作结束到开始操作的时间差，也就是上面的时间差
                // For the three failure results the second argument is taken as the error text;
                // any failure reading it is logged, and the report still goes out without
                // errorMsg.
                if ("order_create_failed".equals(payReport.eventParamValue()) || "pay_result_failed".equals(payReport.eventParamValue()) || "order_query_failed".equals(payReport.eventParamValue())) {
                    try {
                        String errorMsg = (String) methodArgs[1];
                        extraJson.addProperty("errorMsg",errorMsg);
                    } catch (Exception e) {
                        MSLog.e("d5g-PayReportAspectJ","report: 解析创建订单失败原因时出错",e);
                    }

                }
                if ("order_query_success".equals(payReport.eventParamValue())) {
                    String response = MsRsaUtil.decrypt((String) methodArgs[0]);
                    OrderQueryResult orderQueryResult = new Gson().fromJson(response, OrderQueryResult.class);
                    // The reported value becomes the number of entries in the decrypted query
                    // response; for example, three returned orders give "3".
                    payReportBean.setEventParamValue(Integer.toString(orderQueryResult.response.size()));
                }
                // Sends the event id, the annotation's result value, the start record's value and
                // the extra JSON holding elapsedTime and, for failures, errorMsg.
                DlogReport.report(payReport.eventId(),payReport.eventParamValue(),payReportBean.getEventParamValue(),extraJson.toString());
                payInternal(postcard,callback,proceedingJoinPoint);
                return null;
            } catch (IllegalArgumentException e) {
                MSLog.i("d5g-PayReportAspectJ","report: 不是枚举中定义的，不需要按起点进行结果上报");
            } catch (NullPointerException e) {
                MSLog.e("d5g-PayReportAspectJ","report: ",e);
            }
        }
        MSLog.i("d5g-PayReportAspectJ","report: 无需做特殊处理的数据上报");
        // Plain report using only the annotation's own values; reached when neither case applies
        // or either case threw one of the caught exceptions.
        DlogReport.report(payReport.eventId(),payReport.eventParam(),payReport.eventParamValue(),payReport.extraStr());
        payInternal(postcard,callback,proceedingJoinPoint);
        return null;
    }


    /**
     * On success the postcard is filled and passed to pay; on failure the caller is told and the
     * interceptor chain continues with a null postcard.
     */
    private static void getPaymentParam(String pluginImpl, Postcard postcard, InterceptorCallback callback) {
        SDKRouter.getInstance().action(postcard.getmActivityContext(), pluginImpl + "/getPaymentParam",
                (HashMap<String, Object>) postcard.getParameter(),
                new SDKRouterCallBack() {

                    @Override
                    public void onSuccess(String payIdentity, Object sdkRouterResponse) {
                        Object paramItem = postcard.getParameter().get("payIdentify");
                        if (paramItem != null) {
                            // The identity chosen earlier is kept as payMethodId before
                            // payIdentify is overwritten with the one the plugin returns.
                            postcard.addParam("payMethodId", (String) paramItem);
                        }
                        if (sdkRouterResponse != null) {
                            // Any non-null plugin response is stored as clientInfo and must be a
                            // JSONObject.
                            postcard.addParam("clientInfo", (JSONObject) sdkRouterResponse);
                        }
                        postcard.addParam("payIdentify", payIdentity);
                        PayHelper.pay(postcard, callback);
                    }

                    @Override
                    public void onFail(int code, String msg, Object sdkRouterResponse) {
                        postcard.getSdkRouterCallBack().onFail(code, msg, sdkRouterResponse);
                        callback.onContinue(null);
                    }
                });
    }

    public static void startPayByMethodId(Postcard postcard, InterceptorCallback callback) {
        // Selects the PluginPay implementation; channelPay below differs only in the
        // serviceIdentify value and the channelProxy plugin name.
        postcard.addParam("serviceIdentify", "idsPayment");
        getPaymentParam("PluginPay", postcard, callback);
    }

    public static void channelPay(Postcard postcard, InterceptorCallback callback) {
        postcard.addParam("serviceIdentify", "channel");
        getPaymentParam("channelProxy", postcard, callback);
    }
    private static void startTask(PayTask task) {
        // Runs the task directly on the calling thread; no separate thread is started here.
        task.run();
    }

    private static final void payInternal(Postcard postcard, InterceptorCallback callback, JoinPoint joinPoint) {
        // Refuses a second payment while one is in flight: the caller gets code -15010 with the
        // ms_sdk_is_paying string, and the interceptor chain is interrupted.
        if (mPaying) {
            postcard.getSdkRouterCallBack().onFail(-15010, ResourceToolsUtils.getString("ms_sdk_is_paying"), null);
            callback.onInterrupt(null);
            return;
        }
        mPaying = true;
        final Runnable runnable = new Runnable() {
            public void run() {
                mPaying = false;
            }
        };
        // Safety release: if neither wrapped callback fires within PAY_MAX_TIME, the flag is
        // cleared on the main thread.
        PayHelper.hanlder.postDelayed(runnable, PAY_MAX_TIME);
        // Captured before the replacement below; reading it afterwards would return the wrapper
        // itself, which would then call itself.
        final SDKRouterCallBack sdkRouterCallBack = postcard.getSdkRouterCallBack();
        postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
            public void onFail(int i, String str, Object obj) {
                // Both outcomes clear the flag and cancel the pending timer before forwarding, so
                // a stale timer cannot clear the flag of a newer payment.
                PayHelper.mPaying = false;
                PayHelper.hanlder.removeCallbacks(runnable);
                sdkRouterCallBack.onFail(i, str, obj);
            }

            public void onSuccess(String str, Object obj) {
                PayHelper.mPaying = false;
                PayHelper.hanlder.removeCallbacks(runnable);
                sdkRouterCallBack.onSuccess(str, obj);
            }
        });
        // The task receives the postcard after the wrapper is installed, so any result it sends
        // through the postcard's callback clears the flag.
        startTask(new PayTask(postcard, callback));
    }

    /**
     * Set once by initJoinPoints and shared by every pay call.
     */
    private static JoinPoint.StaticPart payJoinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("PayHelper.java", PayHelper.class);
        payJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "pay", "com.ms.sdk.plugin.payment.logic.pay.PayHelper", "com.ms.sdk.base.router.facade.Postcard:com.ms.sdk.base.router.facade.callback.InterceptorCallback", "postcard:callback", "", "void"), 126);
    }
}
