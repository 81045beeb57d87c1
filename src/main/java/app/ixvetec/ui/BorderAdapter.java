/*
 * Shows a row of border thumbnails and, on a tap, passes a border drawable to the ThirdActivity
 * listener through BorderClickListener. Two parallel arrays are kept, both indexed by adapter
 * position: borderStyles supplies the preview drawn in each cell, and borders supplies the
 * drawable handed over on a click. The item count comes from borders, so the two arrays must keep
 * the same length, 26, and the same order. Binding is delegated to the view holder, which sends
 * its own errors to ErrorLogTask.
 */
package app.ixvetec.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.ThirdActivity;

public final class BorderAdapter extends RecyclerView.Adapter {
    /**
     * Drawables delivered on a click, indexed by position. Entry 0 is never delivered, because
     * BorderClickListener substitutes a transparent drawable for that index.
     */
    public final Integer[] borders;
    /**
     * Preview drawables set as cell backgrounds. Index i must show the same border as borders[i].
     */
    public final Integer[] borderStyles;
    public final ThirdActivity.ImageChangeListener imageChanger;

    @Override
    public int getItemCount() {
        return borders.length;
    }

    @Override
    public BorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        return new BorderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BorderViewHolder vh = (BorderViewHolder) holder;
        try {
            vh.bindBorder(position);
        } catch(
        final Exception exception) {
            ErrorLogTask errorLogReporter = new ErrorLogTask();
            errorLogReporter.execute("BorderAdapter - onBindViewHolder", exception.getLocalizedMessage());
        }

    }

    public final class BorderViewHolder extends RecyclerView.ViewHolder {
        public final void bindBorder(final int position) {
            try {
                // Uses integer division. For example, screenWidth 1080 gives w = 216, so both the
                // cell and the preview become 216 by 324.
                int w = AppConfig.screenWidth / 5;

                 // border thumbnail size
                itemView.findViewById(R.id.frameitem).getLayoutParams().width = w;
                itemView.findViewById(R.id.frameitem).getLayoutParams().height = (int) (w * 1.5);
                itemView.findViewById(R.id.frame).getLayoutParams().width = w;
                itemView.findViewById(R.id.frame).getLayoutParams().height = (int) (w * 1.5);
                ((ImageView) itemView.findViewById(R.id.frame)).setBackgroundResource(borderStyles[position]);

                // Only the position is captured here. The drawable to deliver is looked up from
                // borders when the cell is tapped.
                itemView.setOnClickListener(new BorderClickListener(position, BorderAdapter.this));

            } catch(
            Exception exception) {
                ErrorLogTask errorLogReporter = new ErrorLogTask();
                errorLogReporter.execute("BorderAdapter - MyViewHolder", exception.getLocalizedMessage());
            }
        }

        public BorderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The listener is stored first, and neither array field is reassigned after construction.
     */
    public BorderAdapter(ThirdActivity.ImageChangeListener changeImage) {
        imageChanger = changeImage;
        // Filled slot by slot. Index 0 is the no-border entry, and indexes 1 to 25 must line up
        // with brs1 to brs25 in borderStyles below.
        Integer[] integers = new Integer[26];
        integers[0] = R.drawable.br_no;
        integers[1] = R.drawable.br1;
        integers[2] = R.drawable.br2;
        integers[3] = R.drawable.br3;
        integers[4] = R.drawable.br4;
        integers[5] = R.drawable.br5;
        integers[6] = R.drawable.br6;
        integers[7] = R.drawable.br7;
        integers[8] = R.drawable.br8;
        integers[9] = R.drawable.br9;
        integers[10] = R.drawable.br10;
        integers[11] = R.drawable.br11;
        integers[12] = R.drawable.br12;
        integers[13] = R.drawable.br13;
        integers[14] = R.drawable.br14;
        integers[15] = R.drawable.br15;
        integers[16] = R.drawable.br16;
        integers[17] = R.drawable.br17;
        integers[18] = R.drawable.br18;
        integers[19] = R.drawable.br19;
        integers[20] = R.drawable.br20;
        integers[21] = R.drawable.br21;
        integers[22] = R.drawable.br22;
        integers[23] = R.drawable.br23;
        integers[24] = R.drawable.br24;
        integers[25] = R.drawable.br25;
        borders = integers;

        borderStyles = new Integer[] {
            R.drawable.br_no,
            R.drawable.brs1,
            R.drawable.brs2,
            R.drawable.brs3,
            R.drawable.brs4,
            R.drawable.brs5,
            R.drawable.brs6,
            R.drawable.brs7,
            R.drawable.brs8,
            R.drawable.brs9,
            R.drawable.brs10,
            R.drawable.brs11,
            R.drawable.brs12,
            R.drawable.brs13,
            R.drawable.brs14,
            R.drawable.brs15,
            R.drawable.brs16,
            R.drawable.brs17,
            R.drawable.brs18,
            R.drawable.brs19,
            R.drawable.brs20,
            R.drawable.brs21,
            R.drawable.brs22,
            R.drawable.brs23,
            R.drawable.brs24,
            R.drawable.brs25
        };
    }
}
