/*
 * Stand-in for the U8 SDK framework's U8Pay: passes the order on to the pay plugin that
 * U8SDK.init created.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

public class U8Pay {
    private static final U8Pay instance = new U8Pay();
    private IPay plugin;

    public static U8Pay getInstance() {
        return instance;
    }

    public void setPlugin(IPay plugin) {
        this.plugin = plugin;
    }

    public void pay(PayParams data) {
        plugin.pay(data);
    }
}
