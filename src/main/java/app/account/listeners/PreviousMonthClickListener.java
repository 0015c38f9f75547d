/*
 * Moves the attendance view back one month on the fragment's shared calendar. It updates the month
 * fields and label, sets the next button's state against today's date and asks the fragment to
 * load that month.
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

public class PreviousMonthClickListener implements View.OnClickListener {

    public final MyAttendanceFragment fragment;

    public PreviousMonthClickListener(MyAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This local format feeds only the comparison below, so this click leaves
        // fragment.displayedDate unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        fragment.calendar.add(Calendar.MONTH, -1);
        String newDisplayedDate = dateFormat.format(fragment.calendar.getTime());

        try {
            fragment.month = fragment.calendar.get(Calendar.MONTH);
            fragment.year = fragment.calendar.get(Calendar.YEAR);
            fragment.monthName = NetworkUtils.getMonthLabel(fragment.month + 1);
            fragment.monthText.setText(fragment.monthName + " " + fragment.year);

            // Stepping back almost always leaves today, so the next button is re-enabled in black;
            // it stays disabled in accent only if the new date string equals todayDate exactly.
            if (!fragment.todayDate.equals(newDisplayedDate)) {
                fragment.nextButton.setEnabled(true);
                fragment.nextButton.setColorFilter(ContextCompat.getColor(fragment.context, R.color.black), PorterDuff.Mode.SRC_IN);
            } else {
                fragment.nextButton.setEnabled(false);
                fragment.nextButton.setColorFilter(ContextCompat.getColor(fragment.context, R.color.accent), PorterDuff.Mode.SRC_IN);
            }

            // indexOf gives -1 if the label is not in monthNames, and that value goes to
            // selectMonth as is.
            fragment.selectMonth(fragment.monthNames.indexOf(fragment.monthName), false);

            if (!fragment.attendanceList.isEmpty()) {
                fragment.attendanceAdapter.updateItems(fragment.attendanceList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
