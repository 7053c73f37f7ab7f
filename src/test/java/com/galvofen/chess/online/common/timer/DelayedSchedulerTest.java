/*
 * Checks that two tasks scheduled on one DelayedScheduler with the same delay both run, once each
 * and in the order they were scheduled, when Robolectric's main looper advances by that delay.
 */
package com.galvofen.chess.online.common.timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The delay the game screens put between a game's end and its result. */
@RunWith(RobolectricTestRunner.class)
public class DelayedSchedulerTest {
    @Test
    public void twoTasksScheduledTogetherEachRunOnce() {
        List<String> ran = new ArrayList<>();
        DelayedScheduler scheduler = new DelayedScheduler();
        scheduler.schedule(450, () -> ran.add("first"));
        scheduler.schedule(450, () -> ran.add("second"));
        // The looper is advanced by exactly the 450 ms delay. Comparing the whole list also rules
        // out a task running twice.
        ShadowLooper.idleMainLooper(450, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("first", "second"), ran);
    }
}
