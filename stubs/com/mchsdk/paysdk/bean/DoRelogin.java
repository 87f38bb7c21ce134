/*
 * Stand-in for the channel SDK's DoRelogin: holds the game's relogin callback.
 */
package com.mchsdk.paysdk.bean;

import com.mchsdk.paysdk.callback.ReloginCallback;

public class DoRelogin {
    private ReloginCallback callback;

    public void callCP(ReloginCallback callback) {
        this.callback = callback;
    }

    public void relogin() {
        callback.relogin();
    }
}
