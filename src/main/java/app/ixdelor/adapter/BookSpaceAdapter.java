/*
 * Lists bookable seat categories as tappable tiles, each showing the category title and a picture
 * for one SeatConfig. The picture comes from the config's image URL through Picasso, or otherwise
 * from a bundled drawable chosen by category name. The date, building, floor, booking and
 * rescheduling flag held here are not used for display. Each row's BookSpaceClickListener reads
 * them from this adapter when tapped and forwards them to the next screen.
 */
package app.ixdelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.booking.seat.SeatConfig;

import app.seatbooking.model.Booking;
import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;

import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Date;
import java.util.List;

public class BookSpaceAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in onBindViewHolder and sized by getItemCount; the constructor keeps the
     * caller's list itself, so later changes to it appear only after a notify call.
     */
    public List<SeatConfig> items;
    public Context context;
    public Date selectedDate;
    public Building selectedBuilding;
    public Floor selectedFloor;
    public Booking seatBooking;
    public boolean forRescheduling;


    /**
     * Leaves the selection fields null and forRescheduling false. BookSpaceClickListener calls
     * selectedDate.getTime(), so selectedDate has to be set before a row built this way is tapped.
     */
    public BookSpaceAdapter(Context context, List<SeatConfig> list) {
        this.context = context;
        this.items = list;
    }

    public BookSpaceAdapter(Context context, List<SeatConfig> list,
                            Date selectedDate,
                            Building selectedBuilding,
                            Floor selectedFloor,
                            Booking seatBooking,
                            boolean forRescheduling) {
        this.context = context;
        this.items = list;
        this.selectedDate = selectedDate;
        this.selectedBuilding = selectedBuilding;
        this.selectedFloor = selectedFloor;
        this.seatBooking = seatBooking;
        this.forRescheduling = forRescheduling;
    }

    public class BookSpaceViewHolder extends RecyclerView.ViewHolder {
        public TextView spaceTitle;
        public ImageView spaceImage;
        public FrameLayout layout;

        public BookSpaceViewHolder(View itemView) {
            super(itemView);
            spaceTitle = itemView.findViewById(R.id.tvBookSpace);
            spaceImage = itemView.findViewById(R.id.ivBookSpace);
            layout = itemView.findViewById(R.id.layoutMain);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.book_space_adapter_item, parent, false);
        BookSpaceViewHolder spaceViewHolder = new BookSpaceViewHolder(v);
        return spaceViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookSpaceViewHolder viewHolder = (BookSpaceViewHolder) holder;
        SeatConfig seatConfiguration = this.items.get(position);

        viewHolder.spaceTitle.setText(seatConfiguration.getSeatCategory());

        String seatCategory = seatConfiguration.getSeatCategory();
        // With a URL, the no_image placeholder fills the view until Picasso delivers the image,
        // and noFade shows it without a cross-fade.
        if(seatConfiguration.getSeatImageUrl() != null){
            RequestCreator request = Picasso.get().load(seatConfiguration.getSeatImageUrl());
            request.noFade();
            request.placeholder(R.drawable.no_image);
            request.into(viewHolder.spaceImage, null);
            viewHolder.spaceTitle.setVisibility(View.VISIBLE);
        }
        else{
            // Visibility is set in both branches because holders are recycled, so a reused row
            // never keeps the title state of the row it showed before.
            viewHolder.spaceTitle.setVisibility(View.GONE);

            // Names are trimmed and matched ignoring case, so " cabin " picks static_cabin.
            // "Fixed" and "Linear" are aliases of the desk and WS forms, while "Angular WS" and
            // "Angular" map to different pictures.
            if (seatCategory.trim().equalsIgnoreCase("Cabin")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_cabin);
            } else if (seatCategory.trim().equalsIgnoreCase("Fixed desk")
                    || seatCategory.trim().equalsIgnoreCase("Fixed")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_fixed_desk);
            } else if (seatCategory.trim().equalsIgnoreCase("Flexi desk")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_flexi_desk);
            } else if (seatCategory.trim().equalsIgnoreCase("hot desk")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_hot_desk);
            } else if (seatCategory.trim().equalsIgnoreCase("Linear WS")
                    || seatCategory.trim().equalsIgnoreCase("Linear")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_linear_ws);
            } else if (seatCategory.trim().equalsIgnoreCase("Angular WS")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_angular_ws1);
            } else if (seatCategory.trim().equalsIgnoreCase("Angular")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_angular);
            } else if (seatCategory.trim().equalsIgnoreCase("Common")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_common1);
            }
            else{
                // An unrecognised category gets a generic picture, so the title is shown again to
                // tell such tiles apart.
                viewHolder.spaceTitle.setVisibility(View.VISIBLE);
                viewHolder.spaceImage.setImageResource(R.drawable.default_cabin_big);
            }
        }

        // A new listener on each bind captures this row's config, so a recycled holder opens the
        // config it now shows.
        viewHolder.layout.setOnClickListener(new BookSpaceClickListener(this, seatConfiguration));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
