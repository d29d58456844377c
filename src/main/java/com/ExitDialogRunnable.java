/*
 * Shows a cancelable exit-confirmation dialog, posted to the UI thread by Test.alert1. Its
 * positive button ends the process, its neutral button opens the app wall, and its negative button
 * only closes the dialog.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;

import org.haxe.lime.GameActivity;

final class ExitDialogRunnable implements Runnable {
    @Override
    public final void run() {
        Context context = GameActivity.getInstance().getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The negative button has a null listener, so pressing it just dismisses the dialog.
        builder.setTitle("提示：").setMessage("确定退出吗？").setCancelable(true)
                .setPositiveButton("退出", new ExitClickListener(this))
                .setNeutralButton("更多", new AppWallListener(this))
                .setNegativeButton("取消", null);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
