/*
 * Charges through a store SDK activity. pay fills a Bundle with the configured product code and
 * name, the channel, the price in yuan and a request id, then starts the activity for a result.
 * onActivityResult maps the returned code to the PayCallback. pay must run first, because it
 * stores the callback and payNumber that the result handler uses.
 */
package com.jallatro.pay.ctestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.jallatro.pay.APay;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PayLog;

public class CTEstorePay extends APay
{
	public static final String TAG = "CTEstorePay";
	public int payNumber;
	/**
	 * Kept from the latest pay call, because the outcome arrives later in onActivityResult.
	 */
	PayCallback payCallback;
	public String EgAPPID;

	public CTEstorePay(Activity context, Payment paymentInstance)
	{

		super(context, paymentInstance);
		init();

	}

	public void init()
	{
		PayLog.Log(TAG, "init...");

	}

	@Override
	public void pay(int payNumber, int rmb, String codeType, String xo, String appid, PayCallback payCallback)
	{
		this.payCallback = payCallback;
		this.payNumber = payNumber;
		super.pay(payNumber, rmb, codeType, xo, appid, payCallback);
		String payName = paymentInstance.config.getCTEstroreProductName(rmb, codeType);
		String payCode = paymentInstance.config.getCTEstroreProductCode(rmb, codeType);
		// The amount is in fen. Dividing it as a float gives yuan, so 150 becomes "1.5" and 100
		// becomes "1.0".
		String rmbYuan = (float) rmb / 100 + "";

		Intent intent = new Intent();
		intent.setClass(context, CTEStoreSDKActivity.class);
		Bundle b = new Bundle();
		b.putString("appcode", payCode);
		b.putString("channelId", paymentInstance.getAppid());
		b.putString("chargeName", payName);
		b.putInt("priceType", 0);
		b.putString("price", rmbYuan);
		// The request id is xo, an underscore and the current epoch milliseconds. It comes back in
		// the result and is what gets reported.
		b.putString("requestId",xo+"_"+System.currentTimeMillis());
		intent.putExtras(b);
		context.startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Bundle b = data.getExtras();
		// The result code is read from the returned extras, not from the activity's resultCode
		// argument.
		int RESULTCODE = b.getInt("resultCode");
		String REQUESTID = b.getString("requestId");
		// 0 = success, 3 = cancelled, anything else = failure
		if (RESULTCODE == 0)
		{
			PayLog.Log(TAG,"paySuccess:"+REQUESTID);
			payCallback.payResult(payNumber, PayCallback.RESULT_SUCCESS, REQUESTID);
		} else if (3 == RESULTCODE)
		{
			PayLog.Log(TAG,"payCancel:"+REQUESTID);
			payCallback.payResult(payNumber, PayCallback.RESULT_CANCLE, REQUESTID);
		} else
		{
			PayLog.Log(TAG,"payFailed:"+resultCode+",code:"+REQUESTID);
			payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "" + REQUESTID);
		}
	}

}
