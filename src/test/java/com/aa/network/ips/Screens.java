package com.aa.network.ips;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the screen tests share: opening screens as Android would (the one behind pauses), feeding
 * them replies, reading them back, and closing them after each test (call {@link #closeAll()} from
 * an {@code @After}) so their receivers hear no later test's replies.
 */
public final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static ActivityController<?> front;

    private Screens() {
    }

    /** Opens the screen in front of the last one opened and serves what it asks the stand-in for. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T screen = build(type, intent);
        StandIn.serve();
        return screen;
    }

    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, null);
    }

    /** Opens the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Opens the screen the given one started last. */
    public static <T extends Activity> T openNext(Activity from) throws Exception {
        return open(next(from));
    }

    /** Opens the screen like {@link #open(Class)} but serves nothing: the test replies itself. */
    public static <T extends Activity> T build(Class<T> type) {
        return build(type, null);
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        if (front != null) {
            front.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        front = controller;
        return controller.get();
    }

    /** Pauses the screen in front and ends every screen opened here since the last call. */
    public static void closeAll() {
        if (front != null) {
            front.pause();
        }
        for (ActivityController<?> controller : opened) {
            controller.stop().destroy();
        }
        opened.clear();
        front = null;
    }

    /** Broadcasts a web-service reply ("IPSWebService" with its tag and data) and lets the screens take it. */
    public static void reply(String tag, String data) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("IPSWebService").putExtra("return", tag).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a reply that comes on a real background thread (AsyncTask, loopj) until the condition holds. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The intent of the activity the screen started last. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The content intent of the tab menu's current tab. */
    public static Intent currentTab(Activity menu) {
        return shadowOf(shadowOf(((TabActivity) menu).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    }
}
