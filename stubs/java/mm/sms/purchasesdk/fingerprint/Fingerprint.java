package mm.sms.purchasesdk.fingerprint;

/**
 * Stand-in for the MM SDK's app fingerprint; the stand-in takes none.
 */
public class Fingerprint {
    public static void init() {
    }
}
