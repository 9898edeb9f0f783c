/*
 * Wraps a Context for two network helpers. One asks the connectivity service whether the active
 * network is connected, and the other shows a long toast saying there is no connection.
 */
package com.altarex.yuvaraj.commoncode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network checks shared by the screens.
 */
public class CommonCode {
    private final Context context;

    public CommonCode(Context context) {
        this.context = context;
    }

    /** True when the active network is connected. */
    public boolean checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showNoInternetConnection() {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
    }
}
