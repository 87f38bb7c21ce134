package com.telvador.ylqstmtest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.u8.server.U8OrderServer;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game screen as the app does, with the U8 order server stand-in beside it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected ActivityController<UnityPlayerActivity> game;
    protected UnityPlayerActivity activity;

    @Before
    public void startGame() throws Exception {
        U8OrderServer.start(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = game.get();
    }

    /** The texts that reached Unity as UnitySendMessage("sdkhelper", method, text). */
    protected static List<String> unity(String method) {
        String prefix = "sdkhelper." + method + "(";
        return logs("Unity").stream().filter(m -> m.startsWith(prefix))
                .map(m -> m.substring(prefix.length(), m.length() - 1)).collect(Collectors.toList());
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Runs the main looper until done holds, as the app's handler and HTTP answers need. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
