/*
 * Tests the protocol plugin's consent gate and its agreement pages against the StubServer: the
 * consent dialogs shown by confirmProtocol, the agreement texts the server supplies, and the
 * single and tabbed agreement dialogs. Each test starts the server itself, and one of them stops
 * it for a while and restarts it in a finally block. Dialogs are found by type with shown and
 * driven by resource name through click. Async routes go through call, whose reference stays null
 * until a callback fires, and the tests wait on it with Loop.until.
 */
package com.ms.sdk.plugin.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.protocol.dialog.agree.ProtocolConfirmDialog;
import com.ms.sdk.plugin.protocol.dialog.agree.ProtocolDialog;
import com.ms.sdk.plugin.protocol.dialog.all.ProtocolAggregationDialog;
import com.ms.sdk.plugin.protocol.dialog.single.AgreementDialog;
import com.ms.sdk.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /** The newest showing dialog of that type. */
    private static <T extends Dialog> T shown(Class<T> type) {
        AtomicReference<T> found = new AtomicReference<>();
        Loop.until(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Searches every dialog shown so far, newest first, for one of the type that is still
            // showing, so a dialog reopened under a newer one is still found; PaymentTest.shown
            // looks only at the latest.
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                    found.set(type.cast(dialogs.get(i)));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    private static void click(Dialog dialog, String id) {
        // Throws NullPointerException when the id is not in this dialog.
        dialog.findViewById(ResourceToolsUtils.getid(id)).performClick();
    }

    private static String webText(Dialog dialog, String id) {
        WebView web = dialog.findViewById(ResourceToolsUtils.getid(id));
        // Waits for the WebView's latest loadDataWithBaseURL call and returns its data; a page
        // loaded by URL is not seen here.
        Loop.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Starts an async route whose answer may never come. */
    private static AtomicReference<Object[]> call(MainActivity activity, String route, HashMap<String, Object> map) {
        AtomicReference<Object[]> result = new AtomicReference<>();
        MSLDSDK.action(activity, route, map, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                result.set(new Object[]{0, msg, data});
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                result.set(new Object[]{code, msg, data});
            }
        });
        return result;
    }

    private static MainActivity startWithoutConsent() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        HashMap<String, Object> withdraw = new HashMap<>();
        withdraw.put("1", "0");
        withdraw.put("2", "0");
        withdraw.put("3", "1"); // one agreement alone is not consent
        // With agreements 1 and 2 withdrawn and only 3 kept, both consent routes read not agreed,
        // as false and "0".
        call(activity, "protocol/saveProtocolStatus", withdraw);
        assertEquals(false, MSLDSDK.syncAction(activity, "protocol/syncProtocolChecked", null));
        assertEquals("0", StartTest.action(activity, "protocol/protocolChecked", null)[2]);
        return activity;
    }

    @Test
    public void consentGateAgreeThenAnsweredAtOnce() throws Exception {
        MainActivity activity = startWithoutConsent();
        AtomicReference<Object[]> result = call(activity, "protocol/confirmProtocol", null);
        ProtocolDialog dialog = shown(ProtocolDialog.class);
        TextView content = dialog.findViewById(ResourceToolsUtils.getid("ms_tv_protocol_content"));
        assertTrue(content.getText().toString().startsWith("请仔细阅读《用户协议》"));
        // Yes answers "agree" and closes the dialog.
        click(dialog, "ms_btn_protocol_yes");
        Loop.until(() -> result.get() != null);
        assertEquals("agree", result.get()[1]);
        assertFalse(dialog.isShowing());
        // agreeing keeps the version fetched at init
        assertEquals("1.0", SPUtils.getInstance("agreement_file_name").getString("user_agreement_version_value"));
        assertEquals(true, MSLDSDK.syncAction(activity, "protocol/syncProtocolChecked", null));

        // Once consent is given, confirmProtocol answers "agree" at once and shows no new dialog,
        // so the count of shown dialogs stays the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals("agree", StartTest.action(activity, "protocol/confirmProtocol", null)[1]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void closingAsksAgainAndDoesNotDecline() throws Exception {
        MainActivity activity = startWithoutConsent();
        AtomicReference<Object[]> result = call(activity, "protocol/confirmProtocol", null);
        // Closing the main dialog opens a confirm dialog, and closing that returns to the main
        // dialog instead of declining; yes in the confirm dialog counts as agreeing, with code 0
        // and protocolChecked "1".
        click(shown(ProtocolDialog.class), "ms_ic_protocol_close");
        ProtocolConfirmDialog confirm = shown(ProtocolConfirmDialog.class);
        click(confirm, "ms_ic_protocol_confirm_close");
        click(shown(ProtocolDialog.class), "ms_ic_protocol_close");
        click(shown(ProtocolConfirmDialog.class), "ms_btn_protocol_confirm_yes");
        Loop.until(() -> result.get() != null);
        assertEquals(0, result.get()[0]);
        assertEquals("agree", result.get()[1]);
        assertEquals("1", StartTest.action(activity, "protocol/protocolChecked", null)[2]);
    }

    @Test
    public void agreementsComeFromTheServerAndStayWhenItStops() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        Object[] user = StartTest.action(activity, "protocol/getUserProtocol", null);
        JSONObject served = new JSONObject((String) user[2]);
        assertEquals("1.0", served.getString("version"));
        assertTrue(served.getString("content").contains("用户协议 v1.0"));
        // With the server stopped, the privacy text still comes back with its served version; the
        // finally block restarts the server for the tests that follow.
        StubServer.stop();
        try {
            Object[] privacy = StartTest.action(activity, "protocol/getPrivateProtocol", null);
            assertTrue(new JSONObject((String) privacy[2]).getString("content").contains("隐私政策 v1.0"));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void singleAgreementShowsTheServedTextAndBackAnswersMinus13005() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        AtomicReference<Object[]> result = call(activity, "protocol/showPrivateProtocol", null);
        AgreementDialog dialog = shown(AgreementDialog.class);
        TextView title = dialog.findViewById(ResourceToolsUtils.getid("ms_tv_agreetment_title"));
        assertEquals("隐私政策", title.getText().toString());
        assertTrue(webText(dialog, "ms_wb_agreement").contains("隐私政策 v1.0"));
        // The back button answers -13005 and closes the dialog.
        click(dialog, "ms_ibtn_agreement_back");
        Loop.until(() -> result.get() != null);
        assertEquals(-13005, result.get()[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementPageOpensOnTheAskedTabAndSwitches() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        HashMap<String, Object> map = new HashMap<>();
        // protocolType 2 opens on the privacy tab, whose indicator is visible; tapping tab three
        // loads the operator text and hides tab two's indicator, and the close button dismisses
        // the dialog.
        map.put("protocolType", "2");
        call(activity, "protocol/showProtocol", map);
        ProtocolAggregationDialog dialog = shown(ProtocolAggregationDialog.class);
        assertTrue(webText(dialog, "ms_wb_protocol_aggregation").contains("隐私政策 v1.0"));
        assertEquals(View.VISIBLE, dialog.findViewById(ResourceToolsUtils.getid("ms_tab_indicator_two")).getVisibility());
        click(dialog, "ms_tab_layout_three");
        Loop.until(() -> webText(dialog, "ms_wb_protocol_aggregation").contains("运营商协议 v1.0"));
        assertEquals(View.GONE, dialog.findViewById(ResourceToolsUtils.getid("ms_tab_indicator_two")).getVisibility());
        click(dialog, "ms_ibtn_protocol_aggregation_close");
        assertFalse(dialog.isShowing());
    }
}
