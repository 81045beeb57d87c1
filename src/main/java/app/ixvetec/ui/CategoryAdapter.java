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

import i4.o70;

/**
 * Reads AppConfig.categories on every call, so changes to that list need the adapter to be
 * notified.
 */
public final class CategoryAdapter extends RecyclerView.d_2 {
    public final Context context;
    public final GreetingCategoryActivity.CategorySelectListener navigator;

    public final class CategoryViewHolder extends RecyclerView.z_2 {
        public CategoryViewHolder(View view) {
            super(view);
        }
    }

    public CategoryAdapter(Context context, GreetingCategoryActivity.CategorySelectListener categorySelectListener) {
        this.context = context;
        o70.f(categorySelectListener, "navigateToNextScreen");
        this.navigator = categorySelectListener;
    }

    @Override
    public final int a() {
        AppConfig.AppDataHolder appDataHolder = AppConfig.holder;
        return AppConfig.categories.size();
    }

    @Override
    public final void d(RecyclerView.z_2 viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        AppConfig.AppDataHolder appDataHolder = AppConfig.holder;
        Category category = AppConfig.categories.get(position);
        o70.f(category, "category");
        try {
            // Just under half the screen width. At 1080 px this gives a width of 526, a card
            // height of 420 and an icon height of 315.
            int itemWidth = (int) (((double) AppConfig.screenWidth) / 2.05d);
            categoryViewHolder.a.findViewById(R.id.categoryitem).getLayoutParams().width = itemWidth;
            categoryViewHolder.a.findViewById(R.id.categoryitem).getLayoutParams().height = (int) (((double) itemWidth) * 0.8d);
            categoryViewHolder.a.findViewById(R.id.cat_icon).getLayoutParams().width = itemWidth;
            categoryViewHolder.a.findViewById(R.id.cat_icon).getLayoutParams().height = (int) (((double) itemWidth) * 0.6d);
            Context ownerContext = this.context;
            o70.c(ownerContext);
            // The application context ties the Glide request to the application lifecycle, not
            // this context's.
            com.bumptech.glide.b_2.e(ownerContext.getApplicationContext()).l(category.iconUrl).s((ImageView) categoryViewHolder.a.findViewById(R.id.cat_icon));
            ((TextView) categoryViewHolder.a.findViewById(R.id.cat_name)).setText(category.name);
            // Reset on each bind because holders are recycled across categories.
            categoryViewHolder.a.setOnClickListener(new CategoryClickListener(this, category));
        } catch (Exception e2) {
            new ErrorLogTask().execute(new String[]{"CategoryAdapter - MyViewHolder", e2.getLocalizedMessage()});
        }
    }

    @Override
    public final RecyclerView.z_2 e(ViewGroup viewGroup) {
        o70.f(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item, viewGroup, false);
        o70.e(inflate, "v");
        return new CategoryViewHolder(inflate);
    }
}
