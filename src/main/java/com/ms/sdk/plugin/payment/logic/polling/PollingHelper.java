/*
 * Resumes order-status polling for one user from the local order table, deleting orders that are
 * too old or have used up their retries. OrderPollingStart hashes the user token with MD5 and
 * queries the stored orders by that hash. startTaskFromDB then sorts each order: orders on
 * strategy 1, 2 or 3 are all restarted under strategy 3, and strategy 4 orders are retried at most
 * once a day and at most three times. runTask hands the collected ids to OrderPollingTask in
 * batches of at most five, and exceed supplies the day-based age checks.
 */
package com.ms.sdk.plugin.payment.logic.polling;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.logic.polling.task.base.BasePollingTask;
import com.ms.sdk.plugin.payment.model.QueryOrder;
import com.ms.sdk.utils.EncryptUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单轮询帮助类
 */
public class PollingHelper {

    /**
     * 日志打印识别TAG
     */
    public static final String TAG = PollingHelper.class.getSimpleName();
    /**
     * 订单轮询有效期天数
     */
    private static final int ORDER_VALID_DAY = 7;
    /**
     * 单次请求订单轮询的数目
     */
    private static final int QUREY_ORDER_MAX = 5;
    /**
     * 订单轮询策略4的轮询间隔
     */
    private static final int STRATEGY4_INTERVAL_DAY = 1;
    /**
     * 订单轮询策略4的轮询次数
     */
    private static final int STRATEGY4_POLLING_MAX = 3;


    /**
     * 用户令牌
     */
    public static void OrderPollingStart(String userToken)
    {
        DataBase database = DataBase.getInstance(ApplicationCache.get());
        OrderAction action = new OrderAction(database.mSQLiteDatabase);
        // getAllOrder is queried with the MD5 hex string of the token, not the raw token.
        startTaskFromDB(action,EncryptUtils.encryptMD5ToString(userToken));

    }

    /**
     * 停止所有轮询任务
     */
    public static void stopAllPollingTask()
    {
        // The null id reaches BasePollingTask.stop, which treats an empty or null id as stop-all
        // and quits without checking its order.
        PollingNotifyImpl.get().stop(null);
    }

    /**
     * 从数据库读取订单列表启动轮询
     */
    private static void startTaskFromDB(OrderAction orderAction, String userToken)
    {
        //策略123
        List<String> orderListS123 = new ArrayList<>();
        //策略4
        List<String> orderListS4 = new ArrayList<>();


        //查询订单
        List<QueryOrder> orderList = orderAction.getAllOrder(userToken);

        //是否存在订单
        if (orderList.size() == 0)
        {
            // With no stored orders, neither runTask call is made.
            return;
        }

        //遍历订单列表
        for (QueryOrder order: orderList)
        {
            long currentTime = System.currentTimeMillis();

            //订单创建时间是否有效
            if (order.creatTime == 0 || (exceed(order.creatTime,currentTime,ORDER_VALID_DAY)))
            {
                // A creation time of 0 counts as invalid. Otherwise an order is dropped only when
                // more than 7 × 24 hours have passed: one created 168 h 1 s ago is deleted, but
                // one at exactly 168 h is kept.
                MSLog.d(TAG,"订单:" + order.orderId + "创建时间已经超过7天" + ",属于无效订单，不再进行查询并从本地删除");
                orderAction.deleteOrder(order.orderId);
                continue;
            }

            //策略是否为123
            if (order.currentStrategy == BasePollingTask.POLLING_STRATEGY_1 ||
                    order.currentStrategy == BasePollingTask.POLLING_STRATEGY_2 ||
                    order.currentStrategy == BasePollingTask.POLLING_STRATEGY_3)
            {
                // Strategies 1 and 2 are not resumed as they were; every order in this group is
                // restarted under strategy 3 by runTask below. Its strategy 4 counter is reset to
                // 0 and the current time is stored as its last query time.
                orderListS123.add(order.orderId);
                //重置策略4查询次数并写入当前时间
                orderAction.updataQueryOrderStrategy4(order.orderId,0,System.currentTimeMillis());
            }
            //策略为4
            else
            {
                //策略4轮询次数是否达到极限
                if (order.strategy4QueryCount>= STRATEGY4_POLLING_MAX)
                {
                    // Any strategy value other than 1 to 3 lands in this branch. An order already
                    // queued three times under strategy 4 is deleted instead of polled.
                    MSLog.d(TAG,"订单:" + order.orderId + "策略4查询次数已达3次" + ",属于无效订单,不再进行查询并从本地删除");
                    orderAction.deleteOrder(order.orderId);
                    continue;
                }

                //策略4轮询间隔是否满足
                if (order.lastQueryTime != 0 && exceed(order.lastQueryTime,currentTime,STRATEGY4_INTERVAL_DAY))
                {
                    // Only orders whose last query is more than 24 hours old are queued. An order
                    // starting at count 0 is queued on three separate runs, and on the next run
                    // its count of 3 gets it deleted by the check above.
                    orderListS4.add(order.orderId);
                    MSLog.d(TAG,"订单:" + order.orderId + "策略4已查询次数为" + order.strategy4QueryCount);
                    //策略4查询次数+1，修改数据库查询时间
                    order.strategy4QueryCount++;
                    orderAction.updataQueryOrderStrategy4(order.orderId,order.strategy4QueryCount,System.currentTimeMillis());
                }
                else
                {
                    // Also reached when lastQueryTime is 0; the order is then kept, with no query
                    // and no counter change.
                    MSLog.d(TAG,"订单:" + order.orderId + "策略4距离上一次查询时间未超过24小时，本次不进行查询");
                }

            }
        }

        //启动轮询线程
        runTask(orderListS123,BasePollingTask.POLLING_STRATEGY_3);
        // Both calls run even when a list is empty, and runTask then passes the empty list
        // straight to createTask.
        runTask(orderListS4,BasePollingTask.POLLING_STRATEGY_4);
    }

