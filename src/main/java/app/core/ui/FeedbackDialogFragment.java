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

import d.a.b.q_2;

import app.callback.DoneListener;
import app.network.ApiClient;
import app.network.ErrorHandler;
import app.num.lockated_pms.R;
import c.a.a.typeadapters.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rating dialog with two sources. "osr" sends a PUT carrying the rating and text, and "helpdesk"
 * POSTs a log entry tied to a ticket. Results arrive in n and B.
 */
public class FeedbackDialogFragment extends b.o.c.l_2 implements View.OnClickListener, SmileRating.f_2, SmileRating.e_2, q_2.a_2, q_2.b_2 {
    public DoneListener listener;
    /*key*/
    private static final String ABOUT = "about";
    private static final String ABOUT_ID = "about_id";
    private static final String RATING = "rating";
    private static final String COMMENT = "comment";
    private static final String USER_ID = "user_id";
    private static final String LOG = "osr_log";
    private static final String OSR = "osr";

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
    public int rating;
    public String source, title;
    public int aboutId;
    public String ticketNumber = "";

    @Override
    public Dialog U0(Bundle savedInstanceState) {
        View view = o().getLayoutInflater().inflate(R.layout.fragment_osr_feedback, new LinearLayout(o()), false);
        userSession = new AppPreferences(o());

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

        // When h_4 is null, source stays null and the source.equals call in onClick throws
        // NullPointerException.
        if (h_4 != null) {
            source = h_4.getString("from");
            aboutId = h_4.getInt("id");
            // Only helpdesk feedback shows the ticket number, prefixed with "#".
            if (source.equals("helpdesk")) {
                ticketNumber = h_4.getString("tickit");
                title = h_4.getString("title");
                titleText.setText(title);

                ticketText.setVisibility((View.VISIBLE));
                ticketText.setText(d.a.a.a.a_2.r("#").append(ticketNumber).toString());
            } else {
                ticketText.setVisibility((View.GONE));
            }
        }


        Dialog dialog = new Dialog(o());
        // Must come before setContentView below, because a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Touches outside do not close it; only the close icon or a successful submit do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }


    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
    }

    @Override
    public void u0() {
        super.u0();
        dialogWindow = j0.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 0.75 keeps a quarter of the brightness behind the dialog. The flag is what makes
        // dimAmount take effect.
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void B(d.a.b.u error) {
        // Failures go to ErrorHandler, and nothing here dismisses this dialog.
        ErrorHandler.handleError(o(), error);
    }

    @Override
    public void n(Object result) {
        String tag_json_obj = "";
        d.a.a.a.a_2.D(tag_json_obj, (JSONObject) result);
        // progressDialog is set only when a request has been sent. It gates dismissal and onDone,
        // and listener must be non-null by then.
        if (progressDialog != null) {
            progressDialog.dismiss();
            j0.dismiss();
            listener.onDone();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearSubmit:
                if (source.equals(OSR)) {
                    // A rating above 0 is required before anything is sent.
                    if (rating > 0) {
                        JSONObject jsonBody_create, jsonBody;
                        String url;
                        String description = descriptionEdit.getText().toString();
                        // For osr the text must contain at least one non-space character. Helpdesk
                        // accepts blank text instead.
                        if (description.trim().length() >= 1) {

                            jsonBody = new JSONObject();
                            jsonBody_create = new JSONObject();
                            try {
                                jsonBody.put("rating", rating);
                                jsonBody.put("rating_text", description);
                                // The body nests rating and rating_text under "osr_appointment".
                                jsonBody_create.put("osr_appointment", jsonBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The progress dialog and the request happen only when b.o.a_2.H
                            // returns true; otherwise a toast is shown.
                            if (b.o.a_2.H(o())) {
                                progressDialog = ProgressDialog.show(o(), "", "Please Wait...", false);
                                String url1 = "https://service.example/crm/osr_bookings/";
                                url = d.a.a.a.a_2.n(d.a.a.a.a_2.r(url1), aboutId, ".json?");
                                String params = jsonBody_create + "";
                                requestHandle = ApiClient.getInstance(o());
                                // The PUT targets the booking path built from aboutId.
                                requestHandle.sendRequest("PUT", 2, url, jsonBody_create, this, this, true);

                            } else {
                                ToastUtils.showToast(o(), (o().getResources().getString(R.string.internet_connection_error)));
                            }

                        } else {
                            Toast.makeText(o(), "Please write a feedback to submit",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(o(), "Please select an option to submit the feedback",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (source.equals("helpdesk")) {
                    if (rating > 0) {
                        JSONObject jsonBody_create, jsonBody;
                        String url;
                        String description = descriptionEdit.getText().toString();
                        // Blank text is sent as an empty comment, so "   " becomes "".
                        if (description.trim().length() < 1) {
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
                            // The log entry is nested under "osr_log" and carries the ticket id as
                            // about_id along with the current user id.
                            jsonBody_create.put(LOG, jsonBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String params = jsonBody_create + "";
                        if (b.o.a_2.H(o())) {
                            progressDialog = ProgressDialog.show(o(), "", "Please Wait...", false);
                            url = "https://service.example/crm/create_osr_log.json?";
                            requestHandle = ApiClient.getInstance(o());
                            requestHandle.sendRequest("POST", 1, url, jsonBody_create, this, this, true);
                        } else {
                            ToastUtils.showToast(o(), (M().getString(R.string.internet_connection_error)));
                        }
                    } else {
                        Toast.makeText(o(), "Please select an option to submit the feedback", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.imageClose:
                // Closing does not call listener.onDone; only a successful submit does.
                j0.dismiss();
                break;

        }
    }


}
