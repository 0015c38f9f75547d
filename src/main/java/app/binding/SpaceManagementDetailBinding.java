/*
 * Holds the views of a space-booking detail screen in final, non-null fields that the constructor
 * fills once. These are the back and book-space icons, a cancel button, a slot container, and text
 * views for the booking id, person name, space name, date, booked-on value and status. The caller
 * passes each view in, and nothing here inflates a layout.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of activity_space_management_detail, looked up by the screen itself.
 */
public final class SpaceManagementDetailBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView bookSpaceIcon;

    @NonNull
    public final LinearLayout slotContainer;

    @NonNull
    public final TextView bookedOnText;

    @NonNull
    public final TextView bookingIdText;

    @NonNull
    public final TextView personNameText;

    @NonNull
    public final TextView spaceDateText;

    @NonNull
    public final TextView spaceNameText;

    @NonNull
    public final TextView statusText;

    public SpaceManagementDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button cancelButton,
            @NonNull FrameLayout headerContainer,
            @NonNull ImageView backIcon,
            @NonNull ImageView bookSpaceIcon,
            @NonNull LinearLayout slotContainer,
            @NonNull TextView bookedOnText,
            @NonNull TextView bookingIdText,
            @NonNull TextView personNameText,
            @NonNull TextView spaceDateText,
            @NonNull TextView spaceNameText,
            @NonNull TextView statusText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.backIcon = backIcon;
        this.bookSpaceIcon = bookSpaceIcon;
        this.slotContainer = slotContainer;
        this.bookedOnText = bookedOnText;
        this.bookingIdText = bookingIdText;
        this.personNameText = personNameText;
        this.spaceDateText = spaceDateText;
        this.spaceNameText = spaceNameText;
        this.statusText = statusText;
    }
}
