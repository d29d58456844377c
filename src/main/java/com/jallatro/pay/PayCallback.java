/*
 * Callback that receives a purchase's number, result code and message.
 */
package com.jallatro.pay;

public interface PayCallback {
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_CANCLE = 1;
	public static final int RESULT_FAIL = 2;
	public void payResult(int payNumber, int resultCode, String msg); 
}
