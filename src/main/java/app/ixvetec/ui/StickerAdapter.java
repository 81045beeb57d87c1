/*
 * Shows the 36 sticker drawables in square cells sized from the screen width. On a tap, the
 * sticker's drawable id goes to a StickerClickListener together with this adapter. Each bind
 * decodes the drawable into a reduced-resolution bitmap, using the context given at construction,
 * instead of letting the view load the resource. Failures inside the bind's try go to
 * ErrorLogTask.
 */
package app.ixvetec.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.ThirdActivity;

public final class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Used only to reach the resources for bitmap decoding.
     */
    public final Context context;
    public final Integer[] stickerIds;
    public final ThirdActivity.ImageChangeListener imageChanger;

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder vh = (StickerViewHolder) holder;
        // This lookup sits before the try, so a position outside stickerIds throws out of this
        // method instead of being logged.
        final int icon = stickerIds[position];
        try {
            // For example, screenWidth 1080 gives 1080 / 3.25 = 332.3, truncated to 332. That
            // value is used for the width and height of both the cell and the image.
            int w = (int) (AppConfig.screenWidth / 3.25);
            //set thumbnail size
            vh.itemView.findViewById(R.id.frameitem).getLayoutParams().width = w;
            vh.itemView.findViewById(R.id.frameitem).getLayoutParams().height = w;
            vh.itemView.findViewById(R.id.frame).getLayoutParams().width = w;
            vh.itemView.findViewById(R.id.frame).getLayoutParams().height = w;

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A sample size of 2 decodes at half the width and half the height, a quarter of the
            // pixels. The bitmap is decoded again on every bind.
            opt.inSampleSize = 2;

            ((ImageView) vh.itemView.findViewById(R.id.frame)).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), icon, opt));

            // The listener receives the drawable id itself, not the position, unlike the border
            // and style listeners.
            vh.itemView.setOnClickListener(new StickerClickListener(this, icon));
        } catch(Exception exception) {
            ErrorLogTask errorLogReporter = new ErrorLogTask();
            errorLogReporter.execute("StickerAdapter - MyViewHolder", exception.getLocalizedMessage());
        }
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        public StickerViewHolder(View view) {
            super(view);
        }
    }

    public StickerAdapter(Context context, ThirdActivity.ImageChangeListener changeImage) {
        this.context = context;
        imageChanger = changeImage;
        // Display order follows this array, and getItemCount() returns its length, 36.
        stickerIds = new Integer[] {
            R.drawable.st_1,
            R.drawable.st_2,
            R.drawable.st_3,
            R.drawable.st_4,
            R.drawable.st_5,
            R.drawable.st_6,
            R.drawable.st_7,
            R.drawable.st_8,
            R.drawable.st_9,
            R.drawable.st_10,
            R.drawable.st_11,
            R.drawable.st_12,
            R.drawable.st_13,
            R.drawable.st_14,
            R.drawable.st_15,
            R.drawable.st_16,
            R.drawable.st_17,
            R.drawable.st_18,
            R.drawable.st_19,
            R.drawable.st_20,
            R.drawable.st_21,
            R.drawable.st_22,
            R.drawable.st_23,
            R.drawable.st_24,
            R.drawable.st_25,
            R.drawable.st_26,
            R.drawable.st_27,
            R.drawable.st_28,
            R.drawable.st_29,
            R.drawable.st_30,
            R.drawable.st_31,
            R.drawable.st_32,
            R.drawable.st_33,
            R.drawable.st_34,
            R.drawable.st_35,
            R.drawable.st_36
        };
    }
}
