package com.ms.sdk.plugin.login.ledou.base;

/**
 * 界面流程里传递的任务.
 */
public class BaseTask {
}
