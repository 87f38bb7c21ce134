/*
 * Stand-in for the U8 SDK framework's PayResult: what a paid order reports to the game.
 */
package com.u8.sdk;

public class PayResult {
    private String productID;
    private String productName;
    private String extension;

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
