/*
 * Four callbacks that a timer invokes with itself as the argument, at start, pause, resume and
 * completion. Subclasses must implement all four.
 */
package com.ms.sdk.plugin.policy.timecount;

/**
 * 计时任务的生命周期回调
 */
public abstract class TimeCountListener {
    protected abstract void started(BaseTimeCountTask task);

    protected abstract void pause(BaseTimeCountTask task);

    protected abstract void resume(BaseTimeCountTask task);

    protected abstract void complete(BaseTimeCountTask task);
}
