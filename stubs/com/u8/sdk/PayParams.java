/*
 * Stand-in for the U8 SDK framework's PayParams: the order the game asks to pay (Gson fills it).
 */
package com.u8.sdk;

public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String extension;
    private String u8UserId;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getPrice() {
        return price;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getExtension() {
        return extension;
    }

    public String getU8UserId() {
        return u8UserId;
    }
}
