/*
 * Groups four clickable module cards and four text labels so screen code can style them or attach
 * listeners by position, first to fourth. The constructor only stores the references it receives;
 * the caller finds the views.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class ModuleCardsBinding {
    @NonNull
    public final LinearLayout firstCard;

    @NonNull
    public final LinearLayout secondCard;

    @NonNull
    public final LinearLayout thirdCard;

    @NonNull
    public final LinearLayout fourthCard;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    /**
     * Parameter order differs from field order: the FragmentContainerView sits between firstCard
     * and secondCard, so a call that passes arguments by position must follow this list and not
     * the fields.
     */
    public ModuleCardsBinding(
            @NonNull LinearLayout firstCard,
            @NonNull FragmentContainerView contentContainer,
            @NonNull LinearLayout secondCard,
            @NonNull LinearLayout thirdCard,
            @NonNull LinearLayout fourthCard,
            @NonNull TextView firstLabel,
            @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel) {
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }
}
