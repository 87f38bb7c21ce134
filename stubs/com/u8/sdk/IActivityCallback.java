/*
 * Stand-in for the U8 SDK framework's IActivityCallback: the activity's life cycle for plugins.
 */
package com.u8.sdk;

import android.content.Intent;

public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();
}
