// Stand-in for the SDK backend's account services (ms-player, ms-usercenter, ms-feed): players, tokens, phones,
// passwords, SMS codes and real names, kept in memory for the life of the server.
package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountArea {
    static final int TOKEN_EXPIRED = 10130000;
    private static final String PLAYER = "/public-gateway/ms-player/sdk_/player/";
    private static final String MESSAGE = "/public-gateway/ms-usercenter/sdk_/messageSend/";
    /** The apps this server knows: AppKey -> game id. */
    private static final Map<String, String> GAMES = Map.of("cathome-app-key", "10001");

    static class Player {
        String id;
        String loginType;
        String deviceId;
        String phone;
        String accountName;
        String password;
        String realName;
        String idCard;
        int age;
        boolean newComer = true;
        Map<String, Object> registered;
        Map<String, Object> lastLogin;
        final Set<String> devices = new LinkedHashSet<>();
    }

    static class Token {
        Player player;
        String loginType;
        String sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    static AccountArea current;
    final Map<String, Player> players = new ConcurrentHashMap<>();
    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** phone -> the last SMS code sent to it */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** phone -> a code the player proved and used up (checkCodeHasToken with successIsDelete); changePhone takes it */
    final Map<String, String> proven = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private long nextId = 100001;

    public static void register(StubServer s) {
        AccountArea a = new AccountArea();
        current = a;
        s.on(PLAYER + "pre/deviceLogin", a::deviceLogin);
        s.on(PLAYER + "pre/accountLogin", a::accountLogin);
        s.on(PLAYER + "pre/mobileCodeLogin", a::mobileCodeLogin);
        s.on(PLAYER + "post/autoLogin", r -> a.withPlayer(r, t -> {
            a.loggedIn(t.player, r);
            return StubServer.ok(null);
        }));
        s.on(PLAYER + "post/getAccountDetailAndSessionInfo", r -> a.withPlayer(r, t -> a.detail(t, r)));
        s.on(PLAYER + "post/createVisitorAccount", r -> a.withPlayer(r, a::createVisitor));
        s.on(PLAYER + "post/bindingPhone", r -> a.withPlayer(r, t -> a.bindPhone(t, r)));
        s.on("/public-gateway/ms-usercenter/sdk_/userinfo/changePhone", r -> a.withPlayer(r, t -> a.changePhone(t, r)));
        s.on(PLAYER + "post/updatePasswd", r -> a.withPlayer(r, t -> a.updatePassword(t, r)));
        s.on(PLAYER + "pre/resetPassword", a::resetPassword);
        s.on(PLAYER + "post/certification", r -> a.withPlayer(r, t -> a.certify(t, r)));
        s.on(PLAYER + "pre/queryPhoneBindingAccount", a::queryPhone);
        s.on(PLAYER + "post/getLoginLocation", r -> a.withPlayer(r, t -> StubServer.ok(t.player.lastLogin)));
        s.on(PLAYER + "post/getRegisteredLocation", r -> a.withPlayer(r, t -> StubServer.ok(t.player.registered)));
        s.on(MESSAGE + "verifyCode", a::sendCode);
        s.on(MESSAGE + "verifyCodeHasToken", r -> a.withPlayer(r, t -> a.sendCode(r)));
        s.on(MESSAGE + "checkCode", r -> a.checkCode(r, false));
        s.on(MESSAGE + "checkCodeHasToken", r -> a.withPlayer(r, t -> a.checkCode(r, "1".equals(r.param("successIsDelete")))));
        s.on("/public-gateway/ms-feed/sdk_/feed/unify/getPhonePlayers", a::phonePlayers);
        s.on("/public-gateway/ms-pcsys/sdk_/privacyAgreement/getUserHelp", a::userHelp);
    }

    /** The phone's inbox: the last SMS code sent to it and not yet used (a test types it in as the player would). */
    public static String sms(String phone) {
        return current.codes.get(phone);
    }

    interface TokenEndpoint {
        Object handle(Token token) throws Exception;
    }

    /** Runs the endpoint for the player of the request's token (the token parameter or the Authorization header). */
    Object withPlayer(StubServer.Request r, TokenEndpoint endpoint) throws Exception {
        String token = r.param("token");
        String auth = r.headers.get("authorization");
        if (token == null && auth != null && auth.contains(" ")) {
            token = auth.substring(auth.indexOf(' ') + 1);
        }
        Token t = token == null ? null : tokens.get(token);
        if (t == null) {
            return StubServer.fail(TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        return endpoint.handle(t);
    }

    synchronized Player newPlayer(StubServer.Request r, String loginType) {
        Player p = new Player();
        p.id = String.valueOf(nextId++);
        p.loginType = loginType;
        p.deviceId = deviceId(r);
        p.registered = location(r);
        players.put(p.id, p);
        StubServer.log("new player " + p.id + " (" + loginType + ")");
        return p;
    }

    /** A login: a new token for the player, and the login's place and device noted. */
    Map<String, Object> login(Player p, String loginType, StubServer.Request r) {
        Token t = new Token();
        t.player = p;
        t.loginType = loginType;
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(accessToken, t);
        loggedIn(p, r);
        Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("tokenType", "Bearer");
        data.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        return StubServer.ok(data);
    }

    private void loggedIn(Player p, StubServer.Request r) {
        p.lastLogin = location(r);
        String device = deviceId(r);
        if (device != null) {
            p.devices.add(device);
        }
    }

    private static Map<String, Object> location(StubServer.Request r) {
        Map<String, Object> place = new HashMap<>();
        place.put("ip", r.remote);
        place.put("time", System.currentTimeMillis() / 1000);
        return place;
    }

    /** The device id the SDK puts in its User-Agent ("…;deviceId:<id>;…"). */
    private static String deviceId(StubServer.Request r) {
        String agent = r.headers.getOrDefault("user-agent", "");
        for (String field : agent.split(";")) {
            if (field.startsWith("deviceId:") && field.length() > 9 && !field.equals("deviceId:null")) {
                return field.substring(9);
            }
        }
        return null;
    }

    private Player byPhone(String phone) {
        for (Player p : players.values()) {
            if (phone != null && phone.equals(p.phone)) {
                return p;
            }
        }
        return null;
    }

    private Object deviceLogin(StubServer.Request r) {
        String device = deviceId(r);
        if (device == null) {
            return StubServer.fail(1001, "缺少设备号");
        }
        Player found = null;
        for (Player p : players.values()) {
            if ("Hdevice".equals(p.loginType) && device.equals(p.deviceId)) {
                found = p;
            }
        }
        return login(found != null ? found : newPlayer(r, "Hdevice"), "Hdevice", r);
    }

    private Object accountLogin(StubServer.Request r) {
        String name = r.param("accountName");
        String password = r.param("password");
        for (Player p : players.values()) {
            boolean named = name != null && (name.equals(p.id) || name.equals(p.phone) || name.equals(p.accountName));
            if (named && p.password != null && p.password.equals(password)) {
                return login(p, "Huser", r);
            }
        }
        return StubServer.fail(2002, "帐号或密码错误");
    }

    private Object mobileCodeLogin(StubServer.Request r) {
        String phone = r.param("mobile");
        Object bad = useCode(phone, r.param("mobileVerifyCode"));
        if (bad != null) {
            return bad;
        }
        Player p = byPhone(phone);
        if (p == null) {
            p = newPlayer(r, "Hphone");
            p.phone = phone;
        }
        return login(p, "Hphone", r);
    }

    private Object detail(Token t, StubServer.Request r) {
        Player p = t.player;
        String game = GAMES.get(r.headers.get("appkey"));
        if (game == null) {
            return StubServer.fail(1002, "应用不存在");
        }
        Map<String, Object> player = new HashMap<>();
        player.put("playerId", p.id);
        player.put("nickname", "玩家" + p.id);
        player.put("image", "");
        player.put("loginType", p.loginType);
        player.put("realNameFlag", p.idCard == null ? 0 : 1);
        player.put("minors", p.idCard != null && p.age < 18 ? 1 : 0);
        player.put("age", p.age);
        player.put("isNewComer", p.newComer ? "1" : "0");
        player.put("oldDeviceId", p.deviceId);
        player.put("loginTime", p.lastLogin.get("time"));
        p.newComer = false;
        Map<String, Object> account = new HashMap<>();
        account.put("hasPassword", p.password == null ? 0 : 1);
        account.put("isVisitor", "Hdevice".equals(p.loginType) && p.phone == null ? 1 : 0);
        Map<String, Object> session = new HashMap<>();
        session.put("openId", UUID.nameUUIDFromBytes((game + ":" + p.id).getBytes()).toString().replace("-", ""));
        session.put("sessionId", t.sessionId);
        Map<String, Object> data = new HashMap<>();
        data.put("player", player);
        data.put("account", account);
        data.put("session", session);
        data.put("game", Map.of("id", game));
        data.put("phone", p.phone);
        data.put("nickName", "玩家" + p.id);
        data.put("realName", p.realName);
        data.put("idCard", p.idCard);
        data.put("currentLoginType", t.loginType);
        return StubServer.ok(data);
    }

    private Object createVisitor(Token t) {
        Player p = t.player;
        p.accountName = "yk" + p.id;
        p.password = String.format("%08d", random.nextInt(100000000));
        p.loginType = "Huser";
        Map<String, Object> data = new HashMap<>();
        data.put("playerId", p.id);
        data.put("loginType", p.loginType);
        data.put("visitorName", p.accountName);
        data.put("password", p.password);
        return StubServer.ok(data);
    }

    private Object bindPhone(Token t, StubServer.Request r) {
        String phone = r.param("mobile");
        if (t.player.phone != null) {
            return StubServer.fail(2015, "该帐号已绑定手机号");
        }
        Player other = byPhone(phone);
        if (other != null) {
            return StubServer.fail(2014, "该手机号已绑定了帐号");
        }
        Object bad = useCode(phone, r.param("code"));
        if (bad != null) {
            return bad;
        }
        t.player.phone = phone;
        return StubServer.ok(null);
    }

    private Object changePhone(Token t, StubServer.Request r) {
        String oldPhone = r.param("oldPhone");
        String newPhone = r.param("newPhone");
        if (oldPhone == null || !oldPhone.equals(t.player.phone)) {
            return StubServer.fail(2016, "原手机号不正确");
        }
        Player other = byPhone(newPhone);
        if (other != null) {
            return StubServer.fail(2014, "该手机号已绑定了帐号");
        }
        Object bad = provenOrCheck(oldPhone, r.param("oldPhoneCode"));
        if (bad == null) {
            bad = provenOrCheck(newPhone, r.param("newPhoneCode"));
        }
        if (bad != null) {
            return bad;
        }
        codes.remove(oldPhone);
        codes.remove(newPhone);
        proven.remove(oldPhone);
        proven.remove(newPhone);
        t.player.phone = newPhone;
        return StubServer.ok(null);
    }

    private Object updatePassword(Token t, StubServer.Request r) {
        String password = r.param("password");
        if (password == null || password.length() < 6 || password.length() > 20) {
            return StubServer.fail(1001, "密码长度为6-20位");
        }
        if ("1".equals(r.param("type"))) {
            if (t.player.password != null) {
                return StubServer.fail(2004, "已设置过密码");
            }
        } else if (t.player.password == null || !t.player.password.equals(r.param("oldPassword"))) {
            return StubServer.fail(2003, "原密码错误");
        }
        t.player.password = password;
        return StubServer.ok(null);
    }

    private Object resetPassword(StubServer.Request r) {
        String phone = r.param("phone");
        Player p = byPhone(phone);
        if (p == null) {
            return StubServer.fail(2007, "该手机号未绑定帐号");
        }
        String password = r.param("password");
        if (password == null || password.length() < 6 || password.length() > 20) {
            return StubServer.fail(1001, "密码长度为6-20位");
        }
        Object bad = useCode(phone, r.param("phoneCode"));
        if (bad != null) {
            return bad;
        }
        p.password = password;
        return StubServer.ok(null);
    }

    /** 18-character resident ID: check digit (GB 11643) and a birth date in the past give the age. */
    private Object certify(Token t, StubServer.Request r) {
        String card = r.param("card");
        String name = r.param("realName");
        if (name == null || name.isEmpty() || card == null || !card.matches("\\d{17}[\\dXx]")) {
            return StubServer.fail(2005, "姓名或身份证号码有误");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            birth = null;
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(card.charAt(17)) || birth == null
                || birth.isAfter(LocalDate.now())) {
            return StubServer.fail(2005, "姓名或身份证号码有误");
        }
        t.player.realName = name;
        t.player.idCard = card;
        t.player.age = Period.between(birth, LocalDate.now()).getYears();
        return StubServer.ok(null);
    }

    private Object queryPhone(StubServer.Request r) {
        Player p = byPhone(r.param("phone"));
        Map<String, Object> data = new HashMap<>();
        data.put("playerId", p == null ? 0 : Long.parseLong(p.id));
        data.put("lastLoginTime", p == null ? 0 : p.lastLogin.get("time"));
        return StubServer.ok(data);
    }

    private Object sendCode(StubServer.Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return StubServer.fail(2001, "手机号格式错误");
        }
        // four digits: the SDK's code field takes four
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        StubServer.log("SMS code for " + phone + ": " + code);
        return StubServer.ok(code);
    }

    private Object checkCode(StubServer.Request r, boolean delete) {
        String phone = r.param("phone");
        Object bad = checkCode(phone, r.param("code"));
        if (bad == null && delete) {
            proven.put(phone, codes.remove(phone));
        }
        return bad != null ? bad : StubServer.ok(null);
    }

    /** null when code is the one last sent to phone, else the failure to answer. */
    private Object checkCode(String phone, String code) {
        String sent = phone == null ? null : codes.get(phone);
        if (sent == null) {
            return StubServer.fail(2012, "验证码已失效，请重新获取");
        }
        return sent.equals(code) ? null : StubServer.fail(2013, "验证码错误");
    }

    private Object provenOrCheck(String phone, String code) {
        return code != null && code.equals(proven.get(phone)) ? null : checkCode(phone, code);
    }

    /** Checks the code and, when right, uses it up. */
    private Object useCode(String phone, String code) {
        Object bad = checkCode(phone, code);
        if (bad == null) {
            codes.remove(phone);
        }
        return bad;
    }

    /** The user centre's help page for the requesting game, as HTML. */
    private Object userHelp(StubServer.Request r) {
        String game = GAMES.get(r.headers.get("appkey"));
        if (game == null) {
            return StubServer.fail(1002, "应用不存在");
        }
        return StubServer.ok("<html><body><h3>帮助中心</h3><p>游戏 " + game + "：忘记密码可在帐号登录页点“遇到问题”，"
                + "用绑定的手机号找回；更换手机号需先验证原手机号。</p><p>已注册玩家 " + players.size() + " 位。</p></body></html>");
    }

    private Object phonePlayers(StubServer.Request r) {
        String device = r.param("deviceId");
        if (r.param("gameId") == null || device == null) {
            return StubServer.fail(1001, "参数错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Player p : players.values()) {
            if (p.devices.contains(device)) {
                Map<String, Object> item = new HashMap<>();
                item.put("playerId", p.id);
                item.put("lastLoginTime", p.lastLogin.get("time"));
                list.add(item);
            }
        }
        return StubServer.ok(list);
    }
}
