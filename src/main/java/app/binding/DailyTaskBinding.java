/*
 * Inflates the fragment_daily_task layout, finds every view it needs by ID in a fixed order, and
 * hands them back in one holder so the task screen can reach its calendar, month navigation,
 * search box, date-range controls, error text and task list without repeated lookups. inflate()
 * checks each lookup for null before moving on, so the constructor only ever receives views that
 * were found; the first absent view ends the chain and raises a NullPointerException that names
 * it. The progress bar is not stored as a plain view but wrapped in its own ProgressBinding, which
 * callers reach through this holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.R;

public final class DailyTaskBinding {
    /**
     * The layout's top-level view, cast to RelativeLayout in inflate(), so the layout must keep a
     * RelativeLayout at its root.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Bound to R.id.calenderLayout, the first view inflate() checks.
     */
    @NonNull
    public final LinearLayout calendarLayout;

    /**
     * Bound to R.id.clearSearch.
     */
    @NonNull
    public final ImageView clearSearchButton;

    /**
     * Bound to R.id.hsv.
     */
    @NonNull
    public final HorizontalScrollView horizontalScroll;

    /**
     * Bound to R.id.ivBackCalendar; nextMonthButton is bound to R.id.ivForwardCalendar.
     */
    @NonNull
    public final ImageView previousMonthButton;

    /**
     * Bound to R.id.ivDateRange.
     */
    @NonNull
    public final ImageView dateRangeButton;

    /**
     * Bound to R.id.ivFilter.
     */
    @NonNull
    public final ImageView filterButton;

    @NonNull
    public final ImageView nextMonthButton;

    /**
     * Bound to R.id.llCalendarMonth.
     */
    @NonNull
    public final LinearLayout monthLayout;

    /**
     * Bound to R.id.llCalendarNew.
     */
    @NonNull
    public final LinearLayout calendarNewLayout;

    /**
     * Bound to R.id.llSelectedDateRange.
     */
    @NonNull
    public final LinearLayout selectedDateRangeLayout;

    /**
     * Bound to R.id.mCurrentDate.
     */
    @NonNull
    public final TextView currentDateView;

    /**
     * Bound to R.id.mMonthlyFragmentView.
     */
    @NonNull
    public final LinearLayout monthlyFragmentView;

    /**
     * Bound to R.id.mSearchEditTXT.
     */
    @NonNull
    public final AppCompatEditText searchEditText;

    /**
     * Bound to R.id.mSwipeRefreshLayout.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Bound to R.id.mTaskError.
     */
    @NonNull
    public final TextView errorView;

    /**
     * Bound to R.id.mTaskRecyclerView.
     */
    @NonNull
    public final RecyclerView taskRecycler;

    /**
     * Bound to R.id.mToaday.
     */
    @NonNull
    public final TextView todayView;

    /**
     * Not looked up directly; inflate() builds it from the view with ID progressBar.
     */
    @NonNull
    public final ProgressBinding progressBinding;

    /**
     * Bound to R.id.spnMonthOfYear.
     */
    @NonNull
    public final Spinner monthSpinner;

    /**
     * Bound to R.id.tvClearSelection; dateRangeView is bound to R.id.tvStartDateToEndDate.
     */
    @NonNull
    public final TextView clearSelectionView;

    @NonNull
    public final TextView dateRangeView;

    /**
     * Parameters follow the order in which inflate() finds the views. Several neighbours share a
     * type, such as the four ImageViews from previousMonthButton to nextMonthButton and the three
     * LinearLayouts after them, so a call that swaps two of them still compiles but wires the
     * wrong views.
     */
    public DailyTaskBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull LinearLayout calendarLayout,
            @NonNull ImageView clearSearchButton,
            @NonNull Guideline guideStart,
            @NonNull Guideline guideEnd,
            @NonNull HorizontalScrollView horizontalScroll,
            @NonNull ImageView previousMonthButton,
            @NonNull ImageView dateRangeButton,
            @NonNull ImageView filterButton,
            @NonNull ImageView nextMonthButton,
            @NonNull LinearLayout monthLayout,
            @NonNull LinearLayout calendarNewLayout,
            @NonNull LinearLayout selectedDateRangeLayout,
            @NonNull TextView currentDateView,
            @NonNull LinearLayout monthlyFragmentView,
            @NonNull AppCompatEditText searchEditText,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView errorView,
            @NonNull RecyclerView taskRecycler,
            @NonNull TextView todayView,
            @NonNull ProgressBinding progressBinding,
            @NonNull Spinner monthSpinner,
            @NonNull TextView clearSelectionView,
            @NonNull TextView dateRangeView) {
        this.rootLayout = rootLayout;
        this.calendarLayout = calendarLayout;
        this.clearSearchButton = clearSearchButton;
        this.horizontalScroll = horizontalScroll;
        this.previousMonthButton = previousMonthButton;
        this.dateRangeButton = dateRangeButton;
        this.filterButton = filterButton;
        this.nextMonthButton = nextMonthButton;
        this.monthLayout = monthLayout;
        this.calendarNewLayout = calendarNewLayout;
        this.selectedDateRangeLayout = selectedDateRangeLayout;
        this.currentDateView = currentDateView;
        this.monthlyFragmentView = monthlyFragmentView;
        this.searchEditText = searchEditText;
        this.swipeRefresh = swipeRefresh;
        this.errorView = errorView;
        this.taskRecycler = taskRecycler;
        this.todayView = todayView;
        this.progressBinding = progressBinding;
        this.monthSpinner = monthSpinner;
        this.clearSelectionView = clearSelectionView;
        this.dateRangeView = dateRangeView;
    }

    @NonNull
    public static DailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, leaving the
        // caller to place it, for example as a fragment's view.
        View root = inflater.inflate(R.layout.fragment_daily_task, null, false);

        // id is reassigned before every lookup so that, on failure, it holds the ID of the first
        // missing view. For example, if llCalendarNew is absent, the ten checks before it pass, id
        // is left at R.id.llCalendarNew, and the exception names that resource.
        int id = R.id.calenderLayout;
        LinearLayout calendarLayout = root.findViewById(id);
        if (calendarLayout != null) {
            id = R.id.clearSearch;
            ImageView clearSearchButton = root.findViewById(id);
            if (clearSearchButton != null) {
                // The guidelines are checked like any other view, so removing either one from the
                // layout makes inflate() throw even though the other views are all present.
                id = R.id.guideline15;
                Guideline guideStart = root.findViewById(id);
                if (guideStart != null) {
                    id = R.id.guideline85;
                    Guideline guideEnd = root.findViewById(id);
                    if (guideEnd != null) {
                        id = R.id.hsv;
                        HorizontalScrollView horizontalScroll = root.findViewById(id);
                        if (horizontalScroll != null) {
                            id = R.id.ivBackCalendar;
                            ImageView previousMonthButton = root.findViewById(id);
                            if (previousMonthButton != null) {
                                id = R.id.ivDateRange;
                                ImageView dateRangeButton = root.findViewById(id);
                                if (dateRangeButton != null) {
                                    id = R.id.ivFilter;
                                    ImageView filterButton = root.findViewById(id);
                                    if (filterButton != null) {
                                        id = R.id.ivForwardCalendar;
                                        ImageView nextMonthButton = root.findViewById(id);
                                        if (nextMonthButton != null) {
                                            id = R.id.llCalendarMonth;
                                            LinearLayout monthLayout = root.findViewById(id);
                                            if (monthLayout != null) {
                                                id = R.id.llCalendarNew;
                                                LinearLayout calendarNewLayout = root.findViewById(id);
                                                if (calendarNewLayout != null) {
                                                    id = R.id.llSelectedDateRange;
                                                    LinearLayout selectedDateRangeLayout = root.findViewById(id);
                                                    if (selectedDateRangeLayout != null) {
                                                        id = R.id.mCurrentDate;
                                                        TextView currentDateView = root.findViewById(id);
                                                        if (currentDateView != null) {
                                                            id = R.id.mMonthlyFragmentView;
                                                            LinearLayout monthlyFragmentView = root.findViewById(id);
                                                            if (monthlyFragmentView != null) {
                                                                id = R.id.mSearchEditTXT;
                                                                AppCompatEditText searchEditText = root.findViewById(id);
                                                                if (searchEditText != null) {
                                                                    id = R.id.mSwipeRefreshLayout;
                                                                    SwipeRefreshLayout swipeRefresh = root.findViewById(id);
                                                                    if (swipeRefresh != null) {
                                                                        id = R.id.mTaskError;
                                                                        TextView errorView = root.findViewById(id);
                                                                        if (errorView != null) {
                                                                            id = R.id.mTaskRecyclerView;
                                                                            RecyclerView taskRecycler = root.findViewById(id);
                                                                            if (taskRecycler != null) {
                                                                                id = R.id.mToaday;
                                                                                TextView todayView = root.findViewById(id);
                                                                                if (todayView != null) {
                                                                                    id = R.id.progressBar;
                                                                                    // Looked up as a plain View and then cast; if the
                                                                                    // view with this ID is not a ProgressBar, the cast
                                                                                    // throws ClassCastException instead of the
                                                                                    // missing-view NullPointerException.
                                                                                    View progressBarView = root.findViewById(id);
                                                                                    if (progressBarView != null) {
                                                                                        // The same ProgressBar is passed as both constructor
                                                                                        // arguments. It is built before the remaining
                                                                                        // lookups, so if a later view is missing this object
                                                                                        // is created and then discarded when inflate()
                                                                                        // throws.
                                                                                        ProgressBinding progressBinding = new ProgressBinding((ProgressBar) progressBarView, (ProgressBar) progressBarView);
                                                                                        id = R.id.spnMonthOfYear;
                                                                                        Spinner monthSpinner = root.findViewById(id);
                                                                                        if (monthSpinner != null) {
                                                                                            id = R.id.tvClearSelection;
                                                                                            TextView clearSelectionView = root.findViewById(id);
                                                                                            if (clearSelectionView != null) {
                                                                                                id = R.id.tvStartDateToEndDate;
                                                                                                TextView dateRangeView = root.findViewById(id);
                                                                                                if (dateRangeView != null) {
                                                                                                    // The root cast requires a RelativeLayout at the top
                                                                                                    // of the layout, and the arguments must follow the
                                                                                                    // constructor's parameter order exactly.
                                                                                                    return new DailyTaskBinding((RelativeLayout) root,
                                                                                                            calendarLayout,
                                                                                                            clearSearchButton,
                                                                                                            guideStart,
                                                                                                            guideEnd,
                                                                                                            horizontalScroll,
                                                                                                            previousMonthButton,
                                                                                                            dateRangeButton,
                                                                                                            filterButton,
                                                                                                            nextMonthButton,
                                                                                                            monthLayout,
                                                                                                            calendarNewLayout,
                                                                                                            selectedDateRangeLayout,
                                                                                                            currentDateView,
                                                                                                            monthlyFragmentView,
                                                                                                            searchEditText,
                                                                                                            swipeRefresh,
                                                                                                            errorView,
                                                                                                            taskRecycler,
                                                                                                            todayView,
                                                                                                            progressBinding,
                                                                                                            monthSpinner,
                                                                                                            clearSelectionView,
                                                                                                            dateRangeView);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the ID left in id
        // into a readable name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
