package mm.sms.purchasesdk.util;

/**
 * Stand-in for the MM SDK's record of the app's package name.
 */
public class AppPackage {
    private static String name;

    public static void setName(String packageName) {
        name = packageName;
    }
}
