/*
 * Read-only holder for the remaining-playtime policy. There are no setters, so an unfilled object
 * reports remainderTime 0. That value is not below zero, so it does not mean unlimited.
 */
package com.ms.sdk.plugin.policy.bean;

/**
 * 剩余游戏时间: remainderTime 秒 (小于0为不限制), describe 为 curfew (宵禁) 或 reallimit (时长),
 * hours 是两次提示的最小间隔
 */
public class RemainderTime {
    private long remainderTime;
    private String forceTimeLimit;
    private String describe;
    private float hours;

    public long getRemainderTime() {
        return remainderTime;
    }

    public String getForceTimeLimit() {
        return forceTimeLimit;
    }

    public String getDescribe() {
        return describe;
    }

    public float getHours() {
        return hours;
    }
}
