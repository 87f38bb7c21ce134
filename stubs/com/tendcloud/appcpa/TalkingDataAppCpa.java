/*
 * Stand-in for TalkingData's ad tracking SDK (an analytics service, not rebuilt): logs each event.
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingData";

    /**
     * Only logs the call, whereas TalkingData's SDK records each event and reports it to its
     * service.
     */
    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init " + appId + " channel " + channelId);
    }

    public static void onLogin(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public static void onRegister(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void onCreateRole(String accountId) {
        Log.i(TAG, "create role " + accountId);
    }

    public static void onPay(String orderId, String iapId, int amount, String currencyType, String paymentType) {
        Log.i(TAG, "pay " + orderId + " " + iapId + " " + amount + " " + currencyType + " " + paymentType);
    }
}
