/*
 * Checks the policy plugin's payment limit and play-time limit against the server's per-player
 * records in PolicyArea, which the tests edit directly (hours, playSeconds, whitelist, curfew) to
 * steer its answers. The listener installed by start gathers every notice the code sends into the
 * shared notices list, and assertions look up notices by code. The code keeps the last play-time
 * answer for one second, so the helpers wait past that before each new check; play then moves the
 * main looper's clock so the countdown runs.
 */
package com.ms.sdk.plugin.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.policy.manager.TimeCountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.PolicyArea;
import stubserver.StubServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    /** The game's notices: code and data. */
    static final List<Object[]> notices = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Starts the app and signs in as a guest without real name (the sign-in starts the play-time check, answered
     * from a fresh record); returns the server's record of the player.
     */
    static PolicyArea.Account start(MainActivity[] activity) throws InterruptedException {
        Thread.sleep(1100); // the code keeps the last play-time answer for 1 s
        PolicyArea.reset();
        activity[0] = StartTest.start();
        StartTest.action(activity[0], "directAccount/guestLogin", new HashMap<>());
        // The listener is set after login and the list is cleared after settle, so the notices
        // from the sign-in's own check do not reach the tests.
        MSLDSDK.setListener((code, msg, data) -> notices.add(new Object[]{code, data}));
        settle();
        notices.clear();
        return PolicyArea.account(MSLDSDK.syncAction(activity[0], "login/getPlayerId", null));
    }

    /** Lets the sign-in's own play-time check be answered, then lets the code's 1 s copy of the answer expire. */
    static void settle() throws InterruptedException {
        // Keeps looping for half a second so work posted by the check can run, then sleeps past
        // the 1 s copy.
        long end = System.currentTimeMillis() + 500;
        Loop.until(() -> System.currentTimeMillis() > end);
        Thread.sleep(1100);
    }

    /**
     * Asks the limit for one gem_60 at price 6; the data slot holds the decision the tests
     * compare, 0, 1 or 2.
     */
    static Object[] limit(MainActivity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productList", "[{\"productId\":\"gem_60\",\"count\":1}]");
        map.put("pay_price", "6");
        return StartTest.action(activity, "policy/paymentLimit", map);
    }

    static Map<String, Object> checkTime(MainActivity activity) {
        return (Map<String, Object>) StartTest.action(activity, "policy/checkTime", null)[2];
    }

    static void play(int seconds) {
        // Moves only the main looper's clock, which the countdown runs on, and does not wait for
        // background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static boolean noticed(int code) {
        return notice(code) != null;
    }

    /** The data of the first notice with this code (null: none). */
    static Map<String, Object> notice(int code) {
        synchronized (notices) {
            // Matches on the int code; the data is cast to a map, so a notice carrying other data
            // would throw here.
            return notices.stream().filter(n -> (int) n[0] == code).map(n -> (Map<String, Object>) n[1]).findFirst().orElse(null);
        }
    }

    @Test
    public void paymentLimitRefusesAnUnverifiedAccountOncePerNoticeWindow() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        PolicyArea.Account account = start(activity);
        Object[] first = limit(activity[0]);
        // An unverified guest's first check gives 0 with "force pay limit" and sends notice 7 with
        // limitStatus 0.
        assertEquals(0, first[2]);
        assertEquals("force pay limit", first[1]);
        Loop.until(() -> noticed(7));
        assertEquals("0", notice(7).get("limitStatus"));
        // within the notice window the code lets the payment through
        notices.clear();
        // A second check inside the window returns 1 and sends no notice.
        assertEquals(1, limit(activity[0])[2]);
        assertFalse(noticed(7));

        // refused, the cashier does not open: -15013
        account.hours = 0;
        Object[] pay = StartTest.action(activity[0], "PluginPay/showChargePage", new HashMap<String, Object>() {{
            put("productList", "[{\"productId\":\"gem_60\",\"count\":1}]");
            put("playerId", "game-player-1");
        }});
        assertEquals(-15013, pay[0]);
        assertTrue(noticed(7));
        account.whitelist = true;
        assertEquals(2, limit(activity[0])[2]);
    }

    @Test
    public void playTimeCountsWhileResumedAndRunsOutIntoANotice() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        PolicyArea.Account account = start(activity);
        // The server grants 10 s; after 4 s of clock the local count reads 6.
        account.playSeconds = 10;
        account.hours = 0;
        assertEquals(Boolean.TRUE, MSLDSDK.syncAction(activity[0], "policy/startPlayLimit", null));
        Loop.until(() -> TimeCountManager.getImp().checkLocalRemainTime() == 10);
        play(4);
        assertEquals(6L, checkTime(activity[0]).get("remainderPlayTime"));
        // While paused, 30 s pass without the count dropping, and checkTime describes the state as
        // reallimit.
        new Instrumentation().callActivityOnPause(activity[0]);
        play(30);
        assertEquals(6L, checkTime(activity[0]).get("remainderPlayTime"));
        assertEquals("reallimit", checkTime(activity[0]).get("describe"));

        new Instrumentation().callActivityOnResume(activity[0]);
        // With the server now at 0 s and the 1 s copy expired, 7 s of clock outlast the 6 s left;
        // notice 5 arrives with limitStatus 1, and no tip text is left.
        account.playSeconds = 0;
        Thread.sleep(1100); // the code keeps a server answer for 1 s
        play(7);
        Loop.until(() -> noticed(5));
        assertEquals("1", notice(5).get("limitStatus"));
        assertNull(MSLDSDK.syncAction(activity[0], "policy/getTimeLimitTips", null));
    }

    @Test
    public void theFourthAnswerWithTimeLeftStillEndsPlay() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        PolicyArea.Account account = start(activity);
        account.playSeconds = 2;
        account.hours = 0;
        MSLDSDK.syncAction(activity[0], "policy/startPlayLimit", null);
        // each answer with time left starts a countdown; when it ends, the code asks again
        for (int answer = 1; answer <= 3; answer++) {
            Loop.until(() -> TimeCountManager.getImp().checkLocalRemainTime() == 2);
            assertFalse(noticed(5));
            Thread.sleep(1100);
            play(3);
        }
        Loop.until(() -> noticed(5));
    }

    /** Signs in a new phone player and has it verified with this ID number. */
    static PolicyArea.Account verified(MainActivity activity, String phone, String idNumber) throws InterruptedException {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phone);
        // The verification code is taken from the route's own answer.
        map.put("verficationCode", StartTest.action(activity, "directAccount/getVerificationCode", map)[2]);
        assertEquals(0, StartTest.action(activity, "directAccount/phoneLogin", map)[0]);
        settle();
        HashMap<String, Object> id = new HashMap<>();
        id.put("realName", "张三");
        id.put("identificationNumber", idNumber);
        assertEquals(0, StartTest.action(activity, "directAccount/authentication", id)[0]);
        settle(); // verified, the code checks the play time again
        PolicyArea.Account account = PolicyArea.account(MSLDSDK.syncAction(activity, "login/getPlayerId", null));
        // Sets hours to 0 on the new player's record before handing it to the caller.
        account.hours = 0;
        return account;
    }

    @Test
    public void anAdultPassesAMinorIsRefusedAndCurfewed() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        start(activity);
        verified(activity[0], "13700000001", "110105200001011238");
        // no play-time limit for an adult: no countdown
        assertEquals(-1, TimeCountManager.getImp().checkLocalRemainTime());
        assertEquals(-1L, checkTime(activity[0]).get("remainderPlayTime"));
        assertEquals(2, limit(activity[0])[2]);
        assertFalse(noticed(6) || noticed(7));

        PolicyArea.Account minor = verified(activity[0], "13700000002", "110105201501011239");
        // The second ID verifies a minor: the limit returns 0 and notice 6 is sent with
        // limitStatus 200.
        assertEquals(0, limit(activity[0])[2]);
        assertEquals("200", notice(6).get("limitStatus"));
        // With curfew set on the server record, the play check sends notice 11. With curfew off,
        // no play time left and the copy expired, the next check sends notice 4.
        minor.curfew = true;
        MSLDSDK.syncAction(activity[0], "policy/startPlayLimit", null);
        Loop.until(() -> noticed(11));
        minor.curfew = false;
        minor.playSeconds = 0;
        settle();
        MSLDSDK.syncAction(activity[0], "policy/startPlayLimit", null);
        Loop.until(() -> noticed(4));
    }
}
