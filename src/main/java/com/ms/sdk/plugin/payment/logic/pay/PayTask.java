/*
 * Creates a payment order on the server for a router request and, once the order exists, passes
 * the postcard on with its payment data so the router chain can go on to the payment itself. The
 * constructor checks the player id and picks a common order or a product-list order. run() then
 * calls create(), which shows a loading bar, fills the shared JSON params and sends the request
 * with the order object as its own callback. Each order object also swaps the postcard's router
 * callback for a wrapper that reports the final payment result to the server before forwarding it.
 * That wrapper reads the order stored by the creation callback, so it relies on order creation
 * having succeeded first.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.payment.bean.MsOrder;
import com.ms.sdk.plugin.payment.data.ParamsCache;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.report.pay.PayReport;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayTask implements Runnable {
    public static final String TAG = "PayTask";
    public static final int COMMON_ORDER = 0;
    public static final int PRODUCT_ORDER = 1;

    private IMsOrder mMsOrder;

    private PayTask() {

    }

    public PayTask(Postcard mPostcard, InterceptorCallback mInterceptorCallback) {
        // playerId must be present and a non-empty String. Otherwise the caller gets code -11005,
        // the chain is interrupted and mMsOrder stays null, so run() does nothing.
        if (!(mPostcard.getParameter().containsKey("playerId") &&
                !TextUtils.isEmpty((String) mPostcard.getParameter().get("playerId")))) {
            MSLog.d(TAG, "PAY_PLAYER_ID cannot be empty");
            mPostcard.getSdkRouterCallBack().onFail(-11005, "PAY_PLAYER_ID cannot be empty", null);
            mInterceptorCallback.onInterrupt(null);
            return;
        }
        // Only the presence of the key decides the order type. A key holding an empty or invalid
        // value still selects ProductOrder.
        boolean isProductOrder = mPostcard.getParameter().containsKey("productList");


        if (!isProductOrder) {
            mMsOrder = new CommonOrder(mPostcard, mInterceptorCallback);
        } else if (isProductOrder) {
            mMsOrder = new ProductOrder(mPostcard, mInterceptorCallback);
        }


    }

    @Override
    public void run() {
        // mMsOrder is null only when the player id check in the constructor failed.
        if (mMsOrder != null) {
            mMsOrder.create();
        }

    }

    private interface IMsOrder {
        void create();
    }

    /**
     * This inner class is both the order creator and the network callback for its own create
     * request, so one instance carries the params, the created order and the user id across the
     * whole flow.
     */
    abstract class BaseMsOrder<T> extends MsRequestCallback<T> implements IMsOrder {


        protected Postcard mPostcard;
        protected SDKRouterCallBack targetSDKRouterCallBack;
        protected InterceptorCallback mInterceptorCallback;


        JSONObject params = new JSONObject();
        MsOrder order;
        String userId;

        public BaseMsOrder(Postcard mPostcard, InterceptorCallback mInterceptorCallback) {
            this.mPostcard = mPostcard;
            this.mInterceptorCallback = mInterceptorCallback;
            // The original callback is saved before it is replaced, because the wrapper and
            // onFailure still have to reach the caller through it.
            targetSDKRouterCallBack = this.mPostcard.getSdkRouterCallBack();

            // Later chain stages that call the postcard's callback now reach the wrapper below
            // instead of the caller directly.
            this.mPostcard.setSdkRouterCallBack(replaceTargetPayCallBack());

        }

        @Override
        public void create() {
            // The loading bar is closed again in onSuccess or onFailure when the create request
            // answers.
            LoadingDialogUtil.getInstance().showLoadingBar(mPostcard.getmActivityContext());
            buildCommonParams();

        }

        private void buildCommonParams() {
            try {
                // userId is kept in a field because onSuccess needs it to register the polling
                // task.
                userId = (String) getRouterParam("playerId");
                params.put("playerId", userId);
                params.put("LDPlayerId", ParamsCache.getPlayerId(ApplicationCache.get()));
                params.put("serviceIdentify", getRouterParam("serviceIdentify"));
                params.put("mchOrderNo", getRouterParam("mchOrderNo"));
                params.put("attach", getRouterParam("attach"));
                params.put("remark", getRouterParam("remark"));
                params.put("subject", getRouterParam("subject"));
                // cpData and clientInfo arrive as JSON strings and are parsed into objects; an
                // absent key gives an empty object. Any exception, such as malformed JSON or a
                // non-String value, skips all remaining puts and the request goes out with the
                // fields filled so far.
                params.put("cpData", getRouterParam("cpData") == null
                        ? new JSONObject()
                        : new JSONObject((String) getRouterParam("cpData")));
                params.put("payIdentify", getRouterParam("payIdentify"));
                params.put("noticeUrl", getRouterParam("noticeUrl"));

                if (getRouterParam("clientInfo") != null) {
                    params.put("clientInfo", new JSONObject((String) getRouterParam("clientInfo")));
                } else {
                    params.put("clientInfo", new JSONObject());
                }
                params.put("channelId", ParamsCache.getChannelId(ApplicationCache.get()));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Wraps the caller's callback so the payment result is reported before being passed on
        private SDKRouterCallBack replaceTargetPayCallBack() {
            return new SDKRouterCallBack() {

                @PayReport(eventId = "mssdk_pay", eventParam = "pay_result", eventParamValue = "pay_result_success")
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.d(TAG, "第三方支付成功");

                    // Without a CP server the app relies on polling, so the polling task for this
                    // order is switched with changeTaskStrategy2.
                    if (!order.getHasCPServer()) {
                        OrderPollingTask.getInstance().changeTaskStrategy2(order.orderNo);

                    }

                    //通知服务器,支付结果
                    PayTask.ReportOrderState.commitOrderState(ApplicationCache.get(), order.orderNo, true);
                    targetSDKRouterCallBack.onSuccess(msg, data);
                }

                @PayReport(eventId = "mssdk_pay", eventParam = "pay_result", eventParamValue = "pay_result_failed")
                @Override
                public void onFail(int code, String msg, Object errorData) {
                    MSLog.d(TAG, "第三方支付失败");
                    // A failed payment is committed with res false, then the original code,
                    // message and error data are forwarded unchanged.
                    PayTask.ReportOrderState.commitOrderState(ApplicationCache.get(), order.orderNo, false);
                    targetSDKRouterCallBack.onFail(code, msg, errorData);
                }
            };
        }

        @PayReport(eventId = "mssdk_pay", eventParam = "pay_order_create", eventParamValue = "order_create_success")
        @Override
        public void onSuccess(int code, String msg, T data) {
            LoadingDialogUtil.getInstance().closeLoadingBar();
            // Stored in a field because the wrapper callback later reads orderNo and
            // getHasCPServer from it.
            this.order = (MsOrder) data;

            MSLog.d(TAG, "创建订单成功,订单号:" + order.orderNo);
            MSLog.d(TAG, "创建订单成功,paymentInfo:" + order.paymentInfo);

            // An existing paymentInfo map is modified in place rather than copied. appId is added
            // only when it is non-null, and orderNo is always added. The merged map goes into the
            // postcard parameters for the next stages of the chain.
            HashMap<String, Object> params = order.paymentInfo == null ? new HashMap<String, Object>() : order.paymentInfo;
            if (order.appId != null) {
                params.put("appId", order.appId);
            }
            params.put("orderNo", order.orderNo);


            mPostcard.addParam(params);
            // The chain continues before the polling task is created, so the payment stage can
            // start even without a CP server.
            mInterceptorCallback.onContinue(mPostcard);


            //如果没有cp服务器，创建订单轮询任务
            if (!order.getHasCPServer()) {
                MSLog.d(TAG, "无CP服务器,创建订单轮询任务");
                OrderPollingTask.getInstance().createTask(userId, order.orderNo);
            }

        }

        @PayReport(eventId = "mssdk_pay", eventParam = "pay_order_create", eventParamValue = "order_create_failed")
        @Override
        public void onFailure(int code, String msg, Object data) {
            MSLog.d(TAG, "创建订单失败");
            LoadingDialogUtil.getInstance().closeLoadingBar();
            // A creation failure goes straight to the original callback, not the wrapper, so no
            // order state is committed.
            targetSDKRouterCallBack.onFail(code, msg, null);
            mInterceptorCallback.onInterrupt(null);
        }


        protected Map getRouterParam() {
            return mPostcard.getParameter();
        }

        /**
         * A missing key yields null, which the callers treat as "not supplied".
         */
        protected Object getRouterParam(String key) {
            if (getRouterParam().containsKey(key)) {
                return getRouterParam().get(key);
            }
            return null;
        }
    }

    private class CommonOrder extends BaseMsOrder<MsOrder> {

        public CommonOrder(Postcard mPostcard, InterceptorCallback mInterceptorCallback) {
            super(mPostcard, mInterceptorCallback);
        }

        @Override
        public void create() {
            super.create();
            PayRequest.createCommonOrder(mPostcard.getmActivityContext(), buildParams(), this);
        }

        protected String buildParams() {
            try {
                // pay_price is a String parsed to Double and formatted with two decimals in
                // Locale.US, so the separator is always a dot. For example "6" becomes "6.00" and
                // "9.999" becomes "10.00". A missing or unparseable price throws inside the try,
                // and totalAmount is then left out of the request.
                Double price = Double.valueOf((String) getRouterParam("pay_price"));
                DecimalFormat df = new DecimalFormat(".00");
                params.put("totalAmount", String.format(Locale.US, "%.2f", price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params.toString();

        }
    }

    private class ProductOrder extends BaseMsOrder<MsOrder> {

        public ProductOrder(Postcard mPostcard, InterceptorCallback mInterceptorCallback) {
            super(mPostcard, mInterceptorCallback);
        }

        @Override
        public void create() {
            super.create();
            PayRequest.createProductOrder(mPostcard.getmActivityContext(), buildParams(), this);
        }

        protected String buildParams() {
            try {
                // productList must be a JSON array string. If parsing fails, the key is left out
                // and the request is still sent.
                String productJsonStr = (String) getRouterParam("productList");
                params.put("productList", new JSONArray(productJsonStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params.toString();

        }
    }


    /**
     * Static helpers that tell the server about an order by its number. The responses are only
     * logged, so a failed report is not retried or passed to the caller.
     */
    static class ReportOrderState {

        private ReportOrderState() {
        }

        /**
         * 通知ms服务器，订单支付结果
         *
         * @param orderNo
         */
        public static void commitOrderState(Context context, String orderNo, boolean res) {
            JSONObject param = new JSONObject();
            try {
                param.put("orderNo", orderNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // res carries success or failure of the payment, and the body holds only orderNo.
            PayRequest.commitOrderState(context, res, param.toString(), new MsRequestCallback() {

                @Override
                public void onSuccess(int code, String msg, Object object) {
                    MSLog.i(TAG, "commitOrderState: success --"+code + ":" + msg + "--: " + object);
                }

                @Override
                public void onFailure(int code, String msg, Object object) {
                    MSLog.i(TAG, "commitOrderState: onFailure --"+code + ":" + msg);
                }
            });

        }

        /**
         * 通知ms服务器，订单支付结果
         *
         * @param orderNo
         */
        public static void notifyPaymentResult(Context context, String orderNo) {
            JSONObject param = new JSONObject();
            try {
                param.put("orderNo", orderNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike commitOrderState, this sends only the order number with no result flag.
            PayRequest.asyncNoticeOrderState(context, param.toString(), new MsRequestCallback() {

                @Override
                public void onSuccess(int code, String msg, Object object) {
                    MSLog.i(TAG, "notifyPaymentResult: success --"+code + ":" + msg + "--: " + object);
                }

                @Override
                public void onFailure(int code, String msg, Object object) {
                    MSLog.i(TAG, "notifyPaymentResult: onFailure --"+code + ":" + msg);
                }
            });

        }

    }
}
