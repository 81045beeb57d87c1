/*
 * Shares a plain-text recommendation ending in a store link to this app, built from
 * getPackageName, through the system chooser; failures are logged.
 */
package app.ixvetec.ui;

import android.content.Intent;

import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class MainShareClickListener implements android.view.View.OnClickListener {

    final public MainActivity activity;

    public MainShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        MainActivity activity = this.activity;

        try {
            Intent intent = new Intent();

            intent.setAction("android.intent.action.SEND");

            // The split literals join into one continuous link; for a package named a.b, the text
            // ends with id=a.b.
            intent.putExtra("android.intent.extra.TEXT", "Hi Friends,\n I recommend you this application to decorate your " + "photos more attractive." + "\nhttps://play.google" + ".com/store/apps/details?id=" + activity.getPackageName());

            intent.setType("text/plain");

            // createChooser shows the app picker on every click instead of using a remembered
            // default.
            activity.startActivity(Intent.createChooser(intent, "Send to..."));

        } catch (Exception e) {
            String str = e.getLocalizedMessage();

            new ErrorLogTask().execute("MainActivity-shareitBtnClick", str);
        }

    }
}
