/*
 * Collects a smiley rating and text and sends them to the server, then notifies a DoneListener
 * once the server answers. onCreateDialog reads the "from", "id", "tickit" and "title" arguments,
 * inflates the layout and wires the rating and click listeners. onRatingSelected stores the level,
 * and onClick checks the input, shows a progress dialog and sends a request whose body depends on
 * source. The same object receives the network result, and the progress dialog it opened is closed
 * there. For "osr" the text is required, while for "helpdesk" it may be blank.
 */
package app.core.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

import com.android.volley.Request;
import com.android.volley.Response;

import app.callback.DoneListener;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.num.lockated_pms.R;
import c.a.a.typeadapters.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.DialogFragment;
import com.android.volley.VolleyError;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * Rating dialog with two sources. "osr" sends a PUT carrying the rating and text, and "helpdesk"
 * POSTs a log entry tied to a ticket. Results arrive in onResponse and onErrorResponse.
 */
public class FeedbackDialogFragment extends DialogFragment implements View.OnClickListener, SmileRating.OnSmileySelectionListener, SmileRating.OnRatingSelectedListener, Response.ErrorListener, Response.Listener {
    /**
     * Must be assigned before a successful response arrives, because onResponse calls it without a
     * null check.
     */
    public DoneListener listener;
    /*key*/
    private static final String ABOUT = "about";
    /**
     * ABOUT through USER_ID name the fields inside the helpdesk body, which is wrapped under LOG;
     * OSR is the source value onClick compares against.
     */
    private static final String ABOUT_ID = "about_id";
    private static final String RATING = "rating";
    private static final String COMMENT = "comment";
    private static final String USER_ID = "user_id";
    private static final String LOG = "osr_log";
    private static final String OSR = "osr";

    /**
     * Created in onCreateDialog, and supplies the user id for the helpdesk body.
     */
    public AppPreferences userSession;

    /*View*/
    public TextView ticketText;
    public Button submitButton;
    public ImageView closeImage;
    public EditText descriptionEdit;
    public SmileRating smileRating;
    public TextView titleText;

    public ApiClient requestHandle;
    public ProgressDialog progressDialog;
    public Window dialogWindow;
    /**
     * Stays 0 until a level is picked, and both submit paths refuse a rating of 0.
     */
    public int rating;
    public String source, title;
    /**
     * Read from the "id" argument, so it is 0 when that key is missing; the osr path uses it in
     * the URL and the helpdesk path sends it as about_id.
     */
    public int aboutId;
    public String ticketNumber = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A throwaway LinearLayout is passed as the parent only so the root's layout params
        // resolve; attach is false, so the view is not added to it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_osr_feedback, new LinearLayout(getActivity()), false);
        userSession = new AppPreferences(getActivity());

        closeImage = view.findViewById(R.id.imageClose);
        ticketText = view.findViewById(R.id.tickitTXT);
        submitButton = view.findViewById(R.id.linearSubmit);

        descriptionEdit = view.findViewById(R.id.mNewCategoryDescription);
        smileRating = view.findViewById(R.id.smile_ratings);
        titleText = view.findViewById(R.id.mTitleTxt);

        smileRating.setOnSmileySelectionListener(this);
        smileRating.setOnRatingSelectedListener(this);

        submitButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // When getArguments() is null, source stays null and the source.equals call in onClick throws
        // NullPointerException.
        if (getArguments() != null) {
            source = getArguments().getString("from");
            aboutId = getArguments().getInt("id");
            // A bundle without "from" also leaves source null, and that throws here.
            if (source.equals("helpdesk")) {
                ticketNumber = getArguments().getString("tickit");
                title = getArguments().getString("title");
                titleText.setText(title);

                ticketText.setVisibility((View.VISIBLE));
                // A ticket "42" is shown as "#42".
                ticketText.setText(AppUtils.createBuilder("#").append(ticketNumber).toString());
            } else {
                // Every source other than "helpdesk" hides the ticket line.
                ticketText.setVisibility((View.GONE));
            }
        }


        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The dialog can then be closed only through the close image or a successful submit.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        // Resizing keeps the description field visible above the soft keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so the dialog and its window exist here.
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The dim runs from 0 (none) to 1 (black), so 0.75 darkens the screen behind the dialog
        // strongly.
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures go to ErrorHandler, and only the progress dialog is dismissed here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorHandler.handleError(getActivity(), error);
    }

    @Override
    public void onResponse(Object result) {
        String tag_json_obj = "";
        // The response is cast to JSONObject, so any other type throws ClassCastException here.
        AppUtils.logResponse(tag_json_obj, (JSONObject) result);
        // progressDialog is set in onClick before each request, so this branch runs for any
        // response to a request sent from here.
        if (progressDialog != null) {
            progressDialog.dismiss();
            // The feedback dialog closes first, then the listener is told the submit finished.
            getDialog().dismiss();
            listener.onDone();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearSubmit:
                // The osr path checks the rating first and then requires non-blank text, and each
                // failure shows its own toast.
                if (source.equals(OSR)) {
                    if (rating > 0) {
                        JSONObject jsonBody_create, jsonBody;
                        String url;
                        String description = descriptionEdit.getText().toString();
                        // Text of only spaces, such as "   ", trims to length 0 and is rejected.
                        if (description.trim().length() >= 1) {

                            jsonBody = new JSONObject();
                            jsonBody_create = new JSONObject();
                            try {
                                jsonBody.put("rating", rating);
                                jsonBody.put("rating_text", description);
                                // The body becomes
                                // {"osr_appointment":{"rating":3,"rating_text":"..."}} for rating
                                // 3.
                                jsonBody_create.put("osr_appointment", jsonBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The progress dialog and the request happen only when isNetworkConnected
                            // returns true; otherwise a toast is shown.
                            if (NetworkUtils.isNetworkConnected(getActivity())) {
                                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                                String url1 = "https://service.example/crm/osr_bookings/";
                                // The URL is built from the booking path, aboutId and the ".json?"
                                // suffix, in that order.
                                url = AppUtils.appendAndBuild(AppUtils.createBuilder(url1), aboutId, ".json?");
                                String params = jsonBody_create + "";
                                requestHandle = ApiClient.getInstance(getActivity());
                                // This fragment is passed as both the success and the error
                                // listener, so results come back to onResponse or onErrorResponse.
                                requestHandle.sendRequest("PUT", Request.Method.PUT, url, jsonBody_create, this, this, true);

                            } else {
                                ToastUtils.showToast(getActivity(), (getActivity().getResources().getString(R.string.internet_connection_error)));
                            }

                        } else {
                            Toast.makeText(getActivity(), "Please write a feedback to submit",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please select an option to submit the feedback",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (source.equals("helpdesk")) {
                    // On the helpdesk path only the rating is required.
                    if (rating > 0) {
                        JSONObject jsonBody_create, jsonBody;
                        String url;
                        String description = descriptionEdit.getText().toString();
                        if (description.trim().length() < 1) {
                            // Whitespace-only text is sent as an empty comment.
                            description = "";
                        }
                        jsonBody = new JSONObject();
                        jsonBody_create = new JSONObject();
                        try {
                            jsonBody.put(ABOUT, "ComplaintFeedback");
                            jsonBody.put(ABOUT_ID, aboutId);
                            jsonBody.put(RATING, rating);
                            jsonBody.put(COMMENT, description);
                            jsonBody.put(USER_ID, userSession.getUserId());
                            // The body becomes
                            // {"osr_log":{"about":"ComplaintFeedback","about_id":id,"rating":r,"comment":text,"user_id":...}}.
                            jsonBody_create.put(LOG, jsonBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String params = jsonBody_create + "";
                        if (NetworkUtils.isNetworkConnected(getActivity())) {
                            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                            url = "https://service.example/crm/create_osr_log.json?";
                            requestHandle = ApiClient.getInstance(getActivity());
                            requestHandle.sendRequest("POST", Request.Method.POST, url, jsonBody_create, this, this, true);
                        } else {
                            ToastUtils.showToast(getActivity(), (getResources().getString(R.string.internet_connection_error)));
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please select an option to submit the feedback", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.imageClose:
                // Closing sends nothing, and the listener is not called.
                getDialog().dismiss();
                break;

        }
    }

    /**
     * The smiley choice is ignored; only the level from onRatingSelected is stored and sent.
     */
    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
    }

    /**
     * The chosen level, 1 to 5, is what submit checks and sends as the rating.
     */
    @Override
    public void onRatingSelected(int level, boolean reselected) {
        rating = level;
    }
}
