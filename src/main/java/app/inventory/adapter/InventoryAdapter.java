/*
 * Lists inventory items with their name, stock quantity and minimum stock level, and opens a
 * detail screen for an item when its details button is tapped. Rows are created in
 * onCreateViewHolder as InventoryViewHolder, which finds the views and attaches the click handler
 * once per holder, while onBindViewHolder refills the text for each position. The click handler
 * reads the adapter's items and context fields at tap time, so it uses the current list and
 * whichever item is now at that holder's position.
 */
package app.inventory.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.inventroy.activity.InventeryDetailActivity;
import app.callback.view.ViewVisibilityListener;
import app.inventory.InventoryItem;

import java.util.ArrayList;

public class InventoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ViewVisibilityListener listener;
    public ArrayList<InventoryItem> items;

    public InventoryAdapter(ArrayList<InventoryItem> items, Context context, ViewVisibilityListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

    }



    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InventoryAdapter.InventoryViewHolder myViewHolder = (InventoryAdapter.InventoryViewHolder) holder;
        try {
            if (items.isEmpty()) {
                return;
            }
            InventoryItem model = items.get(position);
            // A null name becomes an empty string, so a reused row does not keep the last item's
            // name.
            if (model.getName()!= null){
                myViewHolder.itemNameText.setText(model.getName());
            } else {
                myViewHolder.itemNameText.setText("");
            }

            String quantity = String.valueOf(model.getQuantity());
            // Concatenating with an empty string gives the same text as String.valueOf; for
            // example, 10 becomes "10".
            String minStockLevel = model.getMinStockLevel() + "";

            myViewHolder.stockText.setText(quantity);
            myViewHolder.minStockLevelText.setText(minStockLevel);

        } catch (Exception e) {
            // Binding errors are only logged, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.asset_contents_inventory, parent, false);
        return new InventoryViewHolder(view,listener);
    }

    public class InventoryViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNameText, stockText, minStockLevelText, detailsButton;

        public InventoryViewHolder(@NonNull View itemView, ViewVisibilityListener listener) {
            super(itemView);
            itemNameText = itemView.findViewById(R.id.mTXTItemName);
            stockText = itemView.findViewById(R.id.mTXTStock);
            minStockLevelText = itemView.findViewById(R.id.mTXTminStockklevel);
            detailsButton = itemView.findViewById(R.id.tvDetails);
            detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder no longer maps to an item, for example because
                    // it was removed and is animating out. The tap is then ignored instead of
                    // indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent i = new Intent(context, InventeryDetailActivity.class);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, and setting the flag here lets any context be passed
                    // to the adapter.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The detail screen receives the item's id under "id" and its name under
                    // "item_name".
                    i.putExtra("id", items.get(getAdapterPosition()).getId());
                    i.putExtra("item_name", items.get(getAdapterPosition()).getName());
                    context.startActivity(i);
                }
            });

        }

    }
}
