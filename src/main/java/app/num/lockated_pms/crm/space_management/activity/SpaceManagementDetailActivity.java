/*
 * Shows the details of one seat booking taken from the launching intent: its status, id, category,
 * date, who placed it, when it was created, and each booked slot with its seat numbers. onCreate
 * inflates the layout, checks that every required view exists, wraps the views in a binding and
 * then fills it from the booking. The cancel button is shown only when the booking allows
 * cancelling, and its click goes to CancelBookingClickListener with this activity. Replies arrive
 * at onResponse and onErrorResponse through the shared ApiClient. A reply to a request tagged
 * "CANCEL_SEAT" closes the screen.
 */
package app.num.lockated_pms.crm.space_management.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.SpaceManagementDetailBinding;
import app.space.booking.ui.CancelBookingClickListener;
import app.seatbooking.model.Booking;
import app.seatbooking.model.BookingSlot;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;
import app.util.AppUtils;

public class SpaceManagementDetailActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    /**
     * Parcelable read from the "SeatBooking" extra in onCreate; every displayed value and the
     * cancel decision come from it.
     */
    public Booking seatBooking;
    public ApiClient apiService;
    /**
     * Used only as the start index of the slot loop, so it must stay 0 or leading slots are
     * skipped.
     */
    public final static int defaultCode = 0;
    public AppPreferences userPrefs;
    public SpaceManagementDetailBinding binding;

    public ProgressDialog progressDialog;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismisses the progress dialog before the error is handed to ErrorHandler, so the spinner
        // does not stay over the error feedback.
        progressDialog.dismiss();
        ErrorHandler.handleError(this, error);
    }

    // Closes the screen once the cancel request has been answered.
    public void finishIfCancelled() {
        // apiService.request is the request most recently sent through the shared client, so its
        // tag tells which call this reply answers. Any tag other than "CANCEL_SEAT" leaves the
        // screen open.
        if (apiService.request.tag.equals("CANCEL_SEAT")) {
            finish();
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        // The body is not read; only the tag of the answered request decides whether the screen
        // closes.
        finishIfCancelled();
    }

    // Looks up a view of the layout and fails with its resource name when it is missing.
    private static <T extends View> T requireView(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName gives the full "package:id/name" form, so a layout without tvTitle
            // fails with a message ending in "id/tvTitle" instead of failing later on a null view.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent because the root becomes the content view itself; the cast at
        // the binding step requires that root to be a ConstraintLayout, or it throws
        // ClassCastException.
        View rootView = getLayoutInflater().inflate(R.layout.activity_space_management_detail, null, false);
        Button cancelButton = requireView(rootView, R.id.btnCancelBooking);
        FrameLayout frameLayout = requireView(rootView, R.id.frameLayout2);
        ImageView backIcon = requireView(rootView, R.id.ivBack);
        ImageView bookSpaceIcon = requireView(rootView, R.id.ivBookSpace);
        LinearLayout slotContainer = requireView(rootView, R.id.llSelectedSlotContainer);
        TextView bookedOnText = requireView(rootView, R.id.tvBookedOn);
        TextView bookingIdText = requireView(rootView, R.id.tvBookingId);
        TextView personNameText = requireView(rootView, R.id.tvPersonName);
        TextView spaceDateText = requireView(rootView, R.id.tvSpaceManagementDate);
        TextView spaceNameText = requireView(rootView, R.id.tvSpaceManagementName);
        TextView statusText = requireView(rootView, R.id.tvStatus);
        TextView titleText = requireView(rootView, R.id.tvTitle);
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // The constructor takes the views by position, so the argument order must match it
        // exactly; two TextViews swapped here would show values in the wrong fields without any
        // error.
        binding = new SpaceManagementDetailBinding(rootLayout, cancelButton, frameLayout, backIcon, bookSpaceIcon,
                slotContainer, bookedOnText, bookingIdText, personNameText, spaceDateText, spaceNameText, statusText,
                titleText);
        setContentView(rootLayout);

        // getExtras() returns null when the intent has no extras, and getParcelable returns null
        // for a missing key; either way the setText calls below throw.
        seatBooking = getIntent().getExtras().getParcelable("SeatBooking");
        apiService = ApiClient.getInstance(SpaceManagementDetailActivity.this);
        userPrefs = new AppPreferences(this);

        binding.statusText.setText(seatBooking.getStatus());
        // Prefixes the numeric id with a hash, so id 42 is shown as "#42".
        binding.bookingIdText.setText(AppUtils.createBuilder("#").append(seatBooking.getId()).toString());
        binding.spaceNameText.setText(seatBooking.getCategoryName());
        String formattedDate = ToastUtils.formatDate(seatBooking.getBookingDate());
        binding.spaceDateText.setText(formattedDate);
        binding.personNameText.setText(seatBooking.getPlacedBy());
        String bookedOn = ToastUtils.formatDateTime(seatBooking.getCreatedAt());
        binding.bookedOnText.setText(bookedOn);

        // Follows only the booking's own flag; the status text plays no part in whether cancelling
        // is offered.
        if (seatBooking.getCanCancel())
            binding.cancelButton.setVisibility(View.VISIBLE);
        else
            binding.cancelButton.setVisibility(View.GONE);

        // Trimmed and compared ignoring case, so " paid " gets the green tint. The three groups
        // share no value, so at most one tint applies; any other status keeps the tint from the
        // layout.
        String status = seatBooking.getStatus().trim();
        if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Confirmed") || status.equalsIgnoreCase("Paid"))
            binding.statusText.setBackgroundTintList(getResources().getColorStateList(R.color.light_green_status_color));
        if (status.equalsIgnoreCase("Rejected") || status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Unpaid"))
            binding.statusText.setBackgroundTintList(getResources().getColorStateList(R.color.light_red_status_color));
        if (status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("Partially Paid"))
            binding.statusText.setBackgroundTintList(getResources().getColorStateList(R.color.light_yellow_status_color));


        binding.cancelButton.setOnClickListener(new CancelBookingClickListener(this));

        List<BookingSlot> showSchedule = seatBooking.getShowSchedule();

        // Each slot gets its own inflated row with the slot text and seat numbers, added in list
        // order; an empty schedule leaves the container empty.
        if (!showSchedule.isEmpty()) {
            for (int i = defaultCode; i < showSchedule.size(); i++) {
                BookingSlot schedule = showSchedule.get(i);
                LinearLayout scheduleLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.space_management_selected_slot_layout, null);
                TextView slotText = scheduleLayout.findViewById(R.id.tvSlot);
                TextView seatNosText = scheduleLayout.findViewById(R.id.tvSeatNos);
                slotText.setText(schedule.getSlot());
                seatNosText.setText(schedule.getSeat());
                binding.slotContainer.addView(scheduleLayout);
            }
        }

        // Trimmed and matched ignoring case; both "Fixed desk" and "Fixed" give the fixed-desk
        // icon, and any other category keeps the icon set in the layout.
        String categoryName = seatBooking.getCategoryName();
        if (categoryName.trim().equalsIgnoreCase("Cabin")) {
            binding.bookSpaceIcon.setImageResource(R.drawable.static_cabin_small);
        } else if (categoryName.trim().equalsIgnoreCase("Fixed desk") || categoryName.trim().equalsIgnoreCase("Fixed")) {
            binding.bookSpaceIcon.setImageResource(R.drawable.static_fixed_desk_small);
        } else if (categoryName.trim().equalsIgnoreCase("Flexi desk")) {
            binding.bookSpaceIcon.setImageResource(R.drawable.static_flexi_desk_small);
        } else if (categoryName.trim().equalsIgnoreCase("hot desk")) {
            binding.bookSpaceIcon.setImageResource(R.drawable.static_hot_desk_small);
        }


        // The back icon behaves like the system back key.
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
