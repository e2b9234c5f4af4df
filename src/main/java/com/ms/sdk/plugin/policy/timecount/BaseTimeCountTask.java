/*
 * Contract for a countdown with a total time, remaining time, status, tag and listener. The
 * setters return the task, so configuration can be chained before start.
 */
package com.ms.sdk.plugin.policy.timecount;

/**
 * 计时任务
 */
public interface BaseTimeCountTask {
    BaseTimeCountTask setTotalTime(long totalTime);

    BaseTimeCountTask setListener(TimeCountListener listener);

    BaseTimeCountTask setTag(Object tag);

    boolean isRunning();

    boolean isPause();

    void start();

    void pause();

    void restart();

    void cancel();

    TimeCountListener getListener();

    long getTotalTime();

    long getRemainTime();

    int getStatus();

    Object getTag();
}
