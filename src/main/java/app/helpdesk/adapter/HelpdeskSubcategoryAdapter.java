/*
 * Lists the subcategories of a help desk category as name-only cards, highlighting the card at
 * selectedPosition. Its row layout uses the same view ids as the category card. A tap sends the
 * position to the ViewVisibilityListener with true, where the category list sends false. The
 * caller must change selectedPosition and notify the adapter.
 */
package app.helpdesk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;
import app.num.lockated_pms.R;

import app.society.model.HelpdeskSubCategory;

import app.util.AppUtils;

import java.util.ArrayList;

public class HelpdeskSubcategoryAdapter extends RecyclerView.Adapter {

    public ViewVisibilityListener listener;
    public ArrayList<HelpdeskSubCategory> subcategories;
    public Context context;
    /**
     * -1 matches no row, so the list starts with no card highlighted.
     */
    public int selectedPosition = -1;

    public HelpdeskSubcategoryAdapter(Context context, ViewVisibilityListener clickListener, ArrayList<HelpdeskSubCategory> subcategories) {
        this.context = context;
        this.listener = clickListener;
        this.subcategories = subcategories;
    }

    @Override
    public int getItemCount() {
        return subcategories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubcategoryViewHolder categoryViewHolder = (SubcategoryViewHolder) holder;

        try {

            // Both branches set a color, so a recycled card never shows a stale highlight.
            if (selectedPosition == position){
                categoryViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.selection_new_ui));
            }else {
                categoryViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            }

            categoryViewHolder.nameView.setText(subcategories.get(position).getName());

        } catch (Exception e) {
            // Exceptions are only printed, which can leave a card without its name.
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.helpdesk_subcategory_child, parent, false);

        return new SubcategoryViewHolder(v, listener);
    }

    public class SubcategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ViewVisibilityListener listener;
        public CardView cardView;

        public SubcategoryViewHolder(View v, ViewVisibilityListener listener) {
            super(v);
            this.listener = listener;
            cardView = v.findViewById(R.id.mImageHelpdeskCategory);
            nameView = v.findViewById(R.id.mTxtImageCategoryName);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true marks a subcategory tap, and the position is read when the card is
                    // clicked rather than when it was bound.
                    SubcategoryViewHolder.this.listener.onVisibilityChanged(view, getAdapterPosition(),true);
                }
            });
        }

    }
}
