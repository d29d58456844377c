/*
 * Starts a background update check when constructed. It fetches JSON from the address under the
 * update key. When the reply's versionCode is above MainJava.getVersionCode, it posts a dialog to
 * MainJava's handler, and the dialog's download button opens the reply's url in a viewing
 * activity. A non-JSON reply, or a versionCode that is missing or not newer, ends the check
 * without showing anything.
 */
package com.brivira.gradius.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivira.gradius.MainJava;
import com.jallatro.client.ProperUtil;
import com.jallatro.client.ThreadPoolUtils;
import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PubUtils;

import org.json.JSONObject;

/**
 * 检查更新：向更新地址询问最新的versionCode与下载地址，比当前版本新时提示下载
 */
public class UpdateGame {
    private final Context context;

    public UpdateGame(Context context) {
        this.context = context;
        // The request runs on the shared pool, so the constructor returns at once.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                check();
            }
        });
    }

    private void check() {
        JSONObject reply = PubUtils.parseJson(new HttpConnect(ProperUtil.getPrope(context, "update")).Connect());
        // optInt gives 0 for a missing key. With installed version 1, a reply of {} or versionCode
        // 1 stops here, while 2 goes on.
        if (reply == null || reply.optInt("versionCode") <= MainJava.getVersionCode()) {
            return;
        }
        final String url = reply.optString("url");
        MainJava.mHandler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("是否下载新版本？")
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }
}
