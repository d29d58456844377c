/*
 * Builds a name-entry dialog on the UI thread, posted by Test.textInput. It shares the EditText
 * with NameInputListener, which reads it and sends the text back through the stored Haxe callback.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class NameInputRunnable implements Runnable {
    final HaxeObject mCall;

    NameInputRunnable(final HaxeObject call) {
        this.mCall = call;
    }

    @Override
    public final void run() {
        Context context = GameActivity.getInstance().getContext();
        final EditText editText = new EditText(context);
        // Setting the field focusable in touch mode lets a tap give it focus, which brings up the
        // soft keyboard.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // LengthFilter counts chars, so five Chinese characters fit and any extra typed or pasted
        // characters are cut off.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        new AlertDialog.Builder(context).setTitle("请输入昵称").setMessage("最多支持5个中文字符").setView(editText)
                .setPositiveButton("确定", new NameInputListener(this, editText)).show();
    }

}
