/*
 * Lists the same eight button drawables as Draw2StylesAdapter, but for DrawActivity, each in a
 * cell half the screen wide and a third of it high. A tap reports the cell's position through
 * StyleClickListener to the StyleChangeListener given at construction. The order of styleIds
 * therefore decides which index each button sends. Errors inside the bind's try go to
 * ErrorLogTask.
 */
package app.ixvetec.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.mobilephotoframes.DrawActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;

public final class StylesAdapter extends RecyclerView.Adapter {
    public final Integer[] styleIds;
    public final DrawActivity.StyleChangeListener styleChanger;

    @Override
    public int getItemCount() {
        return styleIds.length;
    }

    @Override
    public StylesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.styles_adapter, parent, false);
        return new StylesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StylesViewHolder vh = (StylesViewHolder) holder;
        // This lookup is outside the try, so an out-of-range position throws rather than being
        // logged.
        final int style = styleIds[position];
        try {
            //set styles layout params
            vh.itemView.findViewById(R.id.styles).getLayoutParams().width = AppConfig.screenWidth / 2;
            vh.itemView.findViewById(R.id.styles).getLayoutParams().height = AppConfig.screenWidth / 3;
            ((ImageView) vh.itemView.findViewById(R.id.styles)).setImageResource(style);
            // A new listener is created on each bind, so a recycled view reports its current
            // position.
            vh.itemView.setOnClickListener(new StyleClickListener(this, position));
        } catch(
        Exception exception) {
            ErrorLogTask errorLogReporter = new ErrorLogTask();
            errorLogReporter.execute("StylesAdapter - MyViewHolder", exception.getLocalizedMessage());
        }
    }

    public final class StylesViewHolder extends RecyclerView.ViewHolder {
        public StylesViewHolder(View view) {
            super(view);
        }
    }

    public StylesAdapter(DrawActivity.StyleChangeListener changeStyle) {
        styleChanger = changeStyle;
        styleIds = new Integer[] {
            R.drawable.button_1,
            R.drawable.button_2,
            R.drawable.button_3,
            R.drawable.button_4,
            R.drawable.button_5,
            R.drawable.button_6,
            R.drawable.button_7,
            R.drawable.button_8
        };
    }
}
