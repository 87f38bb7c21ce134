/*
 * Stand-in for the U8 SDK framework's IPay: what a pay plugin does.
 */
package com.u8.sdk;

public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(PayParams data);
}
