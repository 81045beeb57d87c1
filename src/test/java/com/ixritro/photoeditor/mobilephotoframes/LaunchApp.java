/*
 * Runs the app's launch path once. The launcher activity named by the manifest is built, the test
 * waits until it starts the next screen, and then that intent is handed to MainActivity. The names
 * in AppConfig.apps are printed to standard output, giving a readable listing in place of
 * assertions.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.ixvetec.ui.AppConfig;
import app.ixvetec.ui.AppItem;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -B -q test -Dtest=LaunchApp): opens the manifest's launcher
 * activity with the stub server running, follows it to the main screen and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Rule public TemporaryFolder out = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        // A stub server is started only when no server system property is set. When a URL is given
        // it is used as is, and there is nothing to stop at the end.
        HttpServer server = System.getProperty("server") == null ? TestSupport.startServer(out.getRoot().toPath()) : null;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch intent, so this follows whatever
        // activity the manifest marks as the entry point.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // The launcher starts the next screen asynchronously, so the test polls with peek, which
        // leaves the intent in place for getNextStartedActivity to take.
        TestSupport.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder apps = new StringBuilder();
        for (AppItem item : AppConfig.apps) {
            apps.append("\n  ").append(item.name);
        }
        System.out.println(launcher.getSimpleName() + " opened " + main.getClass().getSimpleName() + ", listing:" + apps);
        // Only a server this test started is stopped.
        if (server != null) {
            TestSupport.stopServer(server);
        }
    }
}
