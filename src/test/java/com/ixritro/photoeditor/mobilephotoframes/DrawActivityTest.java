/*
 * Exercises DrawActivity, which gets its photo from a camera-or-gallery dialog and then shares the
 * drawing and saving behaviour checked by Draw2ActivityTest. Camera and gallery are simulated: the
 * test captures the intent the activity started, prepares the image the other side would supply,
 * and answers with receiveResult. Helpers come from Draw2ActivityTest.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static com.ixritro.photoeditor.mobilephotoframes.Draw2ActivityTest.image;
import static com.ixritro.photoeditor.mobilephotoframes.Draw2ActivityTest.open;
import static com.ixritro.photoeditor.mobilephotoframes.Draw2ActivityTest.photoWidth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
    /**
     * Runs TestSupport.clearFileProviderRoots before each test, since these tests build
     * FileProvider URIs for the cache folder.
     */
    @Before
    public void clearFileProviderRoots() {
        TestSupport.clearFileProviderRoots();
    }

    /** The photo button reopens the dialog; its gallery button picks an image of the given width. */
    static void pickFromGallery(DrawActivity a, int width) {
        Draw2ActivityTest.click(a, R.id.photoBtn);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gallerybtn).performClick();
        // The pick intent is captured so that receiveResult can answer that exact request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The PNG bytes are registered under the content URI, so when the activity reads the
        // picked URI through its content resolver it gets an image of the requested width.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image(width, 30)));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void photoComesFromCameraOrGallery() throws Exception {
        DrawActivity a = open(DrawActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.camerabtn).performClick();
        // Choosing the camera must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(a.getCacheDir(), "photo2.jpg");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture output must be the FileProvider URI of photo2.jpg in the cache. The test
        // then writes a 20-wide image to that file in place of a camera.
        assertEquals(FileProvider.getUriForFile(a, a.getString(R.string.file_provider_authorities), photo),
                camera.getParcelableExtra("output"));
        Files.write(photo.toPath(), image(20, 30));
        // A cancelled capture leaves the photo view empty even though photo2.jpg already exists;
        // only RESULT_OK loads it.
        shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) a.findViewById(R.id.photo)).getDrawable());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(20, photoWidth(a));
        pickFromGallery(a, 50);
        assertEquals(50, photoWidth(a));
        // The photo is the first child of layoutforsaving, so it is part of what save renders,
        // beneath the drawing.
        assertEquals(a.findViewById(R.id.photo), ((ViewGroup) a.findViewById(R.id.layoutforsaving)).getChildAt(0));
    }

    @Test
    public void drawsOnThePickedPhotoAndSaves() {
        DrawActivity a = open(DrawActivity.class);
        pickFromGallery(a, 40);
        Draw2ActivityTest.drawing(a);
        Draw2ActivityTest.save(a);
    }
}
