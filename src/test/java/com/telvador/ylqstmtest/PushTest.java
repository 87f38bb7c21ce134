/*
 * Checks push handling through the log. JpushAPI and JPushApplication start push via
 * JPushInterface, and the manifest's receiver handles JPush broadcasts. The receiver writes each
 * action under the tag JPush. An opened notification starts the game, or starts the splash when
 * JpushAPI has no activity.
 */
package com.telvador.ylqstmtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.mirelin.JPushApplication;
import cn.com.mirelin.JpushAPI;
import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

public class PushTest extends GameHarness {

    /**
     * The receiver runs from the main looper, so each broadcast is idled before the next.
     */
    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void jpushApiStartsResumesAndStopsPush() {
        JpushAPI.getInstance(activity).resumePush();
        JpushAPI.getInstance(activity).stopPush();
        // Only one debug-mode and init pair appears, so repeated getInstance calls don't init push
        // again.
        assertEquals(List.of("debug mode true", "init com.telvador.ylqstmtest", "resume push", "stop push"), logs("JPushInterface"));
    }

    @Test
    @Config(application = JPushApplication.class)
    public void jpushApplicationInitsPush() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JPushApplication);
        List<String> inits = List.of("debug mode true", "init com.telvador.ylqstmtest");
        // The pair appears twice: once from the application's start and once from the game that
        // GameHarness starts.
        assertEquals(List.of(inits.get(0), inits.get(1), inits.get(0), inits.get(1)), logs("JPushInterface"));
    }

    @Test
    public void receiverLogsEachPushAction() {
        broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg1"));
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hello"));
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        broadcast(new Intent(JPushInterface.ACTION_RICHPUSH_CALLBACK).putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":\"v\"}"));
        broadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        String log = String.join("\n", logs("JPush"));
        assertTrue(log, log.contains("[MyReceiver] 接收Registration Id : reg1"));
        assertTrue(log.contains("[MyReceiver] 接收到推送下来的自定义消息: hello"));
        assertTrue(log.contains("[MyReceiver] 接收到推送下来的通知的ID: 7"));
        // Each key of the extras JSON is logged as "[key - value]".
        assertTrue(log.contains("key:" + JPushInterface.EXTRA_EXTRA + ", value: [k - v]"));
        assertTrue(log.contains("[MyReceiver] 用户收到到RICH PUSH CALLBACK: {\"k\":\"v\"}"));
        assertTrue(log.contains("connected state change to true"));
    }

    @Test
    public void openedNotificationStartsTheGameWithItsExtras() {
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":\"v\"}"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"k\":\"v\"}", started.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // A start from a receiver has no activity context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());

        // With no activity recorded, the receiver starts the splash instead of the game.
        JpushAPI.activity = null; // as after a process restart
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The static field is put back before the assert, so a failure doesn't leave it null.
        JpushAPI.activity = activity;
        assertEquals(WelComeActivoty.class.getName(), started.getComponent().getClassName());
    }
}
