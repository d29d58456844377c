package org.haxe.lime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Lime engine's activity, the host that loads this code. The engine is not
 * rebuilt: this only keeps the running activity so that the Java side reaches its Context.
 */
public class GameActivity extends Activity {
    private static GameActivity instance;

    public static GameActivity getInstance() {
        return instance;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
