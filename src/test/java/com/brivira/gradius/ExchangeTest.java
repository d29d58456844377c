package com.brivira.gradius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.GameTestSupport;
import com.Test;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Exchange codes, the app wall and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private final GameTestSupport.Calls haxe = new GameTestSupport.Calls();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = GameTestSupport.start("46000");
        GameTestSupport.showBaidu(haxe);
    }

    /**
     * Idles the main looper so that a dialog posted by the last call is shown before it is read.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void enterCode(String code) {
        Test.showDuiHuan(haxe);
        AlertDialog dialog = latestDialog();
        assertEquals("请输入兑换码", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(code);
        GameTestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Waits on the total toast count rather than the text, because the same text repeats within
     * one test.
     */
    private static void awaitToast(int count, String text) throws Exception {
        GameTestSupport.await(() -> ShadowToast.shownToastCount() == count);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @org.junit.Test
    public void goodCodeGivesItsProduct() throws Exception {
        enterCode("GIFT15A");
        GameTestSupport.awaitCall(haxe, "duiHuan_lb15 0|1");
    }

    @org.junit.Test
    public void usedUnknownAndEmptyCodesShowToastsAndCallNothing() throws Exception {
        enterCode("GIFT04A");
        GameTestSupport.awaitCall(haxe, "duiHuan_rmb4 0|1");
        // The same code sent again is refused, so only a toast follows, which is the first of this
        // test.
        enterCode("GIFT04A");
        awaitToast(1, "兑换码无效");
        enterCode("NOSUCHCODE");
        awaitToast(2, "兑换码无效");
        // A blank code is stopped before sending: the count below finds three /duihuan requests
        // for four entries.
        enterCode(" ");
        awaitToast(3, "请输入兑换码");
        GameTestSupport.settle();
        // Only the first, accepted code reached Haxe.
        assertEquals(1, haxe.calls.size());
        assertEquals(3, StubServer.received.stream().filter(r -> r.startsWith("/duihuan ")).count());
    }

    @org.junit.Test
    public void getDuiHuanRegistersTheCallback() {
        GameTestSupport.Calls other = new GameTestSupport.Calls();
        // getDuiHuan replaces the callback, so the result goes to other and not to haxe.
        Test.getDuiHuan(other);
        shadowOf(Looper.getMainLooper()).idle();
        // pay_rmb20 keeps rmb in its Haxe name, while pay_rmb15 in the next test maps to an lb
        // name.
        MainJava.resultDuiHuan("pay_rmb20");
        assertEquals("[duiHuan_rmb20 0|1]", other.calls.toString());
    }

    @org.junit.Test
    public void exchangeNamesLeaveOutTh() {
        assertEquals("duiHuan_lb15", MainJava.getDuiHuanProductName("pay_rmb15"));
        assertEquals("duiHuan_lb20", MainJava.getDuiHuanProductName("pay_lb20"));
        // pay_th and an unknown name both give an empty string.
        assertEquals("", MainJava.getDuiHuanProductName("pay_th"));
        assertEquals("", MainJava.getDuiHuanProductName("pay_none"));
    }

    @org.junit.Test
    public void alert1MoreOpensTheAppWall() {
        Test.alert1(haxe);
        AlertDialog exit = latestDialog();
        // The neutral button opens the app wall as a new dialog with the wall's title.
        GameTestSupport.click(exit, AlertDialog.BUTTON_NEUTRAL);
        AlertDialog wall = latestDialog();
        assertNotSame(exit, wall);
        assertEquals("精品推荐", shadowOf(wall).getTitle().toString());
    }

    @org.junit.Test
    public void newerVersionOffersTheDownload() throws Exception {
        System.setProperty("stub.update.versionCode", "2");
        try {
            Test.showBaidu(haxe);
            GameTestSupport.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        } finally {
            // Cleared in finally, so the other tests get the default version reply.
            System.clearProperty("stub.update.versionCode");
        }
        AlertDialog dialog = latestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        GameTestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
        // The intent fired by the download button.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18765/download/game.apk", view.getDataString());
    }

    @org.junit.Test
    public void sameVersionShowsNoUpdate() throws Exception {
        // The check made during setup found no newer version, so no dialog was shown.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
