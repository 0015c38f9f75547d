/*
 * Cards are built from the list of ServiceItem passed in, which is stored as given and read at
 * bind time. Each card shows the item's icon or a loading image, its name, and a selected look
 * when its position equals selectedPosition. Taps go to listener.onItemClick2 with the clicked
 * view and the holder's current position. The adapter never changes selectedPosition itself: the
 * owner sets it and must notify the adapter to redraw.
 */
package com.pms.core.visitor.staff.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.service.ServiceItem;
import app.num.lockated_pms.R;
import app.ui.listener.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows the support staff categories as cards; a tap hands the card and its position to the
 * listener, and the card at selectedPosition is drawn as the selected one.
 */
public class SupportStaffCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<ServiceItem> categories;
    public OnItemClickListener listener;
    /**
     * -1 matches no position, so no card starts selected.
     */
    public int selectedPosition = -1;

    public SupportStaffCategoryAdapter(Context context, OnItemClickListener listener, ArrayList<ServiceItem> categories) {
        this.context = context;
        this.listener = listener;
        this.categories = categories;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView imageView;
        public TextView nameView;
        public ImageView selectedView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mImageHelpdeskCategory);
            imageView = itemView.findViewById(R.id.mCategoryImage);
            nameView = itemView.findViewById(R.id.mTxtImageCategoryName);
            selectedView = itemView.findViewById(R.id.selectedImageCategory);
            // The listener is set once per holder, and the position is read at tap time, so a
            // recycled holder reports the item it currently shows.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // being removed, so the listener may receive -1.
                    listener.onItemClick2(v, getAdapterPosition());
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
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder.
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        ServiceItem category = categories.get(position);
        // A null or empty icon URL skips Glide and shows the loading image directly. Otherwise the
        // same image serves as the placeholder until the load finishes.
        if (category.getIconUrl() != null && !category.getIconUrl().equals("")) {
            Glide.with(context).load(String.valueOf(category.getIconUrl()))
                    .apply(new RequestOptions().placeholder(R.drawable.loading)).into(categoryHolder.imageView);
        } else {
            categoryHolder.imageView.setImageResource(R.drawable.loading);
        }
        // Both branches set the background and the tick, because holders are recycled; setting
        // only one would leave an old selected look on another card.
        if (selectedPosition == position) {
            categoryHolder.cardView.setBackgroundResource(R.drawable.border_fine_edittext_layout);
            categoryHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.cardView.setBackgroundResource(R.drawable.border);
            categoryHolder.selectedView.setVisibility(View.GONE);
        }
        categoryHolder.nameView.setText(category.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.support_staff_category_child, parent, false);
        return new CategoryViewHolder(view);
    }
}
