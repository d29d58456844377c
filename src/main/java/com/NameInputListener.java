/*
 * Reads the text from the name dialog's field when the confirm button is pressed and passes it to
 * the Haxe callback held by NameInputRunnable.
 */
package com;

import android.content.DialogInterface;
import android.widget.EditText;

final class NameInputListener implements DialogInterface.OnClickListener {
    final NameInputRunnable parent;
    final EditText editText;

    NameInputListener(final NameInputRunnable parent, final EditText editText) {
        this.parent = parent;
        this.editText = editText;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // Dismisses the dialog first, then calls setUserName; the text may be empty and is at most
        // five chars because of the filter set in NameInputRunnable.
        dialog.dismiss();
        this.parent.mCall.call("setUserName", new Object[]{this.editText.getText().toString()});
    }
}
