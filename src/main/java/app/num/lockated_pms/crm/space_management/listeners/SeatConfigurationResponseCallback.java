/*
 * Volley success listener that opens the slot booking screen once seat configurations are fetched.
 * It parses the JSON with Gson into a SeatConfigResponse and searches for the configuration whose
 * id equals the id of slots. On a match it starts BookSpaceDateAndSlotsActivity with that
 * configuration, the session's selected date in milliseconds, the building and the floor. The
 * progress dialog is dismissed whether or not a match is found.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.content.Intent;

import app.booking.seat.SeatConfig;
import app.booking.seat.SeatConfigResponse;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.CalendarActivityHolder;
import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;
import app.seatbooking.model.SeatStats;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class SeatConfigurationResponseCallback implements Response.Listener {
    public final CalendarActivityHolder calendarHolder;
    public final SeatStats slots;
    public final Building building;
    public final Floor floor;

    public SeatConfigurationResponseCallback(CalendarActivityHolder calendarHolder, SeatStats slots, Building building, Floor floor) {
        this.calendarHolder = calendarHolder;
        this.slots = slots;
        this.building = building;
        this.floor = floor;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // The response must be a JSONObject, and getSeatConfiguration must return a list, or this
        // line or the loop throws.
        List<SeatConfig> seatConfigurations = new Gson().fromJson(jsonObject.toString(), SeatConfigResponse.class).getSeatConfiguration();
        for (int i = 0; i < seatConfigurations.size(); i++) {
            // First match wins; if none matches, the progress dialog is closed and no screen
            // opens.
            if (seatConfigurations.get(i).getId().equals(slots.getId())) {
                calendarHolder.activity.progressDialog.dismiss();
                Intent intent = new Intent(calendarHolder.activity, BookSpaceDateAndSlotsActivity.class);
                intent.putExtra("SeatConfiguration", seatConfigurations.get(i));
                // The date is sent as epoch milliseconds from getTime(), e.g. one day after the
                // epoch becomes 86400000; the session must hold a selected date.
                intent.putExtra("dSelectedDate", calendarHolder.activity.userSession.getSelectedDate().getTime());
                intent.putExtra("mSelectedBuilding", building);
                intent.putExtra("mSelectedFloor", floor);
                // This path always passes false for isForRescheduling.
                intent.putExtra("isForRescheduling", false);
                calendarHolder.activity.startActivity(intent);
                break;
            }
        }
        // After a match this is a second dismiss on a dialog that is already closed, which has no
        // effect.
        calendarHolder.activity.progressDialog.dismiss();
    }
}
