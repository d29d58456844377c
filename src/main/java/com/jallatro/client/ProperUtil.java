package com.jallatro.client;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets/config.properties中的配置
 */
public class ProperUtil {
    /**
     * The value of key in assets/config.properties; null when the file or the key is missing.
     */
    public static String getPrope(Context context, String key) {
        try {
            // The file is opened and parsed again at every call; nothing is cached.
            InputStream is = context.getAssets().open("config.properties");
            Properties properties = new Properties();
            properties.load(is);
            is.close();
            return properties.getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }
}
