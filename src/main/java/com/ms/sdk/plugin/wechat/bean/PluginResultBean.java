/*
 * Immutable plugin result with the same shape as the protocol package's PluginResultBean. It is a
 * separate type, so neither can be passed where the other is expected.
 */
package com.ms.sdk.plugin.wechat.bean;

/**
 * 插件结果: code 0 为成功, data 为结果数据.
 */
public class PluginResultBean {

    private final int code;
    private final String message;
    private final Object data;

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
        // String concatenation writes null for a missing message or data instead of throwing.
        return "PluginResultBean{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
