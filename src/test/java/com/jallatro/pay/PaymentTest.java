/*
 * Runs purchases for each SIM operator code ("46000", "46001", "46003", empty) and checks the
 * result strings against per-test answers of the billing SDK classes. Each test sets those static
 * answers, then pays through the Haxe-facing Test calls or directly through Payment with a
 * PayCallback. The Unicom and CT189 tests also wait for the notify record each payment leaves at
 * the local server. Static state carries over between tests, so unpaid() restores the answers and
 * some tests put back what they change.
 */
package com.jallatro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.GameTestSupport;
import com.Test;
import com.alipay.sdk.app.PayTask;
import com.brivira.gradius.MainActivity;
import com.brivira.gradius.MainJava;
import com.estore.ui.CTEStoreSDKActivity;
import com.jallatro.pay.alipay.Alipay;
import com.jallatro.pay.ctestore.CTEstorePay;
import com.jallatro.pay.mm.IAPHandler;
import com.jallatro.pay.unicomwopay.UnicomWoPay;
import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PubUtils;
import com.unicom.dcLoader.Utils;

import org.haxe.lime.HaxeObject;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import cn.egame.terminal.paysdk.EgamePay;
import mm.sms.purchasesdk.auth.AuthDispatcher;

/**
 * The seven products pay through the channel of the SIM, as MainJava joins Payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Collects the calls the game makes back on the HaxeObject; awaitCall waits on them and
     * haxe.calls is read directly in the version test.
     */
    private final GameTestSupport.Calls haxe = new GameTestSupport.Calls();
    /**
     * One entry per PayCallback answer, in arrival order, so index i matches the i-th pay in a
     * test.
     */
    private final List<String> results = new ArrayList<String>();
    /**
     * The product number is dropped, so each entry is only "mode|msg".
     */
    private final PayCallback callback = (number, mode, msg) -> results.add(mode + "|" + msg);

    /**
     * The answers are static and would otherwise leak from an earlier test, so each test starts
     * from the unpaid answer of every SDK.
     */
    @Before
    public void unpaid() {
        AuthDispatcher.setAnswer(-1);
        EgamePay.setAnswer(-1);
        Utils.setAnswer(-1);
        CTEStoreSDKActivity.setAnswer(-1);
        PayTask.setAnswer("-1");
    }

    private void startGame(String sim) throws Exception {
        GameTestSupport.start(sim);
        GameTestSupport.showBaidu(haxe);
    }

    /**
     * The close flags run after the game starts but before getInstance, so the channel choice made
     * there sees them.
     */
    private Payment paymentOn(String sim, Runnable closeFlags) throws Exception {
        MainActivity activity = GameTestSupport.start(sim);
        closeFlags.run();
        Payment payment = Payment.getInstance(activity);
        // Runs what the main looper has queued before the test uses the payment.
        shadowOf(Looper.getMainLooper()).idle();
        return payment;
    }

    private void pay(Consumer<HaxeObject> payMethod, String expected) throws Exception {
        // Without this reset, a second pay within a few seconds would be refused, as the
        // repeat-guard test shows.
        GameTestSupport.resetRepeatGuard();
        payMethod.accept(haxe);
        // The expected string is "callback mode|msg|product|channel", where channel is 1 for MM, 2
        // for Unicom, 3 for CT189 and 0 for Alipay in these tests.
        GameTestSupport.awaitCall(haxe, expected);
    }

    @org.junit.Test
    public void mmPaysEachProductThroughTheSmsSdk() throws Exception {
        // Cleared first so the await below waits for this start's init and not for one left over
        // from an earlier test.
        IAPHandler.isinitSuccess = false;
        startGame("46000");
        GameTestSupport.await(() -> IAPHandler.isinitSuccess);
        // 1001 means paid: mode 0 with an empty message; payLB15 reports the product as pay_rmb15.
        AuthDispatcher.setAnswer(1001);
        pay(Test::payLB15, "payresult_lb15 0||pay_rmb15|1");
        pay(Test::payLB20, "payresult_lb20 0||pay_lb20|1");
        pay(Test::payRmb10, "payresult_rmb10 0||pay_rmb10|1");
        pay(Test::payRmb20, "payresult_rmb20 0||pay_rmb20|1");
        pay(Test::payRmb29, "payresult_rmb29 0||pay_rmb29|1");
        pay(Test::payRmb4, "payresult_rmb4 0||pay_rmb4|1");
        pay(Test::payTH, "payresult_th 0||pay_th|1");
        // 1201 gives mode 1 with the cancel text, and any other code gives mode 2 with
        // "ErrorCode:" plus the code.
        AuthDispatcher.setAnswer(1201);
        pay(Test::payRmb4, "payresult_rmb4 1|取消|pay_rmb4|1");
        AuthDispatcher.setAnswer(-1);
        pay(Test::payRmb4, "payresult_rmb4 2|ErrorCode:-1|pay_rmb4|1");
    }

    @org.junit.Test
    public void unicomPaysAndNotifiesTheServer() throws Exception {
        startGame("46001");
        // The arrays pair by index: flag 9 pays (0|004), 3 cancels (mode 1), and 2 and -1 fail
        // (mode 2), each message echoing the error text Utils hands back; the server records
        // statuses 2, -2, -1 and -3.
        int[] flags = {9, 3, 2, -1};
        String[] results = {"0|004", "1|flag 3", "2|flag 2", "2|flag -1"};
        int[] statuses = {2, -2, -1, -3};
        for (int i = 0; i < flags.length; i++) {
            Utils.setAnswer(flags[i]);
            pay(Test::payRmb10, "payresult_rmb10 " + results[i] + "|pay_rmb10|2");
            GameTestSupport.awaitRecord("/notify/unicom", "\"status\":\"" + statuses[i] + "\"");
        }
    }

    @org.junit.Test
    public void ct189PaysAndNotifiesTheServer() throws Exception {
        startGame("46003");
        // 1 cancels, 7 fails with the code as message, and 0 pays; the server records -2, -1 and 2
        // for them.
        int[] answers = {1, 7, 0};
        String[] results = {"1|支付取消", "2|7", "0|支付成功"};
        int[] statuses = {-2, -1, 2};
        for (int i = 0; i < answers.length; i++) {
            EgamePay.setAnswer(answers[i]);
            pay(Test::payRmb29, "payresult_rmb29 " + results[i] + "|pay_rmb29|3");
            GameTestSupport.awaitRecord("/notify/ct189", "\"status\":\"" + statuses[i] + "\"");
        }
        // The record holds a prefix, then a space, then the JSON body, hence the substring after
        // the first space.
        String record = GameTestSupport.awaitRecord("/notify/ct189", "\"status\":\"2\"");
        JSONObject notify = new JSONObject(record.substring(record.indexOf(' ') + 1));
        // pay_rmb29 is sent with amount 2900.
        assertEquals("2900", notify.getString("amount"));
        assertTrue(notify.getString("orderid").startsWith("20001_"));
        // The key is the MD5 of amount, message, status, orderid, then "20001" twice and
        // "ct189key", concatenated in that order.
        assertEquals(PubUtils.MD5("2900支付成功2" + notify.getString("orderid") + "2000120001ct189key"), notify.getString("key"));
        // A notify reply longer than one read keeps each multibyte character whole.
        String memo = new String(new char[100]).replace("\0", "支付取消");
        // 100 copies of a four-character string give 400 characters, 1200 bytes in UTF-8, which
        // the server echoes back in memo.
        String reply = new HttpConnect("http://127.0.0.1:18765/notify/ct189?memo=" + PubUtils.urlEncodeUTF(memo)).Connect();
        assertEquals(memo, new JSONObject(reply).getString("memo"));
    }

    @org.junit.Test
    public void alipayPaysOnOtherSims() throws Exception {
        startGame("");
        // "9000" pays, "6001" cancels, and any other status fails with the status as message.
        String[] answers = {"9000", "6001", "4000"};
        String[] results = {"0|支付成功", "1|支付取消", "2|4000"};
        for (int i = 0; i < answers.length; i++) {
            PayTask.setAnswer(answers[i]);
            pay(Test::payRmb4, "payresult_rmb4 " + results[i] + "|pay_rmb4|0");
        }
    }

    @org.junit.Test
    public void ctEstoreAnswersThroughOnActivityResult() throws Exception {
        // On 46003 with the CT flag closed, the Estore channel is chosen.
        Payment payment = paymentOn("46003", () -> Payment.setCloseCT(true));
        assertTrue(payment.payInstance instanceof CTEstorePay);
        int[] answers = {0, 3, 5};
        for (int i = 0; i < answers.length; i++) {
            CTEStoreSDKActivity.setAnswer(answers[i]);
            GameTestSupport.resetRepeatGuard();
            // A price of 400 goes into the intent as "4.0", the price divided by 100.
            payment.pay(i, 400, "pay_rmb4", "", callback);
            Intent intent = shadowOf(payment.activity).getNextStartedActivityForResult().intent;
            assertEquals("4.0", intent.getStringExtra("price"));
            // Creating the store activity runs its onCreate, which sets the result at once; the
            // test hands that result to onActivityResult itself.
            Activity store = Robolectric.buildActivity(CTEStoreSDKActivity.class, intent).create().get();
            payment.onActivityResult(0, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
            // Answers 0, 3 and 5 give modes 0, 1 and 2, so the mode equals i here, and the message
            // is the requestId sent in the intent.
            assertEquals(i + "|" + intent.getStringExtra("requestId"), results.get(i));
        }
    }

    @org.junit.Test
    public void channelFollowsTheCloseFlags() throws Exception {
        // Closing a SIM's own channel falls back to Alipay; with Alipay closed too on an empty
        // SIM, no pay object is made and pay answers mode 2.
        assertTrue(paymentOn("46000", () -> Payment.setCloseMM(true)).payInstance instanceof Alipay);
        assertTrue(paymentOn("46001", () -> { }).payInstance instanceof UnicomWoPay);
        assertTrue(paymentOn("46003", () -> {
            Payment.setCloseCT(true);
            Payment.setCloseCTEstore(true);
        }).payInstance instanceof Alipay);
        paymentOn("", () -> Payment.setCloseAlipay(true)).pay(0, 400, "pay_rmb4", "", callback);
        assertEquals("2|计费对象获取失败！", results.get(0));
    }

    /** An activity whose billing config cannot be read. */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // Throwing here makes reading the billing config fail, which pay reports with the same
            // message as a missing pay object.
            throw new IllegalStateException("no assets");
        }
    }

    @org.junit.Test
    public void noConfigFails() throws Exception {
        GameTestSupport.start("46000");
        Payment.getInstance(Robolectric.buildActivity(NoConfigActivity.class).setup().get())
                .pay(0, 400, "pay_rmb4", "", callback);
        assertEquals("[2|计费对象获取失败！]", results.toString());
    }

    @org.junit.Test
    public void repeatGuardRefusesQuickRepeatsExceptOnTypeOne() throws Exception {
        Payment payment = paymentOn("46001", () -> { });
        Utils.setAnswer(9);
        // Flag 9 lets the first pay succeed; the next two, one per product, are refused with two
        // different toast texts and the mode-2 answer.
        payment.pay(0, 1000, "pay_rmb10", "", callback);
        payment.pay(1, 1000, "pay_rmb10", "", callback);
        assertEquals("亲，您的操作太频繁啦~~", ShadowToast.getTextOfLatestToast());
        payment.pay(2, 400, "pay_rmb4", "", callback);
        assertEquals("亲，您的操作太频繁啦~~~", ShadowToast.getTextOfLatestToast());
        // Even with both times six seconds back, the rmb10 pay is still refused while the rmb4 pay
        // succeeds with 003, as the expected list shows.
        long sixSecondsAgo = System.currentTimeMillis() - 6000;
        GameTestSupport.setStatic(Payment.class, "showTime", sixSecondsAgo);
        GameTestSupport.setStatic(Payment.class, "showTime1", sixSecondsAgo);
        payment.pay(3, 1000, "pay_rmb10", "", callback);
        payment.pay(4, 400, "pay_rmb4", "", callback);
        assertEquals("[0|004, 2|支付过于频繁, 2|支付过于频繁, 2|支付过于频繁, 0|003]", results.toString());

        // On the MM channel two quick pays both reach the SDK and both answer its unpaid code.
        payment = paymentOn("46000", () -> { });
        payment.pay(5, 1000, "pay_rmb10", "", callback);
        payment.pay(6, 1000, "pay_rmb10", "", callback);
        GameTestSupport.await(() -> results.size() == 7);
        assertEquals("[2|ErrorCode:-1, 2|ErrorCode:-1]", results.subList(5, 7).toString());
    }

    @org.junit.Test
    public void productWithoutCodeFails() throws Exception {
        for (String sim : new String[] {"46000", "46001", "46003", ""}) {
            // No product has price 999, so every channel answers that no billing code was found.
            paymentOn(sim, () -> { }).pay(0, 999, "pay_rmb10", "", callback);
        }
        assertEquals("[2|计费代码获取失败！, 2|计费代码获取失败！, 2|计费代码获取失败！, 2|计费代码获取失败！]", results.toString());
    }

    @org.junit.Test
    public void constLooksUpTheFirstEntryOfPriceAndProduct() {
        // Lookups match price and type together and take the first match: (100, "x") matches A and
        // B and gives A, while (200, "x") matches nothing and gives null.
        Const config = new Const();
        config.setMMPayCode(new String[] {"A", "B", "C"});
        config.setMMPayCodeRmb(new int[] {100, 100, 200});
        config.setMMPayCodeType(new String[] {"x", "x", "y"});
        assertEquals("A", config.getMMProductCode(100, "x"));
        assertNull(config.getMMProductCode(200, "x"));
        // The Unicom arrays are parallel: (200, "x") is index 1, giving n2, 2 and c2; CT189 codes
        // were never set, so that lookup is null.
        config.setUnicomWoPayCodeRmb(new int[] {100, 200});
        config.setUnicomWoPayCodeType(new String[] {"x", "x"});
        config.setUnicomWoPayName(new String[] {"n1", "n2"});
        config.setUnicomWoPaycodeNum(new String[] {"1", "2"});
        config.setUnicomWoPayCode(new String[] {"c1", "c2"});
        assertEquals("n2 2 c2", config.getUnicomWoProductName(200, "x") + " "
                + config.getUnicomWoProductNum(200, "x") + " " + config.getUnicomWoProductCode(200, "x"));
        assertNull(config.getCT189ProductCode(100, "x"));
    }

    @org.junit.Test
    public void mainJavaPricesVersionAndPhoneType() throws Exception {
        startGame("46003");
        // Under 46003, pay_th reads its price from MMPayCodeRmb_CT, while under 46000 it gives 10;
        // the finally block restores the shared static array.
        MainJava.MMPayCodeRmb_CT[1] = 20;
        try {
            assertEquals(20, MainJava.getProductRMB("pay_th"));
            GameTestSupport.start("46000");
            assertEquals(10, MainJava.getProductRMB("pay_th"));
        } finally {
            MainJava.MMPayCodeRmb_CT[1] = 10;
        }
        assertEquals(0, MainJava.getProductRMB("pay_none"));
        assertEquals("1.0.0", MainJava.getVersionName());
        assertEquals(1, MainJava.getVersionCode());
        // The SIM last started is 46000, which reports phone type 1, the same number as the MM
        // channel in the pay results.
        MainJava.getPhoneType(haxe, "phone_type");
        assertEquals("phone_type 1", haxe.calls.get(0));
    }

    @org.junit.Test
    public void orderIdsKeepTheirEndAndRepliesMustBeJson() {
        // strLen2 keeps the last 16 characters of a 24-character id, and returns a string already
        // within the limit unchanged.
        assertEquals("9_20261212163000", PubUtils.strLen2("123456789_20261212163000", 16));
        assertEquals("20001_20261212163000", PubUtils.strLen2("20001_20261212163000", 24));
        // A reply that is not a JSON object parses to null.
        assertNull(PubUtils.parseJson("ok"));
        assertEquals(1, PubUtils.parseJson("{\"versionCode\":1}").optInt("versionCode"));
    }
}
