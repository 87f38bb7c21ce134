/*
 * Stand-in for the U8 SDK framework's UToken: the result of the U8 server's token check.
 */
package com.u8.sdk.verify;

public class UToken {
    private boolean suc;
    private String token;

    public boolean isSuc() {
        return suc;
    }

    public String getToken() {
        return token;
    }
}
