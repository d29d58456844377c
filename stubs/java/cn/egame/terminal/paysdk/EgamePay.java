package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;

/**
 * Stand-in for the CT189 billing SDK. Billing is not rebuilt: each pay answers unpaid (payFailed
 * with -1) unless a test sets 0 (paid), 1 (cancelled) or another error code.
 */
public class EgamePay {
    private static int answer = -1;

    public static void setAnswer(int code) {
        answer = code;
    }

    public static void init(Activity activity) {
    }

    public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
        if (answer == 0) {
            listener.paySuccess(params);
        } else if (answer == 1) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, answer);
        }
    }
}
