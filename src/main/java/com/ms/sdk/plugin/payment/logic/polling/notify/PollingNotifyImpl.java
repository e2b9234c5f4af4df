/*
 * A single process-wide registry of live polling tasks that sends strategy changes and stop
 * requests to every registered task. Registration and the snapshot hold the instance lock. The
 * broadcasts run outside the lock on a copy, so a task can unregister itself from inside a call
 * without breaking the loop.
 */
package com.ms.sdk.plugin.payment.logic.polling.notify;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在运行的轮询任务
 */
public class PollingNotifyImpl {

    private static final PollingNotifyImpl INSTANCE = new PollingNotifyImpl();
    private final List<IPollingNotify> tasks = new ArrayList<>();

    public static PollingNotifyImpl get() {
        return INSTANCE;
    }

    public synchronized void regist(IPollingNotify task) {
        tasks.add(task);
    }

    public synchronized void unRegist(IPollingNotify task) {
        tasks.remove(task);
    }

    /**
     * @return 是否有任务在轮询该订单
     */
    public boolean changeStrategy(String orderId, int strategy) {
        boolean changed = false;
        for (IPollingNotify task : copy()) {
            // It uses |= rather than ||, so every task still receives the change after one task
            // has already claimed the order.
            changed |= task.changeStrategy(orderId, strategy);
        }
        return changed;
    }

    public void stop(String orderId) {
        // 任务在 quit 中注销自己, 所以遍历副本
        for (IPollingNotify task : copy()) {
            task.stop(orderId);
        }
    }

    private synchronized List<IPollingNotify> copy() {
        return new ArrayList<>(tasks);
    }
}
