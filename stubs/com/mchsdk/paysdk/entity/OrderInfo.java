/*
 * Stand-in for the channel SDK's OrderInfo: the order handed to its pay.
 */
package com.mchsdk.paysdk.entity;

public class OrderInfo {
    private int amount;
    private String extendInfo;
    private String productDesc;
    private String productName;
    private String player_server;
    private String player_role;
    private String ex_no;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPlayer_server(String player_server) {
        this.player_server = player_server;
    }

    public void setPlayer_role(String player_role) {
        this.player_role = player_role;
    }

    public void setEx_no(String ex_no) {
        this.ex_no = ex_no;
    }

    @Override
    public String toString() {
        return "{amount=" + amount + ", extendInfo=" + extendInfo + ", ex_no=" + ex_no + ", productName=" + productName
                + ", productDesc=" + productDesc + ", player_server=" + player_server + ", player_role=" + player_role + "}";
    }
}
