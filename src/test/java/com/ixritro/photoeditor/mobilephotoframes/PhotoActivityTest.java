/*
 * Exercises PhotoActivity on an image saved in the album folder. start writes a 30x20 JPEG and
 * opens the activity with its path. Each test then clicks one button: share builds a chooser with
 * a FileProvider URI, the messaging button depends on an installed package, home goes back to
 * MainActivity, and delete removes the file and returns its path as the result.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    /** Saves a 30x20 JPEG in the album folder as ThirdActivity does. */
    static File save(String name) throws Exception {
        // The file goes under the app's files folder in album, and mkdirs creates that folder on
        // first use.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Set by start, so the delete test can check the very file the activity was given.
     */
    File file;

    @Before
    public void clearFileProviderRoots() {
        TestSupport.clearFileProviderRoots();
    }

    PhotoActivity start() throws Exception {
        TestSupport.splashPreferences();
        file = save("IMG_1000.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("path", file.getPath());
        // The activity finds its image only through the path extra.
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    Intent click(PhotoActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsFile() throws Exception {
        ImageView photo = start().findViewById(R.id.photo);
        assertEquals(30, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void shareSendsChooserWithContentUriAndStoreLink() throws Exception {
        PhotoActivity a = start();
        Intent chooser = click(a, R.id.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority, then the album path name, then the file name, so the
        // shared file is reached through FileProvider and not through a file path.
        assertEquals("content://" + a.getString(R.string.file_provider_authorities) + "/album/IMG_1000.jpg", uri.toString());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + a.getPackageName()));
    }

    @Test
    public void whatsappInstalledSendsToIt() throws Exception {
        PhotoActivity a = start();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager is what makes the click send
        // directly to it; whatsappMissingToasts shows the case without it.
        shadowOf(a.getPackageManager()).installPackage(info);
        Intent send = click(a, R.id.whatsappBtn);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
    }

    @Test
    public void whatsappMissingToasts() throws Exception {
        // With the package missing, no activity is started at all, so the next started intent is
        // null, and a toast explains why.
        assertNull(click(start(), R.id.whatsappBtn));
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensMainThroughAd() throws Exception {
        PhotoActivity a = start();
        assertNotNull(a.interstitialAd);
        Intent main = click(a, R.id.homeBtn);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Going home must consume the interstitial, leaving the field null, and open MainActivity
        // with FLAG_ACTIVITY_CLEAR_TOP set.
        assertNull(a.interstitialAd);
    }

    @Test
    public void deleteRemovesFileAndReturnsPath() throws Exception {
        PhotoActivity a = start();
        a.findViewById(R.id.deleteBtn).performClick();
        assertFalse(file.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result is RESULT_OK and carries the deleted file's path under path, and the activity
        // finishes.
        assertEquals(file.getPath(), shadowOf(a).getResultIntent().getStringExtra("path"));
        assertTrue(a.isFinishing());
    }
}
