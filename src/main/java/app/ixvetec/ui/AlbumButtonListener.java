/*
 * Click handler for a MainActivity button that opens AlbumActivity and hands any failure to start
 * it to ErrorLogTask, so the exception does not escape the click.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.AlbumActivity;
import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class AlbumButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public AlbumButtonListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        try {
            mainActivity.startActivity(new Intent(mainActivity, AlbumActivity.class));
        } catch (Exception e) {
            // The tag names the screen and button, which keeps this report apart from other click
            // failures; the message from getLocalizedMessage may be null.
            new ErrorLogTask().execute(new String[]{"MainActivity-saved_albumBtnClick", e.getLocalizedMessage()});
        }
    }
}
