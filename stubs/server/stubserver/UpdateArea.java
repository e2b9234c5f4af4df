// Stand-in for the SDK's update server (hotUpdate) and the host the apk is downloaded from: getDownloadUrl answers
// from a setting (none / update / force; -Dupdate=... or UpdateArea.mode), and the apk it names is served with
// Content-Length and byte ranges from its own small HTTP server (a download host), so an unread body blocks nothing.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateArea {
    public static final int DOWNLOAD_PORT = 18766;
    /** "none", "update" or "force". */
    public static volatile String mode = System.getProperty("update", "none");
    public static volatile String version = System.getProperty("updateVersion", "2.0.0");
    /** The Range header of each apk request ("" when none), in order. */
    public static final List<String> ranges = new CopyOnWriteArrayList<>();
    /** When set, the apk host answers a Range with the whole apk (200), as some hosts do. */
    public static volatile boolean ignoreRange;
    private static HttpServer downloads;

    public static void register(StubServer s) throws IOException {
        s.on("/public-gateway/ms-pcsys/sdk_/hotUpdate/getDownloadUrl", request -> {
            String packageName = request.param("packageName");
            if (packageName == null || packageName.isEmpty()) {
                return StubServer.fail(400, "packageName is required");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("packageName", packageName);
            data.put("url", "");
            data.put("forceUpdate", 0);
            data.put("trafficTips", 1);
            if (!"none".equals(mode)) {
                data.put("updateVersion", version);
                data.put("needUpdateList", new String[]{"all"});
                data.put("url", "http://127.0.0.1:" + DOWNLOAD_PORT + "/apk?packageName="
                        + URLEncoder.encode(packageName, "UTF-8") + "&version=" + URLEncoder.encode(version, "UTF-8"));
                data.put("forceUpdate", "force".equals(mode) ? 1 : 0);
                data.put("updateTips", "新版本 " + version + ":修复已知问题,优化体验");
            }
            return StubServer.ok(data);
        });
        startDownloads();
    }

    private static synchronized void startDownloads() throws IOException {
        if (downloads != null) {
            return;
        }
        downloads = StubServer.bind(DOWNLOAD_PORT);
        downloads.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-downloads");
            t.setDaemon(true);
            return t;
        }));
        downloads.createContext("/apk", UpdateArea::serveApk);
        downloads.start();
        StubServer.log("apk downloads on http://127.0.0.1:" + DOWNLOAD_PORT + "/apk");
    }

    /** The apk of a package and version: a zip of about 300 KB, the same bytes on every call. */
    public static byte[] apk(String packageName, String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(entry("AndroidManifest.xml"));
            zip.write(("package=" + packageName + " versionName=" + version).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(entry("classes.dex"));
            byte[] code = new byte[300 * 1024];
            new Random((packageName + version).hashCode()).nextBytes(code);
            zip.write(code);
        }
        return bytes.toByteArray();
    }

    private static ZipEntry entry(String name) {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(1577836800000L);
        return entry;
    }

    private static void serveApk(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "" : range);
        int status = 200;
        byte[] data;
        if (query.get("packageName") == null || query.get("version") == null) {
            status = 404;
            data = new byte[0];
        } else {
            data = apk(query.get("packageName"), query.get("version"));
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            if (range != null && range.startsWith("bytes=") && !ignoreRange) {
                // Only one range, written as from-to or from-, is read here; a standard HTTP host
                // also takes a suffix range such as bytes=-500 and a list of several ranges, which
                // this stub does not serve.
                String[] ends = range.substring(6).split("-", -1);
                int from = Integer.parseInt(ends[0]);
                int to = ends[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(ends[1]), data.length - 1);
                if (from >= data.length || from > to) {
                    status = 416;
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                    data = new byte[0];
                } else {
                    status = 206;
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                    byte[] part = new byte[to - from + 1];
                    System.arraycopy(data, from, part, 0, part.length);
                    data = part;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        }
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (range == null ? "" : " " + range)
                + "\n  -> " + status + " " + data.length + " bytes");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
