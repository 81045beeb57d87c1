/*
 * Click handler that shows or hides Draw2Activity's drawstyleLayout panel with each tap.
 */
package app.ixvetec.ui;

import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.Draw2Activity;
import com.ixritro.photoeditor.mobilephotoframes.R;

public final class Draw2StyleToggleListener implements View.OnClickListener {

    public final Draw2Activity activity;

    public Draw2StyleToggleListener(Draw2Activity draw2Activity) {
        this.activity = draw2Activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Draw2Activity draw2Activity = this.activity;
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE; a second tap then
        // hides it with GONE.
        draw2Activity.findCachedView(R.id.drawstyleLayout).setVisibility(draw2Activity.findCachedView(R.id.drawstyleLayout).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
