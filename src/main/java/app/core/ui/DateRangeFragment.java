/*
 * Lets the user pick a start date and an end date on two tabs, and writes the range onto a filter
 * screen when the button is pressed. onCreateView inflates the layout, wires the button and builds
 * the tabs. onClick dismisses the dialog, reads both pickers, stores the formatted range on the
 * activity held by the callback and refreshes that activity's apply buttons. onStart widens the
 * dialog to full width. The callback must be set before the button is tapped.
 */
package app.core.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TabHost;

import app.helpdesk.listeners.FilterViewBinding;
import app.num.lockated_pms.R;
import androidx.fragment.app.DialogFragment;

public class DateRangeFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Must hold a FilterViewBinding, because onClick casts it and reads its activity and view
     * fields.
     */
    public DateRangeListener callback;
    public TabHost tabHost;
    public DatePicker startDatePicker;
    public DatePicker endDatePicker;
    public Button setRangeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       
        View view = inflater.inflate(R.layout.date_range_picker, container, false);
        
        // A window feature must be requested before the dialog's content is set, and the content
        // is set after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        tabHost = view.findViewById(R.id.tabHost);
        setRangeButton = view.findViewById(R.id.but_set_time_range);
        startDatePicker = view.findViewById(R.id.start_date_picker);
        endDatePicker = view.findViewById(R.id.end_date_picker);
        setRangeButton.setOnClickListener(this);
        tabHost.findViewById(R.id.tabHost);
        // setup must run before addTab when the TabHost comes from an inflated layout.
        tabHost.setup();

        // Tab 1
        TabHost.TabSpec spec1 = tabHost.newTabSpec("start");
        // Each tab shows a group that already exists in the inflated layout, so no tab content is
        // created here.
        spec1.setContent(R.id.start_date_group);
        spec1.setIndicator(getString(R.string.title_tab_start_date));

        // Tab 2
        TabHost.TabSpec spec2 = tabHost.newTabSpec("end");
        spec2.setContent(R.id.end_date_group);
        spec2.setIndicator(getString(R.string.ttile_tab_end_date));

        tabHost.addTab(spec1);
        tabHost.addTab(spec2);
        return view;
    }


    @Override
    public void onClick(View v) {


        dismiss();

        // The range is written as month/day/year, unlike DatePickerFragment; start month index 0,
        // day 5 and end month index 1, day 10 in year Y give "1/5/Y - 2/10/Y".
        int startDay = startDatePicker.getDayOfMonth();
        int startMonth = startDatePicker.getMonth();
        int startYear = startDatePicker.getYear();
        int endDay = endDatePicker.getDayOfMonth();
        int endMonth = endDatePicker.getMonth();
        int endYear = endDatePicker.getYear();
        // A callback of another type throws ClassCastException here, and a null callback fails on
        // the next line.
        FilterViewBinding binding = (FilterViewBinding) callback;
        // DatePicker months are zero-based
        binding.activity.selectedDateRange = (startMonth + 1) + "/" + startDay + "/" + startYear + " - "
                + (endMonth + 1) + "/" + endDay + "/" + endYear;
        // The same string goes to both the activity field and the bound text view, so the two
        // always match.
        binding.view.setText(binding.activity.selectedDateRange);
        // The range is stored on the filter before updateApplyButtons runs, so the filter sees the
        // new value.
        binding.activity.updateApplyButtons();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown as an embedded view instead of a
        // dialog, and then there is no window to resize.
        if (dialog == null) {
            return;
        }
        // The width fills the screen and the height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }




    // Receiver of the chosen range; onClick expects a FilterViewBinding.
    public interface DateRangeListener {
    }
}
