/*
 * Gives all four callbacks empty bodies, so a subclass overrides only the events it needs, for
 * example complete alone.
 */
package com.ms.sdk.plugin.policy.timecount;

/**
 * 空实现, 按需覆盖
 */
public class TimeCountSimpleListener extends TimeCountListener {
    @Override
    protected void started(BaseTimeCountTask task) {
    }

    @Override
    protected void pause(BaseTimeCountTask task) {
    }

    @Override
    protected void resume(BaseTimeCountTask task) {
    }

    @Override
    protected void complete(BaseTimeCountTask task) {
    }
}
