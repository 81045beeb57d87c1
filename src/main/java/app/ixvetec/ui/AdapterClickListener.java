/*
 * One item click handler serves two adapters. Mode 0 treats the owner as a FrameAdapter and passes
 * the full-size drawable id at the bound position to its listener. Any other mode treats it as a
 * Draw2StylesAdapter and passes the position to its style changer.
 */
package app.ixvetec.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterClickListener implements View.OnClickListener {

    public final int mode;
    public final RecyclerView.Adapter owner;
    public final int position;

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0:
                FrameAdapter frameAdapter = (FrameAdapter) this.owner;
                frameAdapter.listener.setFrameBackground(frameAdapter.frameIds[this.position]);
                return;
            default:
                Draw2StylesAdapter stylesAdapter = (Draw2StylesAdapter) this.owner;
                stylesAdapter.styleChanger.changeStyle(this.position);
        }
    }

    public AdapterClickListener(RecyclerView.Adapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }
}
