/*
 * Runs the repeating play-time check through one shared instance. checkRemainTime asks
 * MsPolicyApiLogic for the remaining time and stores the RemainderTime. It then either starts a
 * TimeCountTask for that many seconds or ends play through timeOut. When a countdown completes, a
 * heartbeat goes out on the mdata/HeartbeatEvent route, and a successful heartbeat triggers the
 * next check. Checks and countdowns therefore alternate until time runs out or the static counter
 * reaches 3; onPause, onResume and onDestroy forward lifecycle events to the running task.
 */
package com.ms.sdk.plugin.policy.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.policy.MsPolicyApiLogic;
import com.ms.sdk.plugin.policy.bean.RemainderTime;
import com.ms.sdk.plugin.policy.timecount.BaseTimeCountTask;
import com.ms.sdk.plugin.policy.timecount.TimeCountSimpleListener;
import com.ms.sdk.plugin.policy.timecount.TimeCountTask;

import java.util.HashMap;

public class TimeCountManager {

    private static final String TAG = "d5g-policy-"+TimeCountManager.class.getSimpleName();
    /**
     * Holds the result of the last successful check, kept across timers; it is null until a check
     * succeeds.
     */
    private RemainderTime remainderTime;//成功拿到数据之后，赋值给这里

    private BaseTimeCountTask mTimeCountTask;
    private static TimeCountManager mTimeCountManager;

    // 总尝试次数
    private static int totalRetryTimes = 0;

    /**
     * Creates the single instance lazily under a class-level lock.
     */
    public static TimeCountManager getImp() {
        if (mTimeCountManager == null) {
            synchronized (TimeCountManager.class) {
                if (mTimeCountManager == null) {
                    mTimeCountManager = new TimeCountManager();
                }
            }
        }
        return mTimeCountManager;
    }

    /**
     * time is in seconds, so 90 becomes a 90000 ms countdown. Any running task is cancelled first,
     * which keeps at most one timer counting.
     */
    public void startCount(Context context, long time) {
        if (mTimeCountTask != null) {
            mTimeCountTask.cancel();
        }
        mTimeCountTask = new TimeCountTask(context)
                .setTotalTime(time * 1000)
                .setListener(new MyTimeCountListener());
        mTimeCountTask.start();
    }


    public void onPause() {
        if (mTimeCountTask != null) {
            mTimeCountTask.pause();
        }
    }

    /**
     * With no task, for example after timeOut, resuming does nothing.
     */
    public void onResume() {
        if (mTimeCountTask != null) {
            mTimeCountTask.restart();
        }
    }

    /**
     * Resetting the counter means the next cycle again gets up to three countdowns.
     */
    public void onDestroy() {
         clearTimeCount();
        totalRetryTimes = 0;
    }

    private class MyTimeCountListener extends TimeCountSimpleListener {

        @Override
        protected void pause(BaseTimeCountTask task) {
            super.pause(task);
            MSLog.d(TAG, "pause");
        }

        @Override
        protected void resume(BaseTimeCountTask task) {
            super.resume(task);
            MSLog.d(TAG, "resume");
        }

        @Override
        protected void started(BaseTimeCountTask task) {
            super.started(task);
            MSLog.d(TAG, "started");
        }

        @Override
        protected void complete(BaseTimeCountTask task) {
            super.complete(task);
            MSLog.d(TAG, "complete");
            // The cast holds because startCount attaches this listener only to TimeCountTask
            // instances.
            Context context = ((TimeCountTask) task).getContext();
            uploadPLayTime(context);
        }
    }

    /**
     * A failed heartbeat ends play at once instead of retrying. A successful one rechecks with
     * from 1 and isFirstTry false, so a failed recheck also ends play.
     */
    private void uploadPLayTime(final  Context context){
        //1、请求上传在线时(HeartbeatEvent)，
        //2、成功之后调用请求（checkRemainTime），失败则判断为时间到
        SDKRouter.getInstance().action(context, "mdata/HeartbeatEvent", new HashMap<String, Object>(), new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                MSLog.d(TAG, "uploadPLayTime HeartbeatEvent onSuccess");
                checkRemainTime(context, 1, false);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                MSLog.d(TAG, "uploadPLayTime HeartbeatEvent onFail");
                timeOut(context);
            }
        });
    }

    /**
     * 清除计时
     */
    public void clearTimeCount() {
        if (mTimeCountTask != null) {
            mTimeCountTask.cancel();
        }
        mTimeCountTask = null;
    }



    /**
     * Returns the force-limit flag from the last successful check, or "0" before any check has
     * succeeded.
     */
    public String checkLocalLimitStatus(){
        String status="0";
        if(remainderTime!=null){
            status=remainderTime.getForceTimeLimit();
        }

        return status;
    }

    /**
     * Remaining seconds of the current countdown, truncated by integer division, so 4999 ms gives
     * 4. Returns -1 when no timer exists, for example after timeOut or clearTimeCount.
     */
    public long checkLocalRemainTime(){
        long remainTime=-1;
        if(mTimeCountTask!=null){
            remainTime=mTimeCountTask.getRemainTime()/1000;
        }

        return remainTime;
    }

    public String getDescribe(){
        String content="";
        if(remainderTime!=null){
            content=remainderTime.getDescribe();
        }

        return content;
    }


    /**
     * 检测剩余时间
     * @param isFirstTry 是否第一次尝试
     */
    public void checkRemainTime(final Context context, int from, final boolean isFirstTry) {

        // The running timer is dropped before the request, so checkLocalRemainTime reports -1
        // while the check is in flight.
        clearTimeCount();

        // Only the first check of a cycle resets the counter; the recheck after each countdown
        // keeps counting.
        if(isFirstTry){
            totalRetryTimes = 0;
        }

        MsPolicyApiLogic.getInstance().checkRemainTime(context, from, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                MSLog.d(TAG, "checkRemainTime onSuccess:" + data.toString());

                try{
                    remainderTime = (RemainderTime) data;
                    if(remainderTime.getRemainderTime() == 0){
                        timeOut(context);
                    } else if (remainderTime.getRemainderTime() > 0){
                        // The counter counts successful checks. After a reset to 0, the checks at
                        // counts 0, 1 and 2 start countdowns, and the fourth success, at count 3,
                        // calls timeOut. A negative remainder takes neither branch and leaves no
                        // timer, but the counter is still incremented.
                        if (totalRetryTimes < 3) {
                            startCount(context, remainderTime.getRemainderTime());
                        } else {
                            timeOut(context);
                        }
                    }
                    totalRetryTimes ++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                MSLog.d(TAG, "checkRemainTime onFailure:" + msg);
                // A failed first check leaves no timer and applies no limit; a failed later check
                // counts as time up.
                if(!isFirstTry){//当不是第一次时，判断为时间到
                    timeOut(context);
                }
            }
        });
    }

    /**
     * 时间到
     */
    private void timeOut(Context context) {
        // Cancels the timer and passes the most recently stored result to playLimit.
        clearTimeCount();
        MsPolicyApiLogic.getInstance().playLimit(context,remainderTime);
    }


    protected void showMsg(Context mContext, String msg) {
        Handler mhandler = new Handler();

        mhandler.post(new Runnable() {
            @Override
            public void run() {

            }

        });
    }

    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

}
