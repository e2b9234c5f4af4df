/*
 * An online countdown built on Android's CountDownTimer with one-second ticks. The caller sets a
 * total time and a listener, then calls start. The mStatus field carries the state. start
 * validates the settings and runs the timer; pause cancels the timer and marks the task paused.
 * restart builds a new timer from the last remaining time, and onFinish marks the task complete.
 * The listener hears started, pause, resume or complete.
 */
package com.ms.sdk.plugin.policy.timecount;

import android.content.Context;
import android.os.CountDownTimer;

import com.ms.sdk.base.log.MSLog;

/**
 * 非常简单的在线计时任务，需要设置总时长和监听器，并触发Task生命周期回调接口
 */
public class TimeCountTask implements BaseTimeCountTask {

    private static final String TAG = "d5g-policy-" + TimeCountTask.class.getSimpleName();

    /**
     * The tick interval in milliseconds, so mRemainTime changes at most once per second.
     */
    private static final long COUNTDONWNINTERVAL = 1 * 1000;

    private Context mContext;
    private TimeCountListener mListener;
    private Object mTag;
    private long mTotalTime;
    /**
     * Written only by onTick and onFinish, so it holds the value from the last tick, not the exact
     * moment of pause.
     */
    private long mRemainTime;
    // 1: 初始, 2: 运行中, 3: 暂停, 4: 完成, -1: 参数错误
    private int mStatus = 1;

    private CountDownTimer timer;

    public TimeCountTask(Context context) {
        mContext = context;
    }

    @Override
    public BaseTimeCountTask setTotalTime(long totalTime) {
        mTotalTime = totalTime;
        return this;
    }

    @Override
    public BaseTimeCountTask setListener(TimeCountListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public BaseTimeCountTask setTag(Object tag) {
        mTag = tag;
        return this;
    }

    @Override
    public boolean isRunning() {
        return mStatus == 2;
    }

    @Override
    public boolean isPause() {
        return mStatus == 3;
    }

    @Override
    public void start() {
        if (checkParams()) {
            readyToCount(false);
        } else {
            // Invalid settings leave no timer and fire no listener callback; only getStatus shows
            // the -1.
            mStatus = -1;
        }
    }

    @Override
    public void pause() {
        if (timer != null && isRunning()) {
            timer.cancel();
            mStatus = 3;
            if (mListener != null) {
                mListener.pause(this);
            }
        }
    }

    @Override
    public void restart() {
        // Only a paused task can resume; from any other state, restart does nothing.
        if (isPause()) {
            if (timer != null) {
                timer.cancel();
            }
            // The total is overwritten with what was left. For example, a total of 60000 paused
            // after a tick reporting 42000 resumes as a new 42000 ms timer, and getTotalTime then
            // returns 42000.
            mTotalTime = mRemainTime;
            readyToCount(true);
        }
    }

    @Override
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops the timer but leaves mStatus as it was, and no listener callback is fired.
        timer = null;
    }

    @Override
    public TimeCountListener getListener() {
        return mListener;
    }

    @Override
    public long getTotalTime() {
        return mTotalTime;
    }

    @Override
    public long getRemainTime() {
        return mRemainTime;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    private void readyToCount(boolean isResume) {
        timer = new CountDownTimer(mTotalTime, COUNTDONWNINTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                MSLog.d(TAG, "onTick : " + millisUntilFinished);
                mRemainTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                mRemainTime = 0;
                mStatus = 4;
                if (mListener != null) {
                    mListener.complete(TimeCountTask.this);
                }
            }
        };

        timer.start();
        // Status turns to running only after the timer starts. The boolean decides whether the
        // listener hears started (from start) or resume (from restart).
        mStatus = 2;
        if (mListener != null) {
            if (isResume) {
                mListener.resume(this);
            } else {
                mListener.started(this);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    private boolean checkParams() {
        // Only a zero total is rejected here; a listener is required because start reports through
        // it.
        if (mTotalTime == 0) {
            MSLog.e(TAG, "please set TotalTime");
            return false;
        }
        if (mListener == null) {
            MSLog.e(TAG, "please set Listener");
            return false;
        }
        return true;
    }
}
