/*
 * Turns raw touches on a view into left and right swipe callbacks. onTouch feeds every event to a
 * GestureDetector whose SwipeDetector judges each fling and calls onSwipeRight or onSwipeLeft.
 * Those two do nothing unless a subclass overrides them.
 */
package app.ixvetec.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener implements View.OnTouchListener {

    final public GestureDetector gestureDetector;

    public SwipeGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeDetector());
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes this listener's consumed flag for each event.
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    final public class SwipeDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distance in pixels that a fling must exceed along its dominant axis.
         */
        private static final int REACHMIN_DIST = 100;
        /**
         * Speed in pixels per second that the fling must exceed along that same axis.
         */
        private static final int REACHMIN_VEL = 100;


        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            boolean result = false;

            // e1 can be null in some event sequences; the resulting exception is printed and the
            // fling reported as not handled.
            try {
                final float diffY = e2.getY() - e1.getY();

                final float diffX = e2.getX() - e1.getX();

                // The larger axis decides the direction. For example, a move of 150 px right and
                // 40 px up with velocityX 800 is horizontal, passes both limits of 100 and calls
                // onSwipeRight; a move of 90 px is ignored.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > REACHMIN_DIST && Math.abs(velocityX) > REACHMIN_VEL) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > REACHMIN_DIST && Math.abs(velocityY) > REACHMIN_VEL) {
                    // Vertical swipes are consumed without a callback.
                    result = true;
                }
            } catch (Exception exception) {

                exception.printStackTrace();
            }

            return result;
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            // Claiming the down event makes the view keep delivering the rest of the gesture;
            // without it onFling would never fire.
            return true;
        }
    }
}
