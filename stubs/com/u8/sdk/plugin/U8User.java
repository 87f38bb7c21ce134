/*
 * Stand-in for the U8 SDK framework's U8User: passes each call on to the user plugin that
 * U8SDK.init created.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.UserExtraData;

public class U8User {
    private static final U8User instance = new U8User();
    private IUser plugin;

    public static U8User getInstance() {
        return instance;
    }

    public void setPlugin(IUser plugin) {
        this.plugin = plugin;
    }

    /**
     * Unlike the framework's U8User, which returns quietly when no user plugin is loaded, this
     * throws NullPointerException until U8SDK.init sets one.
     */
    public void login() {
        plugin.login();
    }

    public void login(String customData) {
        plugin.loginCustom(customData);
    }

    public void switchLogin() {
        plugin.switchLogin();
    }

    public void logout() {
        plugin.logout();
    }

    public void exit() {
        plugin.exit();
    }

    public void submitExtraData(UserExtraData extraData) {
        plugin.submitExtraData(extraData);
    }

    public void queryAntiAddiction() {
        plugin.queryAntiAddiction();
    }

    public void changePlayerLevel(String level) {
        plugin.changePlayerLevel(level);
    }

    public void changeRoleName(String roleName) {
        plugin.changeRoleName(roleName);
    }

    public void startFloating() {
        plugin.startFloating();
    }

    public void stopFloating() {
        plugin.stopFloating();
    }

    public boolean IsThereAnExit() {
        return plugin.IsThereAnExit();
    }

    public boolean IsThereAnLogout() {
        return plugin.IsThereAnLogout();
    }
}
