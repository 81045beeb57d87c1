package app.ixvetec.ui;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.MainActivity;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

/**
 * Click handler for a MainActivity button that opens SecondActivity and reports any failure to
 * start it through ErrorLogTask rather than letting it escape.
 */
public final class StartButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public StartButtonListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        try {
            mainActivity.startActivity(new Intent(mainActivity, SecondActivity.class));
        } catch (Exception e) {
            new ErrorLogTask().execute(new String[]{"MainActivity-startBtnClick", e.getLocalizedMessage()});
        }
    }
}
