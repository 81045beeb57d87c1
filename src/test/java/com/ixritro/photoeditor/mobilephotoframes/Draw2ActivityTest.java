/*
 * Exercises Draw2Activity's drawing view and its save step under Robolectric, and holds the static
 * helpers that DrawActivityTest reuses. open builds a visible activity and waits for layout.
 * stroke sends touch sequences, and drawn reads back what the view's shadow canvas recorded.
 * drawing runs the shared checks for strokes, styles, undo and clear, and save checks the rendered
 * file and the next screen.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class Draw2ActivityTest {
    /**
     * These are the colours the asserts expect: RED for a stroke drawn before any style is picked,
     * and ORANGE after the second style row is clicked.
     */
    static final int RED = 0xFFE53935, ORANGE = 0xFFFB8C00;

    /**
     * Sets the splash preferences before building the activity. It returns only once drawwingView
     * has a width, so later strokes go to a laid-out view.
     */
    static <T extends Activity> T open(Class<T> type) {
        TestSupport.splashPreferences();
        T a = Robolectric.buildActivity(type).setup().visible().get();
        TestSupport.idleUntil(() -> a.findViewById(R.id.drwingView).getWidth() > 0);
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted before the caller asserts on its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void stroke(View v, int y) {
        for (int action : new int[] {ACTION_DOWN, ACTION_MOVE, ACTION_UP}) {
            // Arguments are downTime, eventTime, action, x, y and metaState. DOWN lands at x = 20,
            // while MOVE and UP land at x = 100, which makes one horizontal stroke at height y.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == ACTION_DOWN ? 20 : 100, y, 0));
        }
    }

    /** What MyView's canvas has drawn: its paths' count and the colour of the last one. */
    static int[] drawn(MyView d) {
        ShadowLegacyCanvas c = Shadow.extract(d.canvas);
        int n = c.getPathPaintHistoryCount();
        // With no recorded paths the colour slot is 0, so nothing is read from an empty history.
        return new int[] {n, n == 0 ? 0 : c.getDrawnPathPaint(n - 1).getColor()};
    }

    static byte[] image(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the size matters, so the bitmap stays blank; it is PNG-encoded so it can be written
        // to disk or served as a stream.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static int photoWidth(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.photo)).getDrawable()).getBitmap().getWidth();
    }

    /** Strokes, a style row, undo, clear and the styles panel, as both drawing screens have them. */
    static void drawing(Activity a) {
        MyView d = a.findViewById(R.id.drwingView);
        View panel = a.findViewById(R.id.drawstyleLayout);
        stroke(d, 30);
        assertEquals(RED, drawn(d)[1]);
        click(a, R.id.stylesBtn);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup rows = a.findViewById(R.id.stylesRecyclerview);
        TestSupport.idleUntil(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).performClick();
        stroke(d, 60);
        assertEquals(ORANGE, drawn(d)[1]);
        assertEquals(2, d.getStrokes().size());
        ((ShadowLegacyCanvas) Shadow.extract(d.canvas)).resetCanvasHistory();
        click(a, R.id.undoBtn);
        assertEquals(1, d.getStrokes().size());
        assertEquals(1, drawn(d)[0]);
        assertEquals(RED, drawn(d)[1]);
        click(a, R.id.clearBtn);
        assertTrue(d.getStrokes().isEmpty());
        ((ShadowLegacyCanvas) Shadow.extract(d.canvas)).resetCanvasHistory();
        click(a, R.id.undoBtn);
        assertTrue(d.getStrokes().isEmpty());
        assertEquals(0, drawn(d)[0]);
        click(a, R.id.stylesBtn);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** Save renders layoutforsaving into tempsave2.jpg and opens ThirdActivity. */
    static void save(Activity a) {
        click(a, R.id.saveBtn);
        File file = new File(a.getCacheDir(), "tempsave2.jpg");
        // The file must be non-empty and decode to exactly the measured size of layoutforsaving.
        assertTrue(file.length() > 0);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        View frame = a.findViewById(R.id.layoutforsaving);
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        assertEquals(ThirdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawsStylesUndoesAndClears() {
        drawing(open(Draw2Activity.class));
    }

    @Test
    public void showsTempsave1AndSaves() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Draw2Activity shows tempsave1.jpg, the file SecondActivity's next button writes, so a
        // 40-pixel-wide image here must appear 40 wide in the photo view.
        Files.write(new File(cache, "tempsave1.jpg").toPath(), image(40, 30));
        Draw2Activity a = open(Draw2Activity.class);
        assertEquals(40, photoWidth(a));
        stroke(a.findViewById(R.id.drwingView), 30);
        save(a);
    }
}
