package com.chinaMobile;

import android.content.Context;

/**
 * Stand-in for China Mobile's statistics agent, which the MM SDK starts. It keeps no statistics.
 */
public class MobileAgent {
    public static void init(Context context, String appId, String channel) {
    }
}
