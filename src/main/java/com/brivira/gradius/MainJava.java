/*
 * Static bridge between Haxe callbacks and the payment, statistics, code-redemption and app-wall
 * helpers. initMain must run first: it stores the activity context, creates the Handler that pay,
 * redemption and app-wall work is posted to, and builds the helpers that work uses. A payment
 * takes its price from one of two tables indexed like chargeCodeName and reports the SDK result to
 * Haxe as a pipe-separated string. Redemption results come back through resultDuiHuan, which turns
 * the product key into a Haxe method name on the stored callback.
 */
package com.brivira.gradius;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.brivira.gradius.core.BaiDu;
import com.brivira.gradius.core.PubUtil;
import com.brivira.gradius.core.SendCode;
import com.brivira.gradius.core.UpdateGame;
import com.brivira.gradius.core.WanDouJiaad;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;

import org.haxe.lime.HaxeObject;

public class MainJava {


    /**
     * Passed to the payment SDK as the request number, then incremented, so numbers count up from
     * 0 within one process.
     */
    public static int payNumber = 0;
    static Payment payment;
    static SendCode sendCode;
    /**
     * Set by initMain; getProductRMB, resultDuiHuan and the version getters read it and assume
     * initMain has run.
     */
    public static Context mContext;
    /**
     * Null until initMain runs. showPaySDK, ShowDuiHuan and showAppWall catch the exception from
     * posting to a null handler; getSendState does not.
     */
    public static Handler mHandler = null;
    static BaiDu baiduStatic;
    static WanDouJiaad wanDouJiaad;
    /**
     * Overwritten by each showPaySDK call and read when the pay callback fires, so a callback uses
     * whichever name was set last.
     */
    public static String Pay_result_fun;
    static UpdateGame updateGame;
    /**
     * Index i here selects the price at index i in MMPayCodeRmb and MMPayCodeRmb_CT, so the three
     * arrays must keep the same length and order.
     */
    public final static String[] chargeCodeName = {"pay_rmb15", "pay_th", "pay_rmb4",
            "pay_rmb10", "pay_rmb20", "pay_rmb29", "pay_lb20"};
    /**
     * Prices in chargeCodeName order; for example, pay_rmb10 at index 3 maps to 1000.
     */
    public static int[] MMPayCodeRmb = {1500, 10, 400, 1000, 2000, 2900, 2000};

    /**
     * Used instead of MMPayCodeRmb when PubUtil reports phone type 3; it holds the same values.
     */
    public static int[] MMPayCodeRmb_CT = {1500, 10, 400, 1000, 2000, 2900, 2000};

    /**
     * Replaced by ShowDuiHuan and getSendState, and read by resultDuiHuan.
     */
    static HaxeObject duihHaxeObject = null;

    static public void initMain(final Context pContext) {
        mContext = pContext;
        // Handler() binds to the calling thread's Looper, so all posted pay and redemption work
        // runs on the thread that called initMain.
        mHandler = new Handler();
        Log.v("", "sdk init");

        initPay();
    }

    static public void initPay() {
        Payment.setCloseCTEstore(true);
        // mContext is cast to Activity here, so initMain must be given an Activity context.
        payment = Payment.getInstance((Activity) mContext);
        baiduStatic = new BaiDu(mContext);
        wanDouJiaad = new WanDouJiaad(mContext);
        updateGame = new UpdateGame(mContext);
        // Records a login statistic once the helpers exist.
        baiduStatic.statistics("login", "login", "1");
        Log.v("", "sdk pay init");
    }

