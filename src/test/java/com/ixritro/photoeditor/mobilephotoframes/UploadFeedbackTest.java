package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadFeedbackTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private Path out;

    @Before public void start() throws Exception {
        TestSupport.splashPreferences();
        out = tmp.getRoot().toPath();
        server = TestSupport.startServer(out);
    }

    @After public void stop() {
        TestSupport.stopServer(server);
    }

    @Test public void pickUploadAndBackThroughAd() throws Exception {
        UploadActivity a = Robolectric.buildActivity(UploadActivity.class).setup().get();
        a.findViewById(R.id.pickBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        byte[] image = Files.readAllBytes(Paths.get("stubs/server/data/greetings/Love/1.png"));
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(image));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(((ImageView) a.findViewById(R.id.photo)).getDrawable());

        a.findViewById(R.id.uploadBtn).performClick();
        File uploads = out.resolve("uploads").toFile();
        TestSupport.idleUntil(() -> {
            File[] files = uploads.listFiles();
            try {
                return files != null && files.length == 1 && Arrays.equals(image, Files.readAllBytes(files[0].toPath()));
            } catch (Exception e) {
                return false;
            }
        });

        a.onBackPressed();
        assertNull(a.interstitialAd);
        assertTrue(a.isFinishing());
    }

    @Test public void commentReachesFeedbackLog() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.comment)).setText("Nice frames & more");
        a.findViewById(R.id.sendBtn).performClick();
        TestSupport.idleUntil(a::isFinishing);
        assertEquals("appname=Photo+Frames+%281.0%29&comment=Nice+frames+%26+more\n", TestSupport.read(out.resolve("feedback.log")));
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
    }
}
