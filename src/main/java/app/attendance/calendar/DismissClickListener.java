/*
 * Closes the adapter's current detail dialog on click, reading the dialog field that viewDetails
 * sets before showing it.
 */
package app.attendance.calendar;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final CalendarAdapter adapter;

    public DismissClickListener(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
    }
}
