/*
 * Inflates the activity_book_space layout, checks that each view it needs is present, and returns
 * a holder with the root, the back button and the bookings list. inflate() looks the views up one
 * at a time in a fixed order and stops at the first one that is absent, throwing an exception that
 * names it; the constructor only runs once every lookup has succeeded.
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

public final class BookSpaceBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView bookingsList;

    public BookSpaceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout headerContainer,
            @NonNull ImageView backButton,
            @NonNull RecyclerView bookingsList,
            @NonNull TextView categoryQuestion,
            @NonNull TextView screenTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bookingsList = bookingsList;
    }

    @NonNull
    public static BookSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root view, not attached
        // to anything, so the caller decides where it goes.
        View root = inflater.inflate(R.layout.activity_book_space, null, false);

        // id is reassigned before every lookup so that, when one fails, it still holds the missing
        // view's ID; for example, a layout without ivBack leaves id at R.id.ivBack and the message
        // names that view.
        int id = R.id.frameLayout2;
        FrameLayout headerContainer = root.findViewById(id);
        if (headerContainer != null) {
            id = R.id.ivBack;
            ImageView backButton = root.findViewById(id);
            if (backButton != null) {
                id = R.id.recyclerBookingsList;
                RecyclerView bookingsList = root.findViewById(id);
                if (bookingsList != null) {
                    id = R.id.tvCategoryQuestion;
                    TextView categoryQuestion = root.findViewById(id);
                    if (categoryQuestion != null) {
                        id = R.id.tvTitle;
                        TextView screenTitle = root.findViewById(id);
                        if (screenTitle != null) {
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            return new BookSpaceBinding(
                                    (ConstraintLayout) root,
                                    headerContainer,
                                    backButton,
                                    bookingsList,
                                    categoryQuestion,
                                    screenTitle);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the integer ID into a
        // readable resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
