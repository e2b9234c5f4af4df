/*
 * Asks the server which orders have been paid, records new orders in the local order table and
 * removes them once they are confirmed. createTask writes the row and starts a Task, which is a
 * BasePollingTask. Each round calls execute to send one query, and querySuccess or queryFailed
 * then calls quit when no order is left or onContinue for another round. changeTaskStrategy2
 * updates the stored strategy first. It then asks PollingNotifyImpl whether any live task owns the
 * order and starts a new task only if none does.
 */
package com.ms.sdk.plugin.payment.logic.polling.task;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.logic.pay.PayRequest;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.base.BasePollingTask;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.plugin.payment.report.pay.PayReport;
import com.ms.sdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单轮询: 向服务端查询订单是否已支付, 已支付的订单从表中删除
 */
public class OrderPollingTask {

    private static final String TAG = "OrderPollingTask";
    private static final OrderPollingTask INSTANCE = new OrderPollingTask();

    public static OrderPollingTask getInstance() {
        return INSTANCE;
    }

    /**
     * A new OrderAction is built on every call over the database of the application context, so
     * each add, update or delete gets its own wrapper.
     */
    private static OrderAction orderAction() {
        return new OrderAction(DataBase.getInstance(ApplicationCache.get()).mSQLiteDatabase);
    }

    /**
     * 新订单: 记入表 (玩家按 MD5 保存, 与 PollingHelper 的查询一致), 按策略1轮询
     */
    public void createTask(String userId, String orderNo) {
        // The row is written before the task starts. The single-element list always passes the
        // empty check in the overload below.
        orderAction().addOrder(EncryptUtils.encryptMD5ToString(userId), orderNo, System.currentTimeMillis());
        createTask(Collections.singletonList(orderNo), BasePollingTask.POLLING_STRATEGY_1);
    }

    public void createTask(List<String> orderNos, int strategy) {
        // An empty list starts no task, so there is nothing that could later call quit or
        // onContinue.
        if (orderNos.isEmpty()) {
            return;
        }
        new Task(orderNos, strategy).start();
    }

    /**
     * 支付完成: 该订单改用策略2; 它的任务已结束时新建一个
     */
    public void changeTaskStrategy2(String orderNo) {
        // The stored row is updated first, whether or not any task is currently polling this
        // order.
        orderAction().updataQueryOrderStrategy(orderNo, BasePollingTask.POLLING_STRATEGY_2);
        // False means no registered task claimed the order. In that case a new single-order Task
        // with strategy 2 takes over.
        if (!PollingNotifyImpl.get().changeStrategy(orderNo, BasePollingTask.POLLING_STRATEGY_2)) {
            createTask(Collections.singletonList(orderNo), BasePollingTask.POLLING_STRATEGY_2);
        }
    }

    /**
     * One polling job for a batch of orders. orderNos shrinks as payments are confirmed, and the
     * job quits once the list is empty.
     */
    private static class Task extends BasePollingTask {
        private final List<String> orderNos;

        Task(List<String> orderNos, int strategy) {
            // The list's toString, for example [A, B], goes to the base constructor before the
            // copy is made.
            super(orderNos.toString(), strategy);
            // The list is copied so that removals never touch the caller's list. That list may be
            // a singletonList, which throws on remove.
            this.orderNos = new ArrayList<>(orderNos);
        }

        @Override
        protected void execute() {
            // A copy of the remaining orders is sent, so later removals in querySuccess cannot
            // change the request already built.
            PayRequest.queryOrderState(ApplicationCache.get(), new ArrayList<>(orderNos), new MsRequestCallback<String>() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    querySuccess(data);
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    queryFailed(code, msg);
                }
            });
        }

        /**
         * A null result or null response counts as no paid orders. Example: for orders [A, B] and
         * response [B, C], B is removed, deleted and announced, C is skipped, and A keeps the task
         * going through onContinue.
         */
        @PayReport(eventId = "mssdk_pay", eventParam = "pay_order_query", eventParamValue = "order_query_success")
        private void querySuccess(String encrypted) {
            OrderQueryResult result = new Gson().fromJson(MsRsaUtil.decrypt(encrypted), OrderQueryResult.class);
            if (result != null && result.response != null) {
                for (String orderNo : result.response) {
                    // remove returns false for order numbers this task never held or has already
                    // handled. A duplicate in the response therefore causes no second delete or
                    // notice.
                    if (orderNos.remove(orderNo)) {
                        MSLog.d(TAG, "订单已支付:" + orderNo);
                        orderAction().deleteOrder(orderNo);
                        Map<String, String> param = Collections.singletonMap("orderNo", orderNo);
                        // The notice's outcome is only logged. The order row has already been
                        // deleted whether the notice succeeds or fails.
                        PayRequest.asyncNoticeOrderState(ApplicationCache.get(), new JSONObject(param).toString(), new MsRequestCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object data) {
                                MSLog.d(TAG, "notice async: " + msg);
                            }

                            @Override
                            public void onFailure(int code, String msg, Object data) {
                                MSLog.d(TAG, "notice async failed: " + msg);
                            }
                        });
                    }
                }
            }
            // The task quits only when every order in the batch is confirmed. Otherwise the base
            // class schedules the next query.
            if (orderNos.isEmpty()) {
                quit();
            } else {
                onContinue();
            }
        }

        @PayReport(eventId = "mssdk_pay", eventParam = "pay_order_query", eventParamValue = "order_query_failed")
        private void queryFailed(int code, String msg) {
            MSLog.d(TAG, "订单查询失败:" + code + " " + msg);
            // A failed query never drops any order, so the next round asks about the same orders
            // again.
            onContinue();
        }

        @Override
        protected boolean isCurrentTask(String orderId) {
            // Only the remaining orders are matched. An order that is already confirmed is no
            // longer owned here, so changeTaskStrategy2 would start a new task for it.
            return orderNos.contains(orderId);
        }
    }
}
