/*
 * Click handler that only closes MainActivity's exit dialog; unlike ExitConfirmListener, it leaves
 * the activity running.
 */
package app.ixvetec.ui;

import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class DismissDialogListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.getExitDialog().dismiss();
    }
}
