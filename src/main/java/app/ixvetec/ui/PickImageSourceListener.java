/*
 * One click handler shared by two screens and selected by index. Index 0 treats host as a
 * DrawActivity and launches the camera to write into a cache file exposed through a FileProvider
 * Uri. Any other value treats host as a SecondActivity and opens the image picker. Both paths
 * dismiss the dialog in the shared Ref.ObjectRef only after the launch succeeds, and log failures
 * through ErrorLogTask.
 */
package app.ixvetec.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Ref;

import java.io.File;

public final class PickImageSourceListener implements android.view.View.OnClickListener {

    /**
     * Selects the branch; host must be of the matching activity type, or the cast in onClick
     * throws ClassCastException outside the try blocks.
     */
    final public int index;
    final public AppCompatActivity host;
    /**
     * Holder of the dialog to close, read at click time.
     */
    final public Ref.ObjectRef dialog;

    public PickImageSourceListener(final AppCompatActivity host, final Ref.ObjectRef dialog, final int index) {
        this.index = index;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // index 0 opens the camera from DrawActivity, any other value the gallery from SecondActivity
        switch (this.index) {
            case 0:
                final DrawActivity drawActivity = (DrawActivity) this.host;

                final Ref.ObjectRef dialog = this.dialog;

                try {
                    // A fixed name in the cache directory, so every capture targets the same
                    // photo2.jpg.
                    final File file = new File(drawActivity.getCacheDir().getAbsolutePath() + "/photo2" + ".jpg");

                    // An existing file is kept; createNewFile runs only when the file is absent.
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // The authority must match a provider declared for the app that covers this
                    // path; otherwise getUriForFile throws IllegalArgumentException, which is
                    // caught below.
                    final Uri outputFileUri = FileProvider.getUriForFile(drawActivity, drawActivity.getString(R.string.file_provider_authorities), file);

                    final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                    // "output" is the EXTRA_OUTPUT key, telling the camera app to write the
                    // full-size image to this Uri.
                    intent.putExtra("output", outputFileUri);

                    // The result comes back under cameraRequestCode; if this call throws, the
                    // dialog stays open.
                    drawActivity.startActivityForResult(intent, drawActivity.cameraRequestCode);

                    ((AlertDialog) dialog.element).dismiss();

                } catch (final Exception e) {
                    String str = e.getLocalizedMessage();

                    new ErrorLogTask().execute("DrawActivity - cameraBtn click", str);
                    e.printStackTrace();
                }
                break;
            default:

                final SecondActivity secondActivity = (SecondActivity) this.host;

                final Ref.ObjectRef dialog2 = this.dialog;

                try {
                    final android.content.Intent intent = new Intent("android.intent.action.PICK");

                    intent.setType("image/*");

                    intent.addFlags(3);

                    // The picked image returns under SecondActivity's galleryRequestCode; the
                    // dialog is dismissed only after this succeeds.
                    secondActivity.startActivityForResult(intent, secondActivity.galleryRequestCode);

                    ((AlertDialog) dialog2.element).dismiss();
                } catch (final Exception e) {

                    new ErrorLogTask().execute("SecondActivity - galleryBtn click", e.getLocalizedMessage());
                }
        }
    }
}
