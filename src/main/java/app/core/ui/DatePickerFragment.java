/*
 * Shows a date picker whose earliest selectable day is today, and writes the chosen date into
 * dateText as day/month/year. onAttach stores the host activity, onCreateDialog builds the themed
 * dialog from it, and onDateSet fills the text view, so the caller must assign dateText before a
 * date is set.
 */
package app.core.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import app.num.lockated_pms.R;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    public TextView dateText;
    public AppCompatActivity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Day 0 makes the lenient Calendar roll back to the last day of the previous month, so the
        // starting year, month and day are taken from that date.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(activity, R.style.datepicker,this, year, month, day);

        // Transparent window background on API 21 and below
        if (Build.VERSION.SDK_INT <= 21) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Subtracting one second keeps the current moment at or after the minimum, so today stays
        // selectable.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        return dialog;
    }

        @Override
        public void onAttach (Context context){
            super.onAttach(context);
            // onAttach runs before onCreateDialog, so activity is set when the dialog is built; a
            // host that is not an AppCompatActivity throws ClassCastException here.
            activity = (AppCompatActivity) context;
        }



    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Day 7 of month index 2 in year Y gives "7/3/Y".
        String date = dayOfMonth + "/" + (month + 1) + "/" + year;
        dateText.setText(date);
    }
}
