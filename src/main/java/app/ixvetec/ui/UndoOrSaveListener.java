/*
 * Serves two screens selected by index. For 0 it undoes the last step of the DrawActivity drawing
 * view and redraws it. For any other value it hides the frames and brightness panels of a
 * SecondActivity, renders layoutforsaving into an ARGB_8888 bitmap, saves it as JPEG quality 75 to
 * tempsave1.jpg in the cache directory and opens Draw2Activity. Save errors are logged through
 * ErrorLogTask.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.Draw2Activity;
import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;
import com.ixritro.photoeditor.mobilephotoframes.MyView;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class UndoOrSaveListener implements android.view.View.OnClickListener {

    final public int index;
    final public AppCompatActivity host;

    public UndoOrSaveListener(final AppCompatActivity host, final int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // index 0 belongs to DrawActivity, any other value to SecondActivity
        switch (this.index) {
            // Undo comes before redraw so that the repaint reflects the removed step; each call
            // looks the view up again.
            case 0:
                final DrawActivity drawActivity = (DrawActivity) this.host;

                ((MyView) drawActivity.findCachedView(R.id.drwingView)).undo();

                ((MyView) drawActivity.findCachedView(R.id.drwingView)).redraw();
                break;
            default:

                SecondActivity secondActivity = (SecondActivity) this.host;

                // Both panels are hidden before the layout below is drawn, so they are not
                // rendered as visible.
                secondActivity.findCachedView(R.id.frames_Layout).setVisibility(View.GONE);
                secondActivity.findCachedView(R.id.brightness_Layout).setVisibility(View.GONE);


                try {

                    // The size comes from the current layout. A width or height of 0 makes
                    // createBitmap throw, which is caught below. A 1080x1080 view needs
                    // 1080*1080*4 = 4,665,600 bytes as ARGB_8888.
                    Bitmap bitmap = Bitmap.createBitmap(secondActivity.findCachedView(R.id.layoutforsaving).getWidth(), secondActivity.findCachedView(R.id.layoutforsaving).getHeight(), Bitmap.Config.ARGB_8888);

                    secondActivity.findCachedView(R.id.layoutforsaving).draw(new Canvas(bitmap));

                    // Fixed name, so each save replaces the previous tempsave1.jpg.
                    File file = new File(secondActivity.getCacheDir().getAbsolutePath() + "/tempsave1" + ".jpg");

                    // try-with-resources closes the stream even when compress throws; an open
                    // failure goes to the outer catch.
                    try (FileOutputStream outStream = new FileOutputStream(file)) {

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outStream);

                        outStream.flush();
                    }

                    // No extras are attached; the file written above is the only handoff to
                    // Draw2Activity.
                    Intent intent = new Intent(secondActivity, Draw2Activity.class);

                    secondActivity.startActivity(intent);

                } catch (Exception e) {
                    String str = e.getLocalizedMessage();

                    new ErrorLogTask().execute("SecondActivity - save", str);
                }
        }
    }
}
