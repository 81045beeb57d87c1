/*
 * Undo button handler for a Draw2Activity: it asks the drawing view to drop its last step and then
 * to redraw, looking the view up again for each of the two calls.
 */
package app.ixvetec.ui;

import com.ixritro.photoeditor.mobilephotoframes.Draw2Activity;
import com.ixritro.photoeditor.mobilephotoframes.MyView;
import com.ixritro.photoeditor.mobilephotoframes.R;

public final class Draw2UndoListener implements android.view.View.OnClickListener {

    final public Draw2Activity activity;

    public Draw2UndoListener(final Draw2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // There is no try block here, so an exception from undo or redraw leaves onClick.
        final Draw2Activity activity = this.activity;

        ((MyView) activity.findCachedView(R.id.drwingView)).undo();

        ((MyView) activity.findCachedView(R.id.drwingView)).redraw();
    }
}
