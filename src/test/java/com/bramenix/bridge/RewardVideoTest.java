/*
 * Drives the rewarded-video flow of IDSAdManager end to end under Robolectric. Each test starts
 * the activity, inits the manager, loads an ad and waits for a cached callback in the log, then
 * shows the ad and checks what reaches UnityPlayer.messages. Progress is measured by counting log
 * lines and Unity messages, so each wait compares against a count taken just before the action
 * that should raise it. TTAdSdk's static viewerSkips and viewerTapsBar flags steer how a shown ad
 * behaves, and the @After hook resets them so one test's viewer can't leak into the next.
 */
package com.bramenix.bridge;

import static com.bramenix.bridge.StartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testutil.Loop;

/** Unity's reward video through IDSAdManager and the Pangle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /**
     * Prefix that every message to Unity carries in UnityPlayer.messages; answered builds the full
     * expected text on top of it.
     */
    static final String TO_UNITY = "HUnityCallbacks.HandleCallbacks: ";

    /**
     * Counts matching log lines across the whole run, so callers snapshot the count before acting
     * and then wait for it to rise.
     */
    static long count(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    /**
     * True only for an exact OK answer whose DATA is the block id: msgID 7 with block1 must equal
     * {"msgID":"7","STATUS":"OK","DATA":"block1"} character for character.
     */
    static boolean answered(String msgID, String blockId) {
        return UnityPlayer.messages.contains(TO_UNITY + "{\"msgID\":\"" + msgID + "\",\"STATUS\":\"OK\",\"DATA\":\"" + blockId + "\"}");
    }

    /**
     * Returns the manager only after one ad is cached, so a following show has something to play.
     */
    static IDSAdManager loaded() {
        StartTest.start();
        IDSAdManager ads = IDSAdManager.GetInstance();
        ads.Init();
        long cached = count("onRewardVideoCached");
        ads.mLoadCSJAdVertical();
        Loop.until(() -> count("onRewardVideoCached") > cached);
        return ads;
    }

    @After
    public void watchToTheEnd() {
        TTAdSdk.viewerSkips = false;
        TTAdSdk.viewerTapsBar = false;
    }

    @Test
    public void aWatchedVideoRewardsUnityAndTheNextAdLoads() {
        IDSAdManager ads = loaded();
        long cached = count("onRewardVideoCached");
        ads.mShowCSJAd("7", "block1");
        // The answer comes first; the cached count then rises only from the preload after a
        // watched video, which the second show needs.
        Loop.until(() -> answered("7", "block1"));
        Loop.until(() -> count("onRewardVideoCached") > cached);
        ads.mShowCSJAd("8", "block2");
        Loop.until(() -> answered("8", "block2"));
    }

    @Test
    public void showingWithNothingLoadedToastsAndStartsALoad() {
        IDSAdManager ads = loaded();
        ads.mShowCSJAd("1", "b");
        ads.mShowCSJAd("2", "b"); // the first show took the loaded ad
        Loop.until(() -> answered("1", "b"));
        assertTrue(ShadowToast.showedToast("请先加载广告"));
        Loop.until(() -> count("onRewardVideoCached") >= 3); // the second show's load and the preload after "1"
        ads.mShowCSJAd("3", "b");
        Loop.until(() -> answered("3", "b"));
        // Show 2 found nothing loaded, so no answer of any kind may reach Unity for its msgID.
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.contains("\"msgID\":\"2\"")));
    }

    @Test
    public void aSkippedVideoEarnsNothingAndATapIsReportedToAdclick() {
        IDSAdManager ads = loaded();
        TTAdSdk.viewerSkips = true;
        TTAdSdk.viewerTapsBar = true;
        ads.mShowCSJAd("9", "b");
        Loop.until(() -> logged("rewardVideoAd close"));
        Loop.until(() -> logged("请求url:advertisement/adclick"));
        String report = ShadowLog.getLogs().stream().filter(l -> l.msg.contains("请求url:advertisement/adclick"))
                .findFirst().get().msg;
        // The click report must carry platform type 2 and display type 1; the report itself is the
        // assert message, so a failure shows it.
        assertTrue(report, report.contains("platformType=2") && report.contains("displayType=1"));
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.contains("\"msgID\":\"9\"")));
        assertEquals(1, count("onRewardVideoCached")); // no preload after a skipped video
    }
}
