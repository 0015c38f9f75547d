package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import d.s.a.t;
import d.s.a.x;

import app.restaurant.menu.MenuImage;

import java.util.List;

/**
 * Shows one image per menu document in a restaurant's detail screen.
 */
public class MenuImagesAdapter extends RecyclerView.e_2 {

    public List<MenuImage> images;
    public Context context;

    public MenuImagesAdapter(Context context, List<MenuImage> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public RecyclerView.b0 e(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.restaurant_detail_menu_item, parent, false);
        MenuImageViewHolder vh = new MenuImageViewHolder(v);
        return vh;
    }

    @Override
    public void d(RecyclerView.b0 viewHolder, int position) {
        MenuImageViewHolder holder = (MenuImageViewHolder) viewHolder;
        MenuImage image = images.get(position);
        String url = image.getDocument();

        // A null or empty document skips the whole load sequence, so the view is left as it was
        // before this bind.
        if (url != null && !url.isEmpty()) {
            x requestCreator = t.d().f(url);
            requestCreator.c = true;
            requestCreator.c(R.drawable.no_image);
            requestCreator.b(holder.menuImage, null);
        }
    }

    @Override
    public int a() {
        return images.size();
    }

    @Override
    public long b(int position) {
        return position;
    }

    @Override
    public int c(int position) {
        return position;
    }

    /**
     * Holds the single image view of a menu image row.
     */
    public class MenuImageViewHolder extends RecyclerView.b0 {
        public ImageView menuImage;

        public MenuImageViewHolder(View v) {
            super(v);
            menuImage = (ImageView) v.findViewById(R.id.ivMenuImage);
        }
    }
}
