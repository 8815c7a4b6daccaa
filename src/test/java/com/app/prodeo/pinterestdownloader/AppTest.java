package com.app.prodeo.pinterestdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Shared steps of the app's tests: launching, tapping as a user does, and serving pin pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public HttpServer server;
    public final Map<String, String> pages = new HashMap<>();

    /** Runs what the main looper has due, and a frame's layout. */
    public static void idle() {
        // The main looper is paused, so only tasks due within the next 100 ms of its clock run
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Resets state that would otherwise carry from one test to the next, then creates, starts,
     * resumes and shows the activity.
     */
    public static MainActivity launch(ActivityController<MainActivity> controller) {
        // AsyncTasks run at once, so a fetch is done when the tap that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps each authority's roots in a static cache; each test has new folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        MainActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    public static MainActivity launch() {
        return launch(Robolectric.buildActivity(MainActivity.class));
    }

    /** Runs the main looper until the condition holds, for reports from the download poller. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 500 passes of 10 ms, about five seconds, then the assertion fails. The sleep gives
        // the poller's thread real time to run, and idle then delivers what it posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** Taps a view after the throttled buttons' half second has passed. */
    public static void tap(View view) {
        // Moving the looper clock on a full second keeps the half-second throttle from swallowing
        // a tap that follows another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Picks the item with that title in the popup menu shown last. */
    public static void chooseMenuItem(String title) {
        // The popup must hold a ListView somewhere in its content. Otherwise findList returns null
        // and getAdapter throws.
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // contentEquals is used because a menu title is a CharSequence, not necessarily a
            // String.
            if (title.contentEquals(((MenuItem) adapter.getItem(i)).getTitle())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search: returns the first ListView in child order, or null if there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Starts a server on this machine that answers each path with its page, or 404. */
    public String serve() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String page = pages.get(exchange.getRequestURI().getPath());
            byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // A length of -1 sends no body. A length of 0 would mean a chunked body, so the empty
            // 404 body needs -1.
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The returned base has no trailing slash, so page paths must start with "/".
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A pin-like page at path: og:url back at itself, og:title, and the state data when given. */
    public void pinPage(String base, String path, String title, String data) {
        // title and data go into the markup as they are, so a title must not contain a double
        // quote.
        pages.put(path, "<html><head><meta property=\"og:url\" content=\"" + base + path + "\">"
                + "<meta property=\"og:title\" content=\"" + title + "\"></head><body>"
                + (data == null ? "" : "<script id=\"initial-state\" type=\"application/json\">"
                + "{\"resourceResponses\":[{\"response\":{\"data\":" + data + "}}]}</script>")
                + "</body></html>");
    }

    /**
     * Runs after every test; stop(0) does not wait for exchanges still open.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }
}
