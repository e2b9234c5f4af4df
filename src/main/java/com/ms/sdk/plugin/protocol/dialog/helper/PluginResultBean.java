/*
 * Immutable result of a protocol screen. All three fields are set once, in the constructor, and
 * cannot change afterwards.
 */
package com.ms.sdk.plugin.protocol.dialog.helper;

/**
 * Result of a protocol screen: code, message and data.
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
        // data is printed through its own toString. A null data shows as null, and a large object
        // makes a long log line.
        return "PluginResultBean{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
