/*
 * Stand-in for the U8 SDK framework's U8Application: a plain Application.
 */
package com.u8.sdk;

import android.app.Application;

public class U8Application extends Application {
}
