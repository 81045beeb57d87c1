/*
 * Toggles a settings panel on one of two screens selected by index. On a DrawActivity it flips the
 * draw-style panel between visible and gone. On a SecondActivity it flips the brightness panel the
 * same way and always hides the frames panel, so at most one of the two panels shows afterwards.
 */
package app.ixvetec.ui;

import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ToggleSectionListener implements android.view.View.OnClickListener {

    /**
     * 0 selects the DrawActivity branch; host must match that type, or the unguarded cast throws
     * ClassCastException.
     */
    final public int index;
    final public AppCompatActivity host;

    public ToggleSectionListener(final AppCompatActivity host, final int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // index 0 belongs to DrawActivity, any other value to SecondActivity
        switch (this.index) {
            case 0:
                final DrawActivity drawActivity = (DrawActivity) this.host;

                // Only VISIBLE counts as shown; a panel that is GONE or INVISIBLE becomes VISIBLE.
                if (drawActivity.findCachedView(R.id.drawstyleLayout).getVisibility() == View.VISIBLE)
                    drawActivity.findCachedView(R.id.drawstyleLayout).setVisibility(View.GONE);
                else drawActivity.findCachedView(R.id.drawstyleLayout).setVisibility(View.VISIBLE);

                break;
            default:

                final SecondActivity secondActivity = (SecondActivity) this.host;

                // Same test as the other branch: an INVISIBLE panel is treated as hidden and made
                // VISIBLE.
                if (secondActivity.findCachedView(R.id.brightness_Layout).getVisibility() == View.VISIBLE)
                    secondActivity.findCachedView(R.id.brightness_Layout).setVisibility(View.GONE);
                else secondActivity.findCachedView(R.id.brightness_Layout).setVisibility(View.VISIBLE);

                // Runs on every click, so showing the brightness panel closes the frames panel.
                secondActivity.findCachedView(R.id.frames_Layout).setVisibility(View.GONE);
        }
    }
}
