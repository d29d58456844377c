package com.jallatro.client;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the given name, opened on MessageManager's context at each call, since
 * LogDB is created before MessageManager.init sets that context.
 */
public abstract class AbstractShare {
    private final String name;

    protected AbstractShare(String name) {
        this.name = name;
    }

    private SharedPreferences getShare() {
        // Opened again at each call, so the context MessageManager holds at that moment is used.
        return MessageManager.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 0 when the key is absent.
     */
    public int getIntValue(String key) {
        return getShare().getInt(key, 0);
    }

    /**
     * defValue is returned when the key is absent.
     */
    public String getStringValue(String key, String defValue) {
        return getShare().getString(key, defValue);
    }

    public void putValue(String key, int value) {
        // commit writes before returning, so a read right after sees the value.
        getShare().edit().putInt(key, value).commit();
    }

    public void putValue(String key, String value) {
        getShare().edit().putString(key, value).commit();
    }
}
