/*
 * Exercises the greeting screens against the stub HTTP server that TestSupport starts for each
 * test. The category screen lists names fetched from the server, opens GreetingActivity for a row
 * and handles a missing network or a failed load with a toast. GreetingActivity steps through the
 * fetched images with buttons and swipes, shares one, logs the share to the server, and shows
 * repeated hint toasts on a timer.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ixvetec.ui.AppConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GreetingTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * This is the temporary folder the stub server writes its request logs to, such as share.log.
     */
    private Path out;

    /**
     * Preferences, provider roots and a fresh server are set up before every test, so log files
     * from one test never reach another.
     */
    @Before public void start() throws Exception {
        TestSupport.splashPreferences();
        TestSupport.clearFileProviderRoots();
        out = tmp.getRoot().toPath();
        server = TestSupport.startServer(out);
    }

    @After public void stop() {
        TestSupport.stopServer(server);
    }

    @Test public void categoriesListOpenAndUpload() {
        GreetingCategoryActivity a = Robolectric.buildActivity(GreetingCategoryActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.categoryRecyclerview);
        // The three rows only appear once the fetch from the stub server has finished, so the test
        // waits instead of asserting at once.
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        String[] names = {"Birthday", "Festival", "Love"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.cat_name)).getText().toString());
        }
        list.getChildAt(1).performClick();
        Intent greetings = shadowOf(a).getNextStartedActivity();
        assertEquals(GreetingActivity.class.getName(), greetings.getComponent().getClassName());
        assertEquals("Festival", greetings.getStringExtra("category"));
        a.findViewById(R.id.uploadBtn).performClick();
        assertEquals(UploadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void noNetworkShowsToastAndNoRows() {
        // A category is left in the shared static list first, so zero rows proves that the offline
        // path does not show whatever AppConfig.categories still holds.
        AppConfig.categories.add(new app.ixvetec.ui.Category("Old", ""));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GreetingCategoryActivity a = Robolectric.buildActivity(GreetingCategoryActivity.class).setup().visible().get();
        assertEquals("Check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.categoryRecyclerview)).getAdapter().getItemCount());
    }

    @Test public void failedLoadShowsToast() {
        // The server property is pointed at a local port, so the request itself fails even though
        // a network is reported. The toast arrives asynchronously, hence the wait.
        System.setProperty("server", "http://127.0.0.1:1");
        Robolectric.buildActivity(GreetingCategoryActivity.class).setup();
        TestSupport.idleUntil(() -> "Check your internet connection and try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test public void greetingsStepShareAndHint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingActivity.class).putExtra("category", "Birthday");
        GreetingActivity a = Robolectric.buildActivity(GreetingActivity.class, intent).setup().visible().get();
        ImageView greeting = a.findViewById(R.id.greeting);
        TestSupport.idleUntil(() -> greeting.getDrawable() != null);
        assertTrue(AppConfig.greetings.get(0).endsWith("/images/Birthday/1.png"));
        assertEquals(3, AppConfig.greetings.size());
        // Trace with three images, starting at 0: back wraps to 2, next wraps to 0, next goes to
        // 1, a swipe to the right goes back to 0, and a swipe to the left goes forward to 1.
        int[] expected = {2, 0, 1, 0, 1};
        View[] steps = {a.findViewById(R.id.backBtn), a.findViewById(R.id.nextBtn), a.findViewById(R.id.nextBtn), null, null};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] != null) steps[i].performClick();
            else swipe(greeting, i == 3 ? 100 : 300, i == 3 ? 300 : 100);
            assertEquals(expected[i], a.currentIndex);
        }

        a.findViewById(R.id.whatsappBtn).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(a.getShareUri(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(a.getCacheDir(), "temp.jpg").length() > 0);
        // The share is reported to the server as a form-encoded body. It arrives off the main
        // thread, so the test polls the log until it matches.
        TestSupport.idleUntil(() -> TestSupport.read(out.resolve("share.log"))
                .equals("appname=Photo+Frames+%281.0%29&share=WhatsApp&category=Birthday\n"));

        // One toast has already been shown. Each HINT_DELAY of idle time adds one more until there
        // are four, and a further minute adds none, so the hints stop after four.
        for (int count = 1; count <= 4; count++) {
            assertEquals(count, ShadowToast.shownToastCount());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(GreetingActivity.HINT_DELAY));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(4, ShadowToast.shownToastCount());
    }

    /**
     * Sends DOWN, a MOVE at the midpoint and UP over 40 ms at a fixed y of 50, so only the
     * horizontal direction decides the step.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}
