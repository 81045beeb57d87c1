/*
 * One click handler serves two screens, and the mode passed to the constructor picks the
 * behaviour. Mode 0 expects the host to be a GreetingActivity and opens the upload screen. Any
 * other mode expects a ThirdActivity, opens the text screen for a result and hides its sticker and
 * border panels.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.GreetingActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.TextActivity;
import com.ixritro.photoeditor.mobilephotoframes.ThirdActivity;
import com.ixritro.photoeditor.mobilephotoframes.UploadActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final AppCompatActivity host;
    public final int mode;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException if the host does not match the mode, and only
                // the startActivity call below is inside the try.
                GreetingActivity greetingActivity = (GreetingActivity) this.host;
                try {
                    greetingActivity.startActivity(new Intent(greetingActivity, UploadActivity.class));
                } catch (Exception e) {
                    new ErrorLogTask().execute(new String[]{"GreetingActivity-uploadBtn_click", e.getLocalizedMessage()});
                }
                return;
            default:
                ThirdActivity thirdActivity = (ThirdActivity) this.host;
                // The result returns to the host under textRequestCode, and both panels are hidden
                // so neither stays open behind the text screen.
                thirdActivity.startActivityForResult(new Intent(thirdActivity, TextActivity.class),
                        thirdActivity.textRequestCode);
                thirdActivity.findCachedViewById(R.id.sticker_layout).setVisibility(View.GONE);
                thirdActivity.findCachedViewById(R.id.border_Layout).setVisibility(View.GONE);
        }
    }

    public ActionClickListener(AppCompatActivity host, int i) {
        this.mode = i;
        this.host = host;
    }
}
