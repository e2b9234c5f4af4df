/*
 * Base class for a polling thread. Each instance is a HandlerThread that, once its looper starts,
 * registers with PollingNotifyImpl and schedules delayed messages whose what code is the current
 * strategy. TaskHandler runs on that thread, counts each round and calls the subclass's execute.
 * The next round is scheduled only when onContinue is called, and sendEmptyMessage quits once the
 * strategy's round limit is reached. Notifications arrive through changeStrategy, which moves a
 * matching task to strategy 2 with a fresh count, and through stop, which quits it.
 */
package com.ms.sdk.plugin.payment.logic.polling.task.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.plugin.payment.logic.polling.notify.IPollingNotify;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;

import java.lang.ref.WeakReference;

/**
 * 支付健康轮询  轮询任务基类
 */
public abstract class BasePollingTask extends HandlerThread implements IPollingNotify {

    /**
     * 轮询策略1
     */
    public static final int POLLING_STRATEGY_1 = 1;
    /**
     * Round limits per strategy, compared with pollingCount after each round. Strategy 3, with
     * limit 2, polls at 0 s and again 20 s later, then quits on the next onContinue.
     */
    public static final int POLLING_STRATEGY_1_COUNT = 3;

    /**
     * 轮询策略2
     */
    public static final int POLLING_STRATEGY_2 = 2;
    public static final int POLLING_STRATEGY_2_COUNT = 6;

    /**
     * 轮询策略3
     */
    public static final int POLLING_STRATEGY_3 = 3;
    public static  final int POLLING_STRATEGY_3_COUNT = 2;

    /**
     * 轮询策略4
     */
    public static final int POLLING_STRATEGY_4 = 4;
    /**
     * With a limit of 1, strategy 4 polls once, 20 s after the thread starts, and quits on the
     * following onContinue.
     */
    public static  final int POLLING_STRATEGY_4_COUNT = 1;

    /**
     * 类识别标识
     */
    public static final String TAG = BasePollingTask.class.getSimpleName();
    /**
     * 一般为线程名字
     */
    public String mName;
    /**
     * 当前轮询策略
     */
    private int mCurrentTrategy = POLLING_STRATEGY_1;
    /**
     * 当前轮询次数
     */
    private int pollingCount = 0;

    //轮询线程独有的handler
    private TaskHandler handler;


    public BasePollingTask(String name, int strategy) {
        super(name);
        mName = name;
        mCurrentTrategy = strategy;
    }

