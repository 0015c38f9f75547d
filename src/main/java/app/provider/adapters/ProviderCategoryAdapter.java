/*
 * RecyclerView adapter that shows Category items as tappable cards, each with a Glide-loaded icon,
 * a name and a selection marker. A tap goes from the card through the holder's stored
 * OnItemClickListener to onItemClick2 with the adapter position; the adapter itself never changes
 * the selection. Callers set selectedPosition and rebind to move the highlight, with -1 meaning no
 * card is selected. The categories list is kept as passed in, and its size drives getItemCount.
 */
package app.provider.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.category.Category;
import app.num.lockated_pms.R;
import app.ui.listener.OnItemClickListener;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class ProviderCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Category> categories;
    public OnItemClickListener listener;
    /**
     * -1 matches no position, so every card starts with the plain border and a hidden marker.
     */
    public int selectedPosition = -1;
    public ProviderCategoryAdapter(Context context, OnItemClickListener listener, ArrayList<Category> categories) {
      this.context = context;
      this.listener=listener;
      this.categories=categories;
       }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView imageView;
        public TextView nameView;
        public ImageView selectedView;
        public OnItemClickListener listener;
        public CategoryViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            cardView = itemView.findViewById(R.id.mImageServiceCategory);
            imageView = itemView.findViewById(R.id.mCategoryImage);
            nameView = itemView.findViewById(R.id.mTxtImageCategoryName);
            selectedView = itemView.findViewById(R.id.selectedImageCategory);
            // The whole card is the tap target; the stored listener gets the clicked view and getAdapterPosition().
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was
                    // removed before the click is handled, so the listener must allow for it.
                    CategoryViewHolder.this.listener.onItemClick2(v, getAdapterPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder holder1 = (CategoryViewHolder) holder;
        // Only a non-null, non-empty URL starts a Glide load; otherwise the loading drawable is
        // set directly, which also replaces any icon a recycled holder still shows.
        if (categories.get(position).getIconUrl()!=null && !categories.get(position).getIconUrl().equals("")) {

            // Caches both source and transformed images on disk, shows the loading drawable until
            // the icon arrives, crops to fill the view and asks for high priority.
            RequestOptions options =  new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.loading)
                    .centerCrop()
                    .priority(Priority.HIGH);

            RequestManager requestManager = Glide.with(context);
            Object iconUrl = categories.get(position).getIconUrl();
            RequestBuilder requestBuilder = requestManager.asDrawable();
            requestBuilder = requestBuilder.load(iconUrl);
            // into() binds the request to this ImageView, so rebinding the same holder replaces
            // the earlier request.
            requestBuilder.apply(options).into(holder1.imageView);
        }
        else {
            holder1.imageView.setImageResource(R.drawable.loading);
        }
        // Both branches set the background and the marker visibility, because a recycled holder
        // keeps whatever its previous position left.
        if(selectedPosition==position){
            holder1.cardView.setBackground(context.getResources().getDrawable(R.drawable.border_fine_edittext_layout));
            holder1.selectedView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder1.selectedView.setVisibility(View.GONE);
            holder1.cardView.setBackground(context.getResources().getDrawable(R.drawable.border));
        }
        holder1.nameView.setText(categories.get(position).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.service_provider_child, parent, false);
        // Each holder keeps the listener the adapter has at creation time, so later changes to the
        // adapter's listener field do not reach holders that already exist.
        return new CategoryViewHolder(view,listener);
    }
}
