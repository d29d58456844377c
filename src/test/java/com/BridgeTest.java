/*
 * Robolectric tests that call com.Test's static entry points as the Haxe side would, on a game
 * started by GameTestSupport with an empty SIM operator. Callbacks go to a GameTestSupport.Calls,
 * which records each one as "name firstArgument", so the asserts compare those strings by arrival
 * index. Dialog tests let the looper and worker threads run first, then read the latest shadow
 * dialog.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.brivira.gradius.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dialogs and device facts that the Haxe side asks com.Test for.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private MainActivity activity;
    /**
     * A fresh recorder for each test, since JUnit makes a new instance per test method.
     */
    private GameTestSupport.Calls haxe = new GameTestSupport.Calls();

    @Before
    public void start() throws Exception {
        // An empty operator, which getIMSI maps to type 0.
        activity = GameTestSupport.start("");
    }

    /**
     * Settles before reading, so a dialog that the call posts is already shown.
     */
    private AlertDialog shownDialog() throws Exception {
        GameTestSupport.settle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @org.junit.Test
    public void showToast2ShowsTheToast() throws Exception {
        Test.showToast2();
        GameTestSupport.settle();
        assertEquals("我来自toast2！", ShadowToast.getTextOfLatestToast());
    }

    @org.junit.Test
    public void alertIsNotCancelableAndYesCallsOnYes() throws Exception {
        Test.alert(haxe);
        AlertDialog dialog = shownDialog();
        assertEquals("this is alert", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so the back key cannot dismiss the alert; only its button ends it.
        assertFalse(shadowOf(dialog).isCancelable());
        GameTestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("onYes shit", haxe.calls.get(0));
    }

    @org.junit.Test
    public void alert1AsksBeforeExitAndCancelCloses() throws Exception {
        Test.alert1(haxe);
        AlertDialog dialog = shownDialog();
        assertEquals("提示：", shadowOf(dialog).getTitle().toString());
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("更多", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The negative button only closes the dialog.
        GameTestSupport.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @org.junit.Test
    public void textInputTakesAtMostFiveCharactersAndEmptyText() throws Exception {
        Test.textInput(haxe);
        AlertDialog dialog = shownDialog();
        assertEquals("请输入昵称", shadowOf(dialog).getTitle().toString());
        EditText text = (EditText) shadowOf(dialog).getView();
        // Six characters are entered; the name arrives cut to the first five.
        text.setText("勇敢的小飞机");
        GameTestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("setUserName 勇敢的小飞", haxe.calls.get(0));

        Test.textInput(haxe);
        // A second dialog, left empty, sends an empty name, which is recorded as "setUserName"
        // with a trailing space.
        GameTestSupport.click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("setUserName ", haxe.calls.get(1));
    }

    @org.junit.Test
    public void deviceFacts() {
        assertEquals(android.os.Build.MODEL, Test.getModel());
        assertEquals("1.0.0", Test.getAppVersionName(activity));
        assertEquals("20001", Test.getAppId(activity));
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("860000000000001");
        // getImsi returns the device id set above.
        assertEquals("860000000000001", Test.getImsi(activity));

        // Robolectric starts with an active network; clearing it makes the check return false.
        assertTrue(Test.checkNetWork(haxe));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Test.checkNetWork(haxe));
    }

    @org.junit.Test
    public void phoneNumberTypeFollowsTheSimOperator() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each operator pairs with the type at the same index. 46099 and the empty code both give
        // 0.
        String[] operators = {"46000", "46002", "46007", "46001", "46003", "46099", ""};
        int[] types = {1, 1, 1, 2, 3, 0, 0};
        for (int i = 0; i < operators.length; i++) {
            shadowOf(telephony).setSimOperator(operators[i]);
            // The operator is the failure message, so a mismatch names its case.
            assertEquals(operators[i], types[i], Test.getPhoneNumberType(haxe));
        }
    }
}
