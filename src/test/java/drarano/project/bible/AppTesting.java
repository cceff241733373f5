/*
 * Base for Robolectric tests. It can start a server that serves a folder and route the app's HTTP
 * through it by proxy settings, and it can count requests by path ending. It also starts
 * MainActivity through its full setup and waits until the Bible text appears.
 */
package drarano.project.bible;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import drarano.project.bible.app.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.DataServer;

/**
 * What the tests and the start share: the app started as the device starts it, and the stand-in server
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTesting {
    protected DataServer server;

    protected void serve(File folder) throws IOException {
        server = new DataServer(folder, 0);
        // The JVM proxy properties send plain http connections opened through URL to this server,
        // so the app's server URLs need no change.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            // Clearing the proxy keeps later tests from reaching a stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    protected long requests(String pathEnd) {
        return server.requests.stream().filter(request -> request.endsWith(pathEnd)).count();
    }

    protected static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the text view is non-empty, that is, once a chapter or message has
        // been shown.
        waitFor(() -> bibleText(activity).length() > 0);
        return activity;
    }

    protected static String bibleText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtBible)).getText().toString();
    }

    // Runs the main thread's work until the condition holds, for ten seconds at most
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 500 rounds sleeps 20 ms so background tasks can progress, then idles the
        // main looper so their callbacks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still doesn't hold.
        assertTrue(condition.getAsBoolean());
    }
}
