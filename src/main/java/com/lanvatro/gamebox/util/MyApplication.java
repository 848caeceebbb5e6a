/*
 * Fills phoneType and imei once per process start, before any activity runs; username and
 * isLogined are set by LoginActivity and live only in memory.
 */
package com.lanvatro.gamebox.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

public class MyApplication extends Application {

    public static String phoneType;
    public static String imei;
    public static String username;
    public static boolean isLogined;

    @Override
    public void onCreate() {
        super.onCreate();
        // ANDROID_ID is what gets stored as imei.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        phoneType = Build.MODEL;
    }
}
