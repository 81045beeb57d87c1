/*
 * Click handler that asks the system for an image picker; the picked image comes back to
 * UploadActivity tagged with its galleryRequestCode.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.UploadActivity;

public final class GalleryPickListener implements View.OnClickListener {

    public final UploadActivity activity;

    public GalleryPickListener(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UploadActivity uploadActivity = this.activity;
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            intent.addFlags(3);
            // If no app can handle the pick intent, startActivityForResult throws, and the failure
            // goes to ErrorLogTask instead of ending the click.
            uploadActivity.startActivityForResult(intent, uploadActivity.galleryRequestCode);
        } catch (Exception e2) {
            new ErrorLogTask().execute(new String[]{"UploadActivity - galleryBtn click", e2.getLocalizedMessage()});
        }
    }
}
