/*
 * Click handler for the exit dialog's confirm action: it closes MainActivity's exit dialog and
 * then finishes the activity.
 */
package app.ixvetec.ui;

import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class ExitConfirmListener implements View.OnClickListener {

    public final MainActivity activity;

    public ExitConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.getExitDialog().dismiss();
        mainActivity.finish();
    }
}
