/*
 * Gathers the views of the CRM screen into final fields that are set once in the constructor and
 * never changed, so code holding the binding reads each view directly instead of searching the
 * layout; recyclerBinding is itself a binding, held like any other member.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the CRM home screen: month and week calendars, three spinners and the daily-task
 * entry. It has no inflate, so the caller supplies every view.
 */
public final class FragmentCrmBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView accessDeniedImage;

    @NonNull
    public final RecyclerView calendarGrid;

    @NonNull
    public final RecyclerView weekCalendar;

    @NonNull
    public final LinearLayout dailyTaskView;

    @NonNull
    public final RecyclerBinding recyclerBinding;

    @NonNull
    public final Spinner monthSpinner;

    @NonNull
    public final Spinner weekSpinner;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Spinner yearSpinner;

    /**
     * Arguments are matched by position, and monthSpinner, weekSpinner and yearSpinner share one
     * type, so passing two of them in swapped order still compiles; callers must follow this
     * order.
     */
    public FragmentCrmBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView firstCard,
            @NonNull CardView secondCard,
            @NonNull ImageView accessDeniedImage,
            @NonNull RecyclerView calendarGrid,
            @NonNull RecyclerView weekCalendar,
            @NonNull LinearLayout dailyTaskView,
            @NonNull RecyclerBinding recyclerBinding,
            @NonNull Spinner monthSpinner,
            @NonNull Spinner weekSpinner,
            @NonNull NestedScrollView scrollView,
            @NonNull Spinner yearSpinner) {
        // Each field is assigned exactly once here, as final fields require; nothing is checked,
        // so the @NonNull annotations are only a contract with callers.
        this.rootLayout = rootLayout;
        this.accessDeniedImage = accessDeniedImage;
        this.calendarGrid = calendarGrid;
        this.weekCalendar = weekCalendar;
        this.dailyTaskView = dailyTaskView;
        this.recyclerBinding = recyclerBinding;
        this.monthSpinner = monthSpinner;
        this.weekSpinner = weekSpinner;
        this.scrollView = scrollView;
        this.yearSpinner = yearSpinner;
    }
}
