/*
 * Handles the exit dialog's positive button by ending the JVM with status 0 and then killing the
 * app's own process by its pid.
 */
package com;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final ExitDialogRunnable parent;

    ExitClickListener(final ExitDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
