/*
 * Immutable pair of a Status and a message; PayPresenter sends CANCEL with a null message.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.plugin;

/**
 * 收银台的结果: OK 时 message 是选中的支付方式
 */
public class PluginResult {

    public enum Status {
        OK, CANCEL, ERROR
    }

    private final Status status;
    private final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
