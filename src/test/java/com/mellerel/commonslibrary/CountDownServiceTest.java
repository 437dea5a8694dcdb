/*
 * Drives the countdown service under Robolectric: it starts the service with the register action,
 * advances the main looper's clock and reads back the broadcasts the application has sent. After
 * 1.5 seconds it expects the start action as the first broadcast and the 59-second remaining text
 * as the latest. After 60 more seconds it expects the end action as the latest broadcast and the
 * service to have stopped itself.
 */
package com.mellerel.commonslibrary;

import android.content.Intent;
import android.os.Looper;

import com.mellerel.commonslibrary.service.MyCountDownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownServiceTest {

    /**
     * Prefix shared by the action names and the extra key; each one is built by appending a suffix
     * to it.
     */
    private static final String ACTION = "com.mellerel.commonslibrary.config.Action.";

    @Test
    public void broadcastsTheRemainingSecondsThenTheEnd() {
        MyCountDownService service = Robolectric.buildService(MyCountDownService.class,
                new Intent(ACTION + "IN_RUNNING_FROM_REGISTER")).create().startCommand(0, 1).get();
        // Advances the paused main looper by 1.5 seconds so the service's scheduled ticks run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The start action itself is broadcast first, ahead of any tick texts.
        assertEquals(ACTION + "IN_RUNNING_FROM_REGISTER", sent.get(0).getAction());
        assertEquals("59秒后重新发送", sent.get(sent.size() - 1).getStringExtra(ACTION + "REMAINING_TIME"));

        // Another 60 seconds takes the total to 61.5, past the full countdown, so the end
        // broadcast and the self-stop should both have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(ACTION + "END_RUNNING_FROM_REGISTER", sent.get(sent.size() - 1).getAction());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
