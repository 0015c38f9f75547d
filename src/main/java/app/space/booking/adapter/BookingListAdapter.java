/*
 * Renders seat bookings as cards showing the category, a status coloured by its value, the booking
 * id, the date with slot times, an image, and up to three actions: reschedule, check in and check
 * out. Each bind parses the booking date and sets action visibility from the date, the current
 * attendance record and the first slot's start time. Later rules then override that: Cancelled,
 * NetworkUtils.getSlotValue and waiting. Listeners are rebuilt on every bind. The action listeners
 * receive this adapter itself, and seven views share one BookingDetailClickListener.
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
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.seatbooking.model.AttendanceRecord;
import app.seatbooking.model.Booking;
import app.seatbooking.model.BookingSlot;
import app.network.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.util.NetworkUtils;
import com.android.volley.Response;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

public class BookingListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed; getItemCount and binding read it directly.
     */
    public List<Booking> bookings;
    /**
     * Used for colour lookups and by BookingDetailClickListener to start the detail screen.
     */
    public Context context;
    /**
     * This field and the next three are never read by this class. The action listeners receive the
     * adapter, so these are reachable from there.
     */
    public ProgressDialog progressDialog;
    public Response.Listener<JSONObject> responseListener;
    public Response.ErrorListener errorListener;
    public ApiClient apiClient;

    public BookingListAdapter(Context context, List<Booking> bookings, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener, ProgressDialog progressDialog, ApiClient apiClient) {
        this.context = context;
        this.bookings = bookings;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
        this.progressDialog = progressDialog;
        this.apiClient = apiClient;
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingViewHolder BookingViewHolder = (BookingViewHolder) holder;
        Booking booking = bookings.get(position);
        BookingViewHolder.titleText.setText(booking.getCategoryName());
        String seatCategory = booking.getCategoryName();
        BookingViewHolder.statusText.setText(booking.getStatus());

        // The id is prefixed with "#", so booking id 42 shows "#42".
        BookingViewHolder.bookingIdText.setText("#" + String.valueOf(booking.getBookingId()));
        String oldDate = booking.getBookingDate();
        Date parsedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            // If this parse fails, parsedDate stays null and the text below starts with the first
            // slot instead of a date.
            parsedDate = sdf.parse(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The pattern ends in ", " so the first slot can be appended directly after the date.
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy, ", Locale.ENGLISH);
        String dateString = parsedDate != null ? sdf2.format(parsedDate) : "";
        String slots;
        List<BookingSlot> showSchedule = booking.getShowSchedule();
        // Each slot after the first is preceded by ", ", and AM/PM are lowercased across the whole
        // text built so far. For example, slots "09:00 AM to 10:00 AM" and "02:00 PM to 03:00 PM"
        // become "<date>, 09:00 am to 10:00 am, 02:00 pm to 03:00 pm".
        for (int i = 0; i < showSchedule.size(); i++) {
            if (i > 0) {
                dateString = dateString + ", ";
            }
            slots = dateString + showSchedule.get(i).getSlot();
            slots = slots.replace("AM", "am");
            slots = slots.replace("PM", "pm");
            dateString = slots;
        }

        BookingViewHolder.dateTimeText.setText(dateString);

        // Matching trims and ignores case. The colour is reset to the layout's colour first, so a
        // status outside these lists shows that colour.
        String status = booking.getStatus().trim();
        BookingViewHolder.statusText.setTextColor(BookingViewHolder.defaultStatusColors);

        // These are separate ifs, not else-ifs, but the lists share no value, so at most one
        // colour applies.
        if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Confirmed") || status.equalsIgnoreCase("Paid")) {
            BookingViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.light_green_status_color));
        }
        if (status.equalsIgnoreCase("Completed")) {
            BookingViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.green));
        }
        if (status.equalsIgnoreCase("Rejected") || status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Unpaid")) {
            BookingViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.light_red_status_color));
        }
        if (status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("waiting") || status.equalsIgnoreCase("Partially Paid")) {
            BookingViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.light_yellow_status_color));
        }
        if(status.equalsIgnoreCase("rescheduled")){
            BookingViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.new_ui_primary_blue));

        }

        AttendanceRecord attendanceRecord;
        Integer slotId = null;
        // A ParseException anywhere in this try, from the booking date or the slot time, skips the
        // rest. slotId then stays null and the three actions keep whatever visibility the recycled
        // view already had.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date bookingDate = null;
        try {
            bookingDate = format.parse(oldDate);

            // The booking is past when isDateBefore puts it before now and isToday does not report
            // it as today; all three actions are hidden then.
            boolean beforeNow = NetworkUtils.isDateBefore(bookingDate, new Date());
            boolean today = NetworkUtils.isToday(bookingDate);
            boolean pastDate = beforeNow && !today;

            if (pastDate) {
                // Hide all for a past booking
                BookingViewHolder.rescheduleText.setVisibility(View.GONE);
                BookingViewHolder.checkInText.setVisibility(View.GONE);
                BookingViewHolder.checkOutText.setVisibility(View.GONE);
            } else {
                attendanceRecord = NetworkUtils.findCurrentAttendance(booking);
                // Checked in means punchedInAt is non-null and not blank. Check-out then shows,
                // unless punchedOutAt is also non-blank, in which case all three are hidden.
                if (attendanceRecord != null && attendanceRecord.getPunchedInAt() != null && !attendanceRecord.getPunchedInAt().trim().equalsIgnoreCase("")) {
                    // Checked In
                    BookingViewHolder.rescheduleText.setVisibility(View.GONE);
                    BookingViewHolder.checkInText.setVisibility(View.GONE);
                    BookingViewHolder.checkOutText.setVisibility(View.VISIBLE);
                    if (attendanceRecord.getPunchedOutAt() != null && !attendanceRecord.getPunchedOutAt().trim().equalsIgnoreCase("")) {
                        BookingViewHolder.checkOutText.setVisibility(View.GONE);
                    }

                } else {
                    // Only the first slot decides whether the booking has started.
                    if (booking.getShowSchedule().size() > 0) {
                        BookingSlot bookingSlot = booking.getShowSchedule().get(0);
                        // Takes the text before the first " to ", so "09:30 AM to 10:30 AM" gives
                        // "09:30 AM". Text with no " to " is used whole.
                        String slotString = bookingSlot.getSlot().split(" to ")[0];

                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm a", Locale.ENGLISH);
                        Date fromTime = timeFormat.parse(slotString); // ex: "09:30 AM"

                        Calendar fromCal = Calendar.getInstance();
                        fromCal.setTime(fromTime);
                        // Combine booking date and from time
                        Calendar bookingDateCal = Calendar.getInstance();
                        bookingDateCal.set(Calendar.HOUR_OF_DAY, 24);
                        bookingDateCal.setTime(bookingDate);
                        // Calendar.HOUR is the 12-hour field, so only hour and minute are copied
                        // onto the booking day and the afternoon comes from the "pm" check below.
                        // For example, "02:30 PM" first sets 2:30 and then gets 12 added, giving
                        // 14:30.
                        bookingDateCal.set(Calendar.HOUR, fromCal.get(Calendar.HOUR));
                        bookingDateCal.set(Calendar.MINUTE, fromCal.get(Calendar.MINUTE));

                        // The check runs on the raw slot text and ignores case.
                        if (slotString.toLowerCase().contains("pm".toLowerCase())) {
                            bookingDateCal.add(Calendar.HOUR, 12);
                        }
                        Date fromDateTime = bookingDateCal.getTime();

                        if (new Date().before(fromDateTime)) {
                            // Show reschedule only if current time is before slot starts
                            BookingViewHolder.rescheduleText.setVisibility(View.VISIBLE);
                            BookingViewHolder.checkInText.setVisibility(View.VISIBLE);
                            BookingViewHolder.checkOutText.setVisibility(View.GONE);
                            // The reschedule visibility set just above can still be changed here
                            // according to the booking status.
                            NetworkUtils.setConfirmedVisibility(BookingViewHolder.rescheduleText, booking.getStatus());
                        } else {
                            // Slot already started, hide reschedule, only check-in allowed
                            BookingViewHolder.rescheduleText.setVisibility(View.GONE);
                            BookingViewHolder.checkInText.setVisibility(View.VISIBLE);
                            BookingViewHolder.checkOutText.setVisibility(View.GONE);
                        }
                    } else {
                        // No time slot info, show reschedule and check-in
                        BookingViewHolder.rescheduleText.setVisibility(View.VISIBLE);
                        BookingViewHolder.checkInText.setVisibility(View.VISIBLE);
                        BookingViewHolder.checkOutText.setVisibility(View.GONE);
                        NetworkUtils.setConfirmedVisibility(BookingViewHolder.rescheduleText, booking.getStatus());
                    }
                    // Not checked in
                }
                // Runs after both branches, so check-in survives only when isToday reports the
                // booking date as today.
                if (!NetworkUtils.isToday(bookingDate) && BookingViewHolder.checkInText.getVisibility() == View.VISIBLE) {
                    // Hide check-in for future dates
                    BookingViewHolder.checkInText.setVisibility(View.GONE);
                }
            }

            // Applied after the date rules, so Cancelled hides all three actions even for today's
            // bookings. The match ignores case but does not trim.
            if (booking.getStatus().equalsIgnoreCase("Cancelled")) {
                BookingViewHolder.rescheduleText.setVisibility(View.GONE);
                BookingViewHolder.checkInText.setVisibility(View.GONE);
                BookingViewHolder.checkOutText.setVisibility(View.GONE);
            }
            // Only the check-in result is kept; it goes to BookingListCheckInClickListener below.
            slotId = NetworkUtils.getSlotValue(BookingViewHolder.checkInText, booking);
            NetworkUtils.getSlotValue(BookingViewHolder.checkOutText, booking);

            // Placed after the getSlotValue calls, so waiting hides every action whatever was
            // decided before it.
            if (booking.getStatus().trim().equalsIgnoreCase("waiting")) {
                BookingViewHolder.rescheduleText.setVisibility(View.GONE);
                BookingViewHolder.checkInText.setVisibility(View.GONE);
                BookingViewHolder.checkOutText.setVisibility(View.GONE);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The check-in listener gets slotId, which is null when getSlotValue did not run, plus the
        // holder. The check-out listener gets the booking and the holder.
        BookingViewHolder.rescheduleText.setOnClickListener(new BookingListRescheduleClickListener(this, booking));
        BookingViewHolder.checkInText.setOnClickListener(new BookingListCheckInClickListener(this, slotId, BookingViewHolder));
        BookingViewHolder.checkOutText.setOnClickListener(new BookingListCheckOutClickListener(this, booking, BookingViewHolder));

        // One listener serves seven views, so tapping any of them opens the same detail screen.
        BookingDetailClickListener detailListener = new BookingDetailClickListener(this, booking);
        // The same category table as the space picker, except that the title stays visible in
        // every case.
        if (booking.getSeatImageUrl() != null) {
            RequestCreator request = Picasso.get().load(booking.getSeatImageUrl());
            request.noFade();
            request.placeholder(R.drawable.no_image);
            request.into(BookingViewHolder.spaceImage, null);
        } else if (seatCategory.trim().equalsIgnoreCase("Cabin")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_cabin);
        } else if (seatCategory.trim().equalsIgnoreCase("Fixed desk") || seatCategory.trim().equalsIgnoreCase("Fixed")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_fixed_desk);
        } else if (seatCategory.trim().equalsIgnoreCase("Flexi desk")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_flexi_desk);
        } else if (seatCategory.trim().equalsIgnoreCase("hot desk")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_hot_desk);
        } else if (seatCategory.trim().equalsIgnoreCase("Linear WS") || seatCategory.trim().equalsIgnoreCase("Linear")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_linear_ws);
        } else if (seatCategory.trim().equalsIgnoreCase("Angular WS")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_angular_ws1);
        } else if (seatCategory.trim().equalsIgnoreCase("Angular")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_angular);
        } else if (seatCategory.trim().equalsIgnoreCase("Common")) {
            BookingViewHolder.spaceImage.setImageResource(R.drawable.static_common1);
        } else BookingViewHolder.spaceImage.setImageResource(R.drawable.default_cabin_big);

        BookingViewHolder.goToDetailLayout.setOnClickListener(detailListener);
        BookingViewHolder.spaceImage.setOnClickListener(detailListener);
        BookingViewHolder.titleText.setOnClickListener(detailListener);
        BookingViewHolder.seatNosText.setOnClickListener(detailListener);
        BookingViewHolder.bookingIdText.setOnClickListener(detailListener);
        BookingViewHolder.dateTimeText.setOnClickListener(detailListener);
        BookingViewHolder.statusText.setOnClickListener(detailListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_management_booking_new_ui_item, parent,
                false);
        BookingViewHolder rowHolder = new BookingViewHolder(view);
        return rowHolder;
    }

    /**
     * Holds the card's views and the status text colours captured at inflation. Binding resets to
     * those colours before applying a status colour, so a recycled card loses its previous row's
     * colour.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, statusText, seatNosText, bookingIdText, dateTimeText, rescheduleText, checkInText, checkOutText;
        public ImageView spaceImage;
        public LinearLayout goToDetailLayout;
        private ColorStateList defaultStatusColors;


        public BookingViewHolder(View v) {
            super(v);
            goToDetailLayout = v.findViewById(R.id.llGoToDetail);
            checkOutText = v.findViewById(R.id.tvCheckOut);
            checkInText = v.findViewById(R.id.tvCheckIn);
            rescheduleText = v.findViewById(R.id.tvReschedule);
            CardView mainLayout = v.findViewById(R.id.layoutMain);
            spaceImage = v.findViewById(R.id.imgSpaceManagementImage);
            titleText = v.findViewById(R.id.tvIxdeLorTitle);
            seatNosText = v.findViewById(R.id.tvSeatNos);
            bookingIdText = v.findViewById(R.id.tvBookingId);
            dateTimeText = v.findViewById(R.id.tvBookingDateAndTime);
            statusText = v.findViewById(R.id.tvSpaceManagementBookingStatus);
            // Captured before any bind changes the colour, so it is the layout's own colour.
            defaultStatusColors = statusText.getTextColors();
        }
    }
}
