// Stand-in for the SDK backend's third-party sign-in endpoints (WeChat and QQ channel login, one-click login, WeChat
// user info). It also plays the third-party services the backend asks: a WeChat auth code, a QQ openid and token and a
// one-click login token are read as the stand-in SDKs (stubs/java) make them; a WeChat code is good once.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdPartyArea {

    private static final String PLAYER = "/public-gateway/ms-player/sdk_/player";
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    public static void register(StubServer s) {
        s.on(PLAYER + "/post/thirdAuthorize", r -> {
            Map<String, String> user = wechatUser(r.body, "authType");
            return user == null ? StubServer.fail(40029, "invalid code") : StubServer.ok(user);
        });
    }

    /** The WeChat user ({openId, nickname, image}) whose code is body.custom.code, or null if WeChat would refuse it. */
    static Map<String, String> wechatUser(JsonObject body, String typeKey) {
        if (body == null || !body.has(typeKey) || !body.has("custom")) {
            return null;
        }
        String code = body.getAsJsonObject("custom").has("code") ? body.getAsJsonObject("custom").get("code").getAsString() : "";
        String[] parts;
        try {
            parts = new String(Base64.getUrlDecoder().decode(code), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (parts.length != 3 || !usedCodes.add(code)) {
            StubServer.log("WeChat refuses code " + code);
            return null;
        }
        String openId = "o" + hash("wx:" + parts[0] + ":" + parts[1]).substring(0, 27);
        Map<String, String> user = new LinkedHashMap<>();
        user.put("openId", openId);
        user.put("nickname", parts[1]);
        user.put("image", "http://127.0.0.1:" + StubServer.PORT + "/avatar/" + openId + ".png");
        return user;
    }

    static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
