/*
 * Text watcher for the seat search box. On each text change it passes the current text and the
 * seat adapter's slot to the activity's filterSeats. The before- and after-change callbacks are
 * empty.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

public class SearchTextWatcher implements TextWatcher {
    public final BookSpaceDateAndSlotsActivity activity;

    public SearchTextWatcher(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity) {
        this.activity = bookSpaceDateAndSlotsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no adapter yet there is no slot to filter, so typing is ignored.
        if (activity.seatAdapter != null) {
            String text = s.toString();
            if (activity.seatAdapter != null) {
                activity.filterSeats(activity.seatAdapter.slot, text);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
