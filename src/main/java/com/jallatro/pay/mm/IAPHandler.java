/*
 * Receives the SMS purchase SDK's init-finished message on its looper and records that init has
 * finished.
 */
package com.jallatro.pay.mm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jallatro.pay.util.PayLog;

public class IAPHandler extends Handler {
	private final String TAG = "MMIAPHandler";
	private Activity context;
	final static public int INIT_FINISH = 10000;
	final static public int BILL_FINISH = 10001;
	final static public int QUERY_FINISH = 10002;
	final static public int UNSUB_FINISH = 10003;
	/**
	 * Static, and set true on any init finish whatever the reason text says, so it marks
	 * completion rather than success.
	 */
	static public boolean isinitSuccess = false;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;
		// Any other message code falls through and is not handled.
		switch (what) {
		case INIT_FINISH:
			this.initShow((String) msg.obj);
			break;
		}
	}

	private void initShow(String reason) {
		isinitSuccess = true;
		PayLog.Log(TAG, "init finish:" + reason);
	}
}
