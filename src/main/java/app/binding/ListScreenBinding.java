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
 * Holder for a list screen with two lists, three spinners and an empty state. It has no inflate,
 * so the caller supplies every view.
 */
public final class ListScreenBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView filterButton;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final RecyclerBinding progressBinding;

    @NonNull
    public final Spinner firstSpinner;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Spinner thirdSpinner;

    /**
     * Neighbouring parameters share types (two CardViews, two RecyclerViews, three Spinners).
     * Argument order alone decides which field gets which view, and a swap still compiles.
     */
    public ListScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView firstCard,
            @NonNull CardView secondCard,
            @NonNull ImageView filterButton,
            @NonNull RecyclerView listView,
            @NonNull RecyclerView secondList,
            @NonNull LinearLayout emptyLayout,
            @NonNull RecyclerBinding progressBinding,
            @NonNull Spinner firstSpinner,
            @NonNull Spinner secondSpinner,
            @NonNull NestedScrollView scrollView,
            @NonNull Spinner thirdSpinner) {
        this.rootLayout = rootLayout;
        this.filterButton = filterButton;
        this.listView = listView;
        this.secondList = secondList;
        // emptyState holds the emptyLayout argument.
        this.emptyState = emptyLayout;
        this.progressBinding = progressBinding;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.scrollView = scrollView;
        this.thirdSpinner = thirdSpinner;
    }
}
