/*
 * Starts the system camera, sending its output to a fixed photo.jpg in the app cache directory
 * through a FileProvider content URI. It then closes the dialog held in the shared Ref. The
 * captured picture comes back to SecondActivity under cameraRequestCode.
 */
package app.ixvetec.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

import java.io.File;

import kotlin.jvm.internal.Ref;

public final class CameraClickListener implements View.OnClickListener {

    public final SecondActivity activity;
    public final Ref.ObjectRef dialog;

    public CameraClickListener(SecondActivity activity, Ref.ObjectRef dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        try {
            File file = new File(this.activity.getCacheDir().getAbsolutePath() + "/photo.jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            // The authority string must match a provider declared for the app and the file must
            // lie under its configured paths, otherwise getUriForFile throws and the catch below
            // logs the error.
            Uri uri = FileProvider.getUriForFile(this.activity,
                    this.activity.getString(R.string.file_provider_authorities), file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", uri);
            this.activity.startActivityForResult(intent, this.activity.cameraRequestCode);
            ((AlertDialog) this.dialog.element).dismiss();
        } catch (Exception e) {
            // dismiss runs only after a successful launch, so any failure in the steps above
            // leaves the dialog open.
            new ErrorLogTask().execute(new String[]{"SecondActivity - cameraBtn click", e.getLocalizedMessage()});
            e.printStackTrace();
        }
    }
}
