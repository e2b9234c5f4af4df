// Stand-in for the compliance (anti-addiction) server, which can't be had here: the play time left and the pay
// allowance of each player (the account server's player of the token a request is signed with), settable by tests.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PolicyArea {
    private static final String GATEWAY = "/public-gateway/ms-compliance/sdk_/complianceV2";

    /** What the server keeps for one account. */
    public static class Account {
        /** play time left today, in seconds, for a minor or an account without real name */
        public long playSeconds = 3600;
        /** inside the curfew hours for minors */
        public boolean curfew;
        /** on the white list: no pay limit */
        public boolean whitelist;
        /** least time between two notices of a limit */
        public float hours = 24;
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();

    /** What the server keeps for a player ("" = requests from no one signed in). */
    public static Account account(String playerId) {
        return ACCOUNTS.computeIfAbsent(playerId, k -> new Account());
    }

    /** Forgets every player's record (a new day). */
    public static void reset() {
        ACCOUNTS.clear();
    }

    private static Account account(StubServer.Request r) {
        String auth = r.headers.get("authorization");
        AccountArea.Token token = auth == null ? null : AccountArea.current.tokens.get(auth.substring(auth.indexOf(' ') + 1));
        return account(token == null ? "" : token.player.id);
    }

    private static boolean adult(StubServer.Request r) {
        return "1".equals(r.param("realNameFlag")) && !"1".equals(r.param("minors"));
    }

    public static void register(StubServer s) {
        s.on(GATEWAY + "/getRemainderTime", r -> {
            Account account = account(r);
            Map<String, Object> data = new HashMap<>();
            data.put("hours", account.hours);
            if (adult(r)) {
                data.put("remainderTime", -1);
                data.put("forceTimeLimit", "0");
                data.put("describe", "");
            } else {
                boolean curfew = account.curfew && "1".equals(r.param("realNameFlag"));
                data.put("remainderTime", curfew ? 0 : Math.max(0, account.playSeconds));
                data.put("forceTimeLimit", "1");
                data.put("describe", curfew ? "curfew" : "reallimit");
            }
            return StubServer.ok(data);
        });
        s.on(GATEWAY + "/getRemainderAmount", r -> {
            Account account = account(r);
            int age = r.param("age") == null ? 0 : Integer.parseInt(r.param("age"));
            // a month's allowance: none without real name or under 8, 200 under 16, 400 under 18
            int allowance = !"1".equals(r.param("realNameFlag")) || age < 8 ? 0 : age < 16 ? 200 : 400;
            Map<String, Object> data = new HashMap<>();
            data.put("enabled", account.whitelist ? 1 : 0);
            data.put("hours", account.hours);
            data.put("paymentLimit", adult(r) ? -1 : allowance);
            return StubServer.ok(data);
        });
    }
}
