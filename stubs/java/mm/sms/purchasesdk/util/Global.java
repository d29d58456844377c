package mm.sms.purchasesdk.util;

import android.content.Context;

/**
 * Stand-in for the MM SDK's shared state: it keeps what the SDK's classes read back; the facts
 * they only record (online info, pending, device, program, channel code, result code) it drops.
 * payMode 0 reports init to the listener; the stand-in has no switch that a server closes.
 */
public class Global {
    public static int payMode = 0;
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String paycode;
    private static String tradeId;
    private static Boolean checkResult;
    private static String channel;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppIdAndKey(String id, String key) {
        appId = id;
        appKey = key;
    }

    /**
     * Configured once the app id and key are set.
     */
    public static boolean isConfigured() {
        return appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
    }

    public static boolean isSwitchClosed() {
        return false;
    }

    public static String getPaycode() {
        return paycode;
    }

    public static void setPaycode(String value) {
        paycode = value;
    }

    public static String getTradeId() {
        return tradeId;
    }

    public static void setTradeId(String value) {
        tradeId = value;
    }

    public static Boolean getCheckResult() {
        return checkResult;
    }

    public static void setCheckResult(Boolean value) {
        checkResult = value;
    }

    public static void setNeedOnlineInfo(Boolean value) {
    }

    public static void setPending(Boolean value) {
    }

    public static void setDeviceInfo(DeviceInfo value) {
    }

    public static void setProgramId(String value) {
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setChannelCode(String value) {
    }

    public static void setResultCode(int value) {
    }
}
