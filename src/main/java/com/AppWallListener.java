/*
 * Handles the exit dialog's neutral button by calling MainJava.showAppWall, which posts the
 * app-wall request to MainJava's handler.
 */
package com;

import android.content.DialogInterface;

import com.brivira.gradius.MainJava;

final class AppWallListener implements DialogInterface.OnClickListener {
    final ExitDialogRunnable parent;

    AppWallListener(final ExitDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        MainJava.showAppWall();
    }

}
