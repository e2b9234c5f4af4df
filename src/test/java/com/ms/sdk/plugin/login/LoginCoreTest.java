package com.ms.sdk.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.IDSAdManager;
import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class LoginCoreTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    static String unityAnswer(String msgID) {
        Loop.until(() -> UnityPlayer.messages.stream().anyMatch(m -> m.contains("\"msgID\":\"" + msgID + "\"")));
        return UnityPlayer.messages.stream().filter(m -> m.contains("\"msgID\":\"" + msgID + "\"")).findFirst().get();
    }

    @Test
    public void unityInitSdkSignsInAsGuest() {
        MainActivity activity = StartTest.start();
        activity.InitSDK("g1", "");
        String answer = unityAnswer("g1");
        String playerId = (String) MSLDSDK.syncAction(activity, "login/getPlayerId", null);
        String openId = (String) MSLDSDK.syncAction(activity, "login/getOpenId", null);
        assertEquals("HUnityCallbacks.HandleCallbacks: {\"msgID\":\"g1\",\"STATUS\":\"OK\",\"DATA\":\"" + openId
                + "\",\"ID\":\"" + playerId + "\"}", answer);
        assertEquals(playerId, IDSAdManager.GetInstance().playerId);
    }
}
