/*
 * Builds an order string from the configured product name and server callback address. It runs the
 * order through the Alipay SDK's PayTask and reports the outcome to the PayCallback under the same
 * payNumber. The superclass pay runs first. A price and code type with no product name fail at
 * once, without calling the SDK.
 */
package com.jallatro.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.jallatro.pay.APay;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Alipay extends APay
{
	private final static String TAG = "XOPayment:Alipay";

	public Alipay(Activity context,Payment paymentInstance)
	{
		super(context, paymentInstance);
		PayLog.Log(TAG,"init...");
	}

	@Override
	public void pay(int payNumber,int rmb,String codeType,String xo,String appid,PayCallback payCallback)
	{
		super.pay(payNumber, rmb, codeType, xo, appid, payCallback);
		PayLog.Log(TAG, "pay：rmb="+rmb+",xo="+xo);

		String payName=paymentInstance.config.getAlipayProductName(rmb,codeType);
		if (payName==null)
		{
			payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "计费代码获取失败！");
			return;
		}
		Format f = new SimpleDateFormat("yyyyMMddHHmmss");
		// rmb is in fen, so 600 gives total_fee=6.0. The trade number is xo, an underscore and the
		// 14-digit time, cut to its last 24 characters. The notify address is URL-encoded.
		String order = "subject=" + payName
				+ "&total_fee=" + (float) rmb / 100
				+ "&out_trade_no=" + PubUtils.strLen2(xo+"_"+f.format(new Date()), 24)
				+ "&notify_url=" + PubUtils.urlEncodeUTF(paymentInstance.config.getAlipayServerCallBackUrl());
		// The returned string is taken as the status code compared below.
		String resultStatus = new PayTask(context).pay(order);
		PayLog.Log(TAG, "resultStatus:" + resultStatus);
		// 9000 = paid, 6001 = cancelled, anything else = failure
		if ("9000".equals(resultStatus)) {
			payCallback.payResult(payNumber, PayCallback.RESULT_SUCCESS, "支付成功");
		} else if ("6001".equals(resultStatus)) {
			payCallback.payResult(payNumber, PayCallback.RESULT_CANCLE, "支付取消");
		} else {
			// Any other status is passed on as the failure message itself.
			payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "" + resultStatus);
		}
	}
}
