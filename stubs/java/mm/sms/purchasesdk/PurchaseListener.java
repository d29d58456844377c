package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the MM SMS SDK's inner listener, the one PurchaseInternal notifies.
 */
public interface PurchaseListener {
    void onInitFinish(int code);

    void onOrderFinish(int code, HashMap result);
}
