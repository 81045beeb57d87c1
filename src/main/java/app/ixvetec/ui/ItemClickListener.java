package app.ixvetec.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final int position;
    public final StickerAdapter owner;

    @Override
    public final void onClick(android.view.View view) {
        // Reports the position captured when the listener was built, not the view's current
        // position.
        this.owner.imageChanger.changeImage(this.position);
    }

    public ItemClickListener(StickerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
