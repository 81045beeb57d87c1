/*
 * Handles a tap on one border cell by sending a drawable id to the adapter's ImageChangeListener.
 * It sends a transparent drawable for index 0 and otherwise the entry of borders at the stored
 * index.
 */
package app.ixvetec.ui;

import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.R;

public final class BorderClickListener implements View.OnClickListener {
    public final int index;
    public final BorderAdapter adapter;

    public BorderClickListener(int index, BorderAdapter adapter) {
        this.index = index;
        this.adapter = adapter;
    }

    @Override public final void onClick(View view) {
        int borderIndex = this.index;
        BorderAdapter borderAdapter = this.adapter;
        // the first entry clears the border
        if (borderIndex == 0) {
            borderAdapter.imageChanger.changeImage(R.drawable.transparent_25x25);
        } else {
            borderAdapter.imageChanger.changeImage(borderAdapter.borders[borderIndex]);
        }
    }
}
