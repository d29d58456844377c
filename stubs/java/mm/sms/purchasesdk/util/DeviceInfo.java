package mm.sms.purchasesdk.util;

import android.content.Context;

/**
 * Stand-in for the MM SDK's device facts; the stand-in collects none.
 */
public class DeviceInfo {
    public static DeviceInfo get(Context context) {
        return new DeviceInfo();
    }
}
