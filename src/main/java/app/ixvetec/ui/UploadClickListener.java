/*
 * Opens UploadActivity when its view is tapped. The activity is started from the stored
 * GreetingCategoryActivity reference, not from the clicked view's context.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.GreetingCategoryActivity;
import com.ixritro.photoeditor.mobilephotoframes.UploadActivity;

public final class UploadClickListener implements View.OnClickListener {
    public final GreetingCategoryActivity activity;

    public UploadClickListener(GreetingCategoryActivity activityRef) {
        this.activity = activityRef;
    }

    @Override public final void onClick(final View view) {
        GreetingCategoryActivity categoryActivity = this.activity;

        try {
            Intent intent = new Intent(categoryActivity, UploadActivity.class);
            categoryActivity.startActivity(intent);
        }
        catch(final Exception exception) {
            ErrorLogTask errorLogReporter = new ErrorLogTask();
            errorLogReporter.execute("GreetingCategoryActivity-uploadBtn_click", exception.getLocalizedMessage());
        }

    }
}
