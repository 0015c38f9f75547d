/*
 * Shows a DatePickerDialog and writes the picked date into dateTextView as zero-padded
 * year-month-day. Callers set dateText, dateTextView and the two flags before the dialog is shown.
 * The flags pick the range. With hasMinDate, the lower bound is the date last stored in
 * LockatedApplication, or today. With hasMaxDate, the range is one year starting at dateText.
 * Otherwise only dates from now on can be picked. A picker without hasMinDate stores its pick in
 * the application, and a later hasMinDate picker reads that pick as its lower bound.
 */
package app.ui.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import app.num.lockated_pms.LockatedApplication;
import app.num.lockated_pms.R;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{

    public String dateText;
    public TextView dateTextView;
    public boolean hasMaxDate = false;
    public boolean hasMinDate = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Calendar c = Calendar.getInstance();
        // Day 0 makes the lenient Calendar roll back to the last day of the previous month; in
        // January the year also drops by one and month becomes 11.
        c.set(Calendar.DAY_OF_MONTH, 0);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        String.valueOf(year);
        String.valueOf(month);
        String.valueOf(day);

        // pickedYear, pickedMonth and pickedDay hold the stored year, zero-based month
        // and day. A year of 0 means nothing is stored, so today is used for c.
        if (hasMinDate)
        {
            // last picked date is kept in the application
            year = ((LockatedApplication) getActivity().getApplicationContext()).pickedYear;
            month = ((LockatedApplication) getActivity().getApplicationContext()).pickedMonth;
            day = ((LockatedApplication) getActivity().getApplicationContext()).pickedDay;
            if (year != 0)
            {
                c.set(Calendar.YEAR, year);
                // pickedMonth is zero-based as onDateSet writes it, so it feeds Calendar.MONTH
                // directly.
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
            }
            else
            {
                Calendar mcurrentDate = Calendar.getInstance();
                c.set(Calendar.YEAR, mcurrentDate.get(Calendar.YEAR));
                c.set(Calendar.MONTH, mcurrentDate.get(Calendar.MONTH));
                c.set(Calendar.DAY_OF_MONTH, mcurrentDate.get(Calendar.DAY_OF_MONTH));
            }
            String.valueOf(year);
            String.valueOf(month);
            String.valueOf(day);
        }
        else
        {
            if (hasMinDate)
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = null;
                try
                {
                    date = dateFormat.parse(null);
                }
                catch (ParseException e1)
                {
                    e1.printStackTrace();
                }

                Calendar mCalendar = Calendar.getInstance();
                c.setTime(date);
                ((LockatedApplication) getActivity().getApplicationContext()).pickedDay = c.get(Calendar.DAY_OF_MONTH);
                ((LockatedApplication) getActivity().getApplicationContext()).pickedMonth = c.get(Calendar.MONTH);
                ((LockatedApplication) getActivity().getApplicationContext()).pickedYear = c.get(Calendar.YEAR);
            }
        }

        // When hasMinDate is set, updateDate below overrides these starting values.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.datepicker, this, year, month, day);
        // On API 21 and below, the dialog window's background is made transparent; newer versions
        // keep the theme's background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
        {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (hasMinDate)
        {
            // The lower bound is c: the stored pick, or today if nothing was stored.
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            Calendar calendar = Calendar.getInstance();
            // The picker then opens on today, whatever values were passed to the constructor.
            dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        }
        else
        {
            if (!hasMinDate)
            {
                if (hasMaxDate)
                {
                    // dateText needs three dash-separated numeric parts; fewer parts throw
                    // ArrayIndexOutOfBoundsException and non-numeric parts throw
                    // NumberFormatException.
                    String[] dateFromResponse = dateText.split("-");
                    int dobyear = Integer.valueOf(dateFromResponse[0]);
                    int dobmonth = Integer.valueOf(dateFromResponse[1]);
                    int dobday = Integer.valueOf(dateFromResponse[2]);

                    Calendar cal = Calendar.getInstance();
                    // The maximum is one year after dateText's date. Subtracting 1 turns the
                    // one-based text month into Calendar's zero-based month, so text month 05
                    // becomes index 4. set keeps the current time of day.
                    cal.set(dobyear + 1, dobmonth - 1, dobday);

                    Calendar calendar = Calendar.getInstance();
                    // The minimum is dateText's own date, so only the year that starts there can
                    // be picked.
                    calendar.set(dobyear, dobmonth - 1, dobday);

                    dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                    dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                }
                else
                {
                    // With neither flag, the earliest allowed moment is now minus 1000 ms, which
                    // keeps today in range.
                    dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                }
            }
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        String DAY, MM, FullDate;
        String dayVal = String.valueOf(day);

        // DatePicker months are zero-based, so 1 is added for display.
        String monthVal = String.valueOf(month + 1);

        // Single digits get a leading zero: month index 2 and day 5 give "03" and "05".
        DAY = dayVal.length() == 1 ? "0" + dayVal : dayVal;
        MM = monthVal.length() == 1 ? "0" + monthVal : monthVal;
        FullDate = year + "-" + MM + "-" + DAY;

        // dateTextView must be set before the user picks a date.
        dateTextView.setText(FullDate);

        LockatedApplication application = (LockatedApplication) getActivity().getApplicationContext();
        // Only pickers without a minimum record their pick; the month stays zero-based, as the
        // hasMinDate branch of onCreateDialog expects.
        if (!hasMinDate)
        {
            ((LockatedApplication) getActivity().getApplicationContext()).pickedDay = day;
            ((LockatedApplication) getActivity().getApplicationContext()).pickedMonth = month;
            ((LockatedApplication) getActivity().getApplicationContext()).pickedYear = year;
        }
    }
}
