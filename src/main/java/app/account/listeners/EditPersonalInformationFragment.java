/*
 * Lets the user edit first name, last name, email and mobile, which are filled in from
 * AppPreferences when the view is created. A tap on the submit view checks the four fields in
 * turn. If the network is up, it sends them as a PUT through ApiClient, with this fragment as both
 * the success and the error listener. onResponse then picks an outcome by the keys in the reply:
 * "id" opens CRMActivity and finishes the host; "message" with "otp" swaps in OTPGeneratorFragment
 * with the entered mobile; "error" with "code" shows the error text. A reply with none of these
 * pairs changes nothing.
 */
package app.account.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.register.OTPGeneratorFragment;

import app.model.UserProfile;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.selection.UserProfileCache;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class EditPersonalInformationFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    /**
     * These are bound in onCreateView and read in onClick and onResponse, so they exist only once
     * the view has been created.
     */
    public EditText firstNameField, lastNameField, emailField, mobileField;

    public TextView sendOtpView, submitView;
    /**
     * Copies of the field text taken at each submit tap; they hold the last submitted values, not
     * live input.
     */
    public String firstName, lastName, email, mobile;
    public AppPreferences prefs;
    public UserProfileCache dataCache;

    public EditPersonalInformationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Error handling is skipped when getActivity() returns null.
        if (getActivity() != null) {
            ErrorHandler.handleError(getActivity(), error);
        }
    }

    public ApiClient apiClient;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_edit_personal_information, container,
                false);
        // AppPreferences supplies the values filled in below, and it is built from the host
        // activity, which is attached while onCreateView runs.
        prefs = new AppPreferences(getActivity());

        getActivity();
        firstNameField = rootView.findViewById(R.id.editTextFirstName);
        lastNameField = rootView.findViewById(R.id.editTextLastName);
        emailField = rootView.findViewById(R.id.editTextEmailAddress);
        mobileField = rootView.findViewById(R.id.editTextMobileNumber);
        EditText otpField = rootView.findViewById(R.id.editTextOTP);

        sendOtpView = rootView.findViewById(R.id.textSendOtp);
        submitView = rootView.findViewById(R.id.textViewSubmit);

        // Initialize the data cache instance
        dataCache = UserProfileCache.getInstance();
        ArrayList<UserProfile> items = dataCache.items;
        // The fields are filled in only here, so typed text is replaced only when the view is
        // recreated.
        mobileField.setText(prefs.getContactNumber());
        firstNameField.setText(prefs.getFirstName());
        lastNameField.setText(prefs.getLastName());
        emailField.setText(prefs.getEmail());

        // Both views route to onClick, but onClick acts only on the submit id, so a tap on the
        // send-OTP view does nothing there.
        submitView.setOnClickListener(this);
        sendOtpView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObj = (JSONObject) response;
        // A reply can arrive after the fragment is detached; with no activity there is nothing to
        // navigate from or show a toast in, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }
        try {
            // The keys are tested in this order, so a reply holding "id" takes this branch even if
            // it also carries "message", "otp" or "error".
            if (jsonObj.has("id") && jsonObj.length() > 0) {
                Intent intent = new Intent(getActivity(), CRMActivity.class);
                intent.putExtra("EditPersonalInformationFragment", "EditPersonalInformationFragment");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing the host right after the start keeps the edit screen off the back
                // stack.
                getActivity().finish();
            } else if (jsonObj.has("message") && jsonObj.has("otp")) {
                // Navigate to OTPGeneratorFragment
                Fragment otpGeneratorFragment = new OTPGeneratorFragment();

                // Pass the mobile number to OTPGeneratorFragment
                Bundle args = new Bundle();
                // The number is read from the field again here rather than from the mobile copy;
                // the two match unless the field was edited while the request was in flight.
                args.putString("mobileNumber", mobileField.getText().toString());
                args.putString("EditPersonalInformationFragment", "EditPersonalInformationFragment");
                otpGeneratorFragment.setArguments(args);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // This replaces whatever sits in personalInfoEditContainer, so the host layout
                // must contain that id.
                transaction.replace(R.id.personalInfoEditContainer, otpGeneratorFragment);

                // commitAllowingStateLoss lets the swap run even after the host has saved its
                // state, which a late network reply can hit; the change may then be lost if the
                // activity is restored.
                transaction.commitAllowingStateLoss();
            } else if (jsonObj.has("error") && jsonObj.has("code")) {
                // The server's "error" text is shown as is; "code" is required for this branch but
                // never read.
                String errorMessage = jsonObj.getString("error");
                ToastUtils.showToast(getActivity(), errorMessage);
            }

        } catch (JSONException e) {
            // A bad value only prints a stack trace, and the screen stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textViewSubmit) {
            firstName = firstNameField.getText().toString();
            lastName = lastNameField.getText().toString();
            email = emailField.getText().toString();
            mobile = mobileField.getText().toString();
            // The checks run in this order and stop at the first failure with a single toast:
            // empty mobile, first name, last name, email, then a mobile shorter than ten
            // characters. For example, "98765" passes the empty check but fails the length check.
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(getActivity(), "Please Enter Valid Mobile Number");
                return;
            }else if (TextUtils.isEmpty(firstName)) {
                ToastUtils.showToast(getActivity(), "Please Enter  First Name");
                return;
            }else if (TextUtils.isEmpty(lastName)) {
                ToastUtils.showToast(getActivity(), "Please Enter  Last Name");
                return;
            } else if (TextUtils.isEmpty(email)) {
                ToastUtils.showToast(getActivity(), "Please Enter  Emai");
                return;
            }else if (mobile.length()<10) {
                ToastUtils.showToast(getActivity(), "Please Enter Valid Mobile Number");
                return;
            }
            else if (NetworkUtils.isNetworkConnected(getActivity())) {
                // Body shape: {"user": {"email", "mobile", "firstname", "lastname"}}, with each
                // value taken from the copies made above.
                JSONObject jsonObject = new JSONObject();
                JSONObject userSubObject = new JSONObject();
                try {

                    userSubObject.put("email", email);
                    userSubObject.put("mobile", mobile);
                    userSubObject.put("firstname", firstName);
                    userSubObject.put("lastname", lastName);

                    jsonObject.put("user", userSubObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The client is fetched through getInstance on each submit and kept in the field.
                apiClient = ApiClient.getInstance(getActivity());
                // Passing this twice routes the result to onResponse and onErrorResponse above.
                apiClient.request("ChangeInformation", Request.Method.PUT, "https://api.example/api/users?", jsonObject, this, this, true);
            } else {
                // Reached when NetworkUtils.isNetworkConnected(getActivity()) returns false; no request is sent.
                ToastUtils.showToast(getActivity(), getActivity().getResources().
                        getString(R.string.internet_connection_error));
            }
        }
    }

}
