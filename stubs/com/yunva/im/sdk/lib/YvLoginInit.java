/*
 * Stand-in for Yunva's voice SDK (a voice service, not rebuilt): logs its start.
 */
package com.yunva.im.sdk.lib;

import android.app.Application;
import android.util.Log;

public class YvLoginInit {
    public static void initApplicationOnCreate(Application application, String appId) {
        Log.i("Yunva", "init " + appId);
    }
}
