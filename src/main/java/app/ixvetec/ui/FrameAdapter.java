/*
 * Shows twenty background thumbnails in a RecyclerView. When one is tapped, it hands the matching
 * full-size background drawable to SecondActivity's frame listener. Thumbnails come from
 * previewIds and the chosen background from frameIds, both indexed by adapter position, so the
 * arrays are parallel: entry i of one pairs with entry i of the other. Tap handling goes through
 * AdapterClickListener in mode 0, which reads frameIds back from this adapter.
 */
package app.ixvetec.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.SecondActivity;

public final class FrameAdapter extends RecyclerView.Adapter {

    /**
     * Receives the full-size drawable id that the user picked.
     */
    public final SecondActivity.FrameListener listener;
    /**
     * Small preview drawables shown in the list, one for each entry of frameIds at the same index.
     */
    public final Integer[] previewIds;
    /**
     * Full-size background drawables; the length of this array sets the item count.
     */
    public final Integer[] frameIds;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        try {
            View v = viewHolder.itemView;
            // Each tile is a fifth of the screen wide and 1.5 times that high; a 1080-pixel screen
            // gives 216 by 324.
            int width = AppConfig.screenWidth / 5;
            RelativeLayout relativeLayout = v.findViewById(R.id.frameitem);
            ViewGroup.LayoutParams itemParams = relativeLayout.getLayoutParams();
            itemParams.width = width;
            itemParams.height = (int) (width * 1.5);
            ImageView frame = v.findViewById(R.id.frame);
            ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
            frameParams.width = width;
            frameParams.height = (int) (width * 1.5);
            ((ImageView) v.findViewById(R.id.frame)).setBackgroundResource(previewIds[position]);
            // Mode 0 makes the click listener look up frameIds at this position, not previewIds.
            v.setOnClickListener(new AdapterClickListener(this, position, 0));
        } catch (Exception e) {
            // A failure while binding one tile is logged under this adapter's tag and leaves only
            // that tile partly set up.
            new ErrorLogTask().execute(new String[]{
                    "FrameAdapter - MyViewHolder",
                    e.getLocalizedMessage()
            });
        }
    }

    public FrameAdapter(SecondActivity.FrameListener listener) {
        super();
        this.listener = listener;
        this.frameIds = new Integer[]{
                Integer.valueOf(R.drawable.bg_01), Integer.valueOf(R.drawable.bg_02),
                Integer.valueOf(R.drawable.bg_03), Integer.valueOf(R.drawable.bg_04),
                Integer.valueOf(R.drawable.bg_05), Integer.valueOf(R.drawable.bg_06),
                Integer.valueOf(R.drawable.bg_07), Integer.valueOf(R.drawable.bg_08),
                Integer.valueOf(R.drawable.bg_09), Integer.valueOf(R.drawable.bg_10),
                Integer.valueOf(R.drawable.bg_11), Integer.valueOf(R.drawable.bg_12),
                Integer.valueOf(R.drawable.bg_13), Integer.valueOf(R.drawable.bg_14),
                Integer.valueOf(R.drawable.bg_15), Integer.valueOf(R.drawable.bg_16),
                Integer.valueOf(R.drawable.bg_17), Integer.valueOf(R.drawable.bg_18),
                Integer.valueOf(R.drawable.bg_19), Integer.valueOf(R.drawable.bg_20)
        };
        this.previewIds = new Integer[]{
                Integer.valueOf(R.drawable.bgs_01), Integer.valueOf(R.drawable.bgs_02),
                Integer.valueOf(R.drawable.bgs_03), Integer.valueOf(R.drawable.bgs_04),
                Integer.valueOf(R.drawable.bgs_05), Integer.valueOf(R.drawable.bgs_06),
                Integer.valueOf(R.drawable.bgs_07), Integer.valueOf(R.drawable.bgs_08),
                Integer.valueOf(R.drawable.bgs_09), Integer.valueOf(R.drawable.bgs_10),
                Integer.valueOf(R.drawable.bgs_11), Integer.valueOf(R.drawable.bgs_12),
                Integer.valueOf(R.drawable.bgs_13), Integer.valueOf(R.drawable.bgs_14),
                Integer.valueOf(R.drawable.bgs_15), Integer.valueOf(R.drawable.bgs_16),
                Integer.valueOf(R.drawable.bgs_17), Integer.valueOf(R.drawable.bgs_18),
                Integer.valueOf(R.drawable.bgs_19), Integer.valueOf(R.drawable.bgs_20)
        };
    }

    @Override
    public final int getItemCount() {
        // The count follows frameIds, and previewIds is read at the same positions, so it needs at
        // least as many entries.
        return this.frameIds.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_item, parent, false);
        return new FrameViewHolder(view);
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        public FrameViewHolder(View view) {
            super(view);
        }
    }
}
