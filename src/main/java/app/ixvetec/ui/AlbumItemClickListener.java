/*
 * Forwards a tap on an album tile to the adapter's listener, with the file path captured when the
 * tile was bound.
 */
package app.ixvetec.ui;

import android.view.View;

public final class AlbumItemClickListener implements View.OnClickListener {

    public final String path;
    public final AlbumAdapter owner;

    @Override
    public final void onClick(android.view.View view) {
        this.owner.listener.onPhotoSelected(this.path);
    }

    public AlbumItemClickListener(AlbumAdapter owner, String path) {
        this.owner = owner;
        this.path = path;
    }
}
