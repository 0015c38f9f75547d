/*
 * Shows a dialog where the user types a reason and cancels one facility booking through a PUT
 * request. onCreateDialog builds the dialog from a layout, reads the booking id from the arguments
 * and sends both the submit row and the close icon to onClick. The submit branch builds a JSON
 * body nested under "facility_booking", shows a progress dialog and sends the request with this
 * fragment as both success and error listener. Both response handlers close the progress dialog.
 * Only the success path calls bookingRepository.onDone() and closes the cancel dialog, so the
 * caller must set bookingRepository before a response arrives.
 */
package app.facility.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.selection.UserProfileCache;
import app.callback.DoneListener;
import app.network.ApiClient;
import app.num.lockated_pms.R;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class CancelBookingDialog extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener {

    /**
     * Told through onDone() after a successful cancel response. Nothing in this class assigns it,
     * so whoever shows the dialog has to.
     */
    public DoneListener bookingRepository;

    /**
     * Source of canceler_id: onClick reads items.get(0), so the cache needs at least one item
     * before submit is tapped.
     */
    public UserProfileCache userStore;

    /**
     * Booking id from the "id" argument; it becomes the last path segment of the request URL.
     */
    public int facilityId;

    public ImageView closeButton;
    public AppPreferences sessionManager;
    public LinearLayout submitLayout;
    public EditText reasonInput;

    /**
     * Created on each online submit. Both response handlers act only when it is non-null.
     */
    public ProgressDialog progressDialog;
    public ApiClient apiClient;
    public Window dialogWindow;


    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The throwaway LinearLayout parent lets the layout root resolve its LayoutParams, and
        // attachToRoot false keeps the view unattached so setContentView can place it.
        View cancelBookDialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_cancel_facility_booking, new LinearLayout(getActivity()), false);
        userStore = UserProfileCache.getInstance();
        sessionManager = new AppPreferences(getActivity());
        closeButton = cancelBookDialogView.findViewById(R.id.imageClose);
        submitLayout = cancelBookDialogView.findViewById(R.id.linearSubmit);
        reasonInput = cancelBookDialogView.findViewById(R.id.edtCancelReason);
        submitLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // If getArguments() is null, facilityId stays 0 and the request goes to .../facility_bookings/0.json.
        if (getArguments() != null) {
            facilityId = getArguments().getInt("id");
            getArguments().getBoolean("isAdmin");
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // lp starts as a copy of the window's current attributes, so only width and height change
        // when it is applied.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Outside touches do not close the dialog. The close icon and a successful response both
        // call getDialog().dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The wrap-content size is applied to the window after show(), and the content view is set
        // after that.
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(cancelBookDialogView);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResponse(Object response) {

        // Assumes ApiClient delivers a JSONObject; any other type throws ClassCastException here.
        JSONObject result = (JSONObject) response;
        AppUtils.logResponse("", result);
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Order: the spinner closes, the listener hears of the cancel, then this dialog
            // closes.
            bookingRepository.onDone();
            getDialog().dismiss();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {

        // Only the submit row and the close icon register this listener, so these two cases cover
        // every call.
        switch (view.getId()) {

            case R.id.linearSubmit:
                JSONObject jsonRequest = new JSONObject();
                JSONObject jsonRequestData = new JSONObject();

                try {
                    // If any put throws JSONException, the trace is printed and the request is
                    // still sent with the fields put before the failure.
                    jsonRequest.put("canceler_id", userStore.items.get(0).getId());
                    jsonRequest.put("comment", reasonInput.getText().toString());
                    jsonRequest.put("current_status", "Cancelled");
                    // For example, first name "Ana" and last name "Lee" give "Ana Lee".
                    jsonRequest.put("canceled_by", sessionManager.getFirstName() + " " + sessionManager.getLastName());
                    jsonRequestData.put("facility_booking", jsonRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Offline, only a toast appears: no progress dialog is shown and the cancel dialog
                // stays open.
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                    final StringBuilder urlBuilder = AppUtils.createBuilder("https://api.example/pms/facility_bookings/");
                    // For example, facilityId 42 gives ".../facility_bookings/42.json?token=". The
                    // final url is whatever AppUtils.appendToken(sessionManager, urlBuilder) returns.
                    urlBuilder.append(facilityId).append(".json?token=");
                    String url = AppUtils.appendToken(sessionManager, urlBuilder);

                    String requestBody = "" + jsonRequestData;

                    apiClient = ApiClient.getInstance(getActivity());
                    // "PUT" is the request tag. The body is the JSONObject itself; the answer
                    // comes back to onResponse or onErrorResponse.
                    apiClient.request("PUT", Request.Method.PUT, url, jsonRequestData, this, this);
                } else {
                    ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
                break;
            case R.id.imageClose:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The toast text is the error's toString(). The cancel dialog stays open after a failure,
        // so the user can submit again.
        String message = "" + error;
        if (progressDialog != null) {
            progressDialog.dismiss();
            ToastUtils.showToast(getActivity(), message);
        }
    }

    /**
     * Dims what is behind the window to 0.75 and makes the window background transparent.
     * Whichever of this and the white ColorDrawable in onCreateDialog runs last decides the background.
     */
    @Override
    public void onStart() {
        super.onStart();

        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
