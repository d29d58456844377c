/*
 * Passes the operator type lookup through to PubUtils.getIMSI, which reads the SIM operator code.
 */
package com.brivira.gradius.core;

import android.content.Context;

import com.jallatro.pay.util.PubUtils;

public class PubUtil {
    /**
     * 手机卡运营商类型：1移动，2联通，3电信，其他0
     */
    public static int getPhoneNumberType(Context context) {
        return PubUtils.getIMSI(context);
    }
}
