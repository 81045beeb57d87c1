/*
 * Raises PhotoActivity's shared retryCount on each run and calls retry only while the new count is
 * below 5. Starting from 0, runs one to four call retry and later runs only raise the count.
 */
package app.ixvetec.ui;

import com.ixritro.photoeditor.mobilephotoframes.PhotoActivity;

public final class PhotoRetryRunnable implements Runnable {

    public final PhotoActivity activity;

    @Override
    public final void run() {
        // Gives up after five attempts
        if (++this.activity.retryCount < 5) {
            this.activity.retry();
        }
    }

    public PhotoRetryRunnable(PhotoActivity activity) {
        this.activity = activity;
    }
}
