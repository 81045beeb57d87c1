/*
 * Reports a tap on a style cell by passing its adapter position to the StylesAdapter's
 * StyleChangeListener. The position is fixed when the cell is bound.
 */
package app.ixvetec.ui;

import android.view.View;

public final class StyleClickListener implements View.OnClickListener {
    public final StylesAdapter adapter;
    public final int position;

    public StyleClickListener(StylesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        StylesAdapter stylesAdapter = this.adapter;
        int index = this.position;
        stylesAdapter.styleChanger.changeStyle(index);
    }
}
