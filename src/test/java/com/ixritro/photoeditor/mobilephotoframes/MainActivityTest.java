/*
 * Exercises the splash-to-main flow and the main screen's buttons against a stub server started
 * for each test. launch builds SplashActivity, waits for it to start MainActivity and finish, then
 * builds MainActivity from that intent. row waits for the first list row to be bound. The tests
 * check the fetched app list, the intents each button starts, the log written to the server and
 * the exit dialog.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ixvetec.ui.AppConfig;
import com.sun.net.httpserver.HttpServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder out = new TemporaryFolder();
    HttpServer server;
    Intent next;

    /**
     * Each test gets its own server writing into a fresh temporary folder, which the log asserts
     * then read.
     */
    @Before public void up() throws Exception { server = TestSupport.startServer(out.getRoot().toPath()); }
    @After public void down() { TestSupport.stopServer(server); }

    MainActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The lambda assigns the field next, because a lambda cannot assign a local variable. This
        // hands the started intent back to the outer code.
        TestSupport.idleUntil(() -> (next = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the splash's own intent, so any extras it carries reach the
        // main screen.
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    RecyclerView.ViewHolder row(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.appsRecyclerview);
        // The list binds its rows only after the fetch and layout are done, so the test waits for
        // a holder at position 0.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test public void splashFillsListAndOpensMain() {
        MainActivity main = launch();
        // Six rows means the three fixed entries plus the three the stub server returned.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.appsRecyclerview)).getAdapter().getItemCount());
        // The first fetched app is moved in front of the three fixed ones.
        assertEquals("Sample Collage", ((TextView) row(main).itemView.findViewById(R.id.appname)).getText().toString());
        // The view log is a form-encoded body, and its first fields must be the app's name and
        // package.
        assertTrue(TestSupport.read(out.getRoot().toPath().resolve("view.log")).startsWith(
                "appname=Photo+Frames+%281.0%29&packagename=com.ixritro.photoeditor.mobilephotoframes&"));
        assertTrue(AppConfig.screenWidth > 0);
    }

    @Test public void appRowOpensAddress() {
        MainActivity main = launch();
        row(main).itemView.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://apps.example/sample-collage", i.getDataString());
    }

    /**
     * Each call takes the next started intent off the queue, so clicks in a row each check only
     * their own target.
     */
    Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test public void buttonsOpenTargets() {
        MainActivity main = launch();
        assertEquals(SecondActivity.class.getName(), click(main, R.id.startBtn).getComponent().getClassName());
        assertEquals(GreetingCategoryActivity.class.getName(), click(main, R.id.greetingBtn).getComponent().getClassName());
        assertEquals(AlbumActivity.class.getName(), click(main, R.id.albumBtn).getComponent().getClassName());
        assertEquals(DrawActivity.class.getName(), click(main, R.id.drawBtn).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(main, R.id.commentsBtn).getComponent().getClassName());
        // The apps and rate buttons must both open a view intent aimed at the store package.
        for (int id : new int[] {R.id.appsBtn, R.id.rateBtn}) {
            Intent i = click(main, id);
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("com.android.vending", i.getPackage());
        }
        Intent share = click(main, R.id.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.ixritro.photoeditor.mobilephotoframes"));
    }

    @Test public void backShowsExitDialog() {
        MainActivity main = launch();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog the activity keeps in exitDialog must be the same dialog that is shown. No
        // must keep the activity open; a second back shows the dialog again, and yes finishes the
        // activity.
        assertSame(main.exitDialog, dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.nobtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yesbtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }
}
