package com.ixritro.photoeditor.mobilephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import androidx.core.content.FileProvider;

import app.ixvetec.ui.AppConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** What the tests share: waiting on the main looper, the stub server and the app's preferences. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the stub server with its seed data on a free port and points the app at it. */
    public static HttpServer startServer(Path out) throws IOException {
        HttpServer server = ApiServer.start(0, Paths.get("stubs/server/data"), out);
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    public static void stopServer(HttpServer server) {
        System.clearProperty("server");
        server.stop(0);
    }

    /** The text of a file the server wrote, empty while it is missing. */
    public static String read(Path file) {
        try {
            return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Empties FileProvider's static cache of roots: it keeps the folders of the first test that
     * used it, while Robolectric gives each test folders of its own.
     */
    public static void clearFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The preferences that the splash screen writes, for a screen started on its own. */
    public static void splashPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.preferences = context.getSharedPreferences(context.getPackageName(), 0);
        AppConfig.preferences.edit().putString("appname", "Photo Frames").putString("version", "1.0")
                .putString("package", context.getPackageName()).apply();
        AppConfig.screenWidth = 320;
    }
}
