package app.account.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.Home.account.fragment.MyAttendanceFragment;

public class AttendanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MyAttendanceFragment fragment;

    public AttendanceRefreshListener(MyAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once. The list is emptied and the month already shown is reloaded
        // from the server.
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (!fragment.attendanceList.isEmpty()) {
            fragment.attendanceList.clear();
        }
        fragment.selectMonth(-1, false);
    }
}
