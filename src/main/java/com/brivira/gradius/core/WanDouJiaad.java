/*
 * Opens the ads SDK's app wall, titled with the given text, on the stored context.
 */
package com.brivira.gradius.core;

import android.content.Context;

import com.wandoujia.ads.sdk.Ads;

/**
 * 应用墙：退出对话框的“更多”打开广告服务的应用墙
 */
public class WanDouJiaad {
    private final Context context;

    public WanDouJiaad(Context context) {
        this.context = context;
    }

    public void showAppWall() {
        Ads.showAppWall(context, "精品推荐");
    }
}
