/*
 * Robolectric tests for the editing screen's panels, text result, sticker rotation and dragging,
 * and save path. start writes a 40x40 blue JPEG into the cache and builds the activity visible.
 * The helpers click a view or a RecyclerView row and then idle the main looper, read the resource
 * id a drawable was made from, find a sticker's centre and drag through StickerView with touch
 * events.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ixvetec.ui.ReverseStringComparator;

import com.ixritro.stickerview.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {
    ThirdActivity a;
    StickerView sv;

    void start() throws Exception {
        // ThirdActivity runs with the preferences and screen width the splash would have set.
        TestSupport.splashPreferences();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // This is the file ThirdActivity decodes as its photo in onCreate.
        try (FileOutputStream out = new FileOutputStream(new File(
                org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "tempsave2.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // visible() attaches the window so views get a real size, which save and sticker centring
        // need.
        a = Robolectric.buildActivity(ThirdActivity.class).setup().visible().get();
        sv = a.findViewById(R.id.stickerview);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    void tap(int recycler, int position) {
        ((RecyclerView) a.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    static int resId(Object drawable) {
        // Robolectric records the source id only for drawables it built from a resource, as
        // getDrawable and setImageResource do.
        return shadowOf((android.graphics.drawable.Drawable) drawable).getCreatedFromResId();
    }

    @Test
    public void panelsPutStickerAndBorderOnPhoto() throws Exception {
        start();
        click(R.id.stickerBtn);
        // Opening the border panel must close the sticker panel.
        click(R.id.borderBtn);
        assertEquals(GONE, visibility(R.id.sticker_layout));
        click(R.id.stickerBtn);
        assertEquals(VISIBLE, visibility(R.id.sticker_layout));
        assertEquals(GONE, visibility(R.id.border_Layout));
        // Row 1 of the sticker grid is st_2; the tap adds it as the first sticker and closes the
        // panel.
        tap(R.id.stickerRecyclerview, 1);
        assertEquals(R.drawable.st_2, resId(sv.getStickers().get(0).getDrawable()));
        assertEquals(GONE, visibility(R.id.sticker_layout));
        click(R.id.borderBtn);
        assertEquals(VISIBLE, visibility(R.id.border_Layout));
        tap(R.id.borderRecyclerview, 1);
        ImageView border = a.findViewById(R.id.border);
        // Border row 1 is br1, and row 0 is transparent_25x25.
        assertEquals(R.drawable.br1, resId(border.getDrawable()));
        tap(R.id.borderRecyclerview, 0);
        assertEquals(R.drawable.transparent_25x25, resId(border.getDrawable()));
    }

    @Test
    public void textResultAddsTextStickerAndBackAddsNothing() throws Exception {
        start();
        click(R.id.textBtn);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        TextActivity t = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        ((EditText) t.findViewById(R.id.textfield)).setText("Hello");
        t.findViewById(R.id.doneBtn).performClick();
        // The result is passed back by hand, as Robolectric does not carry it between separately
        // built activities.
        shadowOf(a).receiveResult(started.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertEquals("Hello", sv.getCurrent().getText());
        t = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        // Back leaves the default RESULT_CANCELED, so the second result adds nothing and one
        // sticker remains.
        t.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(t).getResultCode());
        shadowOf(a).receiveResult(started.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertEquals(1, sv.getStickers().size());
    }

    float[] centre(StickerView.Sticker s) {
        // The box centre in view coordinates, the same point StickerView.rotate pivots on.
        float[] p = {s.getWidth() / 2, s.getHeight() / 2};
        s.getMatrix().mapPoints(p);
        return p;
    }

    void drag(float x, float y, float dx, float dy) {
        // Events go straight to the view in its own coordinates: DOWN selects, MOVE shifts by (dx,
        // dy) and UP ends the gesture.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void rotateTurnsAndDragMovesTheCurrentSticker() throws Exception {
        start();
        click(R.id.stickerBtn);
        tap(R.id.stickerRecyclerview, 0);
        click(R.id.stickerBtn);
        tap(R.id.stickerRecyclerview, 1);
        // Both stickers were centred, so they overlap and the later one is current.
        StickerView.Sticker first = sv.getStickers().get(0), second = sv.getCurrent();
        float[] c = centre(second);
        click(R.id.rotateBtn);
        float[] v = {1, 0};
        // After a 90-degree turn the unit x vector maps to (0, 1), and the centre stays where it
        // was.
        second.getMatrix().mapVectors(v);
        assertEquals(0, v[0], 1e-4);
        assertEquals(1, v[1], 1e-4);
        assertEquals(c[0], centre(second)[0], 1e-3);
        // Starting on the shared centre hits the topmost, second sticker, and its centre moves by
        // (50, 20).
        drag(c[0], c[1], 50, 20);
        assertEquals(c[0] + 50, centre(second)[0], 1e-3);
        assertEquals(c[1] + 20, centre(second)[1], 1e-3);
        // Only the first sticker is left under the centre, so touching it there drags it.
        drag(c[0], c[1], 0, 30);
        assertEquals(c[1] + 30, centre(first)[1], 1e-3);
        assertEquals(c[1] + 20, centre(second)[1], 1e-3);
    }

    @Test
    public void saveWritesAlbumFileAndOpensPhoto() throws Exception {
        start();
        click(R.id.saveBtn);
        String path = shadowOf(a).getNextStartedActivity().getStringExtra("path");
        File album = new File(a.getFilesDir(), "album");
        // After one save the album holds a single file, and its path is what PhotoActivity
        // received.
        assertEquals(new File(album, album.list()[0]).getAbsolutePath(), path);
        View layout = a.findViewById(R.id.layoutforsaving);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The JPEG keeps the laid-out size of layoutforsaving.
        assertEquals(layout.getWidth(), saved.getWidth());
        assertEquals(layout.getHeight(), saved.getHeight());
        // Legacy graphics draw no pixels, so the screen's content is checked as the photo it shows.
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.photo)).getDrawable()).getBitmap();
        int pixel = shown.getPixel(20, 20);
        // A tolerance of 8 allows for JPEG rounding of pure blue.
        assertEquals(255, Color.blue(pixel), 8);
        assertEquals(0, Color.red(pixel), 8);
        // Waiting past the millisecond gives the second save a different IMG_ name.
        Thread.sleep(5);
        click(R.id.saveBtn);
        Intent second = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), second.getComponent().getClassName());
        String[] names = album.list();
        // Reverse order puts the newer name first, which must be the second save's path.
        Arrays.sort(names, ReverseStringComparator.INSTANCE);
        assertEquals(2, names.length);
        assertEquals(second.getStringExtra("path"), new File(album, names[0]).getAbsolutePath());
    }
}
