/*
 * Forwards the SMS purchase SDK's init result to an IAPHandler as an INIT_FINISH message that
 * carries a readable reason string. Billing results are ignored here.
 */
package com.jallatro.pay.mm;

import android.content.Context;
import android.os.Message;

import com.jallatro.pay.util.PayLog;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {


	private final String TAG = "MMIAPListener";
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		PayLog.Log(TAG, "init...");
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
		PayLog.Log(TAG, "Init finish, status code = " + code);
		// obtainMessage targets iapHandler, so sendToTarget makes the handling run on that
		// handler's looper instead of inside this callback.
		Message message = this.iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + SMSPurchase.getReason(code);	 
    	message.obj = result;
		message.sendToTarget(); 
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
	}
}
