/*
 * Click handler shared by two screens and chosen by the mode passed in. Mode 0 saves
 * Draw2Activity's drawing as a JPEG and opens ThirdActivity. Any other mode deletes the file or
 * folder named by PhotoActivity's path extra and finishes that activity with RESULT_OK. The host
 * must be the activity type its mode expects, since each branch casts it.
 */
package app.ixvetec.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixritro.photoeditor.mobilephotoframes.Draw2Activity;
import com.ixritro.photoeditor.mobilephotoframes.PhotoActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.ThirdActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;

public final class SaveOrDeleteListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;

    public SaveOrDeleteListener(AppCompatActivity hostActivity, int actionMode) {
        this.mode = actionMode;
        this.host = hostActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionMode = this.mode;
        AppCompatActivity hostActivity = this.host;
        switch (actionMode) {
            case 0: {
                Draw2Activity draw2Activity = (Draw2Activity) hostActivity;
                draw2Activity.findCachedView(R.id.drawstyleLayout).setVisibility(View.GONE);
                try {
                    // The bitmap takes layoutforsaving's current size; a view with zero width or
                    // height makes createBitmap throw, which is caught and reported.
                    Bitmap bitmap = Bitmap.createBitmap(draw2Activity.findCachedView(R.id.layoutforsaving).getWidth(), draw2Activity.findCachedView(R.id.layoutforsaving).getHeight(), Bitmap.Config.ARGB_8888);
                    draw2Activity.findCachedView(R.id.layoutforsaving).draw(new Canvas(bitmap));
                    // Each save overwrites the same tempsave2.jpg in the cache directory at JPEG
                    // quality 75; try-with-resources closes the stream even if compression fails.
                    File file = new File(draw2Activity.getCacheDir().getAbsolutePath() + "/tempsave2.jpg");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    draw2Activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath())));
                    draw2Activity.startActivity(new Intent(draw2Activity, ThirdActivity.class));
                } catch (Exception e2) {
                    new ErrorLogTask().execute(new String[]{"Draw2Activity - save", e2.getLocalizedMessage()});
                }
                return;
            }
            default: {
                PhotoActivity photoActivity = (PhotoActivity) hostActivity;
                // The path extra must be present, because new File(null) throws
                // NullPointerException, which nothing here catches.
                File target = new File(photoActivity.getIntent().getStringExtra("path"));
                if (target.exists()) {
                    // deletes every entry that the walk over the path yields
                    FileTreeWalk walk = FilesKt.walkBottomUp(target);
                    // The walk yields children before their folder. Delete runs before the
                    // allDeleted check, so every yielded entry gets a delete call. A failed delete
                    // only clears allDeleted and the walk goes on, so later entries are still
                    // tried.
                    Iterator<File> walker = walk.iterator();
                    restart:
                    while (true) {
                        boolean allDeleted = true;
                        while (walker.hasNext()) {
                            File entry = walker.next();
                            if ((entry.delete() || !entry.exists()) && allDeleted) {
                                continue restart;
                            }
                            allDeleted = false;
                        }
                        break;
                    }
                }
                Intent intent = photoActivity.getIntent();
                // The result carries the same path back to the caller.
                intent.putExtra("path", photoActivity.getIntent().getStringExtra("path"));
                // RESULT_OK is set even when the path did not exist or a delete failed.
                photoActivity.setResult(Activity.RESULT_OK, intent);
                photoActivity.finish();
                return;
            }
        }
    }
}
