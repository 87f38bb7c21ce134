/*
 * Stand-in for the U8 SDK framework's IUser: what a user plugin does.
 */
package com.u8.sdk;

public interface IUser {
    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customData);

    void switchLogin();

    boolean showAccountCenter();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void exit();

    void realNameRegister();

    void queryAntiAddiction();

    void changePlayerLevel(String level);

    void changeRoleName(String roleName);

    void stopFloating();

    void startFloating();

    boolean IsThereAnExit();

    boolean IsThereAnLogout();
}
