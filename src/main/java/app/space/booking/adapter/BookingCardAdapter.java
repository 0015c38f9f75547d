/*
 * Binds each Booking to a card with its title, status text, a colour chosen from the status, a
 * "#"-prefixed id, a category image and a nested list of the booking's scheduled slots. Of the
 * constructor's arguments, only context and bookings are kept. When the holder is created it saves
 * the layout's original status colours and image. Each bind restores them before picking new ones,
 * so a recycled card never keeps the previous booking's colour or picture. One listener, built for
 * the bound booking, is set on every clickable view.
 */
package app.space.booking.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ixdelor.adapter.SelectedSlotAdapter;
import app.seatbooking.model.Booking;
import app.network.ApiClient;
import app.num.lockated_pms.R;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Booking cards. Most views on a card open the detail screen.
 */
public class BookingCardAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so its size drives
     * the number of cards.
     */
    public List<Booking> bookings;

    /**
     * The date, the listeners, the progress dialog and the API client are accepted but not
     * assigned to any field.
     */
    public BookingCardAdapter(Context context, List<Booking> bookings, Date date, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener, ProgressDialog progressDialog, ApiClient apiClient) {
        this.context = context;
        this.bookings = bookings;
    }

    @Override
    public int getItemCount() {
        // A null bookings list would throw here.
        return bookings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookingViewHolder holder = (BookingViewHolder) viewHolder;
        // position is always below getItemCount, so the get stays in range.
        Booking b = bookings.get(position);
        holder.titleText.setText(b.getCategoryName());
        holder.statusText.setText(b.getStatus());

        StringBuilder id = new StringBuilder();
        id.append("#");
        // Shows the id with a leading hash, e.g. 42 becomes "#42".
        id.append(String.valueOf(b.getBookingId()));

        holder.bookingIdText.setText(id.toString());

        // The three actions stay hidden for every status here, including on recycled views.
        holder.rescheduleText.setVisibility(View.GONE);
        holder.checkInText.setVisibility(View.GONE);
        holder.checkOutText.setVisibility(View.GONE);

        // getStatus and getCategoryName must be non-null, or trim throws.
        if (b.getStatus().trim().equalsIgnoreCase("waiting")) {
            holder.rescheduleText.setVisibility(View.GONE);
            holder.checkInText.setVisibility(View.GONE);
            holder.checkOutText.setVisibility(View.GONE);
        }

        // Status is trimmed and compared without case, so " paid " matches Paid. The colour is
        // reset to the layout's colour first, so a status outside these lists shows that colour.
        final String status = b.getStatus().trim();
        holder.statusText.setTextColor(holder.defaultStatusColors);
        // Each colour check is a separate if and the lists do not overlap, so at most one applies.
        // "Partially Paid" does not match "Paid" because equalsIgnoreCase compares the whole
        // string, so it turns yellow further down.
        if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Confirmed") || status.equalsIgnoreCase("Paid"))
            holder.statusText.setTextColor(context.getResources().getColor(R.color.light_green_status_color));

        if (status.equalsIgnoreCase("Completed")) holder.statusText.setTextColor(context.getResources().getColor(R.color.green));

        if (status.equalsIgnoreCase("Rejected") || status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Unpaid"))
            holder.statusText.setTextColor(context.getResources().getColor(R.color.light_red_status_color));

        if (status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("Partially Paid"))
            holder.statusText.setTextColor(context.getResources().getColor(R.color.light_yellow_status_color));

        // A new one-column layout manager and SelectedSlotAdapter are built on every bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        holder.slotsRecycler.setLayoutManager(gridLayoutManager);
        // Fixed size tells the inner RecyclerView that its own bounds do not change with its
        // content.
        holder.slotsRecycler.setHasFixedSize(true);

        // The rows come straight from b.getShowSchedule(), and SelectedSlotAdapter decides how
        // they are drawn.
        SelectedSlotAdapter selectedSlotAdapter = new SelectedSlotAdapter(context, b.getShowSchedule());
        holder.slotsRecycler.setAdapter(selectedSlotAdapter);

        // One listener instance is shared by every clickable view of the card.
        View.OnClickListener l = new DetailClickListener(this, b);

        // Every branch trims before comparing, so " HOT DESK " matches "hot desk".
        String categoryName = b.getCategoryName();
        // Matching is trimmed and case-insensitive, and "Fixed desk" and "Fixed" share an image.
        // Other categories show the layout's original image.
        if (categoryName.trim().equalsIgnoreCase("Cabin")) {
            holder.imageView.setImageResource(R.drawable.static_cabin_small);
        } else if (categoryName.trim().equalsIgnoreCase("Fixed desk") || categoryName.trim().equalsIgnoreCase("Fixed")) {
            holder.imageView.setImageResource(R.drawable.static_fixed_desk_small);

        } else if (categoryName.trim().equalsIgnoreCase("Flexi desk")) {
            holder.imageView.setImageResource(R.drawable.static_flexi_desk_small);

        } else if (categoryName.trim().equalsIgnoreCase("hot desk")) {
            holder.imageView.setImageResource(R.drawable.static_hot_desk_small);
        } else {
            // Restores the image saved when the holder was created, so an unknown category does
            // not keep the picture of a card that was bound earlier.
            holder.imageView.setImageDrawable(holder.defaultImage);
        }

        // The listeners are replaced on every bind, so a recycled card acts on the booking now
        // shown, not the previous one.
        holder.detailLayout.setOnClickListener(l);
        holder.imageView.setOnClickListener(l);
        holder.titleText.setOnClickListener(l);
        holder.seatNosText.setOnClickListener(l);
        holder.bookingIdText.setOnClickListener(l);
        holder.statusText.setOnClickListener(l);
        holder.slotsRecycler.setOnClickListener(l);
        holder.slotsLayout.setOnClickListener(l);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new BookingViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.book_space_calendar_booking_item, group, false));
    }

    /**
     * Holds the view lookups once per inflated card, so binds do not repeat findViewById.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView checkInText, checkOutText, rescheduleText;
        public LinearLayout detailLayout, slotsLayout;

        public ImageView imageView;
        public TextView titleText, seatNosText, bookingIdText, statusText;
        public RecyclerView slotsRecycler;
        /**
         * Saved from the freshly inflated layout before any bind changes them, and used by
         * onBindViewHolder as the reset values.
         */
        private ColorStateList defaultStatusColors;
        private Drawable defaultImage;

        public BookingViewHolder(View itemView) {
            super(itemView);
            checkInText = itemView.findViewById(R.id.tvCheckIn);
            checkOutText = itemView.findViewById(R.id.tvCheckOut);
            rescheduleText = itemView.findViewById(R.id.tvReschedule);

            detailLayout = itemView.findViewById(R.id.llGoToDetail);
            slotsLayout = itemView.findViewById(R.id.llSelectedSlots);

            CardView layout = itemView.findViewById(R.id.layoutMain);
            imageView = itemView.findViewById(R.id.imgSpaceManagementImage);
            titleText = itemView.findViewById(R.id.tvIxdeLorTitle);
            seatNosText = itemView.findViewById(R.id.tvSeatNos);
            bookingIdText = itemView.findViewById(R.id.tvBookingId);
            TextView scheduleOnText = itemView.findViewById(R.id.tvScheduledOn);
            slotsRecycler = itemView.findViewById(R.id.recyclerVwSelectedSlots);
            statusText = itemView.findViewById(R.id.tvSpaceManagementBookingStatus);
            defaultStatusColors = statusText.getTextColors();
            defaultImage = imageView.getDrawable();
        }
    }
}
