/*
 * Checks three outward flows after MainActivity starts with StubServer running. The first is the
 * channel proxy, which has no channel behind it. The second is ad events, which several trackers
 * each turn into a text line in AdsTrackManager.sent. The third is mdata events, which the server
 * keeps as JSON in ConfigArea.events. Some of these arrive after the route returns, so the helpers
 * read each list while holding a lock on it, and the tests wait with Loop.until.
 */
package com.ms.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.google.gson.JsonObject;
import com.mobgi.tool.adtrack.AdsTrackManager;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.core.callback.MSLDCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.ConfigArea;
import stubserver.StubServer;
import testutil.Loop;

/** Channel proxy (no channel in this build), ad tracking and mdata reports, from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * The ad routes are judged by the lines they leave in AdsTrackManager.sent, so their callback
     * answers are dropped.
     */
    private static final MSLDCallback NEVER_ANSWERED = new MSLDCallback() {
        @Override
        public void onSuccess(String msg, Object data) {
        }

        @Override
        public void onFail(int code, String msg, Object data) {
        }
    };

    /**
     * Pairs alternate key and value, so map("key", "exit") gives {key=exit}. A repeated key keeps
     * its last value, and an odd count throws at pairs[i + 1].
     */
    private static HashMap<String, Object> map(String... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Matches by substring on any line, so a field such as uid=p-42 is found whichever tracker
     * wrote it.
     */
    private static boolean tracked(String text) {
        synchronized (AdsTrackManager.sent) {
            return AdsTrackManager.sent.stream().anyMatch(line -> line.contains(text));
        }
    }

    /**
     * Walks from the end, so when an eventId was reported more than once, the newest event is the
     * one checked. Null means the server never got one.
     */
    private static JsonObject lastEvent(String eventId) {
        synchronized (ConfigArea.events) {
            for (int i = ConfigArea.events.size() - 1; i >= 0; i--) {
                if (ConfigArea.events.get(i).get("eventId").getAsString().equals(eventId)) {
                    return ConfigArea.events.get(i);
                }
            }
        }
        return null;
    }

    @Test
    public void withoutAChannelTheProxyAnswersItsDefaults() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        // With no channel, both async routes fail with -11008, the code a route with no provider
        // gives in LoginCoreTest. The sync getters fall back to fixed answers, and isSupport is
        // false for a known key and an unknown one alike.
        assertEquals(-11008, StartTest.action(activity, "channelProxy/init", null)[0]);
        assertEquals(-11008, StartTest.action(activity, "channelProxy/login", null)[0]);
        assertEquals(false, MSLDSDK.syncAction(activity, "channelProxy/isChannel", null));
        assertEquals((Object) 0, MSLDSDK.syncAction(activity, "channelProxy/getPolicy", null));
        Map<?, ?> certification = (Map<?, ?>) MSLDSDK.syncAction(activity, "channelProxy/getPolicyCertification", null);
        assertEquals("1", certification.get("realNameFlag"));
        assertEquals("0", certification.get("minors"));
        assertEquals(false, MSLDSDK.syncAction(activity, "channelProxy/isSupport", map("key", "exit")));
        assertEquals(false, MSLDSDK.syncAction(activity, "channelProxy/isSupport", map("key", "unknown")));
    }

    @Test
    public void adEventsReachEveryTrackerWithTheirValues() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        // init (notice 4097) hands the tracker the app key, channel and OAID
        Loop.until(() -> AdsTrackManager.sent.stream().anyMatch(
                line -> line.matches("toutiao activate appKey=cathome-app-key channel=1 oaid=\\S+")));
        MSLDSDK.action(activity, "advertisement/register", map("loginMethod", "wechat"), NEVER_ANSWERED);
        MSLDSDK.action(activity, "advertisement/login", map("playerId", "p-42", "loginMethod", "guest"), NEVER_ANSWERED);
        // The event name is the map key and its params are a JSON string. Trackers write them
        // flattened, so {"lv":3} shows up as lv=3.
        MSLDSDK.action(activity, "advertisement/customevent", map("level_up", "{\"lv\":3}"), NEVER_ANSWERED);
        // Waits for one line from each of the three calls before checking what the other trackers
        // wrote for those same calls.
        Loop.until(() -> tracked("gdt register") && tracked("uid=p-42") && tracked("level_up"));
        assertTrue(tracked("ks register appKey=cathome-app-key channel=1 loginMethod=wechat"));
        assertTrue(tracked("uc login appKey=cathome-app-key channel=1 loginMethod=guest"));
        assertTrue(tracked("lv=3"));
    }

    @Test
    public void mdataEventsGoToTheCollector() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        Object[] custom = StartTest.action(activity, "mdata/customEvent",
                map("eventId", "level_up", "param", "level", "value", "3", "ext", "{\"map\":\"forest\"}"));
        // Code 0 comes with the success text. The collector got value as a string and ext parsed
        // into an object, stamped with appId 10001.
        assertEquals(0, custom[0]);
        assertEquals("上报成功", custom[1]);
        JsonObject event = lastEvent("level_up");
        assertEquals("3", event.get("value").getAsString());
        assertEquals("forest", event.getAsJsonObject("ext").get("map").getAsString());
        assertEquals("10001", event.get("appId").getAsString());
        // A heartbeat needs no params: null still answers 0 and is recorded under the eventId
        // heartbeat.
        assertEquals(0, StartTest.action(activity, "mdata/HeartbeatEvent", null)[0]);
        assertTrue(lastEvent("heartbeat") != null);
    }

    @Test
    public void anEventTheCollectorMissedIsSentAgainAtTheNextLogin() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        // a refused event is not kept: it would block the kept ones
        assertEquals(-1, StartTest.action(activity, "mdata/customEvent", map("eventId", ""))[0]);
        // With the server down, the report fails with -1. The finally restarts the server so later
        // tests keep it even when an assertion here fails.
        StubServer.stop();
        try {
            Object[] missed = StartTest.action(activity, "mdata/customEvent", map("eventId", "offline_event"));
            assertEquals(-1, missed[0]);
            assertEquals("上报失败", missed[1]);
        } finally {
            StubServer.start();
        }
        // Posting MsldMessage(1, "login", null) on MsldNotifyUpdata is what sets off the resend.
        // The wait ends once offline_event reaches the collector.
        MsldNotifyUpdata.get().post(new MsldMessage(1, "login", null));
        Loop.until(() -> lastEvent("offline_event") != null);
    }
}
