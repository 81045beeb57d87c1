/*
 * Opens FeedbackActivity from MainActivity with an explicit intent, and logs any exception from
 * the launch rather than rethrowing it.
 */
package app.ixvetec.ui;

import android.content.Intent;

import com.ixritro.photoeditor.mobilephotoframes.FeedbackActivity;
import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class MainCommentsClickListener implements android.view.View.OnClickListener {

    final public MainActivity activity;

    public MainCommentsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        MainActivity activity = this.activity;

        try {
            // An explicit class target skips intent resolution and the chooser; a failure such as
            // the activity missing from the manifest lands in the catch below.
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        } catch (Exception e) {
            String str = e.getLocalizedMessage();

            new ErrorLogTask().execute("MainActivity-commentsBtnClick", str);
        }

    }
}
