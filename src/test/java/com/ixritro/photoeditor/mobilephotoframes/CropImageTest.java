/*
 * Exercises the CropImage screen under Robolectric. open writes a generated PNG into the app cache
 * and starts CropImage on that path with a 1:1 aspect. The tests then either press the crop button
 * or go back. Cropping writes its result over the same file, so the crop test decodes path again
 * to check that a centred 20x20 green square came out of both a wide and a tall source.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import com.ixritro.cropimage.CropImage;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {
    /**
     * Shared by open and the asserts: the input image and the cropped result use this one file,
     * and the result intent must echo it back.
     */
    String path = RuntimeEnvironment.getApplication().getCacheDir() + "/photo.jpg";

    // Red, with a green 20 px square in the centre.
    Activity open(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                b.setPixel(x, y, Math.abs(2 * x - w + 1) < 20 && Math.abs(2 * y - h + 1) < 20 ? Color.GREEN : Color.RED);
        FileOutputStream out = new FileOutputStream(path);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent i = new Intent().putExtra("image-path", path).putExtra("aspectX", 1).putExtra("aspectY", 1);
        return Robolectric.buildActivity(CropImage.class, i).setup().get();
    }

    @Test
    public void cropWritesCentredSquare() throws Exception {
        // Trying both a wide and a tall source lets the shorter side, 20, set the square, and
        // checks the centring on each axis.
        for (int[] size : new int[][] {{60, 20}, {20, 60}}) {
            Activity a = open(size[0], size[1]);
            a.findViewById(R.id.cropBtn).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals(path, shadowOf(a).getResultIntent().getStringExtra("image-path"));
            Bitmap r = BitmapFactory.decodeFile(path);
            assertEquals("20x20", r.getWidth() + "x" + r.getHeight());
            // Both opposite corners of the result must have little red, so the crop took the green
            // centre rather than an edge of the red field.
            assertTrue(Color.red(r.getPixel(0, 0)) + Color.red(r.getPixel(19, 19)) < 99);
        }
    }

    @Test
    public void backReturnsCancelled() throws Exception {
        Activity a = open(60, 20);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
