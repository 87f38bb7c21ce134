/*
 * Stand-in for Reyun's TrackingIO SDK (an analytics service, not rebuilt): logs its start.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class TrackingIO {
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i("TrackingIO", "init " + appKey + " channel " + channelId);
    }
}
