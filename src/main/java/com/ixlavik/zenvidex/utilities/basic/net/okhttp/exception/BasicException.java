/*
 * Carries code, message and body in public fields; getMessage returns the field rather than the
 * text given to super, so reassigning message changes what getMessage reports.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception;

/**
 * 网络请求错误: code 与 message 取自服务器的错误应答 {"code":..,"message":..}, body 为原始应答。
 */
public class BasicException extends Exception {

    public int code;
    public String message;
    public String body;

    public BasicException(int code, String message, String body) {
        super(message);
        this.code = code;
        this.message = message;
        this.body = body;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