    //线程启动，一个线程最多查询QUREY_ORDER_MAX个订单
    private static void runTask(List<String> orderList,int strategy)
    {
        //是否超过QUREY_ORDER_MAX个订单
        if (orderList.size() > QUREY_ORDER_MAX)
        {
            //向上取整
            double xx = Math.ceil((double)orderList.size()/(double)QUREY_ORDER_MAX);
            // Number of batches: 12 ids give ceil(12 / 5) = 3 batches, covering indexes 0-4, 5-9
            // and 10-11.
            int xcount = (int)xx;

            //循环启动线程
            for (int i = 0;i < xcount;i++)
            {
                int startPoistion = i*QUREY_ORDER_MAX;
                int endPosition;  //闭区间 包含第一个元素和最后一个元素

                try {
                    int listTotalSize = orderList.size();
                    if (i == xcount-1)
                    {
                        // The last batch ends at the list's final index, so a short tail such as
                        // 10-11 stays inside the list.
                        endPosition = listTotalSize-1;
                    }
                    else
                    {
                        endPosition = startPoistion + QUREY_ORDER_MAX - 1;
                    }
                    List<String> smallOrderList = new ArrayList<>();
                    //两个元素相等
                    if (startPoistion == endPosition)
                    {
                        // A one-element batch, such as index 10 alone when there are 11 ids, takes
                        // that single element.
                        smallOrderList.add(orderList.get(endPosition));
                    }
                    else
                    {
                        // subList's end bound is exclusive, hence endPosition + 1 for the
                        // inclusive range; the view is copied into a new list before it is handed
                        // on.
                        smallOrderList.addAll(orderList.subList(startPoistion,endPosition+1));
                    }

                    //创建轮询任务
                    OrderPollingTask.getInstance().createTask(smallOrderList,strategy);
                }catch (Exception e)
                {
                    // A failure in one batch is only printed, and the later batches are still
                    // created.
                    e.printStackTrace();
                }
            }
        }
        else
        {
            // Five or fewer ids go out as one task, using the caller's list itself.
            OrderPollingTask.getInstance().createTask(orderList,strategy);
        }
    }


    /**
     * 以day为一个时间单位
     * 判断 x2时间 - x1时间 是否大于 day * 24 小时
     * 例如:判断两个时间是否相隔超过一天 exceed(x1,x2,1)
     */
    private static boolean exceed(long x1, long x2, int day) {
        boolean isHaveClick;
        try {
            // Formatting to a string with second resolution and parsing it back drops the
            // milliseconds; both steps use the default time zone.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            //将时间戳转换,并去除毫秒
            Date date1 = dateFormat.parse(dateFormat.format(new Date(x1)));
            Date date2 = dateFormat.parse(dateFormat.format(new Date(x2)));
            //算出相差多少小时
            double c = date2.getTime() - date1.getTime();
            // The millisecond gap is converted to hours. A 25-hour gap with day 1 gives 25 > 24
            // and returns true, while exactly 24 hours returns false.
            double b = c * 1.0 / (1000 * 60 * 60);

            if (b > 24 * day) {
                isHaveClick = true;
            } else {
                isHaveClick = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure counts as not exceeded.
            isHaveClick = false;
        }
        return isHaveClick;
    }

}
