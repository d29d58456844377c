package mm.sms.purchasesdk.fingerprint;

/**
 * Stand-in for the MM SDK's decoding of mmiap.xml's ids. It decodes nothing and returns null.
 */
public class IdentifyApp {
    public static String decryptPapaya(String cipher) {
        return null;
    }
}
