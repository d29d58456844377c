/*
 * Bridges this payment framework to the Unicom Wo SDK in com.unicom.dcLoader.Utils. pay looks up
 * the product in paymentInstance.config and starts an SDK payment. PayResultListener maps the
 * SDK's flag to a PayCallback result, then reports it through Send. Send signs the report with MD5
 * and sends it as a GET on a background thread. The orderid field links the steps: pay sets it and
 * the listener reads it when the result arrives.
 */
package com.jallatro.pay.unicomwopay;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.jallatro.pay.APay;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UnicomWoPay extends APay {
    private static final String TAG = "XOPayment:UnicomWoPay";

    public UnicomWoPay(Activity context, Payment paymentInstance) {
        super(context, paymentInstance);

        init();
    }

    public void init() {
        PayLog.Log(TAG, "init...");
        Utils.getInstances().initSDK(context, 1);
    }

    /**
     * Holds the id of the latest pay call, and is set even when the product lookup then fails.
     */
    String orderid;

    @Override
    public void pay(
            int payNumber,
            int rmb,
            String codeType,
            String xo,
            final String appid,
            final PayCallback payCallback) {
        super.pay(payNumber, rmb, codeType, xo, appid, payCallback);

        PayLog.Log(TAG, "pay：rmb=" + rmb + ",xo=" + xo);

        final String payCode =
                paymentInstance.config.getUnicomWoProductCode(rmb, codeType);
        final String payName =
                paymentInstance.config.getUnicomWoProductName(rmb, codeType);
        orderid = getOrderId(xo);

        // Only the code and name are checked here; the SDK itself is called with the product
        // number from getUnicomWoProductNum.
        if (payCode == null || payName == null) {
            payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "计费代码获取失败！");
            return;
        }
        Utils.getInstances().pay(
                context,
                paymentInstance.config.getUnicomWoProductNum(rmb, codeType),
                new PayResultListener(payNumber, payCallback));
    }

    private String getOrderId(String xo) {
        // The 14-digit timestamp plus "_" adds 15 characters to xo before PubUtils.strLen2 is
        // applied with 24.
        SimpleDateFormat str = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentorderid = xo + "_" + str.format(new Date());
        return PubUtils.strLen2(currentorderid, 24);
    }

    public void Send(String orderid, String code, int status, String money, String imei,
            String memo, String userid, String appid, String toicp) {
        StringBuffer sb = new StringBuffer(
                paymentInstance.config.getUnicomWoPayClientNotifyUrl());

        sb.append("?amount=" + money);
        sb.append("&code=" + code);
        sb.append("&status=" + status);
        sb.append("&orderid=" + orderid);
        sb.append("&userid=" + userid);
        sb.append("&appid=" + appid);
        sb.append("&imei=" + imei);
        sb.append("&toicp=" + toicp);
        sb.append("&memo=" + PubUtils.urlEncodeUTF(memo));

        // The key covers money, code, status, orderid, userid, appid and the app key, joined in
        // that order; imei, toicp and memo are sent but not signed.
        String key = PubUtils.MD5(money + code + status + orderid + userid + appid
                + paymentInstance.config.getUnicomWoPayAppKey());

        sb.append("&key=" + key);

        PayLog.Log(TAG, "Send:" + sb.toString());
        Runnable sendRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread so the SDK callback that calls Send is not blocked; the
                // return value of parseJson is not used.
                HttpConnect httpc = new HttpConnect(sb.toString());
                String ret = httpc.Connect();
                PubUtils.parseJson(ret);
            }

        };

        Thread t = new Thread(sendRunnable);
        t.start();
    }

    /**
     * Non-static so it can read orderid, rmb, xo and context at callback time; rmb and xo are
     * members of the enclosing object, not parameters of pay.
     */
    class PayResultListener implements Utils.UnipayPayResultListener {
        int payNumber;
        PayCallback payCallback;

        public PayResultListener(int payNumber, PayCallback payCallback) {
            this.payNumber = payNumber;
            this.payCallback = payCallback;
        }

        @Override
        public void PayResult(String paycode, int flag, String error) {
            PayLog.Log(TAG, "UnipayPayResultListener:" + paycode + ":flag=" + flag + ":error:" + error);

            // 按SDK返回的flag回调结果，并上报对应状态
            switch (flag) {
                // Flag 3 means cancel with status -2, 9 success with status 2, 2 failure with
                // status -1, and any other flag failure with status -3. The caller is told first,
                // then the report is sent with xo as userid, appid and toicp.
                case 3:
                    payCallback.payResult(payNumber, PayCallback.RESULT_CANCLE, error);
                    Send(orderid, paycode, -2, "" + rmb, PubUtils.getImei(context),
                            error, xo, xo, xo);
                    break;
                case 9:
                    payCallback.payResult(payNumber, PayCallback.RESULT_SUCCESS, paycode);
                    Send(orderid, paycode, 2, "" + rmb, PubUtils.getImei(context),
                            error, xo, xo, xo);
                    break;
                case 2:
                    payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, error);
                    Send(orderid, paycode, -1, "" + rmb, PubUtils.getImei(context),
                            error, xo, xo, xo);
                    break;
                default:
                    payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, error);
                    Send(orderid, paycode, -3, "" + rmb, PubUtils.getImei(context),
                            error, xo, xo, xo);
                    break;
            }
        }
    }

}
