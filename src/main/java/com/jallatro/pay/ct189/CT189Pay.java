/*
 * Charges a product through the EgamePay SDK and reports each outcome twice: to the caller's
 * PayCallback and, on a background thread, to a notify URL from config. pay looks up the product
 * code and fails at once when there is none. Otherwise it starts the purchase, and each listener
 * outcome calls Send with its own status. EgamePay.init runs in the constructor, so it comes
 * before any pay.
 */
package com.jallatro.pay.ct189;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.jallatro.pay.APay;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CT189Pay extends APay
{
	private final static String TAG = "XOPayment:CT189Pay";
	
	/**
	 * Order id from the latest pay call. It is replaced on each call, and the listener reads the
	 * field when an outcome arrives.
	 */
	String orderid;
	public CT189Pay(Activity context,Payment paymentInstance)
	{
		super(context, paymentInstance);
		EgamePay.init(context);
		init();
		
	}
	
	public void init()
	{
		PayLog.Log(TAG,"init...");
		

	}

	@Override
	public void pay(final int payNumber,final int rmb,String codeType,final String xo,String appid,final PayCallback payCallback)
	{
		super.pay(payNumber, rmb, codeType, xo, appid, payCallback);
		PayLog.Log(TAG, "pay：rmb="+rmb+",xo="+xo);

		final String payCode=paymentInstance.config.getCT189ProductCode(rmb,codeType);
		// Computed before the null check, so the field is set even when the product code lookup
		// fails.
		orderid=getOrderId(xo);
		if (payCode==null)
		{
			payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "计费代码获取失败！");
		}else{
			
			Log.v("","ctpay="+payCode);
			HashMap<String, String> params = new HashMap<String, String>();
          	params.put("toolsAlias", payCode);
          	EgamePay.pay(context, params, new EgamePayListener() {
          		@Override
          		public void payCancel(Map<String, String> params) {
          			PayLog.Log(TAG,"IEgamePayListener payCancel:"+params);
          			payCallback.payResult(payNumber, PayCallback.RESULT_CANCLE, "支付取消");
          			// xo fills the userid, appid and toicp slots of the notify call. The status
          			// sent is -2 for cancel, -1 for failure and 2 for success.
          			Send(orderid, "支付取消", -2, "" + rmb, PubUtils.getImei(context), "",xo, xo, xo);
          		}

				@Override
				public void payFailed(Map<String, String> params, int errorInt) {
					PayLog.Log(TAG,"IEgamePayListener payFailed:"+params+",code:"+errorInt);
          			payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "" + errorInt);
          			Send(orderid, "支付失败", -1, "" + rmb, PubUtils.getImei(context), "" + errorInt,xo, xo, xo);
				}

				@Override
				public void paySuccess(Map<String, String> params) {
					PayLog.Log(TAG,"IEgamePayListener paySuccess:"+params);
					payCallback.payResult(payNumber, PayCallback.RESULT_SUCCESS, "支付成功");
					Send(orderid, "支付成功", 2, "" + rmb, PubUtils.getImei(context), "",xo, xo, xo);
					
				}
          	});
		}
	}
	private String getOrderId(String xo)
	{
		// A fourteen-digit timestamp follows an underscore. For example, xo "u1" gives "u1_" plus
		// 14 digits, 17 characters, and that string is passed with 24 to PubUtils.strLen2.
		Format f = new SimpleDateFormat("yyyyMMddHHmmss");
		return PubUtils.strLen2(xo+"_"+f.format(new Date()), 24);
	}
	public void Send(final String orderid, final String code,final int status,final String money,final String imei,final String memo,final String userid,final String appid,String toicp)
	{
		final StringBuffer sb = new StringBuffer(paymentInstance.config.getCT189PayClientNotifyUrl());
		sb.append("?amount=" + money);
		sb.append("&code=" + code);
		sb.append("&status=" + status);
		sb.append("&orderid=" + orderid);
		sb.append("&userid=" + userid);
		sb.append("&appid=" + appid);
		sb.append("&imei=" + imei);
		sb.append("&toicp=" + toicp);
		sb.append("&memo=" + PubUtils.urlEncodeUTF(memo));
		// The signature is MD5 over the raw values joined with no separators, in this exact order,
		// followed by the configured app key.
		String key = PubUtils.MD5(money + code + status + orderid + userid + appid + paymentInstance.config.getCT189PayAppKey());
		sb.append("&key=" + key);
		PayLog.Log(TAG,"Send:" + sb.toString());
		Runnable sendRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				
				// The request and reply parsing run on a new thread so the caller is not blocked.
				// The parsed reply is not used.
				HttpConnect httpc = new HttpConnect(sb.toString());
				String ret = httpc.Connect();
				PubUtils.parseJson(ret);
			}
		};
		Thread t = new Thread(sendRunnable);
		t.start();
	}
}
