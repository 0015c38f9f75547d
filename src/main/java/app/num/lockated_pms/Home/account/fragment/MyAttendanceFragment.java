/*
 * onCreateView takes today's date, sets month and year to it, and hands this fragment to the
 * listener objects of the previous, next and pull-to-refresh controls. selectMonth builds a new
 * calendar adapter over the shared attendanceList and sends a GET tagged "MyAttendance" through
 * the shared ApiClient, with this fragment as both listeners. onResponse parses the reply with
 * Gson and refills the list the adapter holds.
 */
package app.num.lockated_pms.Home.account.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.listeners.AttendanceRefreshListener;
import app.account.listeners.NextMonthClickListener;
import app.account.listeners.PreviousMonthClickListener;
import app.attendance.calendar.CalendarAdapter;
import app.attendance.model.AttendanceRecord;
import app.attendance.model.AttendanceResponse;
import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.network.ApiClient;
import app.num.lockated_pms.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.NetworkUtils;

/**
 * The user's attendance as a month calendar: a green dot on each day with a punch-in, a red one on
 * each past day without. Previous and next move by a month; next stops at the current month.
 */
public class MyAttendanceFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView calendarView;
    public TextView monthText;
    public ImageView previousButton, nextButton;
    /**
     * One list reused for every month: selectMonth clears it and hands it to each new adapter, and
     * onResponse refills it.
     */
    public ArrayList<AttendanceRecord> attendanceList;
    public CalendarAdapter attendanceAdapter;
    public Calendar calendar;
    /**
     * todayDate and displayedDate are dd-MM-yyyy strings; displayedDate starts at today.
     */
    public String todayDate, displayedDate, monthName;
    /**
     * month is 0-based as in Calendar.MONTH, so 0 is January; the month label and the URL both add
     * 1.
     */
    public int month, year;
    public List<String> monthNames;
    /**
     * Set in onAttach, which runs before onCreateView, so it is available when the views are
     * built.
     */
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_attendance, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        calendarView = view.findViewById(R.id.rvCalendar);
        monthText = view.findViewById(R.id.tvMonthYear);
        previousButton = view.findViewById(R.id.ivPreviousMonth);
        nextButton = view.findViewById(R.id.ivNextMonth);

        // The same dd-MM-yyyy form the month listeners compare with todayDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        calendar = Calendar.getInstance();
        todayDate = dateFormat.format(calendar.getTime());
        displayedDate = todayDate;
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        monthNames = new ArrayList<>();
        // getMonthLabel takes 1 to 12, so index 0 of monthNames is January, matching the 0-based
        // month.
        for (int i = 1; i <= 12; i++) {
            monthNames.add(NetworkUtils.getMonthLabel(i));
        }
        // The +1 turns the 0-based month into the 1-based number getMonthLabel takes: month index
        // 2 gives label 3.
        monthName = NetworkUtils.getMonthLabel(month + 1);
        monthText.setText(monthName + " " + year);
        attendanceList = new ArrayList<>();

        // The current month is the latest one shown, so next starts off.
        nextButton.setEnabled(false);
        nextButton.setColorFilter(ContextCompat.getColor(context, R.color.accent), PorterDuff.Mode.SRC_IN);
        // Seven columns, one per weekday.
        calendarView.setLayoutManager(new GridLayoutManager(context, 7));
        previousButton.setOnClickListener(new PreviousMonthClickListener(this));
        nextButton.setOnClickListener(new NextMonthClickListener(this, dateFormat));
        swipeRefreshLayout.setOnRefreshListener(new AttendanceRefreshListener(this));

        // The first load shows the refresh spinner.
        selectMonth(month, true);
        return view;
    }

    /**
     * Shows the grid of the month at the index (0 for January) in the displayed year and asks the
     * server for that month's attendance. An index of -1 keeps the month already set.
     */
    public void selectMonth(int monthIndex, boolean showProgress) {
        if (monthIndex >= 0) {
            month = monthIndex;
        }
        // Clearing first keeps the previous month's dots off the new grid while the reply is
        // pending.
        attendanceList.clear();
        attendanceAdapter = new CalendarAdapter(context, month, year, attendanceList, getChildFragmentManager(), false);
        calendarView.setAdapter(attendanceAdapter);
        if (NetworkUtils.isNetworkConnected(context)) {
            swipeRefreshLayout.setRefreshing(showProgress);
            // The query month is 1-based, so month index 2 sends month=3; the true adds the
            // session token as token=.
            String url = "https://api.example/pms/attendances.json?month=" + (month + 1) + "&year=" + year;
            ApiClient.getInstance(context).sendRequest("MyAttendance", Request.Method.GET, url, null, this, this, true);
        } else {
            ToastUtils.showToast(context, getString(R.string.internet_connection_error));
        }
    }

    /**
     * The reply is {"message", "attendance": [...]}, the month's records.
     */
    @Override
    public void onResponse(Object response) {
        // A reply can arrive after the fragment has left its activity; returning then keeps it
        // from touching the views.
        if (getActivity() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        AttendanceResponse attendanceResponse = new Gson().fromJson(response.toString(), AttendanceResponse.class);
        // A reply without an attendance array leaves the grid empty, with the spinner already
        // stopped.
        if (attendanceResponse == null || attendanceResponse.getAttendance() == null) {
            return;
        }
        attendanceList.clear();
        attendanceList.addAll(attendanceResponse.getAttendance());
        // The adapter gets the same list object it was built with, now holding the month's
        // records.
        attendanceAdapter.updateItems(attendanceList);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (getActivity() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // getActivity was checked non-null above, so ErrorHandler always gets a live activity.
        ErrorHandler.handle(getActivity(), error);
    }
}
