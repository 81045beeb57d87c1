/*
 * Shares the current photo from PhotoActivity as a PNG stream, together with a promotional text
 * and a store link to this app, letting the user pick the target app; any failure is logged.
 */
package app.ixvetec.ui;

import android.content.Intent;

import com.ixritro.photoeditor.mobilephotoframes.PhotoActivity;

public final class PhotoShareClickListener implements android.view.View.OnClickListener {

    final public PhotoActivity activity;

    public PhotoShareClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        PhotoActivity activity = this.activity;

        try {
            Intent intent = new Intent();

            intent.setAction("android.intent.action.SEND");


            // The image travels in EXTRA_STREAM and the text in EXTRA_TEXT, so a receiver may use
            // either or both.
            intent.putExtra("android.intent.extra.STREAM", activity.getShareImageUri());

            intent.putExtra("android.intent.extra.TEXT", "\n This Photo Created by using \nhttps://play.google"+".com/store/apps/details?id=" + activity.getPackageName() + "\n\n");

            // The declared type limits the chooser to apps that accept image/png sends.
            intent.setType("image/png");

            activity.startActivity(Intent.createChooser(intent, "Send to..."));

        } catch (Exception e) {

            new ErrorLogTask().execute("PhotoActivity - moreshare", String.valueOf(e.getMessage()));
        }

    }
}
