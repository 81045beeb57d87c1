/*
 * RecyclerView adapter that shows each entry of the shared AppConfig.categories list as a tile
 * with an icon and a name. A tap on a tile reports that Category to the GreetingCategoryActivity
 * selection listener through a CategoryClickListener. Both the count and the bound data are read
 * from the static list on every call. The list must therefore be filled before the adapter is
 * shown, and any change to it needs a notify call before it appears.
 */
package app.ixvetec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.mobilephotoframes.GreetingCategoryActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final GreetingCategoryActivity.CategorySelectListener listener;

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View view) {
            super(view);
        }
    }

    public CategoryAdapter(Context context, GreetingCategoryActivity.CategorySelectListener categorySelectListener) {
        this.context = context;
        this.listener = categorySelectListener;
    }

    @Override
    public final int getItemCount() {
        return AppConfig.categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        Category category = AppConfig.categories.get(position);
        try {
            // Sizes are recomputed on every bind from AppConfig.screenWidth. At 1080 px the tile
            // is 1080/2.05 = 526 px wide and 420 px tall, and the icon is 526 by 315; each cast
            // truncates.
            int itemWidth = (int) (AppConfig.screenWidth / 2.05d);
            categoryViewHolder.itemView.findViewById(R.id.categoryitem).getLayoutParams().width = itemWidth;
            categoryViewHolder.itemView.findViewById(R.id.categoryitem).getLayoutParams().height = (int) (itemWidth * 0.8d);
            categoryViewHolder.itemView.findViewById(R.id.cat_icon).getLayoutParams().width = itemWidth;
            categoryViewHolder.itemView.findViewById(R.id.cat_icon).getLayoutParams().height = (int) (itemWidth * 0.6d);
            // Glide is given the application context, so the load is tied to the app rather than
            // to the context held by this adapter.
            com.bumptech.glide.Glide.with(this.context.getApplicationContext()).load(category.iconUrl).into((ImageView) categoryViewHolder.itemView.findViewById(R.id.cat_icon));
            ((TextView) categoryViewHolder.itemView.findViewById(R.id.cat_name)).setText(category.name);
            // A new listener is set on each bind so a recycled view reports the category it now
            // shows, not the one it held before.
            categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, category));
        } catch (Exception e2) {
            new ErrorLogTask().execute(new String[]{"CategoryAdapter - MyViewHolder", e2.getLocalizedMessage()});
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item, viewGroup, false);
        return new CategoryViewHolder(inflate);
    }
}
