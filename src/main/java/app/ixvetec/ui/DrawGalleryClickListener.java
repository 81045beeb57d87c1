/*
 * Opens the system image picker from a DrawActivity and then closes the source-choice dialog held
 * in a Ref.ObjectRef. The picked image comes back through the activity's result callback under
 * galleryRequestCode, and launch failures are logged.
 */
package app.ixvetec.ui;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;

import kotlin.jvm.internal.Ref;

public final class DrawGalleryClickListener implements android.view.View.OnClickListener {

    final public DrawActivity activity;
    /**
     * Shared holder for the dialog, read only at click time, so the dialog can be stored in it
     * after this listener is built.
     */
    final public Ref.ObjectRef dialog;

    public DrawGalleryClickListener(final DrawActivity activity, final Ref.ObjectRef dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final android.view.View view) {
        final DrawActivity activity = this.activity;

        final Ref.ObjectRef dialog = this.dialog;

        try {
            final Intent intent = new Intent("android.intent.action.PICK");

            intent.setType("image/*");

            intent.addFlags(3);

            // The dialog is dismissed only if this launch does not throw; on failure it stays open
            // and the error is logged.
            activity.startActivityForResult(intent, activity.galleryRequestCode);

            ((AlertDialog) dialog.element).dismiss();
        } catch (final Exception e) {
            // getLocalizedMessage can return null, and the value is passed on as is.
            String str = e.getLocalizedMessage();

            new ErrorLogTask().execute("DrawActivity - galleryBtn click", str);
        }
    }
}
