/*
 * Background HandlerThread that does the SDK's init, authentication and order work, reporting each
 * step to replyHandler. getTaskHandler binds a TaskHandler to this thread's looper. replyHandler
 * must be set before any request runs, since every step posts to it: init replies with what 0,
 * authentication and ordering with what 2 and a status code in arg1. authManager and isOrderFailed
 * are static, so every TaskThread instance shares them.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.chinaMobile.MobileAgent;

import mm.sms.purchasesdk.auth.AuthDispatcher;
import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.collect.Collector;
import mm.sms.purchasesdk.security.SecurityUtil;
import mm.sms.purchasesdk.util.Global;
import mm.sms.purchasesdk.util.Logger;

public class TaskThread extends HandlerThread {
    Handler replyHandler;
    Handler taskHandler;
    /**
     * Created by the first authenticate call; order passes it to AuthDispatcher as it stands, so
     * it is null if no authentication ran first.
     */
    private static AuthManager authManager;
    static boolean isOrderFailed;

    public TaskThread(String name) {
        super(name);

    }

    public static AuthManager getAuthManager() {
        return authManager;
    }

    void initSdk(final PurchaseListener listener) {
        // .准备mobileAgent
        Logger.debug("TaskThread", "init() called");
        MobileAgent.init(Global.getContext(), Global.getAppId(), Global
                .getChannel());
        Collector.stage = 1;
        Collector.begin();

        // 通知初始化结束。
        Global.setResultCode(-1);
        Message message = replyHandler.obtainMessage();
        message.what = 0;
        message.obj = listener;
        // Reports 1000 once MobileAgent and the collector have been started.
        message.arg1 = 1000;
        message.sendToTarget();

    }

    final void sendInitResult(PurchaseListener listener, int resultCode) {
        Message resultMessage = replyHandler.obtainMessage();
        resultMessage.what = 0;
        resultMessage.arg1 = resultCode;
        resultMessage.obj = listener;
        resultMessage.sendToTarget();
    }

    public static boolean isOrderFailed() {
        return isOrderFailed;
    }

    final void authenticate(PurchaseListener listener) {
        Logger.debug("TaskThread", " enter auth  ");
        if (authManager == null) {
            authManager = new AuthManager();
        }
        Collector.stage = 2;
        Collector.begin();
        // The same auth manager is reused across calls. If the check passes, the status becomes
        // 1202; otherwise arg1 carries whatever status PurchaseCode holds. Both replies use what
        // 2.
        AuthManager asm = SecurityUtil.checkAuth(authManager) ? authManager : null;
        if (asm != null) {
            PurchaseCode.setStatusCode(1202);
            Message setReplyHandler = replyHandler.obtainMessage();
            setReplyHandler.what = 2;
            setReplyHandler.arg1 = PurchaseCode.getStatusCode();
            setReplyHandler.obj = listener;
            setReplyHandler.sendToTarget();
        } else {
            // 取得code
            Logger.warn("TaskThread", "AuthManager checkAuth ret = null.code="
                    + PurchaseCode.getStatusCode());
            Message setReplyHandler = replyHandler.obtainMessage();
            setReplyHandler.what = 2;
            setReplyHandler.arg1 = PurchaseCode.getStatusCode();
            setReplyHandler.obj = listener;
            setReplyHandler.sendToTarget();
        }
    }

    final void order(PurchaseListener listener) {
        Logger.debug("TaskThread", " enter order  ");

        Global.setPending(Boolean.valueOf(false));

        Message setReplyHandler = replyHandler.obtainMessage();
        setReplyHandler.what = 2;
        setReplyHandler.arg1 = PurchaseCode.getStatusCode();
        setReplyHandler.obj = listener;
        // The reply message is passed to AuthDispatcher.dispatch here rather than sent directly.
        AuthDispatcher.dispatch(authManager, setReplyHandler);
    }

    public Handler getTaskHandler() {
        // HandlerThread.getLooper waits until the looper is ready and returns null if the thread
        // was never started, so start() must come before the first call.
        if (taskHandler == null) {
            init();
        }
        return taskHandler;
    }

    public void setReplyHandler(Handler replyHandler) {
        this.replyHandler = replyHandler;
    }

    public void init() {
        // Create the task handler on this thread's looper
        taskHandler = new TaskHandler(this, this.getLooper());
    }

}
