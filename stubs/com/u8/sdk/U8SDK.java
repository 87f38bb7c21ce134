/*
 * Stand-in for the U8 SDK framework's U8SDK (outside code, not served): reads
 * assets/developer_config.properties, creates the user and pay plugins it names, and hands
 * life-cycle calls to the activity callback and results to the SDK listener.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class U8SDK {
    private static final U8SDK instance = new U8SDK();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;
    private SDKParams params;
    private IU8SDKListener listener;
    private IActivityCallback activityCallback;

    public static U8SDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity;
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(activity.getAssets().open("developer_config.properties"), "UTF-8")) {
            properties.load(reader);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read developer_config.properties", e);
        }
        params = new SDKParams(properties);
        U8User.getInstance().setPlugin((IUser) newPlugin("U8UserPlugin"));
        U8Pay.getInstance().setPlugin((IPay) newPlugin("U8PayPlugin"));
    }

    private Object newPlugin(String key) {
        try {
            return Class.forName(params.getString(key)).getConstructor(Activity.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the plugin " + key, e);
        }
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onLoginResult(String result) {
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onPayResult(PayResult result) {
        listener.onPayResult(result);
    }

    public void onAuthResult(UToken token) {
        listener.onAuthResult(token);
    }

    public void onResult(int code, String message) {
        listener.onResult(code, message);
    }

    public void onSwitchAccount(String result) {
        listener.onSwitchAccount(result);
    }

    public void onCreate() {
        activityCallback.onCreate();
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }
}
