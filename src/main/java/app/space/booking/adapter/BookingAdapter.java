/*
 * Binds each booking of one selected day to a card showing its category, status, booking number,
 * an image and its booked slots, and decides which of the reschedule, check-in and check-out
 * buttons to show. onBindViewHolder works in a fixed order: image, then date and attendance rules,
 * then the cancelled, getSlotValue and waiting overrides, then status colour, nested slot list and
 * click listeners. A later step can therefore hide a button an earlier one showed. The adapter's
 * public fields are shared state that the click listeners it creates read through the adapter
 * reference they are given; the two listeners shown here read only context.
 */
package app.space.booking.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.num.lockated_pms.R;
import app.seatbooking.model.AttendanceRecord;
import app.seatbooking.model.Booking;
import app.ixdelor.adapter.SelectedSlotAdapter;

import app.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import com.android.volley.Response;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

public class BookingAdapter extends RecyclerView.Adapter {
    public Context context;
    public ProgressDialog progressDialog;
    public ApiClient apiClient;
    public List<Booking> bookings;
    /**
     * The day whose bookings are listed; it decides whether any action button can appear and
     * whether check-in may stay visible.
     */
    public Date date;
    /**
     * The Volley listeners, progress dialog and API client are only stored here; no shown adapter
     * code calls them, and listeners holding this adapter can reach them.
     */
    public Response.Listener<JSONObject> responseListener;
    public Response.ErrorListener errorListener;

