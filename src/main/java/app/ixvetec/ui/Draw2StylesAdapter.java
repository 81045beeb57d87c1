/*
 * Lists eight style buttons for Draw2Activity, each shown as an image in a styles_adapter cell
 * sized from the screen width. Both the item count and each position's image come from styleIds.
 * Each cell gets an AdapterClickListener built from this adapter, the position and the value 1.
 * Errors inside the bind's try are passed to ErrorLogTask rather than thrown.
 */
package app.ixvetec.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.mobilephotoframes.Draw2Activity;
import com.ixritro.photoeditor.mobilephotoframes.R;

public final class Draw2StylesAdapter extends RecyclerView.Adapter {
    public final Integer[] styleIds;
    public final Draw2Activity.Draw2StyleChangeListener styleChanger;

    @Override public int getItemCount() {
        return this.styleIds.length;
    }

    @Override public Draw2StylesAdapter.Draw2StylesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.styles_adapter, parent, false);
        return new Draw2StylesAdapter.Draw2StylesViewHolder(v);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Draw2StylesAdapter.Draw2StylesViewHolder vh = (Draw2StylesAdapter.Draw2StylesViewHolder) holder;
        // This lookup is read before the try, so an out-of-range position throws instead of being
        // logged.
        final int style = this.styleIds[position];

        try {
            // Cells are half the screen wide and a third of it high, so screenWidth 1080 gives 540
            // by 360.
            vh.itemView.findViewById(R.id.styles).getLayoutParams().width = AppConfig.screenWidth / 2;
            vh.itemView.findViewById(R.id.styles).getLayoutParams().height = AppConfig.screenWidth / 3;
            ((ImageView) vh.itemView.findViewById(R.id.styles)).setImageResource(style);
            vh.itemView.setOnClickListener(new AdapterClickListener(this, position, 1));
        } catch (final Exception ex) {
            ErrorLogTask e = new ErrorLogTask();
            e.execute("StylesAdapter2 - MyViewHolder", ex.getLocalizedMessage());
        }
    }

    public Draw2StylesAdapter(Draw2Activity.Draw2StyleChangeListener changeStyle) {
        super();
        this.styleChanger = changeStyle;
        // The order of this array fixes which position each button has, and so which position is
        // handed to its click listener.
        this.styleIds = new Integer[] {R.drawable.button_1, R.drawable.button_2, R.drawable.button_3, R.drawable.button_4, R.drawable.button_5, R.drawable.button_6, R.drawable.button_7, R.drawable.button_8};
    }

    public final class Draw2StylesViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INDEX = 0;

        public Draw2StylesViewHolder(View view) {
            super(view);
        }
    }
}
