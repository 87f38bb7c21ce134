/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.telvador.ylqstmtest;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="quicksdk_GameBundleId.permission.JPUSH_MESSAGE";
    }
}
