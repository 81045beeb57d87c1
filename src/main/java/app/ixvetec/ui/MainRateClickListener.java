/*
 * Sends the user to this app's own store details page, built from the running package name, first
 * through the store app and, if that package cannot handle it, through any VIEW handler for the
 * same address. Other errors are logged.
 */
package app.ixvetec.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class MainRateClickListener implements android.view.View.OnClickListener {

    final public MainActivity activity;

    public MainRateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        MainActivity activity = this.activity;

        try {
            Intent intent = new Intent("android.intent.action.VIEW");

            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));

            // Restricting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that package is missing, which selects the fallback.
            intent.setPackage("com.android.vending");

            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            // Same address as above but with no package, so the system picks any handler, for
            // example a browser.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));

        } catch (Exception e2) {
            String str = e2.getLocalizedMessage();

            new ErrorLogTask().execute("MainActivity-rateitBtnClick", str);
        }

    }
}
