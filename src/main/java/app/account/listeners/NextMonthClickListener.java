/*
 * Moves the attendance view forward one month. It advances the fragment's shared calendar and
 * refreshes the month fields and label. It disables the next button once the displayed date
 * reaches today, then asks the fragment to load the new month.
 */
package app.account.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import app.num.lockated_pms.Home.account.fragment.MyAttendanceFragment;
import app.num.lockated_pms.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import androidx.core.content.ContextCompat;
import app.util.NetworkUtils;

public class NextMonthClickListener implements View.OnClickListener {

    public final MyAttendanceFragment fragment;
    public final SimpleDateFormat dateFormat;

    public NextMonthClickListener(MyAttendanceFragment fragment, SimpleDateFormat dateFormat) {
        this.fragment = fragment;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onClick(View v) {
        // Calendar.add carries into the year, so December plus one month gives MONTH 0 with YEAR
        // one higher.
        fragment.calendar.add(Calendar.MONTH, 1);
        fragment.displayedDate = dateFormat.format(fragment.calendar.getTime());

        try {
            fragment.month = fragment.calendar.get(Calendar.MONTH); // Update month
            fragment.year = fragment.calendar.get(Calendar.YEAR);  // Update year
            // Calendar.MONTH counts from 0, hence the +1: March is 2 here, so label 3 is
            // requested.
            fragment.monthName = NetworkUtils.getMonthLabel(fragment.month + 1);
            fragment.monthText.setText(fragment.monthName + " " + fragment.year); // Update the TextView

            // The dates are compared as strings in the shared format, so the button locks only on
            // an exact match with todayDate.
            if (fragment.todayDate != null && fragment.todayDate.equals(fragment.displayedDate)) {
                fragment.nextButton.setEnabled(false);
                fragment.nextButton.setColorFilter(ContextCompat.getColor(fragment.context, R.color.accent), PorterDuff.Mode.SRC_IN);
            }

            // monthNames.indexOf yields -1 when the label is missing from that list, and the value
            // is passed on unchanged.
            fragment.selectMonth(fragment.monthNames.indexOf(fragment.monthName), false);

            if (!fragment.attendanceList.isEmpty()) {
                // Update the attendance list with the attendance for the current month
                fragment.attendanceAdapter.updateItems(fragment.attendanceList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
