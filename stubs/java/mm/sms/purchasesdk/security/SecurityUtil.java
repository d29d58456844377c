package mm.sms.purchasesdk.security;

import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.util.Global;

/**
 * Stand-in for the MM SDK's security: it decodes nothing (decrypt returns null, so mmiap.xml's
 * items are taken online), and an authentication passes when the device check passed.
 */
public class SecurityUtil {
    public static String decrypt(String cipher) {
        return null;
    }

    public static boolean checkAuth(AuthManager authManager) {
        return Boolean.TRUE.equals(Global.getCheckResult());
    }
}
