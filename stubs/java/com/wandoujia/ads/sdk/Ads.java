package com.wandoujia.ads.sdk;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the ad service's app wall. Ads are not rebuilt: the wall is a dialog with its
 * title and no offers.
 */
public class Ads {
    public static void showAppWall(Context context, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage("暂无推荐")
                .setPositiveButton("关闭", null).show();
    }
}
