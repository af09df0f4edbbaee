/*
 * Helpers the Robolectric tests share: they drive the paused main looper, present fragments on a
 * fresh LaunchActivity, fake content providers, search view trees and simulate a pull gesture.
 * Work posted to the main thread runs only when idle or idleFor is called. That is why waitFor
 * alternates looper runs with real sleeps, giving background threads time to post their results.
 */
package org.telegram.mynew;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/** Waiting for the app's background threads, and presenting a screen as the host does. */
public class TestSupport {

    public static void idle() {
        // Runs every task already due, but does not advance the looper clock, so delayed posts
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the looper clock forward and runs whatever falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Uses wall-clock time, not the looper clock, because the awaited work comes from real
        // background threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check delivers anything a finished background task has just
            // posted.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // The condition is always checked once before the deadline test, so an already true
            // condition returns without sleeping.
            Thread.sleep(20);
        }
    }

    /**
     * Idling after presentFragment runs whatever the presentation posted, so the caller sees the
     * fragment's views.
     */
    public static LaunchActivity present(BaseFragment fragment) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.presentFragment(fragment, false);
        idle();
        return activity;
    }

    /** A content provider that answers every query under the authority with the cursor. */
    public static void provide(String authority, Cursor cursor) {
        // Every URI under the authority gets the same cursor, whatever its path, projection or
        // selection, so the caller can later check that one object was closed. Insert returns
        // null, and delete and update return 0.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** Every view of the given type under root, in layout order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, and children are searched depth first, which gives layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static String text(View root, int id) {
        // Fails with an exception if the id is absent or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drawn 300 px down over the view. */
    public static void pullDown(View view) {
        // All three events share one down time so they form one gesture, each 100 ms after the one
        // before.
        long time = SystemClock.uptimeMillis();
        // From y 50 to y 350 is a 300 px drag, past PullRefreshLayout's 64 dp threshold unless the
        // density is above about 4.6.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 350, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, 350, 0));
    }
}
