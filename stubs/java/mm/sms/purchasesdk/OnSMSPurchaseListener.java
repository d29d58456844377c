package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the MM SMS SDK's listener, which the game implements.
 */
public interface OnSMSPurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap result);
}
