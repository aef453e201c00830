/*
 * Runs TestVersionTask against the app's own version code, with a Handler that records each
 * message's what. The test sets StandIn's "version" answer to steer the result. A newer code with
 * flag "0" gives 0, and a newer code with another flag gives 1. The seed answer, a "null" answer
 * or a non-numeric code gives 2. check() waits until a message arrives and requires exactly one.
 */
package com.syreno.bistonesurvey.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.StandInRunner;

/** The update check, as Launch starts it: the app's own version code against the server's answer. */
@RunWith(StandInRunner.class)
public class TestVersionTaskTest {
    private final String seed = StandIn.get().read("version");

    @After
    public void restore() {
        StandIn.get().put("version", seed);
    }

    /**
     * The result arrives later. The loop sleeps 10 ms, then runs the main looper's pending
     * messages, and does this up to 500 times, about five seconds, before the size assertion
     * fails.
     */
    private int check() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        List<Integer> posted = new ArrayList<>();
        // Overriding dispatchMessage records every message delivered to this handler, whatever its
        // what.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                posted.add(msg.what);
            }
        };
        new TestVersionTask(context, handler, version).execute();
        for (int i = 0; i < 500 && posted.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one message is allowed, so a check that posted twice would fail here.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void newerVersionWithFlagZeroAsksFirst() throws Exception {
        StandIn.get().put("version", "{\"code\": 2, \"flag\": \"0\"}");
        assertEquals(0, check());
    }

    @Test
    public void newerVersionWithAnotherFlagDownloadsAtOnce() throws Exception {
        StandIn.get().put("version", "{\"code\": 5, \"flag\": \"1\"}");
        assertEquals(1, check());
    }

    @Test
    public void sameVersionGoesOn() throws Exception {
        assertEquals(2, check());
    }

    @Test
    public void serverErrorOrMalformedAnswerGoesOn() throws Exception {
        StandIn.get().put("version", "null");
        assertEquals(2, check());
        // The code "x" is not a number, so the task goes on, just as it does for a null answer.
        StandIn.get().put("version", "{\"code\": \"x\", \"flag\": \"0\"}");
        assertEquals(2, check());
    }
}
