package com.altarex.yuvaraj.broadcastreciever;

import com.altarex.yuvaraj.commoncode.CommonCode;
import com.altarex.yuvaraj.service.AppController;

/**
 * Tells whether the device is online, for code that holds no Context.
 */
public class ConnectivityReceiver {
    public static boolean isConnected() {
        return new CommonCode(AppController.getInstance()).checkInternet();
    }
}
