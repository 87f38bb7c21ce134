/*
 * Stand-in for the channel SDK's GPUserResult: the result of a login (code 1: logged in).
 */
package com.mchsdk.paysdk;

public class GPUserResult {
    private final int errCode;
    private final String accountNo;
    private final String token;

    public GPUserResult(int errCode, String accountNo, String token) {
        this.errCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
    }

    public int getmErrCode() {
        return errCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }
}
