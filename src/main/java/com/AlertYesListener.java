/*
 * Handles the alert's Yes button by reaching the Haxe callback through the owning AlertRunnable
 * instead of keeping its own reference.
 */
package com;

import android.content.DialogInterface;
import android.util.Log;

final class AlertYesListener implements DialogInterface.OnClickListener {
    final AlertRunnable parent;

    AlertYesListener(final AlertRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        Log.d("NME", Test.gettid() + ":click yes");
        // Calls the Haxe method onYes with one fixed string argument.
        this.parent.mCall.call("onYes", new Object[] { "shit" });
    }
}
