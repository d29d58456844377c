/*
 * Shows an input dialog for an exchange code, then sends the trimmed code with the device id to
 * the address under the duihuan key of config.properties, on the shared pool. The reply is handled
 * back on MainJava's handler. A reply naming one of MainJava.chargeCodeName goes to
 * MainJava.resultDuiHuan. Anything else shows a toast.
 */
package com.brivira.gradius.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.brivira.gradius.MainJava;
import com.jallatro.client.ProperUtil;
import com.jallatro.client.ThreadPoolUtils;
import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PubUtils;

import java.util.Arrays;

/**
 * 兑换码：输入兑换码，连同设备号提交到兑换地址；回复为商品代码时由MainJava.resultDuiHuan通知Haxe
 */
public class SendCode {
    /**
     * Used for the URL's config, the IMEI and the invalid-code toast; the dialog uses the context
     * passed to duihuan_paycode.
     */
    private final Context context;

    public SendCode(Context context) {
        this.context = context;
    }

    public void duihuan_paycode(final Context context, String code) {
        final EditText editText = new EditText(context);
        // A given code prefills the field, so the user can confirm or edit it.
        editText.setText(code);
        new AlertDialog.Builder(context).setTitle("请输入兑换码").setView(editText)
                .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String text = editText.getText().toString().trim();
                        // Checked after trimming, so a blank entry such as " " only shows the
                        // prompt toast and sends nothing.
                        if (text.length() == 0) {
                            Toast.makeText(context, "请输入兑换码", Toast.LENGTH_SHORT).show();
                        } else {
                            send(text);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void send(String code) {
        final String url = ProperUtil.getPrope(context, "duihuan") + "?code="
                + PubUtils.urlEncodeUTF(code) + "&imei=" + PubUtils.getImei(context);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks on the pool thread; a null reply falls into the invalid branch below.
                final String reply = new HttpConnect(url).Connect();
                // Posts back so that the toast and the Haxe callback run on the UI thread.
                MainJava.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is trimmed before matching, so trailing whitespace from the
                        // server still matches a product code.
                        if (reply != null && Arrays.asList(MainJava.chargeCodeName).contains(reply.trim())) {
                            MainJava.resultDuiHuan(reply.trim());
                        } else {
                            Toast.makeText(context, "兑换码无效", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
