/*
 * Shows a list of assets as breakdown rows in a RecyclerView. onCreateViewHolder inflates one row
 * layout and wraps it in an ItemViewHolder that carries the shared visibility listener.
 * onBindViewHolder looks up the row's views on every bind and fills them from the Asset at that
 * position: name, code, serial number, a location line built as HTML, and the formatted update
 * time. It then makes the holder the click listener for the row's dialog area. The adapter keeps
 * the list reference it was given, so the row count follows whatever that list holds when
 * RecyclerView asks.
 */
package app.asset.breakdown.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.breakdown.model.Asset;
import app.breakdown.model.AssetLocation;
import app.callback.view.ViewVisibilityListener;
import app.ui.holder.ItemViewHolder;
import app.core.ui.ToastUtils;

import java.util.ArrayList;

public class BreakdownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The list is indexed directly by adapter position; entries may be null, which
     * onBindViewHolder tolerates by skipping the text updates.
     */
    public ArrayList<Asset> assets;
    public Context context;
    public ViewVisibilityListener listener;

    public BreakdownAdapter(ArrayList<Asset> assets, Context context, ViewVisibilityListener listener)
    {
        this.assets = assets;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders here and it
        // always returns an ItemViewHolder.
        ItemViewHolder itemView = (ItemViewHolder)holder;
        Asset asset = assets.get(position);

        // The views are found again on every bind rather than cached in the holder, so each bind
        // pays for these lookups.
        TextView assetName = (TextView)itemView.itemView.findViewById(R.id.AssetNameBreakDown);
        TextView assetCode = (TextView)itemView.itemView.findViewById(R.id.AssetNameBreakCode);
        TextView location = (TextView)itemView.itemView.findViewById(R.id.AssetLocation);
        TextView updateTime = (TextView)itemView.itemView.findViewById(R.id.mUpdatedTime);

        TextView tvAssetSerialNumberValue = (TextView)itemView.itemView.findViewById(R.id.tvAssetSerialNumberValue);
        TextView tvAssetSerialNumberLabel = (TextView)itemView.itemView.findViewById(R.id.tvAssetSerialNumberLabel);

        LinearLayout getBreakDownDialog = (LinearLayout)itemView.itemView.findViewById(R.id.getBreakDownDialog);



        // For a null asset nothing is rewritten, so a recycled row keeps the previous asset's
        // texts, but it still gets the click listener below.
        if(asset!=null){
            assetName.setText(asset.getName());
            assetCode.setText(asset.getAssetCode());

            // A serial number that is null, empty or whitespace only hides both label and value.
            // Both branches set visibility so a recycled row never keeps the old state.
            if (asset.getSerialNumber() != null && !asset.getSerialNumber().trim().equalsIgnoreCase("")) {

                tvAssetSerialNumberValue.setText(asset.getSerialNumber());
                tvAssetSerialNumberValue.setVisibility(View.VISIBLE);
                tvAssetSerialNumberLabel.setVisibility(View.VISIBLE);
            } else {

                tvAssetSerialNumberValue.setVisibility(View.GONE);
                tvAssetSerialNumberLabel.setVisibility(View.GONE);
            }
            if(asset.getLocation()!=null){
                AssetLocation assetLocation =  asset.getLocation();
                String site = assetLocation.getSite();
                String building = assetLocation.getBuilding();
                String wing = assetLocation.getWing();
                String area = assetLocation.getArea();
                String floor = assetLocation.getFloor();
                String room = assetLocation.getRoom();

                // Each location part that is null or the literal text "null" (any case,
                // surrounding spaces ignored) is dropped. Example: site "A", building null, room
                // "R1" gives "<b>Site : </b><small>A</small> <b>/ Room : </b><small>R1</small> ".
                // If every part is missing, the text becomes empty rather than "NA".
                location.setText(Html.fromHtml(((site == null || site.trim().equalsIgnoreCase("null")) ? "" : "<b>Site : </b><small>" + site + "</small> ")
                        + ((building == null || building.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Building : </b><small>" + building + "</small> ")
                        + ((wing == null || wing.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Wing : </b><small>" + wing + "</small> ")
                        + ((area == null || area.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Area : </b><small>" + area + "</small> ")
                        + ((floor == null || floor.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Floor : </b><small>" + floor + "</small> ")
                        + ((room == null || room.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Room : </b><small>" + room + "</small> ")));
            }else{
                // "NA" appears only when the whole location object is absent, not when its parts
                // are all empty.
                location.setText("NA");
            }

            // When updatedAt is null or empty, the time view is cleared, so a recycled row
            // does not keep the previous asset's time.
            if(asset.getUpdatedAt() != null && !asset.getUpdatedAt().equals("")){
                updateTime.setText(ToastUtils.formatDate(asset.getUpdatedAt()));
            }else{
                updateTime.setText("");
            }

        }
        // This is set outside the null check, so every row, including one bound to a null asset,
        // forwards taps on this area to its holder.
        getBreakDownDialog.setOnClickListener(itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.asset_contents_breakdown,parent,false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view,listener);
        return itemViewHolder;
    }
}
