package com.brivira.gradius;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.Test;

import org.haxe.lime.HaxeObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The Haxe side's part, as the game plays it: MainActivity starts under Robolectric, and the
 * game calls com.Test's static methods. The HaxeObject stand-in prints each callback that
 * arrives, the server stand-in each record. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class HaxeSideExample {

    /**
     * Each step settles before the next reads the latest dialog, because dialogs and replies
     * arrive through posted work and pool threads.
     */
    @org.junit.Test
    public void play() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup, so only calls made from here on see this operator; PubUtils.getIMSI
        // maps 46000 to 1.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        HaxeObject haxe = new HaxeObject();

        Test.serverLogIn(haxe);
        Test.statisticEvent_two("level_start", "1", haxe);
        Test.showBaidu(haxe);
        settle();

        Test.payRmb10(haxe);
        settle();

        Test.textInput(haxe);
        settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("勇士");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Test.alert(haxe);
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The callback is registered before the code is entered, so the exchange result reaches
        // this HaxeObject.
        Test.getDuiHuan(haxe);
        Test.showDuiHuan(haxe);
        settle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("GIFT10A");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Lets the UI thread, the SDK threads and the server run for two seconds. */
    private static void settle() throws InterruptedException {
        // 20 rounds of idle plus 100 ms sleep gives about two seconds in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
