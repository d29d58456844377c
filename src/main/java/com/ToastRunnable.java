package com;

import android.util.Log;
import android.widget.Toast;

import org.haxe.lime.GameActivity;

/**
 * Fixed demo toast, logged with the thread id so the UI-thread hop is visible.
 */
final class ToastRunnable implements Runnable {
    @Override
    public final void run() {
        Log.d("openfl", Test.gettid() + ":runing...showToast2");
        Toast.makeText(GameActivity.getInstance().getContext(), "我来自toast2！", Toast.LENGTH_SHORT).show();
    }
}
