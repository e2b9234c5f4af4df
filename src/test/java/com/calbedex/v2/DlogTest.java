/*
 * Tests each dlog route and DlogUtil static end to end. A test calls a route through
 * StartTest.action or a DlogUtil method, then polls DlogArea until the stub collector holds a
 * record whose columns match what was sent. send returns the sent values in the order given. The
 * pairs are written in the event's column order, so that array can be matched against the record.
 * Lookups match on the values each test sent rather than on counts or positions.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.DlogUtil;
import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.google.gson.JsonPrimitive;
import com.ms.sdk.api.MSLDSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubserver.DlogArea;
import stubserver.StubServer;
import testutil.Loop;

/** The dlog jobs, from MainActivity's start to the stand-in collector. Records: event, time, app id, channel,
 *  SDK version, device id, oaid, game uid, [player,] then the event's own columns. */
@RunWith(RobolectricTestRunner.class)
public class DlogTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Starts the app and waits for dlog's init (its device-start record). */
    static MainActivity started() {
        MainActivity activity = StartTest.start();
        // DeviceStart is what marks dlog's init as done here, so waiting for it orders every later
        // send after init.
        Loop.until(() -> !DlogArea.records("DeviceStart").isEmpty());
        return activity;
    }

    /**
     * Reads pairs two at a time as key then value; an odd count throws on the last key.
     */
    static HashMap<String, Object> map(String... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Calls a route with key=value pairs, expects its success answer, and gives back the values in order. */
    static String[] send(MainActivity activity, String route, String... pairs) {
        List<String> values = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        for (String pair : pairs) {
            // Splits at the first = only, so a value may itself hold =; a pair with no = throws on
            // kv[1].
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv[1]);
            values.add(kv[1]);
        }
        // Index 0 of the action answer is the code, 0 meaning success.
        assertEquals(0, StartTest.action(activity, route, map)[0]);
        return values.toArray(new String[0]);
    }

    /**
     * Compares a single column exactly; these tests look for the player's id in column 9 of the
     * login and logout records.
     */
    static boolean has(String event, int column, String value) {
        return DlogArea.records(event).stream().anyMatch(r -> r[column].equals(value));
    }

    @Test
    public void initSendsTheDeviceStartAndAHeartbeat() {
        MainActivity activity = started();
        String deviceId = (String) MSLDSDK.syncAction(activity, "coreData/getDeviceID", null);
        assertTrue(deviceId.length() > 0);
        String[] start = DlogArea.records("DeviceStart").get(0);
        // Columns 2 to 5 hold app id, channel, SDK version and device id, and the device id must
        // equal the one coreData reports.
        assertEquals(Arrays.asList("10001", "1", "3.0.0", deviceId), Arrays.asList(start).subList(2, 6));
        Loop.until(() -> !DlogArea.heartbeats().isEmpty());
        // The first heartbeat carries the same device id under vDeviceId.
        assertEquals(deviceId, DlogArea.heartbeats().get(0).get("vDeviceId").getAsString());
    }

    @Test
    public void aSignInSendsALoginRecordForThatPlayerAndTheSdkLoginRefusesLoginEvent() {
        MainActivity activity = started();
        assertEquals(0, StartTest.action(activity, "directAccount/guestLogin", new HashMap<>())[0]);
        String playerId = (String) MSLDSDK.syncAction(activity, "login/getPlayerId", null);
        Loop.until(() -> has("PlayerLogin", 9, playerId));
        // With a player signed in through the SDK, loginEvent answers -11001 instead of sending a
        // record.
        assertEquals(-11001, StartTest.action(activity, "dlog/loginEvent", map("playerId", "p2"))[0]);
        // Signs the guest out again; the answer isn't checked.
        StartTest.action(activity, "directAccount/logout", null);
    }

    @Test
    public void accountRoutesEachSendOneRecord() {
        MainActivity a = started();
        String[] regist = send(a, "dlog/regist", "GameSvrId=s1", "vUsersid=u1", "ZoneId=z1", "vGameUsersid=g1",
                "extStr1=r");
        String[] login = send(a, "dlog/login", "GameSvrId=s1", "vUsersid=u1", "vPlatformUserId=pu1", "ZoneId=z1",
                "Level=7", "PlayerFriendsNum=3", "vGameId=10001", "vOpenId=o1", "vGameUsersid=g1", "roleId=r1",
                "extStr1=l", "bandFlag=1", "userProperty=vip", "GuestFlag=0", "ChannelOpenId=c1", "InnerExtProps={}",
                "LoginType=phone");
        String[] logout = send(a, "dlog/logout", "GameSvrId=s1", "vUsersid=u1", "ZoneId=z1", "Level=8",
                "PlayerFriendsNum=3", "roleId=r1", "extStr1=o");
        // the SDK's own login has no player signed in, so loginEvent/logoutEvent go on to login/logout
        send(a, "dlog/loginEvent", "playerId=p2");
        send(a, "dlog/logoutEvent", "playerId=p2");
        // Waits for all five records together, two of them found by player id p2 in column 9.
        Loop.until(() -> DlogArea.record("PlayerRegister", regist) != null
                && DlogArea.record("PlayerLogin", login) != null && DlogArea.record("PlayerLogout", logout) != null
                && has("PlayerLogin", 9, "p2") && has("PlayerLogout", 9, "p2"));
    }

    @Test
    public void gameplayFlowsEachSendOneRecord() {
        MainActivity a = started();
        // Signs in u3 first, so every gameplay record below must carry u3 in column 8.
        send(a, "dlog/login", "vUsersid=u3");
        String[][] sent = {
                send(a, "dlog/enterCompletedFlow", "GameSvrId=s1", "ZoneId=z1", "roleId=r1", "Level=5",
                        "vGameUsersid=g1"),
                send(a, "dlog/loadingCompleted", "loadingTime=1500"),
                send(a, "dlog/moneyFlow", "AddOrReduce=0", "AfterMoney=90", "iMoney=10", "iMoneyType=1", "Reason=2",
                        "SubReason=3", "Level=5", "extStr1=m"),
                send(a, "dlog/itemFlow", "iGoodsType=1", "iGoodsId=1001", "AfterCount=3", "Count=1", "Reason=2",
                        "SubReason=0", "AddOrReduce=1", "extStr1=i"),
                send(a, "dlog/itemMoneyFlow", "iGoodsType=1", "iGoodsId=1001", "Count=2", "iMoney=20", "Level=5",
                        "iMoneyType=1", "extStr1=b"),
                send(a, "dlog/playerExpFlow", "ExpChange=50", "BeforeLevel=4", "AfterLevel=5", "Time=30", "Reason=1",
                        "SubReason=0", "extStr1=e"),
                send(a, "dlog/snsFlow", "RecNum=1", "Count=1", "SNSType=2", "SNSSubType=0", "extStr1=s"),
                send(a, "dlog/roundFlow", "BattleID=9", "BattleType=1", "RoundScore=300", "RoundTime=120", "Result=1",
                        "Rank=2", "Gold=50", "extStr1=r"),
                send(a, "dlog/roleFlow", "iRoleId=r1", "vRoleName=Mimi", "vRoleType=1", "vRoleSex=f", "vRoleLevel=5",
                        "VPERATIONTYPE=1", "extStr1=o")};
        String[] events = {"EnterCompletedFlow", "LoadingCompleted", "MoneyFlow", "ItemFlow", "ItemMoneyFlow",
                "PlayerExpFlow", "SnsFlow", "RoundFlow", "RoleFlow"};
        for (int i = 0; i < events.length; i++) {
            String event = events[i];
            String[] values = sent[i];
            // Waits for each record separately, then fetches it again to check it.
            Loop.until(() -> DlogArea.record(event, values) != null);
            String[] record = DlogArea.record(event, values);
            assertEquals(event, "u3", record[8]);
            // Nine fixed columns come before the event's own, so RoundFlow with eight sent values
            // must be 17 columns long.
            assertEquals(event, 9 + values.length, record.length);
        }
    }

    @Test
    public void customEventRoutesSendTheGameAndSdkEvents() {
        MainActivity a = started();
        String[] game = send(a, "dlog/customEventFlow", "EventId=e1", "EventParam=p1", "EventParamValue=v1",
                "extStr1=x1");
        // extStr1 carries JSON text here and must arrive unchanged.
        String[] sdk = send(a, "dlog/sdkCustomEventFlow", "EventId=mssdk_pay", "EventParam=pay_start",
                "EventParamValue=1", "extStr1={\"order\":\"o1\"}");
        Loop.until(() -> DlogArea.record("CustomEventFlow", game) != null
                && DlogArea.record("SdkCustomEventFlow", sdk) != null);
    }

    @Test
    public void unityDLogUpSendsOneCustomEvent() {
        MainActivity a = started();
        // The four arguments arrive as the CustomEventFlow event id, parameter, value and extra
        // string.
        a.DLogUp("level_end", "stars", "3", "ex");
        Loop.until(() -> DlogArea.record("CustomEventFlow", "level_end", "stars", "3", "ex") != null);
    }

    @Test
    public void unityDlogUtilStaticsSendTheirRecords() {
        started();
        // Init sets du1, so the records below are found by du1.
        DlogUtil.Init("uuid-1", "du1");
        DlogUtil.Register();
        DlogUtil.Login();
        // The record lists these as add-or-reduce 0, after 90, amount 10, type 1, reason 2,
        // sub-reason 3 and level 5, so the argument order differs from the column order.
        DlogUtil.MoneyFlow(5, 1, 10, 90, 0, 2, 3, "m");
        DlogUtil.ItemMoneyFlow(1, 1001, 2, 20, 5, 1, "b");
        DlogUtil.ItemFlow(1, 1001, 3, 1, 2, 0, 1, "i");
        DlogUtil.EventFlow("du_e", "du_p", "1", "x");
        DlogUtil.Logout();
        Loop.until(() -> has("PlayerRegister", 9, "du1") && has("PlayerLogin", 9, "du1")
                && has("PlayerLogout", 9, "du1")
                && DlogArea.record("MoneyFlow", "du1", "0", "90", "10", "1", "2", "3", "5", "m") != null
                && DlogArea.record("ItemMoneyFlow", "du1", "1", "1001", "2", "20", "5", "1", "b") != null
                && DlogArea.record("ItemFlow", "du1", "1", "1001", "3", "1", "2", "0", "1", "i") != null
                && DlogArea.record("CustomEventFlow", "du1", "du_e", "du_p", "1", "x") != null
                // Logout ends the session that Login started: a heartbeat for the player
                && DlogArea.heartbeats().stream().anyMatch(h -> new JsonPrimitive("du1").equals(h.get("vUsersid"))
                && h.has("sessionTime")));
        assertEquals("YOUR_APP_ID", DlogArea.records("PlayerLogin").stream().filter(r -> r[9].equals("du1"))
                .findFirst().get()[14]);
    }

    @Test
    public void recordsTheCollectorRefusedReachItWhenItIsBack() {
        MainActivity a = started();
        // Read before going down, so the wait below sees this record's refusal and not an earlier
        // one.
        int refused = DlogArea.refused();
        DlogArea.down(true);
        try {
            send(a, "dlog/customEventFlow", "EventId=odr", "EventParam=kept", "EventParamValue=1", "extStr1=");
            Loop.until(() -> DlogArea.refused() > refused);
            // While the collector refuses, the record is absent from DlogArea.
            assertNull(DlogArea.record("CustomEventFlow", "odr", "kept", "1", ""));
        } finally {
            // Brought back up in finally, so a failed assert can't leave the collector refusing
            // for later tests.
            DlogArea.down(false);
        }
        // The refused record is sent again later and is accepted once the collector is back.
        Loop.until(() -> DlogArea.record("CustomEventFlow", "odr", "kept", "1", "") != null);
    }
}
