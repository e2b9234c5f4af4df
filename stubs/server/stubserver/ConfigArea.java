// Stand-in for the SDK's config, agreement, channel real-name and mdata (event collector) servers, answering from
// what the server keeps and what it is sent.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigArea {
    private static final String GATEWAY = "/public-gateway";
    private static final String[] AGREEMENT_PATHS = {"getUserAgreement", "getPrivacyPolicy", "getReportAgreement"};
    private static final String[] AGREEMENT_NAMES = {"用户协议", "隐私政策", "运营商协议"};

    /** The online config served ({"trial", "serviceConfig": {sections}}); tests change it with set. */
    private static final JsonObject config = new JsonObject();
    /** Agreements by type (1 user, 2 privacy, 3 operator): {"version","content"}. */
    private static final Map<Integer, JsonObject> agreements = new HashMap<>();
    /** Real-name data saved per channel user ("loginType:uid"). */
    private static final Map<String, JsonObject> realNames = new HashMap<>();
    /** Every event the collector took, in order. */
    public static final List<JsonObject> events = Collections.synchronizedList(new ArrayList<JsonObject>());

    static {
        set("", "trial", "0");
        for (String key : new String[]{"isClose", "isUserCenterShowRealName", "isQuickLoginShowSafeTip",
                "isUserCenterShowPhoneBind", "isUserCenterShowSetPassword", "isUserCenterShowChangeAccount",
                "isQuickAccount", "realNameAuth", "usageStatsEnable", "underAgeConfig", "guestConfig",
                "isAccountLogin", "isDeviceLogin", "isQQLogin", "isWeChatLogin", "isOneClickLogin"}) {
            set("idsLogin", key, "1");
        }
        set("idsLogin", "isUserCenterShowUploadWechatInfo", "0");
        set("idsLogin", "forceTimeLimit", "0");
        for (String key : new String[]{"isAliPayH", "isAliPayAPP", "underAgeConfig"}) {
            set("idsPayment", key, "1");
        }
        // this build has no WeChat pay plugin
        set("idsPayment", "isWechatPayH", "0");
        set("idsPayment", "isWechatPayAPP", "0");
        set("idsPayment", "paymentLimit", "1");
        for (String key : new String[]{"notRealNameLimit", "underAgePayConfig", "underAgeLimit", "guestConfig",
                "underAgeConfig", "noticeRateConfig"}) {
            set("idsCompliance", key, "1");
        }
        set("idsCompliance", "realNameContentConfiguration", "根据国家相关规定，游戏用户需要进行实名认证");
        set("questionnaire", "isQuestionnaire", "0");
        set("questionnaire", "questionnaireUrl", "");
        set("ms-society", "liveSwitch", "0");
        for (int type = 1; type <= 3; type++) {
            publishAgreement(type, "1.0");
        }
    }

    /**
     * Changes one value of the served config: section "" is the config itself (trial), "ms-society"
     * is kept as the JSON string the SDK expects; the others are objects of serviceConfig.
     */
    public static synchronized void set(String section, String key, String value) {
        if (section.isEmpty()) {
            config.addProperty(key, value);
            return;
        }
        if (!config.has("serviceConfig")) {
            config.add("serviceConfig", new JsonObject());
        }
        JsonObject service = config.getAsJsonObject("serviceConfig");
        if (section.equals("ms-society")) {
            JsonObject society = service.has(section)
                    ? JsonParser.parseString(service.get(section).getAsString()).getAsJsonObject() : new JsonObject();
            society.addProperty(key, value);
            service.addProperty(section, society.toString());
            return;
        }
        if (!service.has(section)) {
            service.add(section, new JsonObject());
        }
        service.getAsJsonObject(section).addProperty(key, value);
    }

    /** Publishes a new version of an agreement (1 user, 2 privacy, 3 operator). */
    public static synchronized void publishAgreement(int type, String version) {
        JsonObject agreement = new JsonObject();
        agreement.addProperty("version", version);
        agreement.addProperty("content", "<html><body><h3>" + AGREEMENT_NAMES[type - 1] + " v" + version
                + "</h3><p>在线版本，发布于 " + new java.util.Date() + "</p></body></html>");
        agreements.put(type, agreement);
    }

    public static void register(StubServer s) {
        s.on(GATEWAY + "/ms-pcsys/sdk_/pcsys/service/config", request -> {
            synchronized (ConfigArea.class) {
                JsonObject data = new JsonObject();
                data.add("config", config.deepCopy());
                return StubServer.ok(data);
            }
        });
        for (int i = 0; i < AGREEMENT_PATHS.length; i++) {
            final int type = i + 1;
            s.on(GATEWAY + "/ms-pcsys/sdk_/privacyAgreement/" + AGREEMENT_PATHS[i], request -> {
                if (request.param("platform") == null) {
                    return StubServer.fail(400, "platform required");
                }
                synchronized (ConfigArea.class) {
                    return StubServer.ok(agreements.get(type).deepCopy());
                }
            });
        }
        s.on(GATEWAY + "/ms-player/sdk_/player/post/queryAndSaveChannelRealNameInfo", ConfigArea::realName);
        s.on("/report/sdk_/event/eventDataUpload", request -> collect(request, false));
        s.on("/report/sdk_/event/eventDataUploadBatch", request -> collect(request, true));
    }

    /**
     * Saves the channel's real-name data when the request carries it (age), and answers what is
     * saved for that channel user: realNameFlag 1 with minors from the age, or 0 when none is saved.
     */
    private static synchronized Object realName(StubServer.Request request) {
        String loginType = request.param("loginType");
        String uid = request.param("uid") != null ? request.param("uid") : request.param("openId");
        if (loginType == null || uid == null) {
            return StubServer.fail(400, "loginType and uid required");
        }
        String user = loginType + ":" + uid;
        if (request.param("age") != null) {
            int age = Integer.parseInt(request.param("age"));
            JsonObject info = new JsonObject();
            info.addProperty("realNameFlag", 1);
            info.addProperty("minors", age < 18 ? 1 : 0);
            info.addProperty("age", age);
            info.addProperty("loginType", loginType);
            realNames.put(user, info);
            StubServer.log("real-name saved for " + user + ": " + info);
        }
        JsonObject info = realNames.get(user);
        if (info == null) {
            info = new JsonObject();
            info.addProperty("realNameFlag", 0);
            info.addProperty("minors", 0);
            info.addProperty("age", 0);
            info.addProperty("loginType", loginType);
        }
        return StubServer.ok(info);
    }

    /** Takes one event ({"eventId",...}) or a batch ({"events":[...]}); each needs an eventId. */
    private static Object collect(StubServer.Request request, boolean batch) {
        if (request.body == null) {
            return StubServer.fail(400, "JSON body required");
        }
        List<JsonObject> taken = new ArrayList<>();
        if (batch) {
            JsonArray array = request.body.has("events") ? request.body.getAsJsonArray("events") : new JsonArray();
            for (JsonElement element : array) {
                taken.add(element.getAsJsonObject());
            }
        } else {
            taken.add(request.body);
        }
        for (JsonObject event : taken) {
            if (!event.has("eventId") || event.get("eventId").getAsString().isEmpty()) {
                return StubServer.fail(1001, "eventId required");
            }
        }
        events.addAll(taken);
        for (JsonObject event : taken) {
            StubServer.log("mdata event " + event.get("eventId").getAsString() + " pid=" + event.get("pid"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("received", taken.size());
        return StubServer.ok(data);
    }
}
