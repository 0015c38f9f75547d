/*
 * Opens the fragment's date-range picker as a child dialog. datePicker must already exist, and
 * onViewCreated builds it before it attaches this listener.
 */
package app.technician.tasks.fragment;

import android.view.View;

public class DatePickerOpenListener implements View.OnClickListener {

    public final TaskListFragment fragment;

    public DatePickerOpenListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.datePicker.show(fragment.getChildFragmentManager(), "MATERIAL_DATE_PICKER");
    }
}
