/*
 * Touch handler that lets the user drag, pinch-scale and twist an ImageView's content by editing a
 * transform matrix. One finger down starts drag mode. A second finger starts zoom mode once the
 * two fingers are more than 10 px apart. Lifting either finger ends the gesture. Each move
 * rebuilds the current matrix from the one saved when the gesture began. After every event the
 * matrix is set on the view and passed to the SecondActivity frame listener, which gets
 * setVisible(true) during a gesture and false when it ends.
 */
package app.ixvetec.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MatrixTouchListener implements View.OnTouchListener {
    /**
     * Both matrices are static, so every instance shares one transform, and a new listener starts
     * from the last gesture's result.
     */
    public static Matrix currentMatrix = new Matrix();
    /**
     * Pointer coordinates taken when a second finger lands, stored as x0, x1, y0, y1; each up
     * event replaces it with zeros.
     */
    public float[] lastEvent;
    public PointF midPoint;
    /**
     * 0 means no gesture; otherwise MODE_DRAG or MODE_ZOOM, which picks how ACTION_MOVE changes
     * the matrix.
     */
    public int mode;
    public final SecondActivity.FrameListener listener;
    public float startRotation;
    public PointF startPoint;
    public float startSpacing;
    public static Matrix savedMatrix = new Matrix();
    public static final int MODE_DRAG;
    public static final int MODE_ZOOM;

    public MatrixTouchListener(Context context, SecondActivity.FrameListener frameListener) {
        this.listener = frameListener;
        this.mode = 0;
        this.startPoint = new PointF();
        this.midPoint = new PointF();
        this.startSpacing = 1.0f;
    }

    static {
        MODE_DRAG = 1;
        MODE_ZOOM = 2;
    }

    /**
     * Reads the action and each pointer's id and coordinates without keeping any of them; a masked
     * action of 10 or more runs past the ten-name table, and that exception is caught and
     * reported.
     */
    public final void dumpEvent(MotionEvent motionEvent) {
        try {
            // the action name and pointer data are read but not logged
            String actionName = (new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"})[motionEvent.getAction() & MotionEvent.ACTION_MASK];
            int pointerCount = motionEvent.getPointerCount();
            for (int index = 0; index < pointerCount; index++) {
                motionEvent.getPointerId(index);
                motionEvent.getX(index);
                motionEvent.getY(index);
                motionEvent.getPointerCount();
            }
        } catch (Exception e2) {
            new ErrorLogTask().execute(new String[]{"Touch - dumpEvent", e2.getLocalizedMessage()});
        }
    }

    public final float[] getLastEvent() {
        float[] event = this.lastEvent;
        if (event != null) {
            return event;
        }
        // Throws when lastEvent has not yet been set by an up or second-finger event; the
        // Intrinsics call always throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("lastEvent");
        throw null;
    }

    public final float getRotation(MotionEvent motionEvent) {
        // Angle of the line from the second pointer to the first, in degrees between -180 and 180;
        // needs two pointers on screen.
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    public final float getSpacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        // Distance between the first two pointers; fingers at (0,0) and (30,40) give 50.
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            ImageView imageView = (ImageView) view;
            dumpEvent(motionEvent);
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            // The branches form a chain on the masked action: ACTION_DOWN is handled in the
            // outermost else and ACTION_UP in the else before it.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        int currentMode = this.mode;
                        if (currentMode == MODE_DRAG) {
                            // Each move starts again from savedMatrix and adds the whole offset
                            // since the finger went down, so rounding does not pile up across
                            // moves.
                            currentMatrix.set(savedMatrix);
                            currentMatrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                            this.listener.setVisible(true);
                        } else if (currentMode == MODE_ZOOM) {
                            float spacing = getSpacing(motionEvent);
                            // A spacing of 10 px or less skips this step, leaving the matrix as
                            // the last move set it.
                            if (spacing > 10.0f) {
                                currentMatrix.set(savedMatrix);
                                // The scale is relative to the spacing when the second finger
                                // landed, taken about the fingers' starting midpoint: 200 px
                                // growing to 300 px gives 1.5.
                                float scale = spacing / this.startSpacing;
                                currentMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                                getLastEvent();
                                // The twist is the change in angle since the second finger landed:
                                // 30° then 45° turns the content 15° about the view's centre,
                                // whose halves use integer division.
                                float rotation = getRotation(motionEvent) - this.startRotation;
                                currentMatrix.postRotate(rotation, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                            }
                            this.listener.setVisible(true);
                        }
                    } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        float spacing = getSpacing(motionEvent);
                        // Stored even when it is small, but zoom mode, the only place it divides,
                        // is entered only when it is above 10, which keeps the scale finite.
                        this.startSpacing = spacing;
                        if (spacing > 10.0f) {
                            // Saving here makes the zoom build on whatever drag came before it in
                            // the same gesture.
                            savedMatrix.set(currentMatrix);
                            this.midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2, (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
                            this.mode = MODE_ZOOM;
                            this.listener.setVisible(true);
                        }
                        this.lastEvent = new float[4];
                        getLastEvent()[0] = motionEvent.getX(0);
                        getLastEvent()[1] = motionEvent.getX(1);
                        getLastEvent()[2] = motionEvent.getY(0);
                        getLastEvent()[3] = motionEvent.getY(1);
                        this.startRotation = getRotation(motionEvent);
                        this.listener.setVisible(true);
                    } else if (action == MotionEvent.ACTION_POINTER_UP) {
                        this.lastEvent = new float[4];
                        // With one finger still down the mode is 0, so later moves change nothing
                        // until a new first touch.
                        this.mode = 0;
                        this.listener.setVisible(false);
                    }
                } else {
                    this.lastEvent = new float[4];
                    this.mode = 0;
                    this.listener.setVisible(false);
                }
            } else {
                // A first finger saves the current matrix and its own position as the base that
                // drag moves offset from.
                savedMatrix.set(currentMatrix);
                this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                this.mode = MODE_DRAG;
                this.listener.setVisible(true);
            }
            imageView.setImageMatrix(currentMatrix);
            this.listener.setBorderMatrix(currentMatrix);
        } catch (Exception e2) {
            new ErrorLogTask().execute(new String[]{"Touch - onTouch", e2.getLocalizedMessage()});
        }
        // Returning true, even after an error, keeps this listener receiving the rest of the
        // gesture.
        return true;
    }
}