    public BookingAdapter(Context context, List<Booking> bookings, Date date,
                          Response.Listener<JSONObject> responseListener,
                          Response.ErrorListener errorListener, ProgressDialog progressDialog,
                          ApiClient apiClient) {
        this.context = context;
        this.bookings = bookings;
        this.date = date;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
        this.progressDialog = progressDialog;
        this.apiClient = apiClient;
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list, held by reference, so a caller that changes it must notify the
        // adapter.
        return bookings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition) {
        BookingViewHolder viewHolder = null;
        final Booking seatBooking = bookings.get(holderPosition);
        // The cast holds because onCreateViewHolder only creates BookingViewHolder instances.
        viewHolder = (BookingViewHolder) holder;
        //Typical ViewHolder Stuff
        viewHolder.titleView.setText(seatBooking.getCategoryName());
        viewHolder.statusView.setText(seatBooking.getStatus());
        // The id is shown with a leading hash, e.g. id 42 shows as #42.
        viewHolder.bookingIdView.setText("#" + String.valueOf(seatBooking.getBookingId()));
        // With an image URL, Picasso loads it into spaceImage without the fade-in, showing
        // no_image until it arrives; otherwise a bundled drawable is picked from the category
        // name.
        if (seatBooking.getSeatImageUrl() != null) {
            RequestCreator mRequest = Picasso.get()
                    .load(seatBooking.getSeatImageUrl());
            mRequest.noFade();
            mRequest.placeholder(R.drawable.no_image);
            mRequest.into(viewHolder.spaceImage, null);
        } else {
            // Names are trimmed and compared ignoring case, so " cabin " picks the cabin drawable,
            // and getCategoryName must be non-null on this path. "Angular WS" and "Angular" map to
            // different drawables, and any unmatched name falls back to default_cabin_big.
            final String category_name = seatBooking.getCategoryName();
            if (category_name.trim().equalsIgnoreCase("Cabin")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_cabin);
            } else if (category_name.trim().equalsIgnoreCase("Fixed desk") ||
                    category_name.trim().equalsIgnoreCase("Fixed")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_fixed_desk);
            } else if (category_name.trim().equalsIgnoreCase("Flexi desk")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_flexi_desk);
            } else if (category_name.trim().equalsIgnoreCase("hot desk")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_hot_desk);
            } else if (category_name.trim().equalsIgnoreCase("Linear WS") ||
                    category_name.trim().equalsIgnoreCase("Linear")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_linear_ws);
            } else if (category_name.trim().equalsIgnoreCase("Angular WS")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_angular_ws1);
            } else if (category_name.trim().equalsIgnoreCase("Angular")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_angular);
            } else if (category_name.trim().equalsIgnoreCase("Common")) {
                viewHolder.spaceImage.setImageResource(R.drawable.static_common1);
            } else {
                viewHolder.spaceImage.setImageResource(R.drawable.default_cabin_big);
            }
        }
        //Reshedule check done here Start ///////////
        if(!NetworkUtils.isDateBefore(date, new Date()) || NetworkUtils.isToday(date)){
            // Reached when isDateBefore(date, now) is false or date is today; for other days the
            // else branch hides all three buttons. A non-blank punch-in time means the user is
            // already checked in, so only check-out can show. A non-blank punch-out then hides
            // that too, leaving no button.
            final AttendanceRecord record = NetworkUtils.findCurrentAttendance(seatBooking);
            if (record != null &&
                    record.getPunchedInAt() != null && !record.getPunchedInAt().trim().equalsIgnoreCase("")) {
                viewHolder.rescheduleView.setVisibility(View.GONE);
                viewHolder.checkInView.setVisibility(View.GONE);
                viewHolder.checkOutView.setVisibility(View.VISIBLE);
                if (record.getPunchedOutAt() != null && !record.getPunchedOutAt().trim().equalsIgnoreCase("")) {
                    viewHolder.checkOutView.setVisibility(View.GONE);
                }
            } else {
                // Not checked in: with at least one slot, the start of the first slot decides
                // whether rescheduling is still offered. The text before " to " is taken as the
                // start, e.g. "10:00 AM to 11:00 AM" gives "10:00 AM".
                if(seatBooking.getShowSchedule().size()>0) {
                    String slotString = seatBooking.getShowSchedule().get(0).getSlot();
                    String[] slotStartString = slotString.split(" to ");
                    String slotStartTime = slotStartString[0];
                    try {
                        final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm a", Locale.ENGLISH);
                        Date slotDate;
                        // Booking date and start time are joined with one space to fit the
                        // pattern; a string that does not fit throws ParseException, which the
                        // catch below handles.
                        slotDate = mSimpleDateFormat.parse(seatBooking.getBookingDate() + " " + slotStartTime);
                        Calendar now = Calendar.getInstance();
                        now.set(Calendar.HOUR_OF_DAY, 24);
                        now.setTime(slotDate);
                        // The start time is parsed with the 24-hour HH field, so a start
                        // containing "pm" is moved 12 hours later unless it is already hour 12.
                        // For example, the slot "02:00 PM to 03:00 PM" uses "02:00 PM" as its
                        // start and then adds 12 hours.
                        if(slotStartTime.toLowerCase().contains("pm") && now.get(Calendar.HOUR_OF_DAY) != 12){
                            now.add(Calendar.HOUR, 12);
                        }
                        Date finalSlotDate = now.getTime();
                        // Before the slot starts, reschedule and check-in show and
                        // setConfirmedVisibility may then change reschedule by status; once the
                        // slot has started, only check-in stays.
                        if(new Date().before(finalSlotDate)){
                            viewHolder.rescheduleView.setVisibility(View.VISIBLE);
                            viewHolder.checkInView.setVisibility(View.VISIBLE);
                            viewHolder.checkOutView.setVisibility(View.GONE);
                            NetworkUtils.setConfirmedVisibility(viewHolder.rescheduleView, seatBooking.getStatus());
                        }else{
                            viewHolder.rescheduleView.setVisibility(View.GONE);
                            viewHolder.checkInView.setVisibility(View.VISIBLE);
                            viewHolder.checkOutView.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no slots there is no start time to compare, so reschedule and check-in
                    // are offered as they are before a slot starts.
                    viewHolder.rescheduleView.setVisibility(View.VISIBLE);
                    viewHolder.checkInView.setVisibility(View.VISIBLE);
                    viewHolder.checkOutView.setVisibility(View.GONE);
                    NetworkUtils.setConfirmedVisibility(viewHolder.rescheduleView, seatBooking.getStatus());
                }
            }
            // Check-in stays only for today's date: on a future day it is hidden even when the
            // steps above showed it.
            if (!NetworkUtils.isToday(date) && viewHolder.checkInView.getVisibility() == View.VISIBLE) {
                viewHolder.checkInView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rescheduleView.setVisibility(View.GONE);
            viewHolder.checkInView.setVisibility(View.GONE);
            viewHolder.checkOutView.setVisibility(View.GONE);
        }
        // Cancelled overrides every rule above; this status is compared without trimming, unlike
        // the waiting check that follows.
        if (seatBooking.getStatus().equalsIgnoreCase("Cancelled")) {
            viewHolder.rescheduleView.setVisibility(View.GONE);
            viewHolder.checkInView.setVisibility(View.GONE);
            viewHolder.checkOutView.setVisibility(View.GONE);
        }
        // Check Button
        final Integer slotId = NetworkUtils.getSlotValue(viewHolder.checkInView, seatBooking);
        // Check out Button
        NetworkUtils.getSlotValue(viewHolder.checkOutView, seatBooking);
        // Runs after both getSlotValue calls, so a waiting booking ends with all three
        // buttons hidden, whatever those calls set.
        if (seatBooking.getStatus().trim().equalsIgnoreCase("waiting")) {
            viewHolder.rescheduleView.setVisibility(View.GONE);
            viewHolder.checkInView.setVisibility(View.GONE);
            viewHolder.checkOutView.setVisibility(View.GONE);
        }
        // Listeners are built on every bind with the current booking, so a recycled card never
        // acts on the booking it showed before.
        viewHolder.rescheduleView.setOnClickListener(new RescheduleClickListener(this, seatBooking));
        // The Integer returned by the check-in getSlotValue call is what check-in acts on; the
        // check-out call's return value is not kept.
        viewHolder.checkInView.setOnClickListener(new CheckInClickListener(this, slotId, viewHolder));
        viewHolder.checkOutView.setOnClickListener(new CheckOutClickListener(this, seatBooking, viewHolder));
        // getStatus() must be non-null here and above. Statuses not listed below show the
        // layout's text colour.
        final String booking_status = seatBooking.getStatus().trim();
        // The colour is reset to the one captured when the holder was made; without this reset a
        // recycled card would keep the previous booking's colour. The status groups below do not
        // overlap, so at most one recolours the text, e.g. " Paid " after trimming turns light
        // green.
        viewHolder.statusView.setTextColor(viewHolder.defaultStatusColors);
        if (booking_status.equalsIgnoreCase("Approved") || booking_status.equalsIgnoreCase("Confirmed") || booking_status.equalsIgnoreCase("Paid")) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.light_green_status_color));
        }
        if (booking_status.equalsIgnoreCase("Rejected") || booking_status.equalsIgnoreCase("Cancelled") || booking_status.equalsIgnoreCase("Unpaid")) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.light_red_status_color));
        }
        if (booking_status.equalsIgnoreCase("Pending") || booking_status.equalsIgnoreCase("waiting") || booking_status.equalsIgnoreCase("Partially Paid")) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.light_yellow_status_color));
        }
        if (booking_status.equalsIgnoreCase("Completed")) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.green));
        }
        if (booking_status.equalsIgnoreCase("rescheduled")) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.new_ui_primary_blue));
        }
        // Set Grid Layout
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        // Each card holds its own one-column list of the booking's scheduled slots, and a new
        // SelectedSlotAdapter is made on every bind.
        viewHolder.selectedSlotsRecycler.setLayoutManager(mGridLayoutManager);
        viewHolder.selectedSlotsRecycler.setHasFixedSize(true);
        final SelectedSlotAdapter mAdapter = new SelectedSlotAdapter(context, seatBooking.getShowSchedule());
        viewHolder.selectedSlotsRecycler.setAdapter(mAdapter);
        // set on click listener
        final SpaceDetailClickListener clickListener = new SpaceDetailClickListener(this, seatBooking);
        // One listener that opens the detail screen is shared by the card's text views, image,
        // slot list and both layouts, so a tap on any of them opens the same booking's details.
        viewHolder.goToDetailLayout.setOnClickListener(clickListener);
        viewHolder.spaceImage.setOnClickListener(clickListener);
        viewHolder.titleView.setOnClickListener(clickListener);
        viewHolder.seatNosView.setOnClickListener(clickListener);
        viewHolder.bookingIdView.setOnClickListener(clickListener);
        viewHolder.statusView.setOnClickListener(clickListener);
        viewHolder.selectedSlotsRecycler.setOnClickListener(clickListener);
        viewHolder.selectedSlotsLayout.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BookingViewHolder itemViewHolder;
        // Every row uses one layout; attachToRoot is false because RecyclerView adds the view
        // itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_space_calendar_booking_item, parent, false);
        itemViewHolder = new BookingViewHolder(view);
        return itemViewHolder;
    }

    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView seatNosView;
        public LinearLayout selectedSlotsLayout;
        public ImageView spaceImage;
        public TextView statusView;
        /**
         * Text colours from the layout, captured before any bind changes them, so onBindViewHolder
         * can restore them.
         */
        private ColorStateList defaultStatusColors;
        public TextView bookingIdView;
        public TextView titleView;
        public TextView rescheduleView;
        public TextView checkInView;
        public TextView checkOutView;
        public LinearLayout goToDetailLayout;
        public RecyclerView selectedSlotsRecycler;

        public BookingViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not search the view tree again.
            checkInView = itemView.findViewById(R.id.tvCheckIn);
            checkOutView = itemView.findViewById(R.id.tvCheckOut);
            rescheduleView = itemView.findViewById(R.id.tvReschedule);
            goToDetailLayout = itemView.findViewById(R.id.llGoToDetail);
            selectedSlotsLayout = itemView.findViewById(R.id.llSelectedSlots);
            final CardView layoutMain = itemView.findViewById(R.id.layoutMain);
            spaceImage = itemView.findViewById(R.id.imgSpaceManagementImage);
            titleView = itemView.findViewById(R.id.tvIxdeLorTitle);
            seatNosView = itemView.findViewById(R.id.tvSeatNos);
            bookingIdView = itemView.findViewById(R.id.tvBookingId);
            final TextView scheduleOnView = itemView.findViewById(R.id.tvScheduledOn);
            selectedSlotsRecycler = itemView.findViewById(R.id.recyclerVwSelectedSlots);
            statusView = itemView.findViewById(R.id.tvSpaceManagementBookingStatus);
            defaultStatusColors = statusView.getTextColors();
        }
    }
}
