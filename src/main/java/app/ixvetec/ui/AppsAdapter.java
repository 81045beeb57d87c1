/*
 * Binds each entry of AppConfig.apps to an inflated app_item row. Each bind sizes the tile from
 * the screen width, starts an animation on the icon, loads the icon URL with Glide and shows the
 * name. It then attaches an AppClickListener, which reports the tap to the navigator given at
 * construction. Any failure inside the bind's try is handed to ErrorLogTask with a fixed tag
 * instead of propagating.
 */
package app.ixvetec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixritro.photoeditor.mobilephotoframes.MainActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;

/**
 * Lists AppConfig.apps. Both getItemCount() and onBindViewHolder() read the shared list on every call rather than keeping a
 * copy.
 */
public final class AppsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final MainActivity.AppNavigator navigator;

    @Override
    public int getItemCount() {
        return AppConfig.apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppViewHolder vh = (AppViewHolder) holder;
        // This lookup sits outside the try, so a position past the end of the list throws out of
        // onBindViewHolder() instead of being reported.
        final AppItem item = AppConfig.apps.get(position);
        try {

            // Tile width is a fraction of the screen width. For example, screenWidth 1080 gives w
            // = 300, so the tile is 300 by 450 and the icon stays square at 300 by 300.
            int w = (int) (AppConfig.screenWidth / 3.6);

            //set thumbnail size
            vh.itemView.findViewById(R.id.appitem).getLayoutParams().width = w;
            vh.itemView.findViewById(R.id.appitem).getLayoutParams().height = (int) (w * 1.5);
            vh.itemView.findViewById(R.id.appicon).getLayoutParams().width = w;
            vh.itemView.findViewById(R.id.appicon).getLayoutParams().height = w;

            // A new AppConfig is built on each bind only to obtain an animation for the icon view.
            vh.itemView.findViewById(R.id.appicon).setAnimation(new AppConfig().createAnimation());

            // Glide is given the application context, so the image load is tied to the application
            // rather than to an activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(item.iconUrl).into((ImageView) vh.itemView.findViewById(R.id.appicon));

            ((TextView) vh.itemView.findViewById(R.id.appname)).setText(item.name);

            vh.itemView.setOnClickListener(new AppClickListener(this, item));
        } catch(
        Exception exception) {
            ErrorLogTask errorLogReporter = new ErrorLogTask();
            errorLogReporter.execute("AppsAdapter - MyViewHolder", exception.getLocalizedMessage());

        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppViewHolder(View view) {
            super(view);
        }
    }

    public AppsAdapter(Context context, MainActivity.AppNavigator navigateToNextScreen) {
        this.context = context;
        navigator = navigateToNextScreen;
    }
}
