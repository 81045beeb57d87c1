/*
 * Click handler for a MainActivity button that opens GreetingCategoryActivity and reports any
 * failure to start it through ErrorLogTask instead of letting it escape.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.GreetingCategoryActivity;
import com.ixritro.photoeditor.mobilephotoframes.MainActivity;

public final class GreetingButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public GreetingButtonListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        try {
            mainActivity.startActivity(new Intent(mainActivity, GreetingCategoryActivity.class));
        } catch (Exception e) {
            new ErrorLogTask().execute(new String[]{"MainActivity-greetingBtnClick", e.getLocalizedMessage()});
        }
    }
}
