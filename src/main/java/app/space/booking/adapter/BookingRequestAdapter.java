/*
 * Lists seat approval requests as cards showing the category, the status, the creation date and a
 * small image. Each bind reads one SeatApprovalRequest, reformats its creation timestamp, colours
 * the status and picks a drawable by category. The holder records the status colour and the image
 * as inflated, and each bind resets to them when nothing matches, so a recycled card shows no
 * colour or image left from another row. No click listeners are set.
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
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.seatbooking.model.SeatApprovalRequest;
import app.network.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookingRequestAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed; count and binding read it directly.
     */
    public List<SeatApprovalRequest> mSeatBookings;
    public Context mContext;

    /**
     * The progress dialog and API client arguments are not kept.
     */
    public BookingRequestAdapter(Context context, List<SeatApprovalRequest> seatBookings, ProgressDialog progressDialog, ApiClient apiClient) {
        this.mContext = context;
        this.mSeatBookings = seatBookings;
    }

    @Override
    public int getItemCount() {
        return mSeatBookings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingRequestViewHolder BookingRequestViewHolder = (BookingRequestViewHolder) holder;
        SeatApprovalRequest seatBooking = mSeatBookings.get(position);
        BookingRequestViewHolder.titleText.setText(seatBooking.getSeatCategory());
        String seatCategory = seatBooking.getSeatCategory();
        BookingRequestViewHolder.statusText.setText(seatBooking.getStatus());
        String oldDate = seatBooking.getCreatedAt();
        Date d = null;
        // A null createdAt skips parsing. Text that does not fit this pattern throws
        // ParseException, which is printed, and the date shows empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);

        try {
            if (oldDate != null) d = sdf.parse(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This formatter uses the device's default locale and time zone, so the day shown is the
        // local day for the parsed instant.
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = d != null ? sdf2.format(d) : "";

        BookingRequestViewHolder.dateText.setText(dateString);

        // Only Approved, Rejected and Pending (trimmed, any case) get a colour. Pending uses
        // orange here, not the yellow used for bookings. Other statuses show the layout's colour.
        String status = seatBooking.getStatus().trim();
        BookingRequestViewHolder.statusText.setTextColor(BookingRequestViewHolder.defaultStatusColors);

        if (status.equalsIgnoreCase("Approved")) {
            BookingRequestViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.light_green_status_color));
        }
        if (status.equalsIgnoreCase("Rejected")) {
            BookingRequestViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.light_red_status_color));
        }
        if (status.equalsIgnoreCase("Pending")) {
            BookingRequestViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.space_management_orange_color));
        }
        // Small drawables only; an unmatched category shows the layout's original image. Several
        // categories reuse another category's drawable.
        if (seatCategory.trim().equalsIgnoreCase("Cabin")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_cabin_small);
        } else if (seatCategory.trim().equalsIgnoreCase("Fixed desk") || seatCategory.trim().equalsIgnoreCase("Fixed")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_fixed_desk_small);
        } else if (seatCategory.trim().equalsIgnoreCase("Flexi desk")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_flexi_desk_small);
        } else if (seatCategory.trim().equalsIgnoreCase("hot desk")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_hot_desk_small);
        } else if (seatCategory.trim().equalsIgnoreCase("Linear WS") || seatCategory.trim().equalsIgnoreCase("Linear")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_hot_desk_small);
        } else if (seatCategory.trim().equalsIgnoreCase("Angular WS")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_flexi_desk_small);
        } else if (seatCategory.trim().equalsIgnoreCase("Angular")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_flexi_desk_small);
        } else if (seatCategory.trim().equalsIgnoreCase("Common")) {
            BookingRequestViewHolder.spaceImage.setImageResource(R.drawable.static_fixed_desk_small);
        } else {
            // Restores the drawable the layout had at inflation, rather than one left from a
            // recycled row.
            BookingRequestViewHolder.spaceImage.setImageDrawable(BookingRequestViewHolder.defaultImage);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.space_management_request_new_ui_item, parent, false);
        BookingRequestViewHolder rowHolder = new BookingRequestViewHolder(view);
        return rowHolder;
    }

    /**
     * Both private fields are captured in the constructor, before any bind can change the views
     * they come from.
     */
    public class BookingRequestViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, statusText, dateText;
        public ImageView spaceImage;
        private ColorStateList defaultStatusColors;
        private Drawable defaultImage;

        public BookingRequestViewHolder(View v) {
            super(v);
            LinearLayout goToDetailLayout = v.findViewById(R.id.llGoToDetail);
            CardView mainLayout = v.findViewById(R.id.layoutMain);
            spaceImage = v.findViewById(R.id.imgSpaceManagementImage);
            titleText = v.findViewById(R.id.tvIxdeLorTitle);
            dateText = v.findViewById(R.id.tvBookingDateAndTime);
            statusText = v.findViewById(R.id.tvSpaceManagementBookingStatus);
            defaultStatusColors = statusText.getTextColors();
            defaultImage = spaceImage.getDrawable();
        }
    }
}
