/*
 * Immutable result passed to IResultHandler: a code, message and payload set once in the
 * constructor.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 登录插件的结果: code 0 为成功.
 */
public class PluginResultBean {

    private int code;
    private String message;
    /**
     * Typed Object, so a reader has to know what the producing call put there and cast it.
     */
    private Object data;

    public PluginResultBean(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // data carries the tokens on success, so only its presence is shown.
        return "PluginResultBean{code=" + code + ", message='" + message + "', hasData=" + (data != null) + "}";
    }
}
