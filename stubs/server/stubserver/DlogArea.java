// Stand-in for the dlog collector (the analytics backend, not reachable here): takes the gzip'd batches of
// `|`-separated records and the heartbeats, answers each app key's blacklist, and keeps and logs what it got.
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class DlogArea {
    private static final List<List<String[]>> batches = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> heartbeats = new CopyOnWriteArrayList<>();
    private static final Set<String> blackList = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger refused = new AtomicInteger();
    private static volatile boolean down;

    public static void register(StubServer s) {
        s.on("/dlog/collect", request -> {
            if (down) {
                refused.incrementAndGet();
                StubServer.Reply reply = new StubServer.Reply();
                reply.status = 503;
                reply.data = "{\"code\":503,\"message\":\"collector down\"}".getBytes(StandardCharsets.UTF_8);
                return reply;
            }
            byte[] body = "gzip".equalsIgnoreCase(request.headers.get("content-encoding")) ? gunzip(request.raw)
                    : request.raw;
            List<String[]> batch = new ArrayList<>();
            for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty()) {
                    batch.add(line.split("\\|", -1));
                    StubServer.log("  dlog record: " + line);
                }
            }
            batches.add(batch);
            return StubServer.ok(Collections.singletonMap("received", batch.size()));
        });
        s.on("/dlog/heartbeat", request -> {
            if (request.body == null) {
                return StubServer.fail(400, "heartbeat is not JSON");
            }
            heartbeats.add(request.body);
            return StubServer.ok(Collections.singletonMap("heartbeats", heartbeats.size()));
        });
        s.on("/dlog/blacklist", request -> request.param("appKey") == null ? StubServer.fail(400, "appKey is missing")
                : StubServer.ok(new ArrayList<>(blackList)));
    }

    /** The records of one event (first column) received so far, oldest first. */
    public static List<String[]> records(String event) {
        List<String[]> found = new ArrayList<>();
        for (List<String[]> batch : batches) {
            for (String[] record : batch) {
                if (record[0].equals(event)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /** The last record of the event whose columns end with these values, or null. */
    public static String[] record(String event, String... tail) {
        List<String[]> found = records(event);
        for (int i = found.size() - 1; i >= 0; i--) {
            String[] record = found.get(i);
            if (record.length >= tail.length && Arrays.equals(tail,
                    Arrays.copyOfRange(record, record.length - tail.length, record.length))) {
                return record;
            }
        }
        return null;
    }

    /** Each POST that got through, as its records. */
    public static List<List<String[]>> batches() {
        return batches;
    }

    public static List<JsonObject> heartbeats() {
        return heartbeats;
    }

    /** The events the collector tells the apps not to send. */
    public static void blackList(String... events) {
        blackList.addAll(Arrays.asList(events));
    }

    /** Down, the collector answers 503 to every batch. */
    public static void down(boolean isDown) {
        down = isDown;
    }

    /** How many batches were answered 503. */
    public static int refused() {
        return refused.get();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
