/*
 * Increments the activity's hintCount and shows the hint again only while the new count is below
 * 5. Starting from 1, that allows three more showings.
 */
package app.ixvetec.ui;

import com.ixritro.photoeditor.mobilephotoframes.GreetingActivity;

public final class GreetingRetryRunnable implements Runnable {
    public final GreetingActivity activity;

    public GreetingRetryRunnable(GreetingActivity activityRef) {
        this.activity = activityRef;
    }

    @Override public final void run() {
        GreetingActivity greetingActivity = this.activity;
        int count = ++greetingActivity.hintCount;
        if (count < 5) {
            greetingActivity.showHint();
        }
    }
}
