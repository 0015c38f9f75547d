/*
 * Verifies a phone number by one-time code. It requests a code for a 10-character number, joins
 * five single-digit boxes, posts them for verification and, on success, loads the account into
 * UserProfileCache and AppPreferences before opening CRMActivity. Each request goes through
 * ApiClient with this fragment as both listeners, and each send replaces requestManager, whose
 * request tag later picks the branch in onResponse. onAttach supplies the activity that every
 * dialog, toast and request needs, and onCreateView builds the binding that onViewCreated and
 * later calls use. A persisted "isOtpGenerated" flag limits the automatic code request.
 */
package app.num.lockated_pms.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.FragmentOtpGenerateBinding;
import app.core.ui.ToastUtils;
import c.a.a.listeners.OtpFifthDigitKeyListener;
import c.a.a.listeners.OtpFifthDigitWatcher;
import c.a.a.listeners.OtpFirstDigitClearListener;
import c.a.a.listeners.OtpFirstDigitWatcher;
import c.a.a.listeners.OtpFourthDigitKeyListener;
import c.a.a.listeners.OtpFourthDigitWatcher;
import c.a.a.listeners.OtpSecondDigitKeyListener;
import c.a.a.listeners.OtpSecondDigitWatcher;
import c.a.a.listeners.OtpThirdDigitKeyListener;
import c.a.a.listeners.OtpThirdDigitWatcher;
import app.model.UserProfile;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.selection.UserProfileCache;
import c.a.a.typeadapters.AppPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class OTPGeneratorFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public AppCompatActivity activity;
    public FragmentOtpGenerateBinding binding;
    public ProgressDialog progressDialog;
    public UserProfileCache userSession;
    public ApiClient requestManager;
    public AppPreferences userPrefs,preferences;
    public String mobileNumber;
    /**
     * Defaults to this class's name; when arguments exist, onViewCreated overwrites it, leaving
     * null if the key is absent.
     */
    public String callerFragment = "OTPGeneratorFragment";

    // Keeps the host activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dismisses the wait dialog opened by the request, then hands the error to ErrorHandler only
     * while an activity is attached.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        if (activity != null) {
            ErrorHandler.handleError(activity, error);
        }
    }

    /**
     * Sends nothing unless the number box holds exactly 10 characters; a shorter or longer entry
     * returns silently with no message. The number is saved to preferences first and read back for
     * the payload, so "mobile" equals what was typed. The cursor stays hidden until onResponse
     * shows it again.
     */
    public final void requestOtp() {
        if (NetworkUtils.isNetworkConnected(activity)) {
            mobileNumber = binding.mEditTextContactNumber.getText().toString();
            if (mobileNumber.length() == 10) {
                userPrefs.setContactNumber(binding.mEditTextContactNumber.getText().toString());
                binding.mEditTextContactNumber.setCursorVisible(false);
                progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                progressDialog.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", userPrefs.getToken());
                    jsonObject.put("mobile", userPrefs.getContactNumber());
                    // Sent as the string "true", not as a JSON boolean.
                    jsonObject.put("change_number", "true");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Replacing requestManager here is what lets onResponse read the
                // "OTPGeneratorFragment" tag.
                requestManager = ApiClient.getInstance(activity);
                String url = "https://pms-api.example/generate_code";
                requestManager.sendRequest("OTPGeneratorFragment", Request.Method.POST,
                        url, jsonObject, this, this, false);
            }
        } else {
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
        }
    }

    /**
     * In this file it runs only after a successful verify; its "AccountDetail" reply fills the
     * cache and preferences in onResponse.
     */
    public final void fetchAccountDetails() {
        if (NetworkUtils.isNetworkConnected(activity)) {
            progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            progressDialog.show();
            requestManager = ApiClient.getInstance(activity);
            String url = "https://pms-api.example/api/users/account?";
            requestManager.sendRequest("AccountDetail", Request.Method.GET, url, null,
                    this, this, true);
        } else {
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
        }
    }

    /**
     * Either branch starts CRMActivity with the same extra and finishes the host, so
     * callerFragment does not change the result; nothing happens once detached.
     */
    public final void goToHome() {
        if (activity != null) {
            if (callerFragment != null && callerFragment.equals("EditPersonalInformationFragment")) {
                Intent ii = new Intent(activity, CRMActivity.class);
                ii.putExtra("EditPersonalInformationFragment", "EditPersonalInformationFragment");
                startActivity(ii);
                activity.finish();
            } else {
                Intent ii = new Intent(activity, CRMActivity.class);
                ii.putExtra("EditPersonalInformationFragment", "EditPersonalInformationFragment");
                startActivity(ii);
                activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_otp_generate, null, false);
        // id always holds the resource id of the view being looked up, so when a lookup returns
        // null the exception below names that missing view. If mEditOTPOne is absent, for example,
        // id was just set to R.id.mEditOTPOne, and the nesting falls through with that value.
        int id;
        id = R.id.mEditOTPFOUR;
        EditText mEditOTPFOUR = rootView.findViewById(R.id.mEditOTPFOUR);
        if (mEditOTPFOUR != null) {
            id = R.id.mEditOTPFive;
            EditText mEditOTPFive = rootView.findViewById(R.id.mEditOTPFive);
            if (mEditOTPFive != null) {
                id = R.id.mEditOTPOne;
                EditText mEditOTPOne = rootView.findViewById(R.id.mEditOTPOne);
                if (mEditOTPOne != null) {
                    id = R.id.mEditOTPThree;
                    EditText mEditOTPThree = rootView.findViewById(R.id.mEditOTPThree);
                    if (mEditOTPThree != null) {
                        id = R.id.mEditOTPTwo;
                        EditText mEditOTPTwo = rootView.findViewById(R.id.mEditOTPTwo);
                        if (mEditOTPTwo != null) {
                            id = R.id.mEditTextContactNumber;
                            EditText mEditTextContactNumber = rootView.findViewById(R.id.mEditTextContactNumber);
                            if (mEditTextContactNumber != null) {
                                id = R.id.mSubmitOPTBTN;
                                MaterialButton mSubmitOPTBTN = rootView.findViewById(R.id.mSubmitOPTBTN);
                                if (mSubmitOPTBTN != null) {
                                    id = R.id.mTextViewContactMessage;
                                    TextView mTextViewContactMessage = rootView.findViewById(R.id.mTextViewContactMessage);
                                    if (mTextViewContactMessage != null) {
                                        id = R.id.mTextViewResendOTP;
                                        TextView mTextViewResendOTP = rootView.findViewById(R.id.mTextViewResendOTP);
                                        if (mTextViewResendOTP != null) {
                                            // The layout root must be a LinearLayout, or this cast
                                            // throws.
                                            LinearLayout linearLayout = (LinearLayout) rootView;
                                            binding = new FragmentOtpGenerateBinding(linearLayout, mEditOTPFOUR, mEditOTPFive, mEditOTPOne, mEditOTPThree, mEditOTPTwo, mEditTextContactNumber, mSubmitOPTBTN, mTextViewContactMessage, mTextViewResendOTP);
                                            return linearLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The dialog is dismissed only while it is showing. A JSONException from a missing key is
     * caught at the end and printed, which leaves the rest of that branch undone.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject job = (JSONObject) response;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        final Gson gson = new Gson();
        try {
            if (requestManager.request.tag.toString().equals("OTPGeneratorFragment")) {
                // Puts the stored number back in the box and moves the cursor to its end; for a
                // 10-character number this is setSelection(10).
                binding.mEditTextContactNumber.setText(userPrefs.getContactNumber());
                int s = binding.mEditTextContactNumber.getText().toString().length();
                binding.mEditTextContactNumber.setSelection(s);
                binding.mEditTextContactNumber.setCursorVisible(true);
                if (job.has("message")) {
                    String message = job.getString("message");
                    ToastUtils.showToast(activity, message);
                    // Persisting the flag stops onViewCreated from requesting a new code
                    // automatically on later visits, and commit() writes it synchronously. A reply
                    // with only "error" shows a toast and leaves the flag unset.
                    preferences.editor.putBoolean("isOtpGenerated", true).commit();
                } else if (job.has("error")) {
                    String error = job.getString("error");
                    ToastUtils.showToast(activity,error);
                }
            } else if (requestManager.request.tag.toString().equals("OTPVerifyFragment")) {
                // getBoolean throws JSONException if "verified" is missing; that lands in the
                // final catch with no toast.
                boolean isVerified = job.getBoolean("verified");
                if (isVerified) {
                    fetchAccountDetails();
                } else {
                    ToastUtils.showToast(activity,getResources(). getString(R.string.otp_verify_error));
                }
            } else if (requestManager.request.tag.toString().equals("AccountDetail")) {
                // Clearing first leaves the cache holding exactly the one profile parsed from this
                // reply.
                userSession.items.clear();
                UserProfile userProfile = gson.fromJson(job.toString(), UserProfile.class);
                userSession.items.add(userProfile);
                userPrefs.setContactNumber(userProfile.getMobile());
                userPrefs.setEmail(userProfile.getEmail());
                userPrefs.setCustomUrl(userProfile.getSocietySplashScreen());
                userPrefs.setUserSocietyId(userProfile.getSelectedUserSociety());
                userPrefs.setUserId(String.valueOf(userProfile.getUserId()));
                userPrefs.setFirstName(userProfile.getFirstName());
                userPrefs.setLastName(userProfile.getLastName());
                // A profile without an avatar stores null instead of dereferencing it.
                userPrefs.setPersonalAvatar(userProfile.getAvatar() != null ? userProfile.getAvatar().getUrl() : null);
                userPrefs.setUnitName(userProfile.getUnitName());
                userPrefs.setDepartmentName(userProfile.getDepartmentName());
                userPrefs.setTemperatureEnabled(userProfile.isTempMandatoryForSite());
                userPrefs.setHealthQuestionsEnabled(userProfile.isHealthQuestionsEnabled());
                userPrefs.setApproved(userProfile.isApprove());
                userPrefs.setNotyValue(false);
                userPrefs.setBillsAndPaymentsEnabled(userProfile.getBillsAndPaymentsEnabledForSite());


                // The user type is written only when the key is in the reply and the value is
                // non-empty; otherwise the type stored earlier is kept.
                if (job.has("user_type")&& userProfile.getUserType() != null && !userProfile.getUserType().equalsIgnoreCase("")) {
                    userPrefs.setPmsUserType(userProfile.getUserType());
                }
                // equals("true") is case-sensitive, so "True" and a missing value both store
                // false; the same holds for the next two flags.
                if (userProfile.getAdminAttendanceEnabled() != null && userProfile.getAdminAttendanceEnabled().equals("true")) {
                    userPrefs.setPmsAdminAttendanceEnabled(true);
                } else {
                    userPrefs.setPmsAdminAttendanceEnabled(false);
                }
                if (userProfile.getTechnicianAttendanceEnabled() != null && userProfile.getTechnicianAttendanceEnabled().equals("true")) {
                    userPrefs.setPmsTechnicianAttendanceEnabled(true);
                } else {
                    userPrefs.setPmsTechnicianAttendanceEnabled(false);
                }
                if (userProfile.getOccupantAttendanceEnabled() != null && userProfile.getOccupantAttendanceEnabled().equals("true")) {
                    userPrefs.setPmsOccupantAttendanceEnabled(true);
                } else {
                    userPrefs.setPmsOccupantAttendanceEnabled(false);
                }
                // The lock permission counts only with status exactly "approved"; a profile with
                // no current permission stores false.
                if (userProfile.getCurrentLockUserPermission() != null && userProfile.getCurrentLockUserPermission().getStatus().equals("approved")) {
                    userPrefs.setLockUserPermission(true);
                } else {
                    userPrefs.setLockUserPermission(false);
                }

                // The Boolean is unboxed only after the null check, so null stores false; lock
                // status and face recognition below use the same fallback to false.
                if (userProfile.getComplaintUrgencyEnabled() != null && userProfile.getComplaintUrgencyEnabled()) {
                    userPrefs.setPmsUrgencyEnabled(true);
                } else {
                    userPrefs.setPmsUrgencyEnabled(false);
                }
                if (userProfile.getCurrentLockUserPermission() != null && userProfile.getCurrentLockUserPermission().getActive() != null) {
                    userPrefs.setLockUserStatus(userProfile.getCurrentLockUserPermission().getActive());
                } else {
                    userPrefs.setLockUserStatus(false);
                }
                if (userProfile.getFrEnabledForSite() != null) {
                    userPrefs.setFaceRecognitionEnabled(userProfile.getFrEnabledForSite());
                } else {
                    userPrefs.setFaceRecognitionEnabled(false);
                }
                // Stores null when the site has no operational hours text, clearing any earlier
                // message.
                if (userProfile.getSiteOperationalHoursText() != null) {
                    userPrefs.setOperationalHoursMessage(userProfile.getSiteOperationalHoursText());
                }else {
                    userPrefs.setOperationalHoursMessage(null);
                }
                // Called after every preference is written, so they are all in place before the
                // host finishes.
                goToHome();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Two AppPreferences instances on the same activity: preferences handles the OTP flag and
        // userPrefs everything else.
        preferences= new AppPreferences(activity);
        userSession = UserProfileCache.getInstance();
        userPrefs = new AppPreferences(activity);
        binding.mSubmitOPTBTN.setOnClickListener(this);
        binding.mTextViewResendOTP.setOnClickListener(this);
        Bundle bundle = getArguments();
        // With arguments, the box shows "mobileNumber" from them; without arguments, it shows the
        // number last saved in preferences.
        if (bundle != null) {
            String mobileNo = bundle.getString("mobileNumber");
            // Read under the key "EditPersonalInformationFragment"; a bundle without that key sets
            // callerFragment to null.
            callerFragment = getArguments().getString("EditPersonalInformationFragment");
            binding.mEditTextContactNumber.setText(mobileNo);
        } else {
            binding.mEditTextContactNumber.setText(userPrefs.getContactNumber());
        }

        // Each of the five boxes gets a text watcher and a key listener built with this fragment.
        binding.mEditOTPOne.addTextChangedListener(new OtpFirstDigitWatcher(this));
        binding.mEditOTPTwo.addTextChangedListener(new OtpSecondDigitWatcher(this));
        binding.mEditOTPThree.addTextChangedListener(new OtpThirdDigitWatcher(this));
        binding.mEditOTPFOUR.addTextChangedListener(new OtpFourthDigitWatcher(this));
        binding.mEditOTPFive.addTextChangedListener(new OtpFifthDigitWatcher(this));
        binding.mEditOTPOne.setOnKeyListener(new OtpFirstDigitClearListener(this));
        binding.mEditOTPTwo.setOnKeyListener(new OtpSecondDigitKeyListener(this));
        binding.mEditOTPThree.setOnKeyListener(new OtpThirdDigitKeyListener(this));
        binding.mEditOTPFOUR.setOnKeyListener(new OtpFourthDigitKeyListener(this));
        binding.mEditOTPFive.setOnKeyListener(new OtpFifthDigitKeyListener(this));
        // Requests a code automatically only while no earlier reply has stored the flag; after
        // that, only the resend link sends a new request.
        if(!preferences.prefs.getBoolean("isOtpGenerated",false))
        {
            requestOtp();
        }
    }

    /**
     * Submit joins the boxes in order one to five, so "1","2","3","4","5" becomes "12345".
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.mSubmitOPTBTN) {
            String editOTPOneValue =   binding.mEditOTPOne.getText().toString();
            String editOTPTwoValue =   binding.mEditOTPTwo.getText().toString();
            String editOTPThreeValue =   binding.mEditOTPThree.getText().toString();
            String editOTPFourValue =   binding.mEditOTPFOUR.getText().toString();
            String editOTPFiveValue =   binding.mEditOTPFive.getText().toString();
            String otp = editOTPOneValue + editOTPTwoValue + editOTPThreeValue + editOTPFourValue + editOTPFiveValue;
            mobileNumber = binding.mEditTextContactNumber.getText().toString();
            // The empty-box checks run from box five down to box one, each overwriting focusView,
            // so focus lands on the leftmost empty box. With boxes two and four empty, four is set
            // first and two then replaces it.
            boolean cancel = false;
            View focusView = null;
            String error = "";
            // Validation For OTP
            if (TextUtils.isEmpty(editOTPFiveValue)) {
                focusView = binding.mEditOTPFive;
                cancel = true;
                error = this.activity.getResources().getString(R.string.otp_verify_error);
            }
            if (TextUtils.isEmpty(editOTPFourValue)) {
                focusView = binding.mEditOTPFOUR;
                cancel = true;
                error = this.activity.getResources().getString(R.string.otp_verify_error);
            }
            if (TextUtils.isEmpty(editOTPThreeValue)){
                focusView = binding.mEditOTPThree;
                cancel = true;
                error = this.activity.getResources().getString(R.string.otp_verify_error);
            }
            if (TextUtils.isEmpty(editOTPTwoValue)){
                focusView = binding.mEditOTPTwo;
                cancel = true;
                error = this.activity.getResources().getString(R.string.otp_verify_error);
            }
            if (TextUtils.isEmpty(editOTPOneValue)){
                focusView = binding.mEditOTPOne;
                cancel = true;
                error = this.activity.getResources().getString(R.string.otp_verify_error);
            }
            // cancel is true only when some box was empty, so focusView is non-null here.
            if (cancel) {
                focusView.requestFocus();
                ToastUtils.showToast(activity,error);
            } else {
                if (NetworkUtils.isNetworkConnected(activity)) {
                    progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                    progressDialog.show();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The payload takes the number from preferences, not the box text read
                        // into mobileNumber above.
                        jsonObject.put("token", userPrefs.getToken());
                        jsonObject.put("mobile", userPrefs.getContactNumber());
                        jsonObject.put("otp", otp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Replacing requestManager tags the reply "OTPVerifyFragment" for onResponse.
                    requestManager = ApiClient.getInstance(activity);
                    String url = "https://pms-api.example/verify_code";
                    requestManager.sendRequest("OTPVerifyFragment", Request.Method.POST,
                            url, jsonObject, this, this, false);
                } else {
                    AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                }
            }
        } else if (viewId == R.id.mTextViewResendOTP) {
            // Resend calls requestOtp whatever the stored flag says.
            requestOtp();
        }
    }
}
