/*
 * Helpers for the payment and client code: the SIM operator type, SIM state and device id from the
 * TelephonyManager, plus string cutting, URL encoding, MD5 hashing and tolerant JSON parsing. Each
 * telephony helper looks the service up again from the given context. JSON parsing logs the reply
 * whether or not it parses.
 */
package com.jallatro.pay.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PubUtils {
    private static final String TAG = "XOPayment:PubUtils";

    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 手机卡类型：46000/46002/46007为1（移动），46001为2（联通），46003为3（电信），其他为0
     */
    public static int getIMSI(Context context) {
        String plmn = getTelephony(context).getSimOperator();
        if (plmn == null) {
            return 0;
        }
        // indexOf matches these three codes anywhere in the string, while 46001 and 46003 must
        // match exactly. An empty code matches none and gives 0.
        if (plmn.indexOf("46000") >= 0 || plmn.indexOf("46002") >= 0 || plmn.indexOf("46007") >= 0) {
            return 1;
        }
        return plmn.equals("46001") ? 2 : plmn.equals("46003") ? 3 : 0;
    }

    public static boolean simCardReady(Context context) {
        return getTelephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getImei(Context context) {
        return getTelephony(context).getDeviceId();
    }

    /**
     * At most len characters; a longer string keeps its end, where the time stamp of an order id
     * stands.
     */
    public static String strLen2(String str, int len) {
        // For example, a 30-character order id with len 24 keeps characters 6 to 29.
        return str.length() <= len ? str : str.substring(str.length() - len);
    }

    public static String urlEncodeUTF(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset on every Java platform, so this fallback is not expected
            // to run.
            return str;
        }
    }

    /**
     * 32 lowercase hex digits.
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns each byte into 0 to 255, and %02x pads it to two digits. So 0x0a
                // becomes 0a, and the 16 digest bytes become 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server's reply as JSON, logged; null when it is not JSON.
     */
    public static JSONObject parseJson(String str) {
        try {
            // A reply that is plain text or a JSON array throws here and ends in the catch below.
            JSONObject json = new JSONObject(str);
            PayLog.Log(TAG, "reply:" + json);
            return json;
        } catch (Exception e) {
            PayLog.Log(TAG, "reply is not json:" + str);
            return null;
        }
    }
}
