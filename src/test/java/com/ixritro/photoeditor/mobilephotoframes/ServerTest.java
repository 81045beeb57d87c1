/*
 * Runs the splash screen against the stub ApiServer and checks that AppConfig.apps keeps its three
 * seeded apps when no usable list arrives. When offline, the server's view log must stay empty.
 * With an apps.json that lacks its key, the parse error must reach the server's error log. Each
 * test points the "server" system property at a local port, and stop clears it and shuts the
 * server after every test.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.ixvetec.ui.AppConfig;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The app list's offline and error paths, against the stub server (MainActivityTest has the served list). */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stop() {
        TestSupport.stopServer(server);
    }

    private Path out() {
        return folder.getRoot().toPath();
    }

    private void runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts MainActivity only after the loader is done, so waiting for that start
        // means loading has ended.
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void offlineOnlyTheSeededAppsAndNoReport() throws Exception {
        server = TestSupport.startServer(out());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the device reports itself offline to ConnectivityManager
        // callers.
        shadowOf(manager).setActiveNetworkInfo(null);
        runSplash();
        assertEquals(3, AppConfig.apps.size());
        assertEquals("", TestSupport.read(out().resolve("view.log")));
    }

    @Test
    public void aListWithoutItsKeyKeepsTheSeededAppsAndIsReported() throws Exception {
        Path data = folder.newFolder("data").toPath();
        Files.write(data.resolve("apps.json"), "{}".getBytes());
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        server = ApiServer.start(0, data, out());
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
        runSplash();
        assertEquals(3, AppConfig.apps.size());
        // The report arrives asynchronously; %28%29 is the URL-encoded "()" and each + is a space.
        TestSupport.idleUntil(() -> TestSupport.read(out().resolve("error.log"))
                .contains("&page=LoadData-parsingJsonData%28%29&error=No+value+for+apps"));
    }
}
