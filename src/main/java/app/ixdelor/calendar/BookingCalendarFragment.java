/*
 * Customizes a Caldroid calendar fragment with its own date-cell and weekday-header adapters. It
 * also builds the weekday labels itself and rewrites the month title after each refresh. On detach
 * it puts back a child fragment manager that the superclass clears.
 */
package app.ixdelor.calendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.WeekdayArrayAdapter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import hirondelle.date4j.DateTime;
import com.roomorama.caldroid.CaldroidGridAdapter;

public class BookingCalendarFragment extends CaldroidFragment {

    /**
     * Caldroid's onDetach nulls Fragment.mChildFragmentManager (an old support-library fix);
     * AndroidX reads that field right after onDetach, so the manager is put back.
     */
    @Override
    public void onDetach() {
        // Read before super.onDetach(), because that call nulls the field and a later read would
        // only restore null.
        FragmentManager children = getChildFragmentManager();
        super.onDetach();
        try {
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, children);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked, so a missing or inaccessible field makes the detach fail
            // outright instead of silently leaving the manager null.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected ArrayList<String> getDaysOfWeek() {
        ArrayList<String> arr = new ArrayList<String>();
        SimpleDateFormat formatter = new SimpleDateFormat("EEEEE", Locale.getDefault());
        // Seven labels start startDayOfWeek - 1 days after this fixed reference and advance one day each.
        DateTime cal = new DateTime(2013, 2, 17, 0, 0, 0, 0);
        // For example, startDayOfWeek 1 adds no days and 2 adds one, so the first label moves
        // forward one weekday.
        cal = cal.plusDays(startDayOfWeek - 1);
        for (int i = 0; i < 7; i++) {
            // The date4j value is converted to a java.util.Date because SimpleDateFormat formats
            // only Date objects, and the result is uppercased.
            arr.add(formatter.format(CalendarHelper.convertDateTimeToDate(cal)).toUpperCase());
            cal = cal.plusDays(1);
        }
        return arr;
    }

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CalendarDateCellAdapter(getActivity(), month, year, getCaldroidData(),
                extraData);
    }

    @Override
    public WeekdayArrayAdapter getNewWeekdayAdapter(int cellStyle) {

        // The cellStyle value becomes the adapter's last argument, which WeekdayHeaderAdapter
        // applies as a theme to its inflater.
        return new  WeekdayHeaderAdapter(getActivity(), android.R.layout.simple_list_item_1, getDaysOfWeek(),
                cellStyle);
    }

    @Override
    public void refreshView() {
        // The superclass sets the title first, and this method then rewrites the text it left.
        super.refreshView();
        String string =getMonthTitleTextView().getText().toString();
        StringBuilder builder =new StringBuilder(string.length());
        // The flag is true at the start of each word, so only the first letter or digit after a
        // non-alphanumeric character is title-cased; "NEW month" becomes "New Month".
        boolean flag=true;
        char[] abc= string.toLowerCase().toCharArray();
        // capitalizes the first letter of each word in the month title
        for(char c:abc){
            if(!Character.isLetterOrDigit(c)){flag=true;}
            else{
                if(flag){
                    c=Character.toTitleCase(c);
                    flag=false;
                }
            }
            builder.append(c);
        }
        string=builder.toString();
        getMonthTitleTextView().setText(string);
    }
}
