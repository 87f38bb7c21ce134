/*
 * Stand-in for the U8 SDK framework's GameRoleInfo: the role data the game sends (Gson fills it).
 */
package com.u8.sdk;

public class GameRoleInfo {
    private String dataType;
    private String serverID;
    private String serverName;
    private String gameRoleID;
    private String gameRoleName;
    private String gameRoleLevel;

    public String getDataType() {
        return dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }
}
