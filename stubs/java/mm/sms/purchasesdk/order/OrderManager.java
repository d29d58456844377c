package mm.sms.purchasesdk.order;

import android.os.Handler;

import mm.sms.purchasesdk.PurchaseListener;
import mm.sms.purchasesdk.auth.AuthManager;

/**
 * Stand-in for the MM SDK's order manager: after an authentication it sends the order request
 * (what 2, arg1 1) to the task handler.
 */
public class OrderManager {
    private static final OrderManager instance = new OrderManager();

    public static OrderManager getInstance() {
        return instance;
    }

    public void continueOrder(Handler handler, Handler taskHandler, PurchaseListener listener, AuthManager authManager) {
        taskHandler.obtainMessage(2, 1, 0, listener).sendToTarget();
    }
}
