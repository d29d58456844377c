/*
 * Single entry point for in-app charging. The first getInstance call builds the one instance: it
 * decodes and deserializes the Const configuration and reads the appid from assets, then posts a
 * task that picks one channel by the value PubUtils.getIMSI returns and the static close flags.
 * pay throttles repeated requests, fills an empty xo with the appid and hands the request to the
 * chosen channel, and onActivityResult forwards to it. The close flags have to be set before the
 * posted task runs to affect the choice.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.jallatro.pay.alipay.Alipay;
import com.jallatro.pay.ct189.CT189Pay;
import com.jallatro.pay.ctestore.CTEstorePay;
import com.jallatro.pay.mm.MmPay;
import com.jallatro.pay.unicomwopay.UnicomWoPay;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ObjectInputStream;

public class Payment {
	private static final String TAG = "XOPayment";
	Activity activity;
	/**
	 * Created lazily by getInstance; later calls return it and ignore their activity argument.
	 */
	static Payment instance;
	private static boolean closeMM = false;
	private static boolean closeCT = false;
	private static boolean closeUnicomWo = false;
	private static boolean closeAlipay = false;
	private static boolean closeCTEstore = false;
	/**
	 * Stays true during the first initConfig, then takes the config's value only if the config
	 * loads.
	 */
	private static boolean debug = true;
	private String appid;
	APay payInstance;
	public Const config;
	private String productName;
	/**
	 * Time of the last accepted pay call; static, like showTime1, and both are set together.
	 */
	private static long showTime;
	private static long showTime1;
	private static long PayTime;
	/**
	 * Repeating XOR key applied byte by byte to the config asset.
	 */
	private static final byte[] KEYVALUE = "=+@j.&6^)(0-=+6^)@".getBytes();
	
	private Payment(){}	
	
	/**
	 * Errors from initConfig or init are logged and swallowed, so the instance is still returned;
	 * config may then be null, and debug keeps its old value.
	 */
	public static Payment getInstance(Activity ac){
		if(instance == null){
			PayLog.Log(TAG, "null instance...");
			instance = new Payment();
			instance.activity = ac;
			try {
				instance.initConfig();
				instance.init();
				debug = instance.config.isDebug();
			} catch (Exception e) {
				PayLog.Log(TAG, "config init error");
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	private void initConfig() throws Exception{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataInputStream encryptdis = new DataInputStream(instance.activity.getAssets().open("xo.const.bin2"));
		int length = 0;
		byte[] buffer = new byte[1024];
		int keyLen = KEYVALUE.length;
		int j = 0;
		// XOR-decode the asset with the repeating key
		while ((length = encryptdis.read(buffer)) != -1) {
			for(int i = 0;i < length;i++){
				buffer[i] = (byte) (buffer[i] ^ KEYVALUE[j]);
				// j is not reset between buffer reads, so the key position runs on across
				// 1024-byte chunks exactly as over one continuous stream.
				j++;
				if(j == keyLen)
					j = 0;
				baos.write(buffer[i]);
			}
		}
		encryptdis.close();
		
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		// The decoded bytes must be a Java serialization stream of a Const object.
		ObjectInputStream encryptois = new ObjectInputStream(bais);
		this.config = (Const) encryptois.readObject();
		baos.close();
		encryptois.close();
		
		DataInputStream appidStream = new DataInputStream(instance.activity.getAssets().open("xo.appid"));
		byte[] appidBuffer = new byte[1024];
		// One read of at most 1024 bytes; on an empty asset read returns -1 and the String
		// constructor throws, which getInstance catches.
		int appidLen = appidStream.read(appidBuffer);
		appid = new String(appidBuffer,0,appidLen);
		appidStream.close();
		// Uses the static debug flag, which getInstance has not yet replaced with the config
		// value.
		if(debug)
			PayLog.Log(TAG, "config init getGameName:" + config.getGameName());
		PayLog.Log(TAG, "config init getAppid:" + appid);
	}
	int imsi = 0;
	boolean simCardReady = true;
	private void init(){
		// The Handler posts to the calling thread's Looper, so payInstance stays null until this
		// runs, and pay before then reports failure.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				imsi = PubUtils.getIMSI(activity);
				simCardReady = PubUtils.simCardReady(activity);
				PayLog.Log(TAG, "init instance imsi :"+imsi+",simcardReady" +simCardReady);
				
				// Checked in order: value 1 selects MmPay, 2 UnicomWoPay, 3 CT189Pay; any other
				// value, or a closed match, falls to Alipay unless that is closed too.
				if(imsi==1&&!closeMM){
					initMM();
				} else if(imsi == 2 && !closeUnicomWo) {
					initUnionComWO();
				} else if(imsi==3&&!closeCT){
					initCt189();
				}else if(imsi==3&&!closeCTEstore){
					initCTEstore();
				}else if(!closeAlipay){
						initAlipay();
				}
			} 
	});
}
	
	private void initAlipay(){
		payInstance = new Alipay(activity,instance);
	}
	
	private void initMM(){
		payInstance = new MmPay(activity,instance);
	}
	private void initCt189(){
		payInstance = new CT189Pay(activity,instance);
	}
	
	private void initCTEstore(){
		payInstance = new CTEstorePay(activity,instance);
		
	}
	private void initUnionComWO(){
		payInstance = new UnicomWoPay(activity,instance);
	}
	/**
	 * With no channel yet, the callback is told RESULT_FAIL at once; a null xo throws
	 * NullPointerException.
	 */
	public void pay(int payNumber,int rmb,String codeType,String xo,PayCallback payCallback){
		if(payInstance != null){
			if(xo.equals(""))
				xo = appid;
			try {
				// throttle repeated purchases unless the SIM is type 1
				if(PubUtils.getIMSI(instance.activity)!=1){
					// Example: "recharge" accepted at t=0; "recharge" again at t=10 s is rejected
					// because less than 25000 ms have passed, while "resurrection" at t=10 s is
					// accepted because 10 s exceeds 5000 ms.
					if(codeType.equals(productName)&&System.currentTimeMillis()-showTime<25000){
						Toast.makeText(instance.activity, "亲，您的操作太频繁啦~~", Toast.LENGTH_SHORT).show();
						payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "支付过于频繁");
						return;
					}else if(!codeType.equals(productName)&&System.currentTimeMillis()-showTime1<5000){
						Toast.makeText(instance.activity, "亲，您的操作太频繁啦~~~", Toast.LENGTH_SHORT).show();	
						payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "支付过于频繁");
						return;
					}
				}
				// Reached only by accepted calls, so rejected attempts do not restart either
				// window.
				productName = codeType;
				showTime = System.currentTimeMillis();
				showTime1 = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.v("payment", "payNumber."+payNumber+",rmb."+rmb+",codeType."+codeType+",appid."+appid);
			payInstance.pay(payNumber,rmb, codeType, xo,appid, payCallback);
		}
		else{
			payCallback.payResult(payNumber, PayCallback.RESULT_FAIL, "计费对象获取失败！");
		}
	}
	
	public static boolean isDebug() {
		return debug;
	}
	public static void setDebug(boolean debug) {
		Payment.debug = debug;
	}
	public static void setCloseMM(boolean closeMM) {
		Payment.closeMM = closeMM;
	}
	public static void setCloseCT(boolean closeCT) {
		Payment.closeCT = closeCT;
	}
	public static void setCloseUnicomWo(boolean closeUnicomWo) {
		Payment.closeUnicomWo = closeUnicomWo;
	}
	
	public static void setCloseAlipay(boolean closeAlipay) {
		Payment.closeAlipay = closeAlipay;
	}

	public String getAppid(){
		return appid;
	}
	/**
	 * Needs a chosen channel; with payInstance still null this throws NullPointerException.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		payInstance.onActivityResult(requestCode, resultCode, data);
	}

	public static boolean isCloseCTEstore() {
		return closeCTEstore;
	}

	public static void setCloseCTEstore(boolean closeCTEstore) {
		Payment.closeCTEstore = closeCTEstore;
	}
	
}
