package com.brivira.gradius.core;

import android.content.Context;

import com.Test;
import com.jallatro.client.MessageManager;

/**
 * 统计：事件经由项目自己的统计客户端上传
 */
public class BaiDu {
    /**
     * Static, so the last BaiDu constructed decides it; getApp before any constructor passes null
     * to Test.getAppId.
     */
    private static Context context;

    public BaiDu(Context context) {
        BaiDu.context = context;
    }

    public void statistics(String model, String action, String event) {
        MessageManager.getInstance().postMsg(model, action, event);
    }

    /**
     * The app id of assets/xo.appid, sent with each payment as xo.
     */
    public static String getApp() {
        return Test.getAppId(context);
    }
}
