/*
 * Exercises the cashier dialog and the pay routes under Robolectric against the StubServer, and
 * holds the helpers the other payment tests reuse. A test signs in with start, sends a route
 * through pay, and then either drives the cashier found by shown and view or catches the payment
 * page's intent with started; when order polling has to run, pass moves the Android clock forward.
 * Callbacks and server state change asynchronously, so every check first waits with Loop.until on
 * an AtomicReference or a server field.
 */
package com.ms.sdk.plugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.H5PayActivity;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.exit.ExitDialog;
import com.ms.sdk.plugin.payment.ledou.frame.function.pay.PayDialog;
import com.ms.sdk.plugin.payment.manager.ProductManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BillingArea;
import stubserver.ConfigArea;
import stubserver.PolicyArea;
import stubserver.StubServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Starts the app, signs in as a guest (on the server's white list: no pay limit) and waits for the products. */
    static MainActivity start() {
        MainActivity activity = StartTest.start();
        StartTest.action(activity, "directAccount/guestLogin", new HashMap<>());
        // Marks the server's record for this player, found by the id the login route returns, as
        // whitelisted so later limit checks let payments through.
        PolicyArea.account(MSLDSDK.syncAction(activity, "login/getPlayerId", null)).whitelist = true;
        // Products load asynchronously after login; once gem_60 is known, the product list has
        // arrived.
        Loop.until(() -> ProductManager.getProductInfo("gem_60") != null);
        return activity;
    }

    /**
     * Sends productList as a one-item JSON array with count 1. playerId is left out when player is
     * null, which the tests use to trigger the missing-player error. startPayByMethodId routes
     * also get aliPay_H5 because they skip the cashier. The returned reference stays null until a
     * callback fires; success is stored as code 0, then msg and data.
     */
    static AtomicReference<Object[]> pay(MainActivity activity, String route, String productId, String player) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productList", "[{\"productId\":\"" + productId + "\",\"count\":1}]");
        if (player != null) {
            map.put("playerId", player);
        }
        if (route.endsWith("startPayByMethodId")) {
            map.put("payIdentify", "aliPay_H5");
        }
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

    static <T extends Dialog> T shown(Class<T> type) {
        // Only the latest dialog is examined, so a dialog of this type that has been covered by a
        // newer one is never returned.
        Loop.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    static <T> T view(Dialog dialog, String id) {
        // Looks a view up by its resource name; the unchecked cast means a wrong type fails where
        // the caller uses the view, not here.
        return (T) dialog.findViewById(ResourceToolsUtils.getid(id));
    }

    static Intent started(MainActivity activity) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // getAndSet returns the old null, so a newly found intent is only noticed on the next
        // round, where the first test ends the loop before another poll could overwrite the intent
        // with null.
        Loop.until(() -> started.get() != null || started.getAndSet(shadowOf(activity).getNextStartedActivity()) != null);
        return started.get();
    }

    /** Lets the Android clock run on: the polling threads wait on it. */
    static void pass(int seconds) throws InterruptedException {
        // idleFor moves the main looper's clock and runs what falls due; the sleep gives
        // background threads woken by it time to post back, and the final idle runs what they
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alipayH5OrderIsPolledUntilTheServerHasItPaid() throws Exception {
        MainActivity activity = start();
        AtomicReference<Object[]> result = pay(activity, "PluginPay/showChargePage", "gem_60", "game-player-1");
        PayDialog cashier = shown(PayDialog.class);
        assertEquals("60钻石", ((TextView) view(cashier, "ms_pay_tv_product_name")).getText().toString());
        assertEquals("确认支付 ¥6", ((Button) view(cashier, "ms_pay_bt")).getText().toString());
        ListView methods = view(cashier, "ms_pay_lv");
        // In this setup the cashier offers one method, aliPay_H5, which is selected before the pay
        // button is tapped.
        assertEquals(1, methods.getAdapter().getCount());
        assertEquals("aliPay_H5", ((ChargeMethod) methods.getAdapter().getItem(0)).payIdentify);
        methods.performItemClick(null, 0, 0);
        Thread.sleep(1500); // the pay button ignores taps within 1.5 s of the last one
        ((Button) view(cashier, "ms_pay_bt")).performClick();

        Intent page = started(activity);
        // Takes the first order the server's map yields as the one just created.
        BillingArea.Order order = BillingArea.ORDERS.values().iterator().next();
        assertEquals(H5PayActivity.class.getName(), page.getComponent().getClassName());
        // The page is sent the server's H5 pay URL for this order, and the WebView below loads
        // exactly that URL.
        assertEquals("http://127.0.0.1:18765/pay/h5?orderNo=" + order.orderNo, page.getStringExtra("redirectUrl"));
        // A product priced at 6 reaches the server as plain 6, not 6.00 as on the amount-only
        // route.
        assertEquals("6", order.amount.toPlainString());
        H5PayActivity h5 = Robolectric.buildActivity(H5PayActivity.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getStringExtra("redirectUrl"), shadowOf(web).getLastLoadedUrl());
        h5.onBackPressed();
        Loop.until(() -> result.get() != null);
        // Backing out of the page answers -15008, and the server then records the order as closed.
        assertEquals(-15008, result.get()[0]);
        Loop.until(() -> "closed".equals(order.state));

        // strategy 1: every 20 s; the stand-in answers unpaid until the test marks the order paid
        OrderAction table = new OrderAction(DataBase.getInstance(ApplicationCache.get()).mSQLiteDatabase);
        // After 21 s, one strategy-1 interval, the order is still queued and the server has not
        // been asked for its paid state.
        pass(21);
        assertNotNull(table.getOrder(order.orderNo));
        assertFalse(order.polledPaid);
        BillingArea.markPaid(order.orderNo);
        // Once the server has it paid, the next interval's query sees it and the row is deleted.
        pass(21);
        Loop.until(() -> order.polledPaid);
        assertNull(table.getOrder(order.orderNo));
    }

    @Test
    public void closingTheCashierAnswersCancel() {
        MainActivity activity = start();
        // the cashier's methods follow the online config as fetched at the last login
        ConfigArea.set("idsPayment", "isWechatPayH", "1");
        StartTest.action(activity, "onlineconfig/init", null);
        StartTest.action(activity, "directAccount/guestLogin", new HashMap<>());
        // Turning the flag back off after the login shows that the cashier uses the config fetched
        // at login: two methods, one of them wxPay_H5.
        ConfigArea.set("idsPayment", "isWechatPayH", "0");
        AtomicReference<Object[]> result = pay(activity, "PluginPay/showChargePage", "gem_300", "game-player-1");
        PayDialog cashier = shown(PayDialog.class);
        ListView methods = view(cashier, "ms_pay_lv");
        assertEquals(2, methods.getAdapter().getCount());
        assertTrue("wxPay_H5".equals(((ChargeMethod) methods.getAdapter().getItem(0)).payIdentify)
                || "wxPay_H5".equals(((ChargeMethod) methods.getAdapter().getItem(1)).payIdentify));
        ((View) view(cashier, "ms_pay_close")).performClick();
        ((View) view(shown(ExitDialog.class), "ms_exit_bt_continue")).performClick();
        assertTrue(cashier.isShowing());
        ((View) view(cashier, "ms_pay_close")).performClick();
        ((View) view(shown(ExitDialog.class), "ms_exit_bt_quit")).performClick();
        Loop.until(() -> result.get() != null);
        assertEquals(-15006, result.get()[0]);
        assertEquals("支付已取消", result.get()[1]);
        assertFalse(cashier.isShowing());
    }

    @Test
    public void unknownProductOrMissingPlayerMakesNoOrder() {
        MainActivity activity = start();
        // Counted before the attempts to show that neither of them created an order.
        int orders = BillingArea.ORDERS.size();
        AtomicReference<Object[]> result = pay(activity, "PluginPay/showChargePage", "no_such_product", "game-player-1");
        Loop.until(() -> result.get() != null);
        // An unknown productId is refused with -15007 before any order is made.
        assertEquals(-15007, result.get()[0]);
        assertEquals("支付失败,无效的道具id", result.get()[1]);
        // paying by method id goes through the limit check and straight to the order, which needs the player
        AtomicReference<Object[]> noPlayer = pay(activity, "PluginPay/startPayByMethodId", "gem_60", null);
        Loop.until(() -> noPlayer.get() != null);
        // Without a playerId the order step refuses with -11005.
        assertEquals(-11005, noPlayer.get()[0]);
        assertEquals(orders, BillingArea.ORDERS.size());
    }
}
