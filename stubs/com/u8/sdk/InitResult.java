/*
 * Stand-in for the U8 SDK framework's InitResult: the channel's init result (no fields are read).
 */
package com.u8.sdk;

public class InitResult {
}