    static public int showPaySDK(final String productType,
                                 final HaxeObject callback, String Pay_result) {
        // Stored before the work is posted, because the pay callback reads it later.
        Pay_result_fun = Pay_result;

        try {
            // A failure in statistics is logged and does not stop the payment.
            StaticBaiDu(productType, "用户出发", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Passes the current payNumber and then increments it; the amount comes from
                    // getProductRMB and is 0 for an unknown key.
                    payment.pay(payNumber++, getProductRMB(productType),
                            productType, BaiDu.getApp(),
                            new PayCallback() {
                                @Override
                                public void payResult(final int number,
                                                      final int mode, final String msg) {
                                    // The result is mode|msg|product|phoneType; for example, mode
                                    // 1, message ok, pay_rmb10 and phone type 2 give
                                    // "1|ok|pay_rmb10|2".
                                    callback.call(Pay_result_fun, new Object[]{mode
                                            + "|" + msg + "|" + productType + "|"
                                            + PubUtil.getPhoneNumberType(mContext)});
                                }
                            });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 whether or not posting succeeded, since the real outcome only arrives through
        // the callback.
        return 0;
    }

    public static int StaticBaiDu(final String model, final String Action,
                                  final String event) {

        try {
            baiduStatic.statistics(model, Action, event);
            Log.v("", "st." + model + "-" + Action + "-" + event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns -1 in every case, including success.
        return -1;
    }

    static public int ShowDuiHuan(final HaxeObject mCall) {

        try {
            duihHaxeObject = mCall;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // SendCode is created on first use and then reused, unless getSendState
                    // replaces it first.
                    if (sendCode == null)
                        sendCode = new SendCode(mContext);

                    sendCode.duihuan_paycode(mContext, "");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    static public int showAppWall() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    wanDouJiaad.showAppWall();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    static public void getSendState(final HaxeObject callback) {
        duihHaxeObject = callback;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always replaces sendCode with a new instance, unlike ShowDuiHuan, which reuses
                // an existing one.
                sendCode = new SendCode(mContext);
            }
        });
    }

    public static void resultDuiHuan(final String key) {
        Log.v("", "msg=2=" + duihHaxeObject);
        // With no stored callback, the result is dropped without any call.
        if (duihHaxeObject != null) {
            Log.v("", "msg=1=" + duihHaxeObject);
            // Passes "0|" plus the phone type, for example "0|2", to the method named for this
            // key.
            duihHaxeObject.call(getDuiHuanProductName(key), new Object[]{"0" + "|"
                    + PubUtil.getPhoneNumberType(mContext)});

        }
    }

    public static String getDuiHuanProductName(final String pkey) {

        // pay_rmb15 maps to duiHuan_lb15; any key not listed, including pay_th, gives an empty
        // method name.
        return pkey.equals("pay_rmb15") ? "duiHuan_lb15" : (pkey
                .equals("pay_lb20") ? "duiHuan_lb20" : (pkey
                .equals("pay_rmb4") ? "duiHuan_rmb4" : (pkey
                .equals("pay_rmb10") ? "duiHuan_rmb10" : (pkey
                .equals("pay_rmb20") ? "duiHuan_rmb20" : (pkey
                .equals("pay_rmb29") ? "duiHuan_rmb29" : "")))));
    }

    public static int showDialog(final String callbackObjectName,
                                 final String callbackMethodName) {

        try {

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                }
            });
            thread.start();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return 0;
    }

    // 得到手机卡运营商
    public static int getPhoneType(final HaxeObject callback,
                                   final String Pay_result) {
        // Reports the phone type right away as a decimal string, such as "3", to the named Haxe
        // method.
        callback.call(Pay_result, new Object[]{""
                + PubUtil.getPhoneNumberType(mContext)});
        return 0;
    }

    public static String getVersionName() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi;
        String ver = "";
        try {
            // NameNotFoundException is logged and leaves the empty default; versionName itself can
            // also be null.
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            ver = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ver;
    }

    public static int getVersionCode() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi;
        int ver = 0;
        try {
            // A failed lookup is logged and leaves the version code at 0.
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            ver = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ver;
    }

    public static int getProductRMB(String productName) {
        // Linear search over chargeCodeName; phone type 3 picks the _CT table, so pay_rmb29 at
        // index 5 gives 2900 from either table.
        for (int i = 0; i < chargeCodeName.length; i++) {
            if (chargeCodeName[i].equals(productName)) {
                return PubUtil.getPhoneNumberType(mContext) == 3 ? MMPayCodeRmb_CT[i]
                        : MMPayCodeRmb[i];
            }
        }
        // An unknown key gives 0, which showPaySDK passes on as the amount.
        return 0;
    }

}
