/*
 * Plain unit tests, without Robolectric, of how BasicCallback and GsonCallBack parse a response
 * body. response wraps a body in a 200 JSON response, and thrown expects parseNetworkResponse to
 * throw and returns the BasicException. BasicCallback reads a code, message and data envelope.
 * Code 0 gives the parsed object, while another code or a missing one becomes an exception with
 * the server's message. A body that isn't JSON becomes code -10000 with the body kept.
 * GsonCallBack parses the whole body into T whatever its code.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Call;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.MediaType;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Protocol;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Request;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Response;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.ResponseBody;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** How the two callbacks turn an HTTP answer into T or a BasicException. */
public class BasicCallbackTest {

    /**
     * Target type with the envelope's three fields, so the same class serves both callbacks.
     */
    static class Reply {
        int code;
        String message;
        String data;
    }

    /**
     * Static so the subclass can hand back what onError received; it is shared by every test in
     * the class.
     */
    static final AtomicReference<BasicException> error = new AtomicReference<>();

    static class ReplyCallback extends BasicCallback<Reply> {
        @Override
        public void onError(BasicException result, int id) {
            error.set(result);
        }

        @Override
        public void onResponse(Reply response, int id) {
        }
    }

    static Response response(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    /**
     * Any thrown exception is cast to BasicException, so another type fails with
     * ClassCastException; fail runs only when nothing was thrown.
     */
    static BasicException thrown(Callback<?> callback, String body) {
        try {
            callback.parseNetworkResponse(response(body), 1);
        } catch (Exception e) {
            return (BasicException) e;
        }
        fail("no error for " + body);
        return null;
    }

    @Test
    public void basicCallbackTakesCodeZeroAndThrowsTheServersError() throws Exception {
        ReplyCallback callback = new ReplyCallback();
        // Code 0 passes, and the returned object is the parsed reply, here with data x.
        assertEquals("x", callback.parseNetworkResponse(response("{\"code\":0,\"message\":\"ok\",\"data\":\"x\"}"), 1).data);
        BasicException e = thrown(callback, "{\"code\":-20001,\"message\":\"token expired\"}");
        assertEquals(-20001, e.code);
        assertEquals("token expired", e.getMessage());
        assertEquals("no code", thrown(callback, "{\"message\":\"no code\"}").getMessage());
        e = thrown(callback, "<html>bad gateway</html>");
        // An HTML body can't be parsed, so the code is -10000 and the raw text is kept in body.
        assertEquals(-10000, e.code);
        assertEquals("<html>bad gateway</html>", e.body);
        assertEquals(-10000, thrown(callback, "").code);

        // The error path turns an exception message and HTTP code, here timeout with 504, into a
        // BasicException passed to onError.
        callback.onErrorOld(null, new IOException("timeout"), 1, 504);
        assertEquals(504, error.get().code);
        assertEquals("timeout", error.get().getMessage());
    }

    @Test
    public void gsonCallBackTakesTheWholeBody() throws Exception {
        GsonCallBack<Reply> callback = new GsonCallBack<Reply>() {
            @Override
            public void onError(BasicException result, int id) {
            }

            @Override
            public void onResponse(Reply response, int id) {
            }
        };
        // A nonzero code in the body is not an error here; -3 comes back inside the reply.
        assertEquals(-3, callback.parseNetworkResponse(response("{\"code\":-3,\"data\":\"y\"}"), 1).code);
        // A JSON array can't become a Reply, so it fails with -10000 just as an empty body does.
        assertEquals(-10000, thrown(callback, "[1,2]").code);
        assertEquals(-10000, thrown(callback, "").code);
    }
}
