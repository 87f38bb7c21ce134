/*
 * Goes through the real start path without GameHarness. The splash must start UnityPlayerActivity
 * after about 3 s. The game, built from that intent, must show a UnityPlayer and init voice and
 * push. Each call from -Dunity is then made by reflection, and after each one the test waits until
 * the log is quiet. A second test checks that the splash's delayed start is dropped when the
 * splash is recreated or left.
 */
package com.telvador.ylqstmtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.u8.server.U8OrderServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone would: the application from the manifest, the launcher's splash, and
 * 3 s later the UnityPlayerActivity it asks for. Then it makes the Unity calls of -Dunity
 * ("Method arg1|arg2;Method2 ...") as the game's scripts would, and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void start() throws Exception {
        // Lines logged while the application was created are printed first. From then on,
        // ShadowLog.stream prints each new line as it comes.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        U8OrderServer.start(RuntimeEnvironment.getApplication());
        long started = System.currentTimeMillis();
        WelComeActivoty splash = Robolectric.buildActivity(WelComeActivoty.class).setup().get();
        Intent next;
        // No looper is idled here, so the splash's delay runs in real time. The loop gives it up
        // to 6 s.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() - started < 6000) {
            Thread.sleep(50);
        }
        assertNotNull("the splash started nothing", next);
        // The 100 ms margin allows for timer slack: a start at 2950 ms passes, one at 1000 ms
        // fails.
        assertTrue(System.currentTimeMillis() - started >= 2900);
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());

        // Building from the splash's intent passes its extras to the game's onCreate.
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        game.windowFocusChanged(true);
        UnityPlayerActivity activity = game.get();
        assertTrue(shadowOf(activity).getContentView() instanceof UnityPlayer);
        assertEquals("init YOUR_YUNVA_APP_ID", ShadowLog.getLogsForTag("Yunva").get(0).msg);
        // Entry 0 is the "debug mode true" line.
        assertEquals("init com.telvador.ylqstmtest", ShadowLog.getLogsForTag("JPushInterface").get(1).msg);
        // For example, "LoginU8;Pay {...}" calls LoginU8() and then Pay with one argument. Blank
        // pieces are skipped, so an unset property calls nothing.
        for (String call : System.getProperty("unity", "").split(";")) {
            if (call.isBlank()) {
                continue;
            }
            String[] parts = call.trim().split(" ", 2);
            // Arguments are split on '|', so a single argument can't contain '|'.
            String[] args = parts.length > 1 ? parts[1].split("\\|") : new String[0];
            for (Method method : UnityPlayerActivity.class.getMethods()) {
                // Name and argument count pick among overloads such as LoginU8() and
                // LoginU8(String).
                if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                    System.out.println("Unity calls " + call.trim());
                    method.invoke(activity, (Object[]) args);
                }
            }
            // This lets each call's asynchronous work finish before the next call starts.
            awaitQuiet();
        }
        game.pause().stop().destroy();
    }

    @Test
    public void rotatingOrLeavingTheSplashCancelsItsStart() throws Exception {
        // Recreating destroys the first splash and schedules a new start. The second splash is
        // destroyed before its delay ends, so exactly one start is expected.
        Robolectric.buildActivity(WelComeActivoty.class).setup().recreate();
        Robolectric.buildActivity(WelComeActivoty.class).setup().pause().stop().destroy();
        Thread.sleep(4000);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper until the log has been quiet for half a second. */
    private static void awaitQuiet() throws InterruptedException {
        // The test returns after 10 s even if the log never goes quiet, without failing.
        long deadline = System.currentTimeMillis() + 10000;
        int seen = -1;
        long quietSince = 0;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = ShadowLog.getLogs().size();
            // Any new log line restarts the 500 ms quiet window.
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
