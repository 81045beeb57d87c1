/*
 * Restarts the greeting hint sequence when run by setting the activity's hintCount back to 1 and
 * showing the hint again.
 */
package app.ixvetec.ui;

import com.ixritro.photoeditor.mobilephotoframes.GreetingActivity;

public final class GreetingResetRunnable implements Runnable {
    public final GreetingActivity activity;

    public GreetingResetRunnable(GreetingActivity activityRef) {
        this.activity = activityRef;
    }

    @Override public final void run() {
        GreetingActivity greetingActivity = this.activity;
        greetingActivity.hintCount = 1;
        greetingActivity.showHint();
    }
}
