/*
 * Exercises the photo editor screen. It opens with a camera-or-gallery dialog. A picked image is
 * copied to photo.jpg in the cache and sent to CropImage, and the crop result is shown with reset
 * sliders and a border. The three seek bars, the frame list and the drag matrix all act on the
 * photo, and next saves layoutforsaving before opening Draw2Activity. Activity results are
 * answered by hand: -1 is RESULT_OK and 0 is RESULT_CANCELED.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.ixritro.cropimage.CropImage;
import java.io.*;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    SecondActivity a;
    /**
     * The brightness, contrast and saturation bars get identical checks, so they are looped over.
     */
    int[] bars = {R.id.brightseekbar, R.id.contrastseekbar, R.id.saturationseekbar};

    void start() {
        TestSupport.splashPreferences();
        TestSupport.clearFileProviderRoots();
        a = Robolectric.buildActivity(SecondActivity.class).setup().get();
    }

    View v(int id) {
        return a.findViewById(id);
    }

    Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) v(id)).getDrawable()).getBitmap();
    }

    void click(int button, int panel, int vis) {
        v(button).performClick();
        assertEquals(vis, v(panel).getVisibility());
    }

    // setup() leaves the views unmeasured, so those a step needs are laid out alone.
    void layout(int id) {
        // An exact 320 px spec in both directions gives the view a fixed square size before layout
        // places it at the origin.
        int spec = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        v(id).measure(spec, spec);
        v(id).layout(0, 0, 320, 320);
    }

    @Test
    public void photoFromDialogIsCroppedAndShown() throws Exception {
        start();
        assertTrue(getLatestAlertDialog().isShowing());
        getLatestAlertDialog().findViewById(R.id.camerabtn).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Only the authority is checked, which shows the capture output goes through FileProvider.
        assertEquals(a.getString(R.string.file_provider_authorities), ((Uri) camera.getParcelableExtra("output")).getAuthority());

        v(R.id.photoBtn).performClick();
        getLatestAlertDialog().findViewById(R.id.gallerybtn).performClick();
        Uri picked = Uri.parse("content://media/1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(out.toByteArray()));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), -1, new Intent().setData(picked));
        String path = a.getCacheDir() + "/photo.jpg";
        // The picked bytes must be copied into cache/photo.jpg unchanged before cropping.
        assertArrayEquals(out.toByteArray(), Files.readAllBytes(Paths.get(path)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra("image-path"));
        assertTrue(crop.getBooleanExtra("scale", false));
        // aspectX and aspectY must add up to 2, with each defaulting to 0 when missing.
        assertEquals(2, crop.getIntExtra("aspectX", 0) + crop.getIntExtra("aspectY", 0));

        shadowOf(a).receiveResult(crop, -1, new Intent().putExtra("image-path", path));
        // After the crop result the photo is shown 160 wide, every bar is reset to 25, and the
        // border is visible at that same width.
        assertEquals(160, shown(R.id.photo).getWidth());
        for (int id : bars) assertEquals(25, ((SeekBar) v(id)).getProgress());
        assertEquals(View.VISIBLE, v(R.id.border).getVisibility());
        assertEquals(160, shown(R.id.border).getWidth());
    }

    @Test
    public void slidersFramesLightAndDrag() {
        start();
        // Each move redraws the photo through a colour filter, which Robolectric's canvas records.
        for (int id : bars) {
            Bitmap before = shown(R.id.photo);
            ((SeekBar) v(id)).setProgress(60);
            // Each progress change must replace the shown bitmap, and the new one must have been
            // drawn through a ColorMatrixColorFilter.
            assertNotSame(before, shown(R.id.photo));
            assertTrue(shadowOf(shown(R.id.photo)).getDescription().contains("with ColorMatrixColorFilter"));
        }

        click(R.id.bgBtn, R.id.frames_Layout, View.VISIBLE);
        layout(R.id.frameRecyclerview);
        ((RecyclerView) v(R.id.frameRecyclerview)).getChildAt(1).performClick();
        // The frames are compared by constant state, because the drawable fetched here and the
        // background are separate instances.
        assertSame(a.getDrawable(R.drawable.bg_02).getConstantState(), v(R.id.bgframe).getBackground().getConstantState());
        click(R.id.bgBtn, R.id.frames_Layout, View.GONE);
        click(R.id.brightBtn, R.id.brightness_Layout, View.VISIBLE);
        click(R.id.brightBtn, R.id.brightness_Layout, View.GONE);

        layout(R.id.layoutforsaving);
        // Each entry is {action, x, y}. Action 0 is DOWN at (10, 10), 2 is MOVE to (30, 40) and 1
        // is UP there, so x moves by 20 and the image matrix must end up translated by 20 in x.
        for (int[] e : new int[][] {{0, 10, 10}, {2, 30, 40}, {1, 30, 40}})
            v(R.id.photo).dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
        float[] m = new float[9];
        ((ImageView) v(R.id.photo)).getImageMatrix().getValues(m);
        assertEquals(20, m[Matrix.MTRANS_X], 0);
    }

    @Test
    public void nextSavesAndOpensDraw2() {
        start();
        layout(R.id.layoutforsaving);
        v(R.id.nextBtn).performClick();
        assertTrue(new File(a.getCacheDir(), "tempsave1.jpg").length() > 0);
        assertEquals(Draw2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledCameraThenEditorStillWorks() {
        // As on a device, an empty file then decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        start();
        getLatestAlertDialog().findViewById(R.id.camerabtn).performClick();
        // The camera result comes back cancelled with no data, leaving the editor with no photo.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 0, null);
        AlertDialog first = getLatestAlertDialog();
        // A second start builds a new activity, which must show a new dialog of its own. Its photo
        // button must then open yet another dialog, showing that the editor still responds.
        start();
        AlertDialog second = getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        second.dismiss();
        v(R.id.photoBtn).performClick();
        assertNotSame(second, getLatestAlertDialog());
        assertTrue(getLatestAlertDialog().isShowing());
    }
}
