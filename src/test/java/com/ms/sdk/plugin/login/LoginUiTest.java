/*
 * Drives the account routes through their dialogs under Robolectric. open starts a route through
 * MSLDSDK.action and keeps its callback's answer in an AtomicReference. view, tap, type, typeSms
 * and toast find views by resource name in the newest showing dialog, and each waits through Loop
 * until what it needs is there. answer then waits for the route's callback. The helpers are static
 * and are reused by UserCenterTest and ThirdPartyLoginTest, and typeSms reads back the codes that
 * the stub server records.
 */
package com.ms.sdk.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AccountArea;
import stubserver.StubServer;
import testutil.Loop;

/** The account/* routes and their dialogs, driven as a player would: taps, typing, the SMS code from the phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginUiTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Starts a route whose answer comes after the player has used its screens. */
    static AtomicReference<Object[]> open(MainActivity activity, String route, String... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        // keyValues come in pairs, key then value: ("intokey", "1") becomes {intokey=1}. An odd
        // count reads past the end of the array.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // Stays null until the route calls back, so a test can assert that nothing has been
        // answered yet, as realNameDialogCertifiesTheSignedInPlayer does.
        AtomicReference<Object[]> result = new AtomicReference<>();
        MSLDSDK.action(activity, route, map, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Success is stored as code 0, so callers read [code, msg, data] the same way for
                // both outcomes and compare index 0 with 0 or with a failure code such as -13001.
                result.set(new Object[]{0, msg, data});
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                result.set(new Object[]{code, msg, data});
            }
        });
        return result;
    }

    static Object[] answer(AtomicReference<Object[]> result) {
        // Waits until one of the callbacks has set the array, so it must be called after the
        // dialogs that lead to the answer have been used.
        Loop.until(() -> result.get() != null);
        return result.get();
    }

    static Dialog showing(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the most recently shown dialog, so when several dialogs carry the same
        // id the newest one still showing wins; dialogs no longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        // null when no showing dialog holds the view; view() waits this out and onScreen reports
        // it as false.
        return null;
    }

    /** The view of that id in the dialog on screen, once it is there. */
    static View view(String id) {
        int viewId = ResourceToolsUtils.getid(id);
        // Waits for a dialog holding the view, then looks it up again, because the lambda cannot
        // hand out what it found.
        Loop.until(() -> showing(viewId) != null);
        return showing(viewId).findViewById(viewId);
    }

    static boolean onScreen(String id) {
        // Unlike view, this does not wait for the dialog: the condition holds at once, so the
        // check below sees whatever is showing when Loop returns. That lets tests assert that a
        // dialog has gone.
        Loop.until(() -> true);
        return showing(ResourceToolsUtils.getid(id)) != null;
    }

    static void tap(String id) {
        // performClick runs the view's click listener directly, without touch events.
        view(id).performClick();
    }

    static void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Types the code the phone received into the code field. */
    static void typeSms(String phone) {
        // Waiting for the field first puts the code step on screen before the test looks for the
        // code. The second wait covers the time the code request takes to reach the stub server.
        View field = view("ms_et_verification");
        Loop.until(() -> AccountArea.sms(phone) != null);
        ((TextView) field).setText(AccountArea.sms(phone));
    }

    static void toast(String text) {
        // Passes once the latest toast reads exactly this text. String.valueOf turns "no toast
        // yet" into "null", which never matches. A toast with the same text left over from an
        // earlier step would pass at once.
        Loop.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the login-method entry with that label among the ones MorewayManager put in the container. */
    static void tapEntry(String container, String label) {
        // labelled searches the container depth-first for a TextView with exactly this text. That
        // TextView need not be clickable, so the loop climbs to the nearest ancestor that has a
        // click listener.
        View entry = labelled(view(container), label);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
    }

    static View labelled(View view, String label) {
        // Only the whole text counts. Children are tried in order and the first match is returned,
        // so an earlier view with the same label hides a later one.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void autoLoginSignsInTheSavedAccount() {
        MainActivity activity = StartTest.start();
        // The second start stands for relaunching the app, and autoLogin must return the playerId
        // of the account phoneUser signed in, with no dialog.
        MSLDAccount saved = AccountRoutesTest.phoneUser(activity, "13100000001");

        MainActivity restarted = StartTest.start();
        Object[] auto = answer(open(restarted, "account/autoLogin"));
        assertEquals(0, auto[0]);
        assertEquals(saved.playerId, ((MSLDAccount) auto[2]).playerId);
    }

    @Test
    public void realNameDialogCertifiesTheSignedInPlayer() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.phoneUser(activity, "13100000002");
        AtomicReference<Object[]> result = open(activity, "account/authentication");
        // the code's own checks: nothing is sent without a name
        type("tv_authentication_id_card", "110105200001011238");
        // With only the ID number filled, the dialog itself stops the tap and shows the name
        // toast.
        tap("btn_authentication_start");
        toast("请输入真实姓名");
        type("tv_authentication_real_name", "王五");
        // This number differs from the accepted one only in its last character, and it is rejected
        // before anything is sent, as the null result below shows.
        type("tv_authentication_id_card", "110105200001011230");
        tap("btn_authentication_start");
        toast("姓名或身份证号码有误");
        assertNull(result.get());

        type("tv_authentication_id_card", "110105200001011238");
        tap("btn_authentication_start");
        Object[] done = answer(result);
        assertEquals(0, done[0]);
        assertEquals("实名认证完成", done[1]);
        // Success closes the dialog and marks the account as verified.
        assertFalse(onScreen("btn_authentication_start"));
        assertEquals(true, AccountRoutesTest.account(activity).realNameVerified);
        // certified: no dialog, 4099 at once
        assertEquals(4099, answer(open(activity, "account/authentication"))[0]);
    }

    @Test
    public void dismissAuthenticationDialogClosesItAsACancel() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.guest(activity);
        AtomicReference<Object[]> result = open(activity, "account/authentication");
        // Waits for the dialog to be showing, so the dismiss route acts on an open dialog.
        view("btn_authentication_start");
        Object[] dismissed = answer(open(activity, "account/dismissAuthenticationDialog"));
        assertEquals("dismisDone", dismissed[1]);
        // Closing the dialog from outside answers the pending authentication as a cancel, -13001,
        // the same code the close buttons give in phoneBindPolicyRequirement.
        assertEquals(-13001, answer(result)[0]);
        assertFalse(onScreen("btn_authentication_start"));
    }

    @Test
    public void phoneBindPolicyRequirementBindsAPhoneToTheGuest() {
        MainActivity activity = StartTest.start();
        // Another player owns this number before the guest signs in, so trying to bind it leads to
        // the choice screen showing that player's ID.
        String other = AccountRoutesTest.phoneUser(activity, "13100000009").playerId;
        AccountRoutesTest.guest(activity);
        // the close button of the flow answers cancel
        AtomicReference<Object[]> result = open(activity, "account/phoneBindPolicyRequirement", "intokey", "1");
        tap("ms_ibtn_phone_close");
        assertEquals(-13001, answer(result)[0]);
        // a phone bound to another account: the choice between that account and this one
        result = open(activity, "account/phoneBindPolicyRequirement", "intokey", "1");
        type("ms_et_phone", "13100000009");
        tap("ms_btn_phone_next");
        assertEquals("玩家ID：" + other, text("ms_tv_alternative_old_id"));
        tap("ms_ibtn_alternative_close");
        assertEquals(-13001, answer(result)[0]);

        // A number that no account holds goes straight to the SMS step; the right code binds it to
        // the guest, answers 0 and shows the success toast.
        result = open(activity, "account/phoneBindPolicyRequirement", "intokey", "1");
        type("ms_et_phone", "13100000003");
        tap("ms_btn_phone_next");
        typeSms("13100000003");
        assertEquals(0, answer(result)[0]);
        toast("手机号绑定成功");
        assertEquals("13100000003", AccountRoutesTest.account(activity).phoneNumber);
    }

}
