/*
 * Starts one MockWebServer when the class is first loaded and publishes its root URL in the
 * liuliubike.base_url system property. Its dispatcher answers a request whose path ends with a key
 * of replies with that key's JSON and records the request body in posted; any other request gets a
 * 404. Before each test the config preferences hold a logged-in session, and after it the Alipay
 * status and both maps are reset. The static helpers start screens, wait on the main looper and
 * read views.
 */
package com.evvinia.liuliubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs each test's screens under Robolectric against a MockWebServer that the base-URL setting
 * points at; a test sets the JSON each end path answers with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Shared with the server's dispatch threads, hence the concurrent map.
     */
    static final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Keeps only the latest body per end path; each matching request overwrites it.
     */
    protected static final Map<String, String> posted = new ConcurrentHashMap<>();

    static {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The first key that the path ends with wins, and this map's iteration order is
                // undefined, so no key should be a suffix of another.
                for (String end : replies.keySet()) {
                    if (request.getPath().endsWith(end)) {
                        posted.put(end, request.getBody().readUtf8());
                        return new MockResponse().setBody(replies.get(end));
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        try {
            server.start();
        } catch (Exception e) {
            // Thrown from the static block, this fails class initialization and with it every
            // subclass test.
            throw new IllegalStateException(e);
        }
        System.setProperty("liuliubike.base_url", server.url("/").toString());
    }

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("token", "tk").putString("account", "13812345678")
                .putString("head_img", "").commit();
    }

    @After
    public void reset() {
        // Tests that pay see this status unless they set another.
        PayTask.setResultStatus("6001");
        replies.clear();
        posted.clear();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void reply(String endUrl, String json) {
        replies.put(endUrl, json);
    }

    /** Lets the main thread run until the condition holds, as replies arrive off it. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Checked once before idling, so a condition that already holds returns at once; at most
        // 250 rounds of 20 ms follow before the assertion fails.
        boolean done = condition.call();
        for (int i = 0; i < 250 && !done; i++) {
            // idleFor moves the paused main looper's clock and runs what falls due; the real sleep
            // gives the server and network threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            done = condition.call();
        }
        assertTrue(done);
    }

    protected static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent next(Activity screen) {
        // Each call takes the next recorded intent off the queue, or returns null when there is
        // none.
        return shadowOf(screen).getNextStartedActivity();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static void opens(Activity screen, int id, Class<?> next) {
        click(screen, id);
        // If the click starts nothing, next returns null and this line throws a
        // NullPointerException.
        assertEquals(next.getName(), next(screen).getComponent().getClassName());
    }

    /** The row at this position of a RecyclerView, or null while it is not laid out. */
    protected static View row(Activity screen, int recyclerId, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(recyclerId))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String text(View view, int id) {
        // The id must name a TextView under the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
