/*
 * Handles the save or next button for two screens selected by index. For 0 it hides the draw-style
 * panel, renders layoutforsaving into an ARGB_8888 bitmap, writes it as JPEG quality 75 to
 * tempsave2.jpg in the cache directory, requests a media scan and opens ThirdActivity, logging any
 * error. Any other index treats host as a SecondActivity, shows its photo dialog and hides its
 * frames and brightness panels.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;
import com.ixritro.photoeditor.mobilephotoframes.ThirdActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class SaveAndNextListener implements android.view.View.OnClickListener {

    final public int index;
    final public AppCompatActivity host;

    public SaveAndNextListener(final AppCompatActivity host, final int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // index 0 belongs to DrawActivity, any other value to SecondActivity
        switch (this.index) {
            case 0:
                final DrawActivity drawActivity = (DrawActivity) this.host;

                // Hidden before the capture below, so the panel is not drawn as visible when the
                // layout is rendered.
                drawActivity.findCachedView(R.id.drawstyleLayout).setVisibility(View.GONE);
                try {

                    // The size comes from the current layout. An unmeasured view reports 0, and
                    // createBitmap throws IllegalArgumentException for zero width or height, which
                    // the catch logs. A 720x1280 view needs 720*1280*4 = 3,686,400 bytes.
                    Bitmap bitmap = Bitmap.createBitmap(drawActivity.findCachedView(R.id.layoutforsaving).getWidth(), drawActivity.findCachedView(R.id.layoutforsaving).getHeight(), Bitmap.Config.ARGB_8888);

                    drawActivity.findCachedView(R.id.layoutforsaving).draw(new Canvas(bitmap));

                    // Fixed name, so each save overwrites the previous tempsave2.jpg.
                    File file = new File(drawActivity.getCacheDir().getAbsolutePath() + "/tempsave2" + ".jpg");

                    // try-with-resources closes the stream even when compress throws; an open
                    // failure goes to the outer catch.
                    try (FileOutputStream outStream = new FileOutputStream(file)) {

                        // JPEG stores no alpha channel, so transparency in the bitmap is lost in
                        // the file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outStream);

                        outStream.flush();
                    }

                    drawActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath())));

                    // No extras are attached; the file written above is the only handoff to
                    // ThirdActivity.
                    Intent intent = new Intent(drawActivity, ThirdActivity.class);

                    drawActivity.startActivity(intent);
                } catch (Exception e) {
                    String str = e.getLocalizedMessage();

                    new ErrorLogTask().execute("DrawActivity - save", str);
                }
                break;
            default:

                final SecondActivity secondActivity = (SecondActivity) this.host;

                // Both panels are closed after the dialog is requested, whatever their earlier
                // state.
                secondActivity.showPhotoDialog();

                secondActivity.findCachedView(R.id.frames_Layout).setVisibility(View.GONE);
                secondActivity.findCachedView(R.id.brightness_Layout).setVisibility(View.GONE);

        }
    }
}
