/*
 * Runs requests on the TaskThread's looper and dispatches them by what: 0 initializes, 2
 * authenticates or orders depending on arg1, and 7 sends an init result of 1000. Each message
 * first clears TaskThread.isOrderFailed, so the flag reflects only the current request.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.util.Global;
import mm.sms.purchasesdk.util.Logger;

class TaskHandler extends Handler {

    final TaskThread taskThread;

    TaskHandler(TaskThread thread, Looper looper) {
        super(looper);
        this.taskThread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message's obj is cast to PurchaseListener, including unhandled what values.
        PurchaseListener listener = (PurchaseListener) msg.obj;
        Logger.debug("TaskThread","ReqHandler Handler id:" + Thread.currentThread().getId());
        Logger.debug("TaskThread","ReqHandler Handler name:" + Thread.currentThread().getName());
        TaskThread.isOrderFailed = false;
        // 0: 初始化；2: 鉴权或订购请求；7: 回送初始化结果
        switch (msg.what) {
            case 0:
                taskThread.initSdk(listener);
                break;

            case 2: {
                Logger.debug("TaskThread", "ORDER_REQUEST ");
                int isUpdatePayDataSucuess = msg.arg1;
                msg.getData();
                // 重置错误码
                Global.setResultCode(-1);
                // arg1 0 takes the authentication path. Any other value sets isOrderFailed before
                // ordering, which makes notifyOrderResult pass an empty map instead of null.
                if (0 == isUpdatePayDataSucuess) {
                    taskThread.authenticate(listener);
                } else {
                    TaskThread.isOrderFailed = true;
                    taskThread.order(listener);
                }
                break;
            }

            case 7:
                taskThread.sendInitResult(listener, 1000);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
