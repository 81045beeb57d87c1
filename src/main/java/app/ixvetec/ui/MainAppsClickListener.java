/*
 * Opens the developer's listing page through the store app package from MainActivity. If no
 * activity handles that package-pinned intent, it falls back to a plain VIEW of a web address, and
 * any other exception is logged through ErrorLogTask.
 */
package app.ixvetec.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class MainAppsClickListener implements android.view.View.OnClickListener {

    final public MainActivity activity;

    public MainAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        MainActivity activity = this.activity;

        try {
            Intent intent = new Intent("android.intent.action.VIEW");

            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));

            // Pinning the intent to one package makes startActivity throw
            // ActivityNotFoundException when that package is absent, which selects the fallback
            // below.
            intent.setPackage("com.android.vending");

            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            // This intent has no package and uses a different address, so the system may resolve
            // it to any handler, such as a browser.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://developer.example")));

        } catch (Exception e2) {
            String str = e2.getLocalizedMessage();

            new ErrorLogTask().execute("MainActivity-appsBtnClick", str);
        }

    }
}
