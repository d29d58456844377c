package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the Unicom Wo billing SDK. Billing is not rebuilt: each pay answers with the flag
 * unpaid (-1) unless a test sets 9 (paid), 3 (cancelled) or 2 (failed).
 */
public class Utils {
    private static final Utils instance = new Utils();
    private static int answer = -1;

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, String error);
    }

    public static Utils getInstances() {
        return instance;
    }

    public static void setAnswer(int flag) {
        answer = flag;
    }

    public void initSDK(Context context, int mode) {
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        listener.PayResult(paycode, answer, answer == 9 ? "" : "flag " + answer);
    }
}
