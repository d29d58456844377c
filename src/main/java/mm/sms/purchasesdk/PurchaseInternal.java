/*
 * Static entry points for the SMS purchase SDK's startup and result reporting. loadConfig reads
 * and parses the app's purchase configuration once, fills Global with the program id, channel and
 * channel code, and returns 0 or an error code. notifyInitFinish and notifyOrderResult deliver
 * outcomes to a PurchaseListener, or post a follow-up message, and reset the Collector.
 * checkAppInfo validates the app id and key held in Global. The shared isInitialized flag stops a
 * successful load from running again.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.collect.Collector;
import mm.sms.purchasesdk.config.ConfigFile;
import mm.sms.purchasesdk.fingerprint.Fingerprint;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.order.OrderManager;
import mm.sms.purchasesdk.security.SecurityUtil;
import mm.sms.purchasesdk.util.AppPackage;
import mm.sms.purchasesdk.util.DeviceCheck;
import mm.sms.purchasesdk.util.DeviceInfo;
import mm.sms.purchasesdk.util.Global;
import mm.sms.purchasesdk.util.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseInternal {
    /**
     * Set only on success or on an empty decryption result; every error return leaves it false, so
     * the next call retries the whole load.
     */
    private static boolean isInitialized = false;
    private static final String TAG = PurchaseInternal.class.getSimpleName();
    public static int loadConfig(Context context) {

        /* 已经初始化完毕，就不需要再执行读配置的操作。 */
        if (isInitialized == false) {

            AppPackage.setName(context.getPackageName());
            Global.setDeviceInfo(DeviceInfo.get(context));
            Global.setCheckResult(Boolean.valueOf(DeviceCheck.check(context)));
            Fingerprint.init();

            // 获取和解析mmiap.xml
            String cipher = ConfigFile.read();

            // With no config file, item info is marked for online fetching and the load still goes
            // on to the Global.isConfigured check below.
            if (null == cipher) {
                // .需要在线获取物品的信息。
                Global.setNeedOnlineInfo(Boolean.valueOf(true));

            } else {
                String plain = SecurityUtil.decrypt(cipher);

                /* 没有解密出来，直接返回。 */
                if (null == plain || plain.trim().length() <= 0) {
                    Global.setNeedOnlineInfo(Boolean.valueOf(true));
                    isInitialized = true;
                    return 0;
                } else {
                    // .不需要在线获取物品信息
                    Global.setNeedOnlineInfo(Boolean.valueOf(false));

                    try {
                        // Tally of required tags: ProgramId adds 1 and channel adds 2, so one of
                        // each gives 3. A missing channel leaves 1, and two channel tags with one
                        // ProgramId give 5; both return 1200. Channelcode is read but not counted.
                        int success = 0;
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        XmlPullParser parser = factory.newPullParser();
                        String xml = cipher;
                        parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
                        // Only START_TAG events are inspected; nextText consumes the tag's text,
                        // so the loop resumes at the event after it.
                        int eventCode = parser.getEventType();
                        while (eventCode != XmlPullParser.END_DOCUMENT) {

                            switch (eventCode) {
                                case XmlPullParser.START_TAG: {
                                    String tagName = parser.getName();
                                    if ("ProgramId".equals(tagName)) {
                                        String aProgramId = parser.nextText();
                                        Logger.debug(TAG , "aProgramId = " + aProgramId);
                                        Global.setProgramId(IdentifyApp.decryptPapaya(aProgramId));
                                        Logger.debug(TAG,"aProgramId = " + IdentifyApp.decryptPapaya(aProgramId));
                                        success++;
                                    }
                                    if ("channel".equals(tagName)) {
                                        String achannel = parser.nextText();
                                        Logger.debug(TAG , "achannel = " + achannel);
                                        Global.setChannel(achannel);
                                        success += 2;
                                    }
                                    if ("Channelcode".equals(tagName)) {
                                        String aChannelcode = parser.nextText();
                                        Logger.debug(TAG , "aChannelcode = " + aChannelcode);
                                        Global.setChannelCode(IdentifyApp.decryptPapaya(aChannelcode));
                                        Logger.debug(TAG,"aProgramId = " + IdentifyApp.decryptPapaya(aChannelcode));
                                    }
                                    break;
                                }
                            }
                            eventCode = parser.next();
                        }
                        if (success != 3) {
                            return 1200;
                        }
                    } catch (XmlPullParserException e) {
                        Logger.error(TAG ,"failed to read mmiap.xml excepiton. ", e);
                        return 1200;
                    } catch (IOException e) {
                        Logger.error(TAG ,"failed to read mmiap.xml. io excetion ", e);
                        return 1200;
                    }
                }
            }

            /* 如果配置不对，返回错误码。 */
            if (false == Global.isConfigured()) {
                return 1105;
            }

            /* mmiap.xml读取成功后，初始化完成。 */
            isInitialized = true;
        }

        return 0;
    }

    public static void notifyInitFinish(Handler handler, Handler taskHandler,
            final PurchaseListener listener, final int result) {
        // 通知前，取消并重置收集线程。
        Collector.cancel();
        Collector.reset();

        // Only pay modes 0 and 2 notify anyone; any other mode returns after the Collector reset.
        switch (Global.payMode) {
            case 0:
                // In mode 0, an unconfigured SDK whose switch is closed reports 1000 instead of
                // the given result; otherwise result passes through unchanged.
                if (!Global.isConfigured()) {
                    int realResult = result;
                    if (Global.isSwitchClosed()) {
                        realResult = 1000;
                    }
                    /* 调用监听器的回调函数。 */
                    listener.onInitFinish(realResult);
                }else{
                    /* 调用监听器的回调函数。 */
                    listener.onInitFinish(result);
                }

                break;
            case 2:
                // Both branches post the same message, what 2 with arg1 0. When handler is a
                // TaskHandler, that message starts authentication.
                if (result == 1000) {
                    Message updateMsg = handler.obtainMessage();
                    updateMsg.what = 2;
                    updateMsg.obj = listener;
                    updateMsg.arg1 = 0;
                    updateMsg.sendToTarget();
                } else {
                    Message updateMsg = handler.obtainMessage();
                    updateMsg.what = 2;
                    updateMsg.obj = listener;
                    updateMsg.arg1 = 0;
                    updateMsg.sendToTarget();
                }

                break;
        }

    }

    // 校验应用信息
    public static int checkAppInfo(Context context) {
        String appId = Global.getAppId();
        String appKey = Global.getAppKey();
        // A null, empty or whitespace-only app id or key returns 1101 before anything in Global is
        // changed.
        if (appId == null || appId.trim().length() == 0) {
            Logger.warn("PurchaseInternal", "appid is null");
            return 1101;
        }
        if (appKey == null || appKey.trim().length() == 0) {
            Logger.warn("PurchaseInternal", "appkey is null");
            return 1101;
        }
        Global.setAppIdAndKey(appId, appKey);
        Global.setCheckResult(Boolean.valueOf(DeviceCheck.check(context)));
        return 1000;
    }

    public static void notifyOrderResult(Handler handler, Handler taskHandler,
            final PurchaseListener listener, final int code) {
        Global.setResultCode(code);
        // Codes 1001 and 1214 report the pay code and trade id from Global. 1202 hands over to
        // OrderManager.continueOrder without calling the listener. Any other code reports failure
        // with a null map, or with an empty map when TaskThread marked the order as failed.
        if (1001 == code
                || 1214 == code) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("Paycode", Global.getPaycode());
            result.put("TradeID", Global.getTradeId());
            listener.onOrderFinish(code, result);
        } else if (1202 == code) {
            OrderManager.getInstance().continueOrder(handler, taskHandler, listener,
                    TaskThread.getAuthManager());
        } else {
            // order failed
            HashMap<String, Object> result = null;
            if (TaskThread.isOrderFailed()) {
                result = new HashMap<String, Object>();
            }
            Logger.warn("PurchaseInternal", " order fail =" + code);
            listener.onOrderFinish(code, result);
        }

        // 通知计费结果之后，重置收集线程。
        Collector.cancel();
        Collector.reset();
    }
}
