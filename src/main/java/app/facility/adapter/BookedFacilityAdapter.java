/*
 * Shows each FacilityBooking as a card with its booking id, facility name, formatted creation
 * date, rupee amount, slot and status, where the status badge is tinted by matching the status
 * text. Card taps go to BookedFacilityClickListener, which reads the row position from the card's
 * tag along with this adapter's public bookings, context and from fields. The arrow icons get
 * CollapseClickListener and ExpandClickListener, which toggle the date-and-total section of the
 * one holder they were made with.
 */
package app.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.booking.model.FacilityBooking;

import app.core.ui.ToastUtils;

import app.crm.facility.callback.FacilityMarkerCallback;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;

/**
 * Lists FacilityBooking items. The from value is passed on to the detail screen and also decides whether
 * a card tap does anything.
 */
public class BookedFacilityAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list object itself, so getItemCount and every bind read its current
     * contents.
     */
    public ArrayList<FacilityBooking> bookings;
    public Context context;
    public String from;

    public BookedFacilityAdapter(Context context, String from, ArrayList<FacilityBooking> listData, FacilityMarkerCallback widgetMarkerCallback) {
        this.bookings = listData;
        this.context = context;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets its layout parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.facility_list_child_new_ui, view, false);
        return new BookedFacilityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookedFacilityViewHolder viewHolder = (BookedFacilityViewHolder) holder;

        // Every text field is rewritten on each bind, so a reused holder keeps no value from an
        // earlier booking.
        viewHolder.bookingIdText.setText("Booking ID : #" + bookings.get(position).getBookingId());
        viewHolder.titleText.setText(bookings.get(position).getFacilityName());
        viewHolder.createdAtText.setText(ToastUtils.formatDate(bookings.get(position).getCreatedAt()));
        viewHolder.amountText.setText(context.getResources().getString(R.string.rupees_symbol) + " " + bookings.get(position).getAmount());
        viewHolder.scheduleText.setText("Selected Slot: " + bookings.get(position).getSlot());

        // The status is trimmed and compared ignoring case: " Cancelled " gets the red tint,
        // "PENDING" the yellow one, and any other value, such as "confirmed", falls through to
        // green. The text set below is the untrimmed status.
        if (bookings.get(position).getStatus().trim().equalsIgnoreCase("cancelled")) {
            viewHolder.statusText.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.new_ui_light_red_color));
        } else if (bookings.get(position).getStatus().trim().equalsIgnoreCase("pending")) {
            viewHolder.statusText.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.new_ui_light_yellow_color));
        } else {
            viewHolder.statusText.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.new_ui_light_green_color));
        }
        viewHolder.statusText.setText(bookings.get(position).getStatus());

        // The tag carries the bind-time position, which BookedFacilityClickListener casts back to
        // Integer to pick the booking.
        viewHolder.cardLayout.setTag(position);
        viewHolder.cardLayout.setOnClickListener(new BookedFacilityClickListener(this));


        // Arrow and section visibility is not reset here, so a card keeps its expanded or
        // collapsed state while its holder is reused.
        viewHolder.upArrow.setOnClickListener(new CollapseClickListener(this, viewHolder));
        viewHolder.downArrow.setOnClickListener(new ExpandClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder made for one
        // position is only bound to that same position again.
        return position;
    }

    public class BookedFacilityViewHolder extends RecyclerView.ViewHolder {
        public CardView cardLayout;
        public TextView bookingIdText, titleText, createdAtText, amountText, scheduleText, statusText;
        public ImageView upArrow, downArrow;
        public LinearLayout dateAndTotalLayout;

        public BookedFacilityViewHolder(View view) {
            super(view);
            cardLayout = view.findViewById(R.id.layoutMain);
            bookingIdText = view.findViewById(R.id.txtFacilityId);
            titleText = view.findViewById(R.id.txtFacilityTitle);
            createdAtText = view.findViewById(R.id.txtFacilityCreatedAt);
            amountText = view.findViewById(R.id.txtFacilityAmount);
            scheduleText = view.findViewById(R.id.txtFacilityScheduleSlot);
            statusText = view.findViewById(R.id.txtFacilityStatus);
            upArrow = view.findViewById(R.id.ivUpArrow);
            downArrow = view.findViewById(R.id.ivDownArrow);
            dateAndTotalLayout = view.findViewById(R.id.llDateAndTotalAmount);
        }
    }
}
