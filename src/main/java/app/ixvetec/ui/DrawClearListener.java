/*
 * Clears the drawing surface of a DrawActivity on click by looking up its MyView, wiping that
 * view's canvas to transparent and asking it to repaint. Any exception, including a null canvas,
 * goes to ErrorLogTask instead of leaving onClick.
 */
package app.ixvetec.ui;

import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;
import com.ixritro.photoeditor.mobilephotoframes.MyView;
import com.ixritro.photoeditor.mobilephotoframes.R;

import kotlin.jvm.internal.Intrinsics;

public final class DrawClearListener implements android.view.View.OnClickListener {

    final public DrawActivity activity;

    public DrawClearListener(final DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view) {
        final DrawActivity activity = this.activity;

        try {

            final MyView drawingView = (MyView) activity.findCachedView(R.id.drwingView);

            // Intrinsics.checkNotNull throws NullPointerException when canvas is null, and the
            // catch below logs it.
            Intrinsics.checkNotNull(drawingView.canvas);

            // CLEAR mode makes every pixel fully transparent, whatever colour value is passed.
            drawingView.canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);

            // Without this the screen keeps showing the old strokes until something else triggers
            // a redraw.
            drawingView.invalidate();

        } catch (final Exception e) {
            new ErrorLogTask().execute("DrawActivity - cleanbtn", String.valueOf(e.getMessage()));
        }
    }
}
