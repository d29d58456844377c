package mm.sms.purchasesdk.util;

/**
 * Stand-in for the MM SDK's record of the app's package name; nothing reads it back, so it
 * keeps none.
 */
public class AppPackage {
    public static void setName(String packageName) {
    }
}
