/*
 * Stand-in for the channel SDK's IGPUserObsv: told the result of a login.
 */
package com.mchsdk.paysdk;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
