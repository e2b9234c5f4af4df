// Stand-in for the SDK backend's third-party sign-in endpoints (WeChat and QQ channel login, one-click login, WeChat
// user info). It also plays the third-party services the backend asks: a WeChat auth code, a QQ openid and token and a
// one-click login token are read as the stand-in SDKs (stubs/java) make them; a code or a login token is good once.
// Each WeChat or QQ identity gets one player of AccountArea; a one-click login signs in the player of that phone.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdPartyArea {

    private static final String PLAYER = "/public-gateway/ms-player/sdk_/player";
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    /** "loginType:openId" -> player id */
    private static final Map<String, String> identities = new HashMap<>();

    public static void register(StubServer s) {
        // a new server knows no identities of the last one
        identities.clear();
        usedCodes.clear();
        s.on(PLAYER + "/post/thirdAuthorize", r -> {
            Map<String, String> user = wechatUser(r.body, "authType");
            return user == null ? StubServer.fail(40029, "invalid code") : StubServer.ok(user);
        });
        // the signed-in player's WeChat user
        s.on(PLAYER + "/post/authorizeUserInfo", r -> AccountArea.current.withPlayer(r, t -> {
            Map<String, String> user = wechatUser(r.body, "authType");
            return user == null ? StubServer.fail(40029, "invalid code") : StubServer.ok(user);
        }));
        s.on(PLAYER + "/pre/thirdChannelLogin", ThirdPartyArea::thirdChannelLogin);
        s.on(PLAYER + "/pre/onekeyLogin", ThirdPartyArea::onekeyLogin);
    }

    /** {"loginType":…,"custom":{"code":<WeChat code>}} or {"loginType":…,"custom":{"openid":…,"accessToken":…}} */
    private static Object thirdChannelLogin(StubServer.Request r) {
        String loginType = r.param("loginType");
        if (loginType == null || r.body == null || !r.body.has("custom")) {
            return StubServer.fail(1001, "参数错误");
        }
        JsonObject custom = r.body.getAsJsonObject("custom");
        String openId;
        if (custom.has("code")) {
            Map<String, String> user = wechatUser(r.body, "loginType");
            if (user == null) {
                return StubServer.fail(40029, "invalid code");
            }
            openId = user.get("openId");
        } else if (custom.has("openid") && custom.has("accessToken") && !custom.get("accessToken").getAsString().isEmpty()) {
            openId = custom.get("openid").getAsString();
        } else {
            return StubServer.fail(1001, "参数错误");
        }
        AccountArea a = AccountArea.current;
        AccountArea.Player p;
        synchronized (identities) {
            String id = identities.get(loginType + ":" + openId);
            p = id == null ? a.newPlayer(r, loginType) : a.players.get(id);
            identities.put(loginType + ":" + openId, p.id);
        }
        return a.login(p, loginType, r);
    }

    /** loginToken: the carrier's token, naming the SIM's number. */
    private static Object onekeyLogin(StubServer.Request r) {
        String token = r.param("loginToken");
        String[] parts;
        try {
            parts = new String(Base64.getUrlDecoder().decode(token == null ? "" : token), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            parts = new String[0];
        }
        if (parts.length != 3 || !usedCodes.add(token)) {
            return StubServer.fail(40030, "一键登录令牌无效");
        }
        String loginType = r.param("loginType");
        AccountArea a = AccountArea.current;
        synchronized (identities) {
            for (AccountArea.Player p : a.players.values()) {
                if (parts[1].equals(p.phone)) {
                    return a.login(p, loginType, r);
                }
            }
            AccountArea.Player p = a.newPlayer(r, loginType);
            p.phone = parts[1];
            return a.login(p, loginType, r);
        }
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
        // A code stays good here until it is used once and never expires, unlike WeChat, whose
        // auth codes also lapse about five minutes after they are issued.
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
