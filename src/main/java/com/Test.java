/*
 * Static entry points that Haxe calls into: device and app info, dialogs and toasts posted to the
 * game activity's UI thread, statistics events sent through MessageManager, and payment and
 * code-redemption requests forwarded to MainJava. Most methods read the context from the
 * GameActivity singleton, so they assume the activity exists. serverLogIn and the statistic
 * methods share the isServerUnInited flag: a failed login makes later events try logging in again
 * first. Payment and redemption requests post to MainJava's handler, so showBaidu must run before
 * them.
 */
package com;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brivira.gradius.MainJava;
import com.jallatro.client.MessageManager;
import com.jallatro.client.ProperUtil;

import java.io.InputStream;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

public class Test {

    /**
     * Returns true only if there is an active network and it reports itself available; any
     * exception, including a null context, gives false.
     */
    public static boolean IsHaveInternet(final Context context) {
        try {
            final ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (final Exception e) {
        }
        return false;
    }

    /**
     * 获得当前进程的线程ID tid
     *
     * @return 线程ID
     */
    public static int gettid() {
        // The cast keeps only the low 32 bits of the long thread id; every caller shown uses the
        // value only as a log prefix.
        return (int) Thread.currentThread().getId();
    }

    //提示toast
    public static void showToast2() {
        Log.d("openfl", gettid() + ":showToast2");
        // Logs the caller's thread id so it appears next to the UI thread id that ToastRunnable
        // logs.
        GameActivity.getInstance().runOnUiThread(new ToastRunnable());
    }

    public static void alert(final HaxeObject mCall) {
        // Dialogs must be built on the UI thread, so the runnable carrying the Haxe callback is
        // posted there.
        GameActivity.getInstance().runOnUiThread(new AlertRunnable(mCall));
    }

    public static void alert1(final HaxeObject mCall) {
        // The Haxe callback is not passed on, so the exit dialog reports nothing back to Haxe.
        GameActivity.getInstance().runOnUiThread(new ExitDialogRunnable());
    }

    /**
     * 显示输入对话
     */
    public static void textInput(final HaxeObject mCall) {
        GameActivity.getInstance().runOnUiThread(new NameInputRunnable(mCall));
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 检查网络
     */
    public static boolean checkNetWork(final HaxeObject mCall) {

        // The Haxe argument is ignored, and the answer is returned directly instead of through a
        // callback.
        return IsHaveInternet(GameActivity.getInstance().getContext());
    }

    /**
     * 获取手机卡运营商类型
     */
    public static int getPhoneNumberType(final HaxeObject mCall) {

        // getSimOperator gives the SIM operator code, or an empty string when no SIM is ready; an
        // empty or unlisted code falls through to 0.
        String plmn = ((TelephonyManager) GameActivity.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (plmn != null) {
            // The first three codes match anywhere in the string through indexOf, while the other
            // two must match exactly: "46002" gives 1, "46001" gives 2, "46003" gives 3 and ""
            // gives 0.
            if (plmn.indexOf("46000") >= 0 || plmn.indexOf("46002") >= 0
                    || plmn.indexOf("46007") >= 0) {
                return 1;
            } else if (plmn.equals("46001")) {
                return 2;
            } else if (plmn.equals("46003")) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * 获取应用程序的appVersionName,例如:1.0.0
     */
    public static String getAppVersionName(Context context) {
        // Starts empty, so a failed package lookup returns an empty string after logging.
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            // A null or empty versionName is also returned as an empty string, never as null.
            if (appVersionName == null || appVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return appVersionName;
    }

    //兑换
    public static void showDuiHuan(final HaxeObject mCall) {
        // Forwards to MainJava, which keeps the callback for resultDuiHuan and posts the
        // redemption request to its handler.
        MainJava.ShowDuiHuan(mCall);
    }

    /**
     * 获得设备ID
     */
    public static String getImsi(Context mContext) {
        // getDeviceId returns the device identifier, not the SIM subscriber id, and can be null
        // where it is unavailable.
        return ((TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getAppId(Context context) {
        String appId = "";
        try {
            Resources resources = context.getResources();
            // Reads the whole xo.appid asset, taking available() as its size and filling the
            // buffer with a single read; a missing asset is logged and yields an empty string.
            InputStream is = resources.getAssets().open("xo.appid");
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf);
            is.close();
            // Decodes with the platform default charset, which is UTF-8 on Android, and keeps any
            // trailing newline from the file.
            appId = new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * Set when MessageManager.init returns 0 and cleared when it succeeds; while it is set, the
     * statistic methods call serverLogIn again before each post.
     */
    private static boolean isServerUnInited = false;


    //登录
    public static void serverLogIn(final HaxeObject mCall) {
        // The SIM operator code is passed to MessageManager.init as its last argument.
        String pluginId = ((TelephonyManager) GameActivity.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        String hostUrl = ProperUtil.getPrope(GameActivity.getInstance().getContext(),"url");
        String appVersionName = Test.getAppVersionName(GameActivity.getInstance().getContext());
        String imsi = Test.getImsi(GameActivity.getInstance().getContext());
        String appId = Test.getAppId(GameActivity.getInstance().getContext());
        // With no url property, init is skipped and isServerUnInited keeps its old value, but
        // login_1 is still posted below.
        if(hostUrl!=null){
            // A return value of 0 sets the flag, so the next statistic event calls this method
            // again.
            isServerUnInited = MessageManager.getInstance().init(GameActivity.getInstance().getContext(),
                    1,appVersionName, appId, imsi, hostUrl, "0", pluginId)==0;
        }
        MessageManager.getInstance().postMsg("login_1", "", "");
    }

    //统计
    public static void statisticEvent_four(final String eventId, final String extra1, final String extra2, final String extra3, final HaxeObject mCall) {
        // While the flag is set and a context exists, the event triggers a new login and is then
        // posted whether or not that login succeeded.
        if(isServerUnInited&&GameActivity.getInstance().getContext()!=null){
            serverLogIn(mCall);
            MessageManager.getInstance().postMsg(eventId, extra1, extra2, extra3);
            return;
        }
        // Only reached when the flag is set and there is no context: the event is dropped, since
        // serverLogIn would need that context.
        if(isServerUnInited&&GameActivity.getInstance().getContext()==null){
            return;
        }
        MessageManager.getInstance().postMsg(eventId, extra1, extra2, extra3);
    }

    public static void statisticEvent_three(final String eventId, final String extra1, final String extra2, final HaxeObject mCall) {
        // Same retry-then-post and drop rules as statisticEvent_four, with two extras.
        if(isServerUnInited&&GameActivity.getInstance().getContext()!=null){
            serverLogIn(mCall);
            MessageManager.getInstance().postMsg(eventId, extra1, extra2);
            return;
        }
        if(isServerUnInited&&GameActivity.getInstance().getContext()==null){
            return;
        }
        MessageManager.getInstance().postMsg(eventId, extra1, extra2);
    }

    public static void statisticEvent_two(final String eventId, final String extra, final HaxeObject mCall) {
        // Same retry-then-post and drop rules as statisticEvent_four, with one extra.
        if(isServerUnInited&&GameActivity.getInstance().getContext()!=null){
            serverLogIn(mCall);
            MessageManager.getInstance().postMsg(eventId, extra);
            return;
        }
        if(isServerUnInited&&GameActivity.getInstance().getContext()==null){
            return;
        }
        MessageManager.getInstance().postMsg(eventId,extra);
    }

    public static void statisticEvent_one(final String eventId, final HaxeObject mCall) {
        // Same retry-then-post and drop rules as statisticEvent_four, with no extras.
        if(isServerUnInited&&GameActivity.getInstance().getContext()!=null){
            serverLogIn(mCall);
            MessageManager.getInstance().postMsg(eventId);
            return;
        }
        if(isServerUnInited&&GameActivity.getInstance().getContext()==null){
            return;
        }
        MessageManager.getInstance().postMsg(eventId);
    }


    //支付
    public static void payLB15(final HaxeObject mCall) {
        // Each pay method passes a chargeCodeName key and the Haxe result method name. This one
        // uses pay_rmb15, so its price lookup gives 1500 and its redemption maps to duiHuan_lb15.
        MainJava.showPaySDK("pay_rmb15", mCall, "payresult_lb15");
    }

    public static void payLB20(final HaxeObject mCall) {
        MainJava.showPaySDK("pay_lb20", mCall, "payresult_lb20");
    }

    public static void payRmb10(final HaxeObject mCall) {
        MainJava.showPaySDK("pay_rmb10", mCall, "payresult_rmb10");
    }

    public static void payRmb20(final HaxeObject mCall) {
        MainJava.showPaySDK("pay_rmb20", mCall, "payresult_rmb20");
    }

    public static void payRmb29(final HaxeObject mCall) {
        MainJava.showPaySDK("pay_rmb29", mCall, "payresult_rmb29");
    }

    public static void payRmb4(final HaxeObject mCall) {
        MainJava.showPaySDK("pay_rmb4", mCall, "payresult_rmb4");
    }

    public static void payTH(final HaxeObject mCall) {
        // pay_th is index 1 in chargeCodeName, so its price is 10 in both tables.
        MainJava.showPaySDK("pay_th", mCall, "payresult_th");
    }

    //初始化支付SDK
    public static void showBaidu(final HaxeObject mCall) {
        // Calls MainJava.initMain, which stores the context, creates the handler that later pay
        // and redemption requests post to, and sets up payment.
        MainJava.initMain(GameActivity.getInstance().getContext());
    }

    public static void getDuiHuan(final HaxeObject mCall) {
        // Stores the callback for redemption results and has MainJava build a new SendCode on its
        // handler.
        MainJava.getSendState(mCall);
    }


}
