/*
 * Stand-in for the channel SDK's ReloginCallback: the game's answer to a logout in the SDK.
 */
package com.mchsdk.paysdk.callback;

public interface ReloginCallback {
    void relogin();
}
