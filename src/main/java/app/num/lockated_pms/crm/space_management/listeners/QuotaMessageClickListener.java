package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import app.guide.config.GuideScope;
import app.core.ui.ToastHelper;

/**
 * A view click listener for displaying a tooltip with a booking quota message.
 * <p>
 * When the view is clicked, it dismisses the existing tooltip dialog, makes the days used text of the activity visible and shows the booking quota message on it using the `ToastHelper.showTooltip` method.
 */
public class QuotaMessageClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;

    public QuotaMessageClickListener(BookSpaceCalendarActivity bookSpaceCalendarActivity) {
        this.activity = bookSpaceCalendarActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The shared ToastHelper.dialog is dismissed before the new tooltip is shown.
        ToastHelper.dialog.dismiss();
        // The tooltip is anchored to daysUsedText, which CalendarMonthListener
        // hides when the weekly total is 0, so the anchor must be shown first.
        if (this.activity.daysUsedText.getVisibility() != View.VISIBLE) {
            this.activity.daysUsedText.setVisibility(View.VISIBLE);
        }
        ToastHelper.showTooltip(activity, activity.daysUsedText, "If the allocation quota is exhausted, you can still book a set by requesting the admin.", "If the allocation quota is exhausted, you can still book a set by requesting the admin.", GuideScope.ALL, activity);
    }
}
