/*
 * Inflates the activity_space_managements_bookings layout, checks that each view it needs is
 * present, and returns a holder for the bookings list screen with its add button, back and
 * calendar icons, list and empty-state texts. inflate() looks views up in a fixed order and stops
 * at the first missing one, throwing with its resource name. The constructor then stores some
 * views under two names (root and rootView are the same object) and renames others, so emptyTitle
 * becomes bookingsTitle and emptyMessage becomes noDataView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SpaceBookingsBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView calendarButton;

    @NonNull
    public final RecyclerView bookingsList;

    /**
     * Holds the tvNoData view, which arrives in the constructor as emptyMessage.
     */
    @NonNull
    public final TextView noDataView;

    /** The root under the name the list screen reads. */
    @NonNull
    public final ConstraintLayout root;

    /** tvBookings, shown when the list is empty. */
    @NonNull
    public final TextView bookingsTitle;

    /**
     * Parameter names differ from field names: emptyTitle (tvBookings) comes before emptyMessage
     * (tvNoData). Both are TextViews, so swapping them compiles but makes bookingsTitle and
     * noDataView point to each other's views.
     */
    public SpaceBookingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton addButton,
            @NonNull FrameLayout headerContainer,
            @NonNull ImageView backButton,
            @NonNull ImageView calendarButton,
            @NonNull RecyclerView bookingsList,
            @NonNull TextView emptyTitle,
            @NonNull TextView emptyMessage,
            @NonNull TextView screenTitle) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.backButton = backButton;
        this.calendarButton = calendarButton;
        this.bookingsList = bookingsList;
        this.noDataView = emptyMessage;
        // The same object as rootView, so either name reaches the root layout.
        this.root = rootView;
        this.bookingsTitle = emptyTitle;
    }

    @NonNull
    public static SpaceBookingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, leaving the
        // caller to place it on screen.
        View root = inflater.inflate(R.layout.activity_space_managements_bookings, null, false);

        // The lookup order is fab, frameLayout2, ivBack, ivCalendar, recyclerBookingsList,
        // tvBookings, tvNoData, tvTitle. id is reassigned before each lookup, so a layout without
        // ivCalendar stops the chain at the fourth check and the message names ivCalendar.
        int id = R.id.fab;
        FloatingActionButton addButton = root.findViewById(id);
        if (addButton != null) {
            id = R.id.frameLayout2;
            FrameLayout headerContainer = root.findViewById(id);
            if (headerContainer != null) {
                id = R.id.ivBack;
                ImageView backButton = root.findViewById(id);
                if (backButton != null) {
                    id = R.id.ivCalendar;
                    ImageView calendarButton = root.findViewById(id);
                    if (calendarButton != null) {
                        id = R.id.recyclerBookingsList;
                        RecyclerView bookingsList = root.findViewById(id);
                        if (bookingsList != null) {
                            id = R.id.tvBookings;
                            TextView emptyTitle = root.findViewById(id);
                            if (emptyTitle != null) {
                                id = R.id.tvNoData;
                                TextView emptyMessage = root.findViewById(id);
                                if (emptyMessage != null) {
                                    id = R.id.tvTitle;
                                    TextView screenTitle = root.findViewById(id);
                                    if (screenTitle != null) {
                                        // The cast assumes the layout's root is a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here.
                                        return new SpaceBookingsBinding(
                                                (ConstraintLayout) root,
                                                addButton,
                                                headerContainer,
                                                backButton,
                                                calendarButton,
                                                bookingsList,
                                                emptyTitle,
                                                emptyMessage,
                                                screenTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID left in id into a
        // readable name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
