/*
 * Base payment channel that keeps the activity and the owning Payment; pay only stores the amount,
 * code type, xo and appid, and onActivityResult does nothing, so subclasses supply the actual
 * charging.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.content.Intent;

public class APay {
	public int rmb = 0;
	public String codeType;
	public String xo = "2";
	public String appid ="2";
	public Activity context;
	public Payment paymentInstance;
	public APay(Activity context,Payment paymentInstance){
		this.context = context;
		this.paymentInstance = paymentInstance;
	}
	
	public void pay(int payNumber,int rmb,String codeType,String xo,String appid,PayCallback payCallback){
		this.rmb = rmb;
		this.codeType = codeType;
		this.xo = xo;
		this.appid = appid;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}
	
}
