/*
 * Shows the image file paths held in AppConfig.albumPaths as tiles sized from the screen width,
 * each filled with its decoded file. A tap reports that tile's path to the AlbumActivity listener
 * through AlbumItemClickListener. The item count is read from the shared list on every call, so
 * the adapter must be notified whenever that list changes.
 */
package app.ixvetec.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.mobilephotoframes.AlbumActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;

public final class AlbumAdapter extends RecyclerView.Adapter {

    public final AlbumActivity.AlbumListener listener;
    public final Context context;

    @Override
    public final int getItemCount() {
        return AppConfig.albumPaths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        String imagepath = AppConfig.albumPaths.get(position);
        try {
            View v = viewHolder.itemView;
            // Each tile is a little under a third of the screen wide and 1.5 times that high; a
            // 1080-pixel screen gives 1080 / 3.25 = 332 wide and 498 high after truncation.
            int width = (int) (AppConfig.screenWidth / 3.25);
            RelativeLayout relativeLayout = v.findViewById(R.id.albumitem);
            ViewGroup.LayoutParams itemParams = relativeLayout.getLayoutParams();
            itemParams.width = width;
            itemParams.height = (int) (width * 1.5);
            ImageView imageView = v.findViewById(R.id.photo);
            ViewGroup.LayoutParams photoParams = imageView.getLayoutParams();
            photoParams.width = width;
            photoParams.height = (int) (width * 1.5);
            ImageView imageView2 = v.findViewById(R.id.photo);
            Context context = this.context;
            // The file at the path is decoded synchronously on every bind.
            imageView2.setBackground(new BitmapDrawable(context.getResources(), imagepath));
            // A new listener is made on each bind and captures this position's path, so a recycled
            // view reports the path it currently shows.
            v.setOnClickListener(new AlbumItemClickListener(this, imagepath));
        } catch (Exception e) {
            // Any exception while sizing, decoding or attaching the listener is sent to
            // ErrorLogTask under this adapter's tag instead of crashing the list.
            new ErrorLogTask().execute(new String[]{
                    "AlbumAdapter - MyViewHolder",
                    e.getLocalizedMessage()
            });
        }
    }

    public AlbumAdapter(Context context, AlbumActivity.AlbumListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public AlbumViewHolder(View view) {
            super(view);
        }
    }
}
