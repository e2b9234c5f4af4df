/*
 * Drives the payment routes end to end under Robolectric against the local StubServer, whose
 * BillingArea keeps every order the app asked for and lets a test mark one paid. Each test starts
 * the app through PaymentTest.start, creates an order with order or PaymentTest.pay, and then
 * compares what the routes, the app's own order table and the server's order record report as the
 * paid state changes. The server's order map is shared by every test in the run, so the newest
 * order is found by the map's size rather than by a fixed key.
 */
package com.ms.sdk.plugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.H5PayActivity;
import com.ms.sdk.plugin.payment.model.QueryOrder;
import com.ms.sdk.utils.EncryptUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BillingArea;
import stubserver.StubServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class PaymentRoutesTest {
    /**
     * Milliseconds in an hour, used to back-date order rows written directly into the table.
     */
    private static final long HOUR = 3600 * 1000L;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, so every test reaches the same server and sees the orders
        // earlier tests left there.
        StubServer.start();
    }

    /** Pays by method id (no cashier), leaves the payment page and returns the order the server made. */
    static BillingArea.Order order(MainActivity activity, String productId, String player) {
        AtomicReference<Object[]> result = PaymentTest.pay(activity, "PluginPay/startPayByMethodId", productId, player);
        // Opens the payment page the app started and presses back on it; the wait below depends on
        // that back press making the pay callback answer.
        Robolectric.buildActivity(H5PayActivity.class, PaymentTest.started(activity)).setup().get().onBackPressed();
        Loop.until(() -> result.get() != null);
        // The key is MS plus the order count padded to eight digits, so after three orders the
        // newest is MS00000003; this lookup relies on the server numbering its orders one after
        // another from 1.
        return BillingArea.ORDERS.get(String.format("MS%08d", BillingArea.ORDERS.size()));
    }

    /**
     * Builds a route argument map from alternating keys and values, so map("a", "1", "b", "2")
     * gives {a=1, b=2}; an odd number of arguments throws on the missing last value.
     */
    static HashMap<String, Object> map(String... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void productQueriesAndOrderUpdateFollowTheServersPaidState() {
        MainActivity activity = PaymentTest.start();
        BillingArea.Order order = order(activity, "gem_300", "player-2");
        HashMap<String, Object> query = map("productId", "gem_300", "playerId", "player-2");
        // Before the server has the order paid, the product reads unpaid, the player's paid list
        // is empty and orderUpdate fails with -15101 and the unpaid-order message.
        assertEquals("false", StartTest.action(activity, "payment/isProductPaid", query)[2]);
        assertEquals("[]", StartTest.action(activity, "payment/getProductList", map("playerId", "player-2"))[2]);
        Object[] update = StartTest.action(activity, "payment/orderUpdate", map("orderNo", order.orderNo));
        assertEquals(-15101, update[0]);
        assertEquals("订单未支付", update[1]);

        // After markPaid the same three routes flip: the product reads paid, it appears in the
        // list, and orderUpdate answers 0.
        BillingArea.markPaid(order.orderNo);
        assertEquals("true", StartTest.action(activity, "payment/isProductPaid", query)[2]);
        assertEquals("[\"gem_300\"]", StartTest.action(activity, "payment/getProductList", map("playerId", "player-2"))[2]);
        assertEquals(0, StartTest.action(activity, "payment/orderUpdate", map("orderNo", order.orderNo))[0]);
        // A query that carries no productId is refused with -11005.
        assertEquals(-11005, StartTest.action(activity, "payment/isProductPaid", map("playerId", "player-2"))[0]);
    }

    @Test
    public void anAmountWithoutAProductIsOrderedWithAPointOnAnyDevice() {
        MainActivity activity = PaymentTest.start();
        Locale.setDefault(Locale.GERMANY); // a device that writes 6,00
        MSLDSDK.action(activity, "PluginPay/startPayByMethodId",
                map("pay_price", "6", "playerId", "player-5", "payIdentify", "aliPay_H5"), null);
        Intent page = PaymentTest.started(activity);
        BillingArea.Order order = BillingArea.ORDERS.get(String.format("MS%08d", BillingArea.ORDERS.size()));
        // A default-locale format would give 6,00 here, so the order's amount coming through as
        // 6.00 shows the amount is formatted independently of the device locale.
        assertEquals("6.00", order.amount.toPlainString());
        Robolectric.buildActivity(H5PayActivity.class, page).setup().get().onBackPressed();
        // Backing out of the page is followed by the server marking the order closed.
        Loop.until(() -> "closed".equals(order.state));
    }

    @Test
    public void orderPollingRestartsFromTheTable() throws Exception {
        MainActivity activity = PaymentTest.start();
        BillingArea.Order paid = order(activity, "gem_60", "player-3");
        BillingArea.markPaid(paid.orderNo);
        // stopped, the new order's strategy-1 task no longer asks the server
        MSLDSDK.action(activity, "payment/stopOrderPollin", null, null);
        // 21 s is just past strategy 1's 20 s interval, so with polling stopped the paid order
        // must still be unseen.
        PaymentTest.pass(21);
        assertFalse(paid.polledPaid);

        // Rows are written straight into the app's database, keyed by the MD5 string of the player
        // id, so that startOrderPollin for player-3 picks them up.
        OrderAction table = new OrderAction(DataBase.getInstance(ApplicationCache.get()).mSQLiteDatabase);
        String user = EncryptUtils.encryptMD5ToString("player-3");
        long now = System.currentTimeMillis();
        // OLD was created eight days ago; after the restart it is gone from the table.
        table.addOrder(user, "OLD", now - 8 * 24 * HOUR);
        table.addOrder(user, "S4-DONE", now - HOUR);
        // S4-DONE is on strategy 4 with count 3 and was last asked 25 h ago; S4-DUE has count 1,
        // also last asked 25 h ago; S4-WAIT has count 0 and was last asked 1 h ago.
        table.updataQueryOrderStrategy4("S4-DONE", 3, now - 25 * HOUR);
        table.addOrder(user, "S4-DUE", now - HOUR);
        table.updataQueryOrderStrategy4("S4-DUE", 1, now - 25 * HOUR);
        table.addOrder(user, "S4-WAIT", now - HOUR);
        table.updataQueryOrderStrategy4("S4-WAIT", 0, now - HOUR);

        MSLDSDK.action(activity, "payment/startOrderPollin", map("playerId", "player-3"), null);
        // strategy 3 asks at once; the paid order leaves the table
        Loop.until(() -> paid.polledPaid);
        // Once polling sees the order paid, its row is deleted.
        assertNull(table.getOrder(paid.orderNo));
        assertNull(table.getOrder("OLD"));
        assertNull(table.getOrder("S4-DONE"));
        // Traced through the restart: S4-DUE, asked 25 h before, is asked again and goes from
        // count 1 to 2; S4-WAIT, asked 1 h before, keeps 0 and stays; S4-DONE, already at 3, is
        // removed.
        QueryOrder due = table.getOrder("S4-DUE");
        assertEquals(4, due.currentStrategy);
        assertEquals(2, due.strategy4QueryCount);
        assertEquals(0, table.getOrder("S4-WAIT").strategy4QueryCount);
        assertNotNull(table.getOrder("S4-WAIT"));
    }

    @Test
    public void paidInThePageTheOrderIsSubmittedAndPolledOnStrategy2() throws Exception {
        MainActivity activity = PaymentTest.start();
        AtomicReference<Object[]> result = PaymentTest.pay(activity, "PluginPay/startPayByMethodId", "month_card", "player-4");
        H5PayActivity page = Robolectric.buildActivity(H5PayActivity.class, PaymentTest.started(activity)).setup().get();
        // The newest order, found by count as in order.
        BillingArea.Order order = BillingArea.ORDERS.get(String.format("MS%08d", BillingArea.ORDERS.size()));
        // a second payment while this one runs is refused
        AtomicReference<Object[]> second = PaymentTest.pay(activity, "PluginPay/startPayByMethodId", "gem_60", "player-4");
        Loop.until(() -> second.get() != null);
        // The second payment is answered with -15010 while the first page is still open, and it is
        // not waited on further.
        assertEquals(-15010, second.get()[0]);

        // the player pays; the channel's page then returns to the return URL
        BillingArea.markPaid(order.orderNo);
        // The page's WebView is the first child of its content view; passing the return URL with
        // this orderNo to its client ends the flow, and the first pay callback then succeeds with
        // "pay success".
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://msld.sdk/?orderNo=" + order.orderNo);
        Loop.until(() -> result.get() != null);
        assertEquals(0, result.get()[0]);
        assertEquals("pay success", result.get()[1]);
        // After the success the server records the order as submitted; strategy 2 then finds it
        // paid once the clock has moved past its 2 s delay.
        Loop.until(() -> "submitted".equals(order.state));
        // strategy 2 asks 2 s after the payment
        PaymentTest.pass(3);
        Loop.until(() -> order.polledPaid);
    }
}
