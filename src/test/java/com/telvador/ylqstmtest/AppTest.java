/*
 * Drives the game activity that GameHarness starts and checks what reaches Unity, toasts and the
 * log. One test covers the channel set up at launch and its floating-window logout. Another
 * forwards each lifecycle step both to the U8SDK activity callback and to the Unity player. A
 * third feeds raw U8SDK results and sees them turn into Unity messages or a toast. Work the app
 * posts to the main handler shows up only after the main looper is idled.
 */
package com.telvador.ylqstmtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.com.jalsaro.App;

import com.google.gson.Gson;
import com.u8.sdk.IActivityCallback;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends GameHarness {

    @Test
    public void appStartsTheChannelAndItsReloginLogsOut() {
        // The stub MCApiFactory keeps the channelName given to setChannelInfo as its promote
        // account, so this is the channel name App passed at launch.
        assertEquals("QW0543", App.mcApi.getPromote_account());
        // The same promote account is the channel id TrackingIO was started with, and the stub
        // logs that start as "init <key> channel <id>".
        assertEquals(List.of("init YOUR_TRACKINGIO_APP_KEY channel QW0543"), logs("TrackingIO"));
        // The stub fires the DoRelogin hook that App registered through outToLogin at launch,
        // which is what sends the logout on to Unity.
        App.mcApi.logoutFromFloating();
        ShadowLooper.idleMainLooper();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("退出"), unity("OnLogOutCallback"));
    }

    @Test
    public void lifeCycleReachesThePluginCallbackAndUnity() {
        List<String> calls = new ArrayList<>();
        // The proxy records each callback's method name. The "? null : null" keeps the lambda an
        // expression that calls add and still returns null, which every void callback accepts.
        U8SDK.getInstance().setActivityCallback((IActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IActivityCallback.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        // The callback was set after setup(), so the first onCreate, onStart and onResume are not
        // recorded. A restart passes through onRestart and then onStart.
        game.pause().stop().restart().resume().newIntent(new Intent());
        activity.onActivityResult(1, 2, null);
        game.configurationChange(new Configuration());
        game.windowFocusChanged(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.pause().stop().destroy();
        // Focus, configuration, key and touch events are absent here, so the activity sends those
        // only to Unity.
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onPause", "onStop", "onDestroy"), calls);
        String unity = String.join("\n", logs("Unity"));
        // The first resume comes from setup(). Stop and restart add no Unity line between the
        // first pause and the next resume, and destroy ends with quit.
        assertTrue(unity, unity.matches("(?s)resume\npause\nresume\nconfiguration .*\nfocus false\ninput KeyEvent.*"
                + "\ninput MotionEvent.*\npause\nquit"));
    }

    @Test
    public void frameworkResultsReachUnityOrAToast() {
        U8SDK sdk = U8SDK.getInstance();
        // These four codes yield the three Unity messages below and no toast.
        sdk.onResult(1, "init");
        sdk.onResult(5, "login failed");
        sdk.onResult(8, "logged out");
        sdk.onResult(2, "init failed");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(""), unity("OnExit"));
        assertEquals(List.of("0"), unity("OnLoginFailCallback"));
        assertEquals(List.of("logged out"), unity("OnLogOutCallback"));
        assertNull(ShadowToast.getLatestToast());
        // A code outside the handled ones shows its message as a toast.
        sdk.onResult(99, "busy");
        ShadowLooper.idleMainLooper();
        assertEquals("busy", ShadowToast.getTextOfLatestToast());

        // Unity is checked without idling the looper, so the switch-account message is sent
        // synchronously.
        sdk.onSwitchAccount("acc2");
        assertEquals(List.of("acc2"), unity("onSwitchAccountCallback"));
        // Gson fills UToken from the JSON names suc and token. A successful result shows the token
        // in a toast at once.
        sdk.onAuthResult(new Gson().fromJson("{\"suc\":true,\"token\":\"t1\"}", UToken.class));
        assertEquals("获取Token成功:t1", ShadowToast.getTextOfLatestToast());
    }
}
