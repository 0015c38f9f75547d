/*
 * Fills a visitor's detail screen from a GuestPass. When the intent carries a "gatekeeper" list,
 * the row at "position" (0 if absent) is shown at once with no network call. Otherwise the id
 * stored under "gateKeeper_id" is fetched from the visitors endpoint with the session token in the
 * URL. onResponse then converts the JSON reply into a GuestPass with Gson and shows it. Without a
 * stored id or a network connection nothing is requested, and the fields stay as the layout left
 * them.
 */
package app.num.lockated_pms.visitor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.network.ErrorHandler;
import app.gatepass.model.GuestPass;
import app.network.ApiClient;
import app.num.lockated_pms.R;
import app.util.NetworkUtils;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One visitor's details. The visitor list hands over its whole list ("gatekeeper") with the index
 * of the tapped row ("position"); a visitor notification leaves the visitor's id in the
 * preferences as "gateKeeper_id", and the visitor is then fetched.
 */
public class VisitorDetailViewActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public AppPreferences userSession;
    public TextView nameText, mobileText, statusText, expectedAtText, purposeText, guestFromText, vehicleText, otpText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail_view);
        userSession = new AppPreferences(this);
        nameText = (TextView) findViewById(R.id.mTextVisitorName);
        mobileText = (TextView) findViewById(R.id.mTextMobileNumber);
        statusText = (TextView) findViewById(R.id.mStatus);
        expectedAtText = (TextView) findViewById(R.id.mTextExpectedAt);
        purposeText = (TextView) findViewById(R.id.mTextPurpose);
        guestFromText = (TextView) findViewById(R.id.mTextGuestFrom);
        vehicleText = (TextView) findViewById(R.id.mTextVehicleNumber);
        otpText = (TextView) findViewById(R.id.mTextOtp);
        ImageView backButton = (ImageView) findViewById(R.id.mBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ArrayList<GuestPass> visitors = getIntent().getParcelableArrayListExtra("gatekeeper");
        if (visitors != null) {
            // position must index the passed list; ArrayList.get throws for any other value.
            showVisitor(visitors.get(getIntent().getIntExtra("position", 0)));
        } else {
            String visitorId = userSession.mPrefs.getString("gateKeeper_id", null);
            if (visitorId != null && NetworkUtils.isNetworkConnected(this)) {
                String url = "https://api.example/pms/visitors/" + visitorId + ".json?token=" + userSession.getToken();
                // The request is tagged with the class name, and its reply arrives in this
                // activity's onResponse or onErrorResponse.
                ApiClient.getInstance(this).request("VisitorDetailViewActivity", Request.Method.GET, url, null, this, this, false);
            }
        }
    }

    /**
     * Copies each GuestPass field into its text view; only the status needs mapping from a number
     * to a text.
     */
    public final void showVisitor(GuestPass visitor) {
        nameText.setText(visitor.getGuestName());
        mobileText.setText(visitor.getGuestNumber());
        // Status: 0 pending, 1 approved, 2 rejected, 3 partially approved
        switch (visitor.getApprove()) {
            case 0:
                statusText.setText(R.string.status_pending);
                break;
            case 1:
                // An approved visitor whose accompany value is "1" shows the accompany status
                // instead of plain approved.
                statusText.setText("1".equals(visitor.getAccompany()) ? R.string.status_accompany : R.string.status_approve);
                break;
            case 2:
                statusText.setText(R.string.status_reject);
                break;
            // Any value other than 0, 1 or 2 lands here, not only 3.
            default:
                statusText.setText("Partially Approved");
                break;
        }
        expectedAtText.setText(visitor.getExpectedAt());
        purposeText.setText(visitor.getVisitPurpose());
        guestFromText.setText(visitor.getGuestFrom());
        vehicleText.setText(visitor.getGuestVehicleNumber());
        otpText.setText(visitor.getOtpString());
    }

    @Override
    public void onResponse(Object response) {
        JSONObject visitor = (JSONObject) response;
        // A reply without an id leaves the screen unfilled and shows no error.
        if (visitor.has("id")) {
            showVisitor(new Gson().fromJson(visitor.toString(), GuestPass.class));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are handed to ErrorHandler, and the activity stays open.
        ErrorHandler.handleError(this, error);
    }
}
