package mm.sms.purchasesdk.auth;

/**
 * Stand-in for the MM SDK's authentication state; the stand-in has none to keep.
 */
public class AuthManager {
}
