package com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.brivira.gradius.MainActivity;
import com.jallatro.pay.Payment;

import org.haxe.lime.HaxeObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the game as the host does, with the server stand-in, and waits for what arrives.
 */
public final class GameTestSupport {

    /** A Haxe callback that records each call as "name firstArgument". */
    public static class Calls extends HaxeObject {
        /**
         * Synchronized, since callbacks can arrive on pool threads while the test thread reads.
         */
        public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public Object call(String function, Object[] args) {
            // Only the first argument is recorded; later ones are dropped.
            calls.add(function + " " + args[0]);
            return null;
        }
    }

    /** MainActivity on a SIM of the given operator, with a new Payment and no repeat guard. */
    public static MainActivity start(String simOperator) throws Exception {
        StubServer.start();
        // Cleared, because awaitRecord scans every record, including those left by earlier tests.
        StubServer.received.clear();
        // Statics persist between tests in one JVM, so Payment and its close flags are reset
        // before MainActivity builds them again.
        setStatic(Payment.class, "instance", null);
        resetRepeatGuard();
        Payment.setCloseMM(false);
        Payment.setCloseCT(false);
        Payment.setCloseUnicomWo(false);
        Payment.setCloseAlipay(false);
        Payment.setCloseCTEstore(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup, so anything read during setup sees the default operator.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        return activity;
    }

    /** Test.showBaidu, and its update check's request, so that no check outlives its test. */
    public static void showBaidu(HaxeObject haxe) throws Exception {
        Test.showBaidu(haxe);
        // An empty part matches any /update record.
        awaitRecord("/update", "");
        settle();
    }

    public static void resetRepeatGuard() throws Exception {
        // Zeroed so a time kept by an earlier test cannot block a repeated call here.
        setStatic(Payment.class, "showTime", 0L);
        setStatic(Payment.class, "showTime1", 0L);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Lets private statics such as Payment.instance be set.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the UI thread until the condition holds, while the other threads and the server go on. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms give about ten seconds before the test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after each idle, so results posted to the UI thread are seen.
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Waits for a record of the server stand-in that starts with path and holds part. */
    public static String awaitRecord(String path, String part) throws Exception {
        String[] found = new String[1];
        await(() -> {
            // Locked while iterating, because the server thread adds records meanwhile.
            synchronized (StubServer.received) {
                for (String record : StubServer.received) {
                    // The space after the path keeps "/log" from matching a longer path; the last
                    // matching record wins.
                    if (record.startsWith(path + " ") && record.contains(part)) {
                        found[0] = record;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void awaitCall(Calls calls, String expected) throws Exception {
        await(() -> calls.calls.contains(expected));
    }

    /** Clicks a button of the dialog and runs the click on the UI thread. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work the click posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the other threads and the server run for a moment. */
    public static void settle() throws Exception {
        // About 0.3 seconds with no condition; use await when a result must have arrived.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }
}
