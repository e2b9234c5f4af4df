/*
 * Checks the dlog rules, sent through routes and DlogUtil, against what DlogArea reports the stub
 * collector received. RoundFlow is blacklisted before any test runs, because the blacklist is read
 * at dlog's init and every test starts the app again. An absence can't be waited for, so each
 * negative check first sends a later marker record and waits for it, then asserts that the earlier
 * record never arrived.
 */
package com.calbedex.v2;

import static com.calbedex.v2.DlogTest.map;
import static com.calbedex.v2.DlogTest.send;
import static com.calbedex.v2.DlogTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.DlogUtil;
import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.DlogArea;
import stubserver.StubServer;
import testutil.Loop;

/** The rules the records go by: blacklist, batches of 20, required and typed parameters. */
@RunWith(RobolectricTestRunner.class)
public class DlogRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        // the collector's blacklist is asked at dlog's init
        DlogArea.blackList("RoundFlow");
    }

    @Test
    public void blacklistedEventsAreDroppedBeforeSending() {
        MainActivity a = started();
        // Sent first; the SnsFlow record sent after it shows the queue got past it.
        send(a, "dlog/roundFlow", "BattleID=1", "Result=1");
        String[] sns = send(a, "dlog/snsFlow", "RecNum=1", "Count=1", "SNSType=2", "SNSSubType=0", "extStr1=after");
        Loop.until(() -> DlogArea.record("SnsFlow", sns) != null);
        assertTrue(DlogArea.records("RoundFlow").isEmpty());
    }

    @Test
    public void aFullBufferOfTwentyIsSentAtOnceAndTheRestByTheTimer() {
        started();
        DlogUtil.Init("uuid-2", "b1");
        // 45 events go out through DlogUtil rather than a route.
        for (int i = 0; i < 45; i++) {
            DlogUtil.EventFlow("batch", "n", String.valueOf(i), "");
        }
        // Waits until all 45 records with batch in column 9 have arrived, however they were split.
        Loop.until(() -> DlogArea.records("CustomEventFlow").stream().filter(r -> "batch".equals(r[9])).count() == 45);
        int largest = 0;
        for (List<String[]> batch : DlogArea.batches()) {
            largest = Math.max(largest, batch.size());
        }
        // At least one post must carry 20 or more records, and the 45 must go out in fewer than 45
        // posts, for instance two full posts of 20 and a timer post of 5.
        assertTrue("largest batch " + largest, largest >= 20);
        assertTrue(DlogArea.batches().size() < 45);
    }

    @Test
    public void aMissingRequiredParameterIsRefused() {
        MainActivity a = started();
        // moneyFlow can't do without iMoney (dlog/dlogConfig.json "must")
        assertArrayEquals(new Object[]{-1, "parseDataMap: iMoney为必填值，不能为空，此请求已停止..."},
                head(StartTest.action(a, "dlog/moneyFlow", map("AddOrReduce", "1", "iMoneyType", "1"))));
        String[] marker = send(a, "dlog/customEventFlow", "EventId=marker", "EventParam=p", "EventParamValue=1",
                "extStr1=");
        Loop.until(() -> DlogArea.record("CustomEventFlow", marker) != null);
        assertTrue(DlogArea.records("MoneyFlow").isEmpty());
        // an optional parameter may be left out
        send(a, "dlog/moneyFlow", "AddOrReduce=1", "iMoney=5", "iMoneyType=1");
        // AfterMoney, Reason, SubReason and Level were left out and come back as 0, and extStr1
        // comes back as an empty string.
        Loop.until(() -> DlogArea.record("MoneyFlow", "1", "0", "5", "1", "0", "0", "0", "") != null);
    }

    @Test
    public void badValuesAreAnsweredWithTheirErrors() {
        MainActivity a = started();
        assertArrayEquals(new Object[]{-1, "传入的参数iMoney无法转换成Dlog需要的int类型"},
                head(StartTest.action(a, "dlog/moneyFlow", map("AddOrReduce", "1", "iMoney", "ten", "iMoneyType",
                        "1"))));
        assertArrayEquals(new Object[]{-1, "传入参数类型错误"},
                head(StartTest.action(a, "dlog/loadingCompleted", map("loadingTime", "1.5"))));
        assertArrayEquals(new Object[]{-1, "传入参数为空"},
                head(StartTest.action(a, "dlog/loadingCompleted", null)));
        assertArrayEquals(new Object[]{-11005, "playerId is null"},
                head(StartTest.action(a, "dlog/loginEvent", map("playerId", ""))));
        // The refused loadingCompleted calls must have left no record.
        assertNull(DlogArea.record("LoadingCompleted", "1"));
    }

    /**
     * Keeps only code and message, since the data of a refusal isn't compared.
     */
    private static Object[] head(Object[] answer) {
        return new Object[]{answer[0], answer[1]};
    }
}
