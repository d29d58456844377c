/*
 * One lazily made instance starts a TaskThread; init and order go as messages to its task handler,
 * and the main-looper reply handler sends what 0 to notifyInitFinish and anything else to
 * notifyOrderResult. smsInit queues init only when both checks pass, otherwise it reports the
 * failing code directly.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.sms.purchasesdk.util.Global;

/**
 * Stand-in for the entry point of the MM SMS purchase SDK. Billing is not rebuilt: init and order
 * go as messages to this SDK's TaskThread, its replies to PurchaseInternal, and the order's answer
 * comes from the AuthDispatcher stand-in, unpaid unless a test sets it.
 */
public class SMSPurchase {
    private static SMSPurchase instance;
    private final TaskThread taskThread;

    public static synchronized SMSPurchase getInstance() {
        if (instance == null) {
            instance = new SMSPurchase();
        }
        return instance;
    }

    private SMSPurchase() {
        taskThread = new TaskThread("SMSPurchase");
        taskThread.start();
        taskThread.setReplyHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                PurchaseListener listener = (PurchaseListener) msg.obj;
                if (msg.what == 0) {
                    PurchaseInternal.notifyInitFinish(this, taskThread.getTaskHandler(), listener, msg.arg1);
                } else {
                    PurchaseInternal.notifyOrderResult(this, taskThread.getTaskHandler(), listener, msg.arg1);
                }
            }
        });
    }

    /**
     * The mode is the SDK's own; the stand-in has one.
     */
    public void setAppInfo(String appId, String appKey, int mode) {
        Global.setAppIdAndKey(appId, appKey);
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        Global.setContext(context);
        PurchaseListener purchaseListener = wrap(listener);
        int code = PurchaseInternal.checkAppInfo(context);
        if (code == 1000) {
            int loaded = PurchaseInternal.loadConfig(context);
            if (loaded == 0) {
                taskThread.getTaskHandler().obtainMessage(0, purchaseListener).sendToTarget();
                return;
            }
            code = loaded;
        }
        taskThread.sendInitResult(purchaseListener, code);
    }

    public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String userData) {
        Global.setPaycode(payCode);
        taskThread.getTaskHandler().obtainMessage(2, 0, 0, wrap(listener)).sendToTarget();
    }

    public static String getReason(int code) {
        switch (code) {
            case 1000:
                return "初始化成功";
            case 1101:
                return "应用信息缺失";
            case 1105:
                return "配置有误";
            case 1200:
                return "配置读取失败";
            default:
                return "未支付，错误码" + code;
        }
    }

    private static PurchaseListener wrap(final OnSMSPurchaseListener listener) {
        return new PurchaseListener() {
            @Override
            public void onInitFinish(int code) {
                listener.onInitFinish(code);
            }

            @Override
            public void onOrderFinish(int code, HashMap result) {
                listener.onBillingFinish(code, result);
            }
        };
    }
}
