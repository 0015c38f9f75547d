/*
 * Shows a list of menu images, loading each MenuImage's document URL into its row through Picasso
 * with the no_image placeholder. Rows are inflated from restaurant_detail_menu_item, and every
 * position gets its own view type and an ID equal to its index, so each holder belongs to a single
 * image for as long as it lives.
 */
package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.restaurant.menu.MenuImage;

import java.util.List;

public class MenuImagesAdapter extends RecyclerView.Adapter {

    /**
     * The list is read on every bind and count, so it must not be null.
     */
    public List<MenuImage> images;
    public Context context;

    public MenuImagesAdapter(Context context, List<MenuImage> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.restaurant_detail_menu_item, parent, false);
        MenuImageViewHolder vh = new MenuImageViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuImageViewHolder holder = (MenuImageViewHolder) viewHolder;
        MenuImage image = images.get(position);
        String url = image.getDocument();

        // A null or empty URL skips the load entirely, so the row keeps whatever the layout's
        // image view shows by default; unlike the other adapters, no placeholder is set in that
        // case.
        if (url != null && !url.isEmpty()) {
            RequestCreator requestCreator = Picasso.get().load(url);
            // noFade makes a cached or downloaded image appear at once, without the fade-in.
            requestCreator.noFade();
            requestCreator.placeholder(R.drawable.no_image);
            requestCreator.into(holder.menuImage, null);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position means RecyclerView never recycles a holder across images.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the single image view of a row, looked up once when the row is inflated.
     */
    public class MenuImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuImage;

        public MenuImageViewHolder(View v) {
            super(v);
            menuImage = (ImageView) v.findViewById(R.id.ivMenuImage);
        }
    }
}
