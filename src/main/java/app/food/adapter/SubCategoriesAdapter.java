/*
 * Shows a restaurant menu's sub-categories, each as a titled section containing its own vertical
 * RecyclerView of menu items driven by a SubCategoryMenuAdapter. Every nested adapter receives the
 * same ItemChangeCallback, so item-count changes from any section reach one place. Sections with
 * no items are hidden. Because each position has its own view type, a section's holder and nested
 * list persist for that category alone.
 */
package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.food.callback.ItemChangeCallback;

import app.restaurant.menu.MenuCategory;
import app.restaurant.menu.RestaurantMenuItem;

import java.util.List;

public class SubCategoriesAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<MenuCategory> subCategories;
    /**
     * Shared with every nested SubCategoryMenuAdapter; this class itself never calls it.
     */
    public ItemChangeCallback listener;


    public SubCategoriesAdapter(Context context, List<MenuCategory> subCategories, ItemChangeCallback listener) {
        this.subCategories = subCategories;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.restaurant_sub_category_item, parent, false);
        SubCategoryViewHolder vh = new SubCategoryViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SubCategoryViewHolder holder = (SubCategoryViewHolder) viewHolder;
        MenuCategory subCategory = subCategories.get(position);
        List<RestaurantMenuItem> menuItem2s = subCategory.getMenuItems();
        // A null or empty item list hides the whole section, including its title.
        if (menuItem2s != null && menuItem2s.size() > 0) {
            holder.container.setVisibility(View.VISIBLE);
            holder.nameText.setText(subCategory.getName());
            // A layout manager and item adapter are built on the holder's first bind only: each
            // position has its own view type, so a rebound holder is this same row and keeps its
            // nested holders with their counts. Each adapter gets this adapter's listener, so
            // changes from any nested list reach the same callback.
            if (holder.menuList.getAdapter() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.menuList.setLayoutManager(layoutManager);
                // The nested adapter gets the category's item list directly, so it reads the same
                // list object the category holds.
                RecyclerView.Adapter adapter = new SubCategoryMenuAdapter(context, subCategory.getMenuItems(), listener);
                holder.menuList.setAdapter(adapter);
                // The adapter has just been attached, so this only asks the nested list to lay out
                // its rows.
                adapter.notifyDataSetChanged();
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The sub-category list must be non-null; hidden sections are still counted as rows.
        return subCategories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each category its own view type, which the first-bind check
     * above relies on.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds a section's container, title and nested menu list, looked up once per inflated row.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView nameText;
        public RecyclerView menuList;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.llSubCategory);
            nameText = (TextView) itemView.findViewById(R.id.tvSubCategoryName);
            menuList = (RecyclerView) itemView.findViewById(R.id.recyclerVwSubCategoryMenu);
        }
    }

}
