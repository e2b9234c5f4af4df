/*
 * Checks against StubServer that a guest login routed through an interceptor still answers its
 * caller. The action must report code 0 with an MSLDAccount as its data, and a 4098 notice must
 * reach MsldNotifyListener.
 */
package com.ms.sdk.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /** LoginInterceptor continues with its own callback in the postcard: the provider must answer that one. */
    @Test
    public void theProviderAnswersTheCallbackTheInterceptorsLeftInThePostcard() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        List<Integer> notices = new ArrayList<>();
        // Registered before the login, so the notice posted during it is recorded.
        MsldNotifyListener.get().register(message -> notices.add(message.code));
        Object[] answer = StartTest.action(activity, "directAccount/guestLogin", new HashMap<>());
        assertEquals(0, answer[0]);
        // the provider answers JSON text; LoginHelper's callback turns it into the account and posts 4098
        assertTrue(answer[2] instanceof MSLDAccount);
        assertTrue(notices.contains(4098));
    }
}
