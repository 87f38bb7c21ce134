/*
 * Stand-in for the channel SDK's payCallback: told the code that a pay ended with (1: paid).
 */
package com.mchsdk.paysdk;

public interface payCallback {
    void callback(int code);
}
