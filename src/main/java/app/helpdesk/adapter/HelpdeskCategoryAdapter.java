/*
 * Lists help desk complaint categories as cards with an icon and a name, highlighting the card at
 * selectedPosition. A tap sends the tapped position to the ViewVisibilityListener with false,
 * while the subcategory list sends true, so one listener can tell the two lists apart. The adapter
 * only reads selectedPosition; the caller must change it and notify the adapter.
 */
package app.helpdesk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;
import app.society.model2.ComplaintCategory;
import app.core.ui.ImageLoader;
import app.num.lockated_pms.R;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.util.AppUtils;

import java.util.ArrayList;

public class HelpdeskCategoryAdapter extends RecyclerView.Adapter {

    public ViewVisibilityListener listener;
    public ArrayList<ComplaintCategory> categories;
    public Context context;
    /**
     * -1 matches no row, so no card is highlighted.
     */
    public int selectedPosition = -1;

    public HelpdeskCategoryAdapter(Context context, ViewVisibilityListener clickListener, ArrayList<ComplaintCategory> categories) {
        this.context = context;
        this.listener = clickListener;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        try {

            // Loads the icon from its URL through ImageLoader with full disk caching and high
            // priority; a null or empty URL falls back to the default help desk drawable.
            if(categories.get(position).getIconUrl()!=null && !categories.get(position).getIconUrl().equals("")) {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                ImageLoader imageLoader = new ImageLoader(categoryViewHolder.imageView,null,context);
                imageLoader.loadImage(categories.get(position).getIconUrl(), requestOptions);
            }else {
                categoryViewHolder.imageView.setImageResource(R.drawable.helpdesk);
            }

            // Both branches set a color, so a recycled card never keeps the highlight of its
            // previous row.
            if (selectedPosition == position){
                categoryViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.selection_new_ui));
            }else {
                categoryViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            }

            categoryViewHolder.titleView.setText(categories.get(position).getName());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.helpdesk_category_child, parent, false);

        return new CategoryViewHolder(v, listener);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public ViewVisibilityListener listener;
        public CardView cardView;

        public CategoryViewHolder(View v, ViewVisibilityListener listener) {
            super(v);
            this.listener = listener;
            cardView = v.findViewById(R.id.mImageHelpdeskCategory);
            imageView = v.findViewById(R.id.mCategoryImage);
            titleView = v.findViewById(R.id.mTxtImageCategoryName);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the card is clicked, so it stays correct after
                    // items move.
                    CategoryViewHolder.this.listener.onVisibilityChanged(view, getAdapterPosition(),false);
                }
            });
        }

    }
}
