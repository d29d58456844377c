package mm.sms.purchasesdk;

/**
 * Stand-in for the MM SMS SDK's status code of the running request.
 */
public class PurchaseCode {
    private static int statusCode = -1;

    public static int getStatusCode() {
        return statusCode;
    }

    public static void setStatusCode(int code) {
        statusCode = code;
    }
}
