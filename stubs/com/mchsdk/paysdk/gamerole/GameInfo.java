/*
 * Stand-in for the channel SDK's GameInfo: logs the role data the game posts to the channel.
 */
package com.mchsdk.paysdk.gamerole;

import android.util.Log;

public class GameInfo {
    private static final GameInfo instance = new GameInfo();

    public static GameInfo getInstance() {
        return instance;
    }

    public void post(String key, String roleId, String serverId, String roleName, String roleLevel, String value) {
        Log.i("GameInfo", "post key=" + key + " role=" + roleId + " server=" + serverId + " name=" + roleName
                + " level=" + roleLevel + " value=" + value);
    }
}