    /**
     * 开启轮询线程
     * 注册监听者,开始轮询
     */
    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        PollingNotifyImpl.get().regist(this);
        // Created here, on the new thread, so the handler's no-argument Handler constructor binds
        // it to this thread's looper and execute runs on this thread.
        handler = new TaskHandler(this);
        // The first round uses pollingCount 0: 0 ms for strategy 3, 20 s for strategies 1 and 4,
        // and 2 s for strategy 2.
        handler.sendEmptyMessageDelayed(mCurrentTrategy,getDelayMillis(mCurrentTrategy,pollingCount));
        log("开始创建轮询任,当前策略:" + mCurrentTrategy);
    }

    public void onQuit() {
        quit();
    }

    public void onContinue() {
        // Polling goes on only while this is called after each round; handleMessage itself never
        // reschedules.
        sendEmptyMessage();
    }

    protected abstract void execute();

    private void sendEmptyMessage()
    {
        // A strategy outside 1 to 4 matches no case, so nothing is scheduled and the thread is not
        // quit here.
        switch (mCurrentTrategy) {
            case POLLING_STRATEGY_1:
                if (pollingCount < POLLING_STRATEGY_1_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_1,
                            getDelayMillis(mCurrentTrategy,pollingCount));
                } else {
                    quit();
                }
                break;
            case POLLING_STRATEGY_2:
                if (pollingCount < POLLING_STRATEGY_2_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_2,
                            getDelayMillis(mCurrentTrategy,pollingCount));
                } else {
                    quit();
                }
                break;
            case POLLING_STRATEGY_3:
                if (pollingCount < POLLING_STRATEGY_3_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_3,
                            getDelayMillis(mCurrentTrategy,pollingCount));
                } else {
                    quit();
                }
                break;
            case POLLING_STRATEGY_4:
                if (pollingCount < POLLING_STRATEGY_4_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_4,
                            getDelayMillis(mCurrentTrategy,pollingCount));
                } else {
                    quit();
                }
                break;
        }
    }

    /**
     * 根据当前轮询策略与轮询次数决定延迟时间
     */
    private long getDelayMillis(int strategy, int mPollingCount)
    {
        // Strategies without a case get a delay of 0 ms.
        long delayTime = 0;
        switch (strategy)
        {
            case POLLING_STRATEGY_1:
                delayTime = 20*1000L;
                break;
            case POLLING_STRATEGY_2:
                delayTime = getStrategy2DelayMillis(mPollingCount);
                break;
            case POLLING_STRATEGY_3:
                delayTime = getStrategy3DelayMillis(mPollingCount);
                break;
            case POLLING_STRATEGY_4:
                delayTime = 20*1000L;
                break;
        }
        return delayTime;
    }

    /**
     * 设置策略3的间隔时间
     */
    protected long getStrategy3DelayMillis(int mPollingCount)
    {
        //首次查询立即执行
        if (mPollingCount == 0)
        {
            return 0;
        }
        else
        {
            return 20*1000L;
        }
    }

    /**
     * 获取策略2的间隔时间
     */
    private long getStrategy2DelayMillis(int mPollingCount)
    {
        if (mPollingCount == 0) {
            return 2 * 1000L;
        } else if (mPollingCount == 1) {
            return 4 * 1000L;
        } else {
            // Each delay is the sum of the two before it. Counts 0 to 5 give 2, 4, 6, 10, 16 and
            // 26 s, so the six strategy 2 rounds span 64 s.
            return (getStrategy2DelayMillis(mPollingCount - 1) + getStrategy2DelayMillis(mPollingCount - 2));
        }
    }

    /**
     * 增加轮询次数
     */
    private void addPollingCount()
    {
        pollingCount++;
    }

    @Override
    public boolean quit() {
        // Unregisters from PollingNotifyImpl so later notifications no longer reach this task,
        // then drops pending rounds before stopping the looper.
        PollingNotifyImpl.get().unRegist(this);
        removeAllMessages();
        return super.quit();
    }

    private void removeAllMessages() {
        // Messages are removed by what code, which equals the strategy number, so all four codes
        // are cleared whatever the current strategy.
        handler.removeMessages(POLLING_STRATEGY_1);
        handler.removeMessages(POLLING_STRATEGY_2);
        handler.removeMessages(POLLING_STRATEGY_3);
        handler.removeMessages(POLLING_STRATEGY_4);

    }

    /**
     * 轮询区分策略
     */
    private void setCurrentTrategy(int strategy)
    {
        mCurrentTrategy = strategy;
    }

    /**
     * 设置轮询次数
     */
    private void setPollingCount(int i)
    {
        pollingCount = i;
    }

    /**
     * 停止订单轮询并开始策略2
     */
    private void changeTaskStrategy2()
    {
        log("收到支付完成动作,停止轮询策略1,启动轮询策略2");
        // The old strategy's pending round is cleared first so it cannot fire after the switch.
        // The count is reset so strategy 2 starts with its 2 s delay and gets its full 6 rounds.
        removeAllMessages();
        setCurrentTrategy(POLLING_STRATEGY_2);
        setPollingCount(0);
        sendEmptyMessage();
    }

    /**
     * 收到改变轮询策略通知
     */
    @Override
    public boolean changeStrategy(String orderId, int strategy) {
        //是否是当前轮询的订单
        if (isCurrentTask(orderId))
        {
            // The strategy argument is not read; a matching order always moves to strategy 2.
            changeTaskStrategy2();
            return true;
        }
        return false;
    }

    /**
     * 轮询结束
     */
    @Override
    public void stop(String orderId) {
        //为空表示全部停止
        if (TextUtils.isEmpty(orderId))
        {
            // An empty or null id means stop every task, so this one quits without checking its
            // order.
            quit();
            return;
        }
        //与当前轮询任务订单相同
        if (isCurrentTask(orderId))
        {
            quit();
        }
    }

    /**
     * 判断是否是当前轮询的订单
     */
    protected abstract boolean isCurrentTask(String orderId);

    private void log(String message)
    {
        MSLog.d(TAG,"订单号:" + mName + "," + message);
    }


    /**
     * 轮询Handler
     */
    static class TaskHandler extends Handler {

        /**
         * Held weakly, so queued messages reach the task only through a weak reference.
         */
        WeakReference<BasePollingTask> payPollingTask;

        public TaskHandler(BasePollingTask task) {
            payPollingTask = new WeakReference<>(task);
        }

        public BasePollingTask getTask() {
            return payPollingTask.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is not read; the task's current strategy and count drive the round. The
            // count is raised before execute, so the first round logs 1.
            getTask().addPollingCount();
            getTask().log("轮询策略" + getTask().mCurrentTrategy + ",已发起第" + getTask().pollingCount + "次轮询");
            getTask().execute();
        }
    }
}
