/*
 * Holds the filter activity and the TextView that a date range choice is tied to, and exposes them
 * as a DateRangeFragment.DateRangeListener.
 */
package app.helpdesk.listeners;

import android.widget.TextView;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.core.ui.DateRangeFragment;

public class FilterViewBinding implements DateRangeFragment.DateRangeListener {
    public final FilterHelpdeskActivity activity;
    public final TextView view;
    
    public FilterViewBinding(FilterHelpdeskActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }
}
