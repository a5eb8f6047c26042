/*
 * Sets up the process once at startup: initializes the v2ray core with the app's files directory
 * as its environment path. On Android 8.0 (API 26) and later it also registers the low-importance
 * "vpn" notification channel, since channels exist only from that version.
 */
package com.braratro.vpn;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import libv2ray.Libv2ray;

import site.netstack.nexton.R;

/** Process-wide setup: v2ray core env + notifications channel. */
public final class App extends Application {

    @Override public final void onCreate() {
        super.onCreate();
        Libv2ray.initCoreEnv(getFilesDir().getAbsolutePath(), "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("vpn", getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW));
        }
    }
}
