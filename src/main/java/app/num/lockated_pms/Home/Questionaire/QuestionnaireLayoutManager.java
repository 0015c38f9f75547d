package app.num.lockated_pms.Home.Questionaire;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Horizontal layout manager for the questionnaire pages. With isScrollEnabled false the user
 * cannot swipe between pages; the code still moves to a page with scrollToPosition.
 */
public class QuestionnaireLayoutManager extends LinearLayoutManager {

    public boolean isScrollEnabled = true;

    public QuestionnaireLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
