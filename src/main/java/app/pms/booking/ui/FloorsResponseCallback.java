/*
 * Handles a successful floors request. It parses the JSON with Gson into the fragment's floor
 * list, resets only the floor selection, dismisses the progress dialog and shows the floor popup
 * anchored to the stored view.
 */
package app.pms.booking.ui;

import android.view.View;

import com.google.gson.Gson;

import com.android.volley.Response;

import app.seatbooking.model.FloorList;

import org.json.JSONObject;

public class FloorsResponseCallback implements Response.Listener {


    public final BookSpaceCalendarFragment fragment;

    public final View view;

    public FloorsResponseCallback(BookSpaceCalendarFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }


    @Override
    public void onResponse(Object response) {

        JSONObject resposneObject = (JSONObject) response;

        Gson gson = new Gson();

        // Only the floor index is reset; the building pick that led to this request stays. At -1,
        // floor lookups fall back to the session until a new row is picked.
        this.fragment.selectedFloorIndex = -1;

        this.fragment.floorsResponse = gson.fromJson(resposneObject.toString(), FloorList.class);

        this.fragment.progressDialog.dismiss();


        BookSpaceCalendarFragment.showFloorPopup(fragment, view);
    }
}
