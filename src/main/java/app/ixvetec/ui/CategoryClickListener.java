package app.ixvetec.ui;

import android.view.View;

/**
 * Click handler bound to one category tile that passes that tile's Category to the adapter's
 * selection listener, leaving the adapter's owner to decide what a selection does.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final Category category;

    public CategoryClickListener(CategoryAdapter categoryAdapter, Category category) {
        this.adapter = categoryAdapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        CategoryAdapter categoryAdapter = this.adapter;
        Category selected = this.category;
        categoryAdapter.listener.onCategorySelected(selected);
    }
}
