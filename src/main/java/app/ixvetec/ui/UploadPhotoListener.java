/*
 * Click handler that starts an UploadTask on photo.jpg in UploadActivity's cache directory and
 * thanks the user at once.
 */
package app.ixvetec.ui;

import android.view.View;
import android.widget.Toast;

import com.ixritro.photoeditor.mobilephotoframes.UploadActivity;

public final class UploadPhotoListener implements View.OnClickListener {

    public final UploadActivity activity;

    public UploadPhotoListener(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onClick(View view) {
        UploadActivity uploadActivity = this.activity;
        new UploadTask(uploadActivity).execute(new String[]{uploadActivity.getCacheDir().getAbsolutePath() + "/photo.jpg"});
        // The toast appears as soon as the task is queued, before the upload has finished or is
        // known to have worked.
        Toast.makeText(uploadActivity, "Thank you for uploading.", Toast.LENGTH_SHORT).show();
    }
}
