/*
 * Charges through the SMS purchase SDK singleton. init, called from the constructor, sets the app
 * id and key and starts smsInit with an IAPListener, whose init result goes to an IAPHandler. pay
 * looks up the product code and places an order, and a per-order IAPPayListener maps that order's
 * outcome to the PayCallback.
 */
package com.jallatro.pay.mm;

import android.app.Activity;

import com.jallatro.pay.APay;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PayLog;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MmPay extends APay
{
	private final static String TAG = "XOPayment:MmPay";

	private OnSMSPurchaseListener mListener;
	/**
	 * Static, so all instances share the SDK instance set by the latest init.
	 */
	public static SMSPurchase purchase;
	IAPHandler iapHandler;

	public MmPay(Activity context,Payment paymentInstance)
	{
		super(context, paymentInstance);
		init();
	}

	public void init()
	{
		PayLog.Log(TAG,"init...context:"+context);
		try {
			IAPHandler iapHandler=new IAPHandler(context);
			mListener = new IAPListener(context, iapHandler);
			purchase = SMSPurchase.getInstance();
			// Each SDK step has its own try, so a failure in setAppInfo still lets smsInit run.
			try {
				purchase.setAppInfo(
						paymentInstance.config.getMMAPPID(), 
						paymentInstance.config.getMMAPPKEY(),
						1);			
			} catch (Exception e) {
				e.printStackTrace();		
			}
			try {
				purchase.smsInit(context,
						mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();		
		}
	}
	
	@Override
	public void pay(final int payNumber,final int rmb,String codeType,String xo,String appid,final PayCallback payCallback)
	{
		super.pay(payNumber, rmb, codeType, xo, appid, payCallback);
		PayLog.Log(TAG,"pay：rmb="+rmb+",xo="+xo);
		// An exception here is only printed, and payCallback then gets no result for this order.
		try {
			
			final String payCode=paymentInstance.config.getMMProductCode(rmb,codeType);
			if (payCode==null)
			{
				payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "计费代码获取失败！");
			}else{
				purchase.smsOrder(context, payCode, new IAPPayListener(payNumber, payCallback),xo);
			}
		}catch (Exception e){
			e.printStackTrace();
		}	
	}
	/**
	 * Carries the payNumber and callback of one order, so each order reports under its own number.
	 */
	class IAPPayListener implements OnSMSPurchaseListener
	{
		
		int payNumber;
		PayCallback payCallback;
		public IAPPayListener(final int payNumber,final PayCallback payCallback)
		{
			this.payNumber=payNumber;
			this.payCallback=payCallback;
		}
		
		@Override
		public void onInitFinish(int arg0)
		{
		}
		
		@Override
		public void onBillingFinish(int code, HashMap arg1)
		{
			PayLog.Log(TAG,"billing finish, status code = " + code);
			// result only feeds the log line below; the callback gets its own shorter message.
			String result = "订购结果：订购成功";
			// 1001 = billing success, 1201 = cancelled by user
			if (code == 1001){
				payCallback.payResult(payNumber, PayCallback.RESULT_SUCCESS, "");
			} else if (code == 1201) {
				result = "订购结果：取消";
				payCallback.payResult(payNumber, PayCallback.RESULT_CANCLE, "取消");
			} else {
				result = "订购结果：" + SMSPurchase.getReason(code);
				payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "ErrorCode:"+code);
			}
			PayLog.Log(TAG,"billing finish:" + result);
		}
		
	}
}
