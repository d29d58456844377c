package mm.sms.purchasesdk.collect;

/**
 * Stand-in for the MM SDK's collector of device data; it only keeps the stage it is in.
 */
public class Collector {
    public static int stage = 0;

    public static void begin() {
    }

    public static void cancel() {
    }

    public static void reset() {
        stage = 0;
    }
}
