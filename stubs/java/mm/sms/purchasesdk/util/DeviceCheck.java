package mm.sms.purchasesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the MM SDK's device check: the SIM card is ready.
 */
public class DeviceCheck {
    public static boolean check(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
