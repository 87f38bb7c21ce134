/*
 * Stand-in for the Unity engine's UnityPlayer (not rebuilt): a view of one solid colour that
 * logs what the activity tells the engine; UnitySendMessage logs object, method and text
 * under the tag "Unity", where runs and tests read what reaches the game.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

public class UnityPlayer extends View {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF2E7D32);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String text) {
        Log.i(TAG, gameObject + "." + method + "(" + text + ")");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "focus " + hasFocus);
    }

    public void configurationChanged(Configuration configuration) {
        Log.i(TAG, "configuration " + configuration);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "input " + event);
        return true;
    }
}
