/*
 * Handles one button on two screens selected by index. On a DrawActivity it closes the draw-style
 * panel and opens the photo dialog. On a SecondActivity it flips the frames panel between visible
 * and gone while always hiding the brightness panel, so at most one of the two panels shows
 * afterwards.
 */
package app.ixvetec.ui;

import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ToggleLayoutListener implements android.view.View.OnClickListener {

    /**
     * 0 selects the DrawActivity branch; host must match that type, or the unguarded cast throws
     * ClassCastException.
     */
    final public int index;
    final public AppCompatActivity host;

    public ToggleLayoutListener(final AppCompatActivity host, final int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // index 0 belongs to DrawActivity, any other value to SecondActivity
        switch (this.index) {
            case 0:
                final DrawActivity drawActivity = (DrawActivity) this.host;

                // Closed before the dialog is requested, so the panel is hidden behind it.
                drawActivity.findCachedView(R.id.drawstyleLayout).setVisibility(View.GONE);

                drawActivity.showPhotoDialog();
                break;
            default:

                final SecondActivity secondActivity = (SecondActivity) this.host;

                // Only VISIBLE counts as shown, so a panel that is GONE or INVISIBLE becomes
                // VISIBLE.
                if (secondActivity.findCachedView(R.id.frames_Layout).getVisibility() == View.VISIBLE)
                    secondActivity.findCachedView(R.id.frames_Layout).setVisibility(View.GONE);
                else secondActivity.findCachedView(R.id.frames_Layout).setVisibility(View.VISIBLE);

                // Runs on every click, so opening the frames panel closes the brightness panel.
                secondActivity.findCachedView(R.id.brightness_Layout).setVisibility(View.GONE);
        }
    }
}
