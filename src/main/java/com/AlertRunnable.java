/*
 * Builds and shows an alert dialog that cannot be cancelled and whose single Yes button reports
 * back to the Haxe side. Test.alert posts it to the UI thread, where Android dialogs have to be
 * created.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class AlertRunnable implements Runnable {
    /**
     * AlertYesListener reaches the Haxe callback through this field when Yes is pressed.
     */
    final HaxeObject mCall;

    AlertRunnable(final HaxeObject call) {
        this.mCall = call;
    }

    @Override
    public final void run() {
        Log.d("NME", Test.gettid() + ":runing...alert");
        final Context context = GameActivity.getInstance().getContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Because the dialog is not cancelable, back presses and outside touches leave it open, so
        // Yes is the only way to close it.
        builder.setMessage("this is alert").setTitle("alert")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new AlertYesListener(this));
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
