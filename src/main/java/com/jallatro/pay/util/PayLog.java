/*
 * Writes verbose logs only while Payment.isDebug() is true; a null tag or message prints as
 * "null".
 */
package com.jallatro.pay.util;

import android.util.Log;

import com.jallatro.pay.Payment;

public class PayLog {

    public static void Log(String tag, String msg) {
        if (Payment.isDebug()) {
            Log.v("" + tag, "" + msg);
        }
    }

}
