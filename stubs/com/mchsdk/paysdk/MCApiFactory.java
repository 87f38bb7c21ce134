/*
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): keeps the channel info and
 * the relogin hook, logs in at once with a fresh account, logs floating window and logout calls,
 * and answers every pay as unpaid.
 */
package com.mchsdk.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mchsdk.paysdk.bean.DoRelogin;
import com.mchsdk.paysdk.entity.OrderInfo;

import java.util.UUID;

public class MCApiFactory {
    /** The code pay answers with: anything but 1 means the order was not paid. */
    private static final int UNPAID = 0;
    private static final String TAG = "MCApiFactory";
    private static final MCApiFactory instance = new MCApiFactory();
    private String promoteAccount;
    private DoRelogin relogin;
    private int accounts;

    protected MCApiFactory() {
    }

    public static MCApiFactory getMCApi() {
        return instance;
    }

    public void setChannelInfo(String gameVersion, String gameKey, String gameId, String gameName,
            String channelId, String channelName, String joint, Context context) {
        promoteAccount = channelName;
        Log.i(TAG, "channel info: game " + gameId + " " + gameName + " " + gameVersion + ", channel "
                + channelId + " " + channelName + ", joint " + joint);
    }

    public String getPromote_account() {
        return promoteAccount;
    }

    public void outToLogin(DoRelogin relogin) {
        this.relogin = relogin;
    }

    /** What the floating window's logout button does: fires the relogin hook. */
    public void logoutFromFloating() {
        Log.i(TAG, "logout from the floating window");
        relogin.relogin();
    }

    public void startlogin(Activity activity, IGPUserObsv observer) {
        String accountNo = "mc" + (++accounts);
        Log.i(TAG, "login: account " + accountNo);
        observer.onFinish(new GPUserResult(1, accountNo, UUID.randomUUID().toString()));
    }

    public void startFloating(Activity activity) {
        Log.i(TAG, "floating window started");
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
    }

    public void pay(Activity activity, String payType, OrderInfo order, payCallback callback) {
        Log.i(TAG, "pay " + order + ": unpaid");
        callback.callback(UNPAID);
    }
}
