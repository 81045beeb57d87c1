package app.ixvetec.ui;

import android.view.View;

public final class StickerClickListener implements View.OnClickListener {

    public final int stickerId;
    public final StickerAdapter owner;

    @Override
    public final void onClick(android.view.View view) {
        // Reports the stickerId captured when the listener was built, not the view's current
        // position.
        this.owner.imageChanger.changeImage(this.stickerId);
    }

    public StickerClickListener(StickerAdapter owner, int stickerId) {
        this.owner = owner;
        this.stickerId = stickerId;
    }
}
