// Stand-in for the SDK's backend servers (accounts, config, agreements, orders, dlog collector...), which can't be had
// here: one small HTTP server on 127.0.0.1 that the config assets (ms_host_*) point at. Each area registers its
// endpoints from its own class (listed in AREAS); replies are computed from the requests and what the server keeps.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    public static final int PORT = 18765;
    private static final String[] AREAS = {"stubserver.ConfigArea", "stubserver.AccountArea", "stubserver.ThirdPartyArea",
            "stubserver.BillingArea", "stubserver.PolicyArea", "stubserver.UpdateArea", "stubserver.DlogArea"};

    /** What an endpoint gets: method, path, the client's address, query, headers, raw body and the body parsed as JSON (or null). */
    public static class Request {
        public String method;
        public String path;
        public String remote;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] raw;
        public JsonObject body;

        public String param(String key) {
            if (body != null && body.has(key) && !body.get(key).isJsonNull()) {
                return body.get(key).isJsonPrimitive() ? body.get(key).getAsString() : body.get(key).toString();
            }
            return query.get(key);
        }
    }

    /** What an endpoint answers: a status, a content type and bytes. */
    public static class Reply {
        public int status = 200;
        public String type = "application/json;charset=utf-8";
        public byte[] data;
    }

    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    private static StubServer running;
    public final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StubServer() throws IOException {
        http = bind(PORT);
        http.createContext("/", this::serve);
        for (String area : AREAS) {
            try {
                Class.forName(area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http.start();
        log("listening on http://127.0.0.1:" + PORT);
    }

    /** Test JVMs run one after another: wait (bounded) for the previous one to free a port. */
    static HttpServer bind(int port) throws IOException {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (i == 300) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
    }

    /** Starts the server once per process and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
            log("stopped");
        }
    }

    /** An endpoint answers an object (sent as JSON), a String (sent as is) or a Reply. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The envelope the SDK's requests expect. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("code", 0);
        envelope.put("message", "success");
        envelope.put("data", data);
        return envelope;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("code", code);
        envelope.put("message", msg);
        return envelope;
    }

    public static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.remote = exchange.getRemoteAddress().getAddress().getHostAddress();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        request.raw = readAll(exchange.getRequestBody());
        try {
            request.body = JsonParser.parseString(new String(request.raw, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            request.body = null;
        }
        log(request.method + " " + request.path + (query == null ? "" : "?" + query)
                + (request.body == null ? "" : " " + request.body));
        Reply reply = new Reply();
        Endpoint endpoint = endpoints.get(request.path);
        try {
            Object answer = endpoint == null ? null : endpoint.handle(request);
            if (endpoint == null) {
                reply.status = 404;
                reply.data = "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Reply) {
                reply = (Reply) answer;
            } else {
                String text = answer instanceof String ? (String) answer : gson.toJson(answer);
                reply.data = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            reply.status = 500;
            reply.data = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        log("  -> " + reply.status + " " + (reply.type.startsWith("application/json")
                ? new String(reply.data, StandardCharsets.UTF_8) : reply.data.length + " bytes"));
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
