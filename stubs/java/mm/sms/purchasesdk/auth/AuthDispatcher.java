package mm.sms.purchasesdk.auth;

import android.os.Message;

import mm.sms.purchasesdk.util.Global;

/**
 * Stand-in for the MM SDK's order dispatch. Billing is not rebuilt: the order answers unpaid (-1)
 * unless a test sets 1001 (paid), 1201 (cancelled) or another code.
 */
public class AuthDispatcher {
    private static int answer = -1;

    public static void setAnswer(int code) {
        answer = code;
    }

    public static void dispatch(AuthManager authManager, Message reply) {
        if (answer == 1001) {
            Global.setTradeId(Global.getPaycode() + "_" + System.currentTimeMillis());
        }
        reply.arg1 = answer;
        reply.sendToTarget();
    }
}
