package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay client. Billing is not rebuilt: it prints the order and answers with
 * a result status, unpaid ("-1") unless a test sets "9000" (paid) or "6001" (cancelled).
 */
public class PayTask {
    private static String answer = "-1";

    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        System.out.println("PayTask.pay " + orderInfo);
        return answer;
    }
}
