/*
 * Shows space bookings as cards with category, status, booking id, date, a category icon, and a
 * collapsible list of booked slots drawn by a nested SelectedSlotAdapter. The status text is
 * coloured according to the status name. The arrows toggle the slot list through
 * ExpandClickListener and CollapseClickListener, which act directly on the holder's views. The
 * other clickable views bound here share one OpenDetailClickListener that opens the booking's
 * detail screen.
 */
package app.ixdelor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.core.ui.ToastHelper;

import app.seatbooking.model.Booking;

import app.util.AppUtils;

import java.util.List;

public class IxdeLorAdapter extends RecyclerView.Adapter {
    public List<Booking> bookings;
    public Context context;

    public IxdeLorAdapter(Context context, List<Booking> list) {
        this.context = context;
        this.bookings = list;
    }

    public class IxdeLorViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView seatNos;
        public TextView bookingId;
        public TextView scheduledOn;
        public TextView status;
        /**
         * Text colours the status view had when inflated, captured once so each bind can restore
         * them before any status colour is applied.
         */
        private ColorStateList defaultStatusColors;
        public ImageView image;
        public RecyclerView selectedSlotsRecycler;
        public LinearLayout selectedSlotsLayout;
        public LinearLayout detailLayout;
        public ImageView upArrow;
        public ImageView downArrow;

        public IxdeLorViewHolder(View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.llGoToDetail);
            selectedSlotsLayout = itemView.findViewById(R.id.llSelectedSlots);
            CardView layout = itemView.findViewById(R.id.layoutMain);
            image = itemView.findViewById(R.id.imgSpaceManagementImage);
            title = itemView.findViewById(R.id.tvIxdeLorTitle);
            seatNos = itemView.findViewById(R.id.tvSeatNos);
            bookingId = itemView.findViewById(R.id.tvBookingId);
            scheduledOn = itemView.findViewById(R.id.tvScheduledOn);
            status = itemView.findViewById(R.id.tvSpaceManagementBookingStatus);
            defaultStatusColors = status.getTextColors();
            selectedSlotsRecycler = itemView.findViewById(R.id.recyclerVwSelectedSlots);
            upArrow = itemView.findViewById(R.id.ivUpArrow);
            downArrow = itemView.findViewById(R.id.ivDownArrow);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.space_management_booking_item, parent, false);
        IxdeLorViewHolder ixdeLorViewHolder = new IxdeLorViewHolder(v);
        return ixdeLorViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IxdeLorViewHolder viewHolder = (IxdeLorViewHolder) holder;
        Booking booking = this.bookings.get(position);

        viewHolder.title.setText(booking.getCategoryName());
        viewHolder.status.setText(booking.getStatus());
        // Booking id 42 is shown as "#42".
        viewHolder.bookingId.setText(AppUtils.text("#").append(String.valueOf(booking.getId())).toString());
        String date = ToastHelper.formatDate(booking.getBookingDate());
        viewHolder.scheduledOn.setText(date);
        // Trimmed once and then compared ignoring case, so " paid " matches "Paid".
        String status = booking.getStatus().trim();
        // Reset first because holders are recycled. Without this, a row reused after a "Rejected"
        // booking would stay red for any status that none of the checks below match.
        viewHolder.status.setTextColor(viewHolder.defaultStatusColors);
        // The checks are separate ifs, but the names are distinct, so at most one applies.
        // Approved, confirmed and paid are light green; completed is green; rejected, cancelled
        // and unpaid are light red; pending and partially paid are light yellow.
        if (status.equalsIgnoreCase("Approved")
                || status.equalsIgnoreCase("Confirmed")
                || status.equalsIgnoreCase("Paid")
        )
            AppUtils.setTextColor(context, R.color.light_green_status_color, viewHolder.status);

        if (status.equalsIgnoreCase("Completed"))
            AppUtils.setTextColor(context, R.color.green, viewHolder.status);

        if (status.equalsIgnoreCase("Rejected") || status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Unpaid"))
            AppUtils.setTextColor(context, R.color.light_red_status_color, viewHolder.status);

        if (status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("Partially Paid"))
            AppUtils.setTextColor(context, R.color.light_yellow_status_color, viewHolder.status);


        // The row's slot list is a single-column grid of the booking's slots. Fixed size lets
        // RecyclerView skip relaying itself out when the slot adapter's contents change.
        GridLayoutManager slotManager = new GridLayoutManager(context, 1);
        viewHolder.selectedSlotsRecycler.setLayoutManager(slotManager);
        viewHolder.selectedSlotsRecycler.setHasFixedSize(true);
        // A fresh nested adapter on each bind, so the slot list always shows the schedule of the
        // booking this holder now displays.
        viewHolder.selectedSlotsRecycler.setAdapter(new SelectedSlotAdapter(context, booking.getShowSchedule()));

        // Both arrows get new listeners tied to this holder. The expanded or collapsed state
        // exists only in the views' visibility, not in the Booking.
        viewHolder.upArrow.setOnClickListener(new CollapseClickListener(this, viewHolder));
        viewHolder.downArrow.setOnClickListener(new ExpandClickListener(this, viewHolder));
        OpenDetailClickListener clickListener = new OpenDetailClickListener(this, booking);
        String category = booking.getCategoryName();
        // Only four categories have small icons here, matched after trimming and ignoring case,
        // with "Fixed" as an alias of "Fixed desk". Every other category, including WS and Common,
        // uses default_cabin_big.
        if (category.trim().equalsIgnoreCase("Cabin")) {
            viewHolder.image.setImageResource(R.drawable.static_cabin_small);
        } else if (category.trim().equalsIgnoreCase("Fixed desk")
                || category.trim().equalsIgnoreCase("Fixed")) {
            viewHolder.image.setImageResource(R.drawable.static_fixed_desk_small);
        } else if (category.trim().equalsIgnoreCase("Flexi desk")) {
            viewHolder.image.setImageResource(R.drawable.static_flexi_desk_small);
        } else if (category.trim().equalsIgnoreCase("hot desk")) {
            viewHolder.image.setImageResource(R.drawable.static_hot_desk_small);
        } else {
            viewHolder.image.setImageResource(R.drawable.default_cabin_big);
        }

        // One listener instance serves all nine views, so tapping any of them opens the same
        // booking.
        viewHolder.detailLayout.setOnClickListener(clickListener);
        viewHolder.image.setOnClickListener(clickListener);
        viewHolder.title.setOnClickListener(clickListener);
        viewHolder.seatNos.setOnClickListener(clickListener);
        viewHolder.bookingId.setOnClickListener(clickListener);
        viewHolder.scheduledOn.setOnClickListener(clickListener);
        viewHolder.status.setOnClickListener(clickListener);
        viewHolder.selectedSlotsRecycler.setOnClickListener(clickListener);
        viewHolder.selectedSlotsLayout.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return this.bookings.size();
    }
}
