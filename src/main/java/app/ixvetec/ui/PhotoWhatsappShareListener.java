/*
 * Shares the current photo straight to a single messaging app, without a chooser. It first
 * confirms with isPackageInstalled that the target package exists, then sends it the PNG stream
 * and promotional text with read access granted. A missing package gets a short toast instead, and
 * launch errors are printed and logged.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.widget.Toast;

import com.ixritro.photoeditor.mobilephotoframes.PhotoActivity;

public final class PhotoWhatsappShareListener implements android.view.View.OnClickListener {

    final public PhotoActivity activity;

    public PhotoWhatsappShareListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        PhotoActivity activity = this.activity;

        // Checked before the intent is built, so a missing app produces a toast instead of an
        // ActivityNotFoundException from the package-pinned intent.
        if (activity.isPackageInstalled("com.whatsapp")) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");

                // Targets exactly that package, so the send opens it directly.
                intent.setPackage("com.whatsapp");

                intent.putExtra("android.intent.extra.STREAM", activity.getShareImageUri());

                intent.setType("image/png");

                // The link part is split across two literals but forms one address ending with
                // this package's id.
                intent.putExtra("android.intent.extra.TEXT", "\n This Photo Created by using \nhttps://play.google"+".com/store/apps/details?id=" + activity.getPackageName() + "\n\n");

                // Lets the receiver read the shared stream Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

                new ErrorLogTask().execute("PhotoActivity - Whatsappshare", String.valueOf(e.getMessage()));
            }
        } else {
            Toast.makeText(activity, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }
}
