/*
 * A mutable message made of a code, a text and a payload, all public; toString shows data through
 * its own toString.
 */
package com.ms.sdk.base.event.notify;

/**
 *      < SDK 内部通知消息 >
 * code: 4097 init, 4098 login, 4100 logout, ... (codes below 4096 are meant for the game).
 */
public class MsldMessage {

    public int code;
    public String msg;
    public Object data;

    public MsldMessage(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String toString() {
        return "MsldMessage{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
