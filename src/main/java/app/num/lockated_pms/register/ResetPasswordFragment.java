/*
 * Runs a two-step password reset by mobile number inside a fragment. The first step posts the
 * number with a request_otp flag, and a reply that carries an otp and a message swaps the send-OTP
 * layout for the set-password layout. The second step posts the number, the OTP and both password
 * entries to the same endpoint with a verify_otp flag. On a code of 200 it either finishes the
 * host activity or pops the navigation back stack, depending on the calledFrom argument. Both
 * requests share one progress dialog and one ApiClient field, and the single onResponse tells them
 * apart by the request tag.
 */
package app.num.lockated_pms.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.binding.FragmentResetPasswordBinding;
import c.a.a.listeners.ResetPasswordConfirmVisibilityWatcher;
import c.a.a.listeners.ResetPasswordVisibilityWatcher;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.selection.UserProfileCache;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own click, success and error listener, so every button tap and both network
 * callbacks land in methods of this class.
 */
public class ResetPasswordFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    /**
     * These view fields stay null until onViewCreated copies them out of binding, and onClick and
     * onResponse rely on them being set.
     */
    public TextView resendOtpButton, sendOtpButton, submitButton;
    public EditText phoneEditText, otpEditText, newPasswordEditText, confirmPasswordEditText;
    public ImageView newPasswordToggle, confirmPasswordToggle;
    public LinearLayout sendOtpLayout, setPasswordLayout;
    /**
     * Both come from the fragment arguments in onCreate and stay null when no arguments were
     * passed. mobileNumber pre-fills the phone field, and calledFrom picks where to go after a
     * successful reset.
     */
    public String calledFrom, mobileNumber;
    /**
     * A new dialog is created for each request in onClick and dismissed in onResponse or
     * onErrorResponse.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept after sending so onResponse can read the tag of apiClient.request to tell which of the
     * two requests answered.
     */
    public ApiClient apiClient;
    public AppCompatActivity activity;
    public NavController navController;
    /**
     * These flags start false, so both password fields begin masked, and each flag flips on every
     * tap of its own eye icon.
     */
    public boolean passwordVisible;
    public boolean confirmPasswordVisible;
    public FragmentResetPasswordBinding binding;

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        if (activity != null) {
            ErrorHandler.handleError(activity, error);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be an AppCompatActivity, and any other context fails here
        // with a ClassCastException. The activity is later used for dialogs, messages, the network
        // check and finishing.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            calledFrom = getArguments().getString("calledFrom");
            mobileNumber = getArguments().getString("mobileNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent. The root must be a LinearLayout for the cast further down.
        View rootView = inflater.inflate(R.layout.fragment_reset_password, null, false);
        // id always holds the ID of the view looked up last, so when a lookup returns null the
        // exception names that view. For example, if mButtonSendOtp is absent, the message names
        // mButtonSendOtp and no later lookup runs.
        int id = R.id.mButtonResendOtp;
        TextView resendOtpButton = (TextView) rootView.findViewById(R.id.mButtonResendOtp);
        if (resendOtpButton != null) {
            id = R.id.mButtonSendOtp;
            TextView sendOtpButton = (TextView) rootView.findViewById(R.id.mButtonSendOtp);
            if (sendOtpButton != null) {
                id = R.id.mButtonSubmit;
                TextView submitButton = (TextView) rootView.findViewById(R.id.mButtonSubmit);
                if (submitButton != null) {
                    id = R.id.mEditTextConfirmPassword;
                    EditText confirmPasswordEditText = (EditText) rootView.findViewById(R.id.mEditTextConfirmPassword);
                    if (confirmPasswordEditText != null) {
                        id = R.id.mEditTextNewPassword;
                        EditText newPasswordEditText = (EditText) rootView.findViewById(R.id.mEditTextNewPassword);
                        if (newPasswordEditText != null) {
                            id = R.id.mEditTextOTP;
                            EditText otpEditText = (EditText) rootView.findViewById(R.id.mEditTextOTP);
                            if (otpEditText != null) {
                                id = R.id.mEditTextPhone;
                                EditText phoneEditText = (EditText) rootView.findViewById(R.id.mEditTextPhone);
                                if (phoneEditText != null) {
                                    id = R.id.mImageViewShowConfirmPassword;
                                    ImageView confirmPasswordToggle = (ImageView) rootView.findViewById(R.id.mImageViewShowConfirmPassword);
                                    if (confirmPasswordToggle != null) {
                                        id = R.id.mImageViewShowNewPassword;
                                        ImageView newPasswordToggle = (ImageView) rootView.findViewById(R.id.mImageViewShowNewPassword);
                                        if (newPasswordToggle != null) {
                                            id = R.id.mTextViewEmailAddress;
                                            // The email and password labels are only checked and
                                            // stored in the binding, and nothing else in this
                                            // fragment reads them.
                                            TextView emailAddressTextView = (TextView) rootView.findViewById(R.id.mTextViewEmailAddress);
                                            if (emailAddressTextView != null) {
                                                id = R.id.mTextViewPassword;
                                                TextView passwordTextView = (TextView) rootView.findViewById(R.id.mTextViewPassword);
                                                if (passwordTextView != null) {
                                                    id = R.id.sendResendOtp;
                                                    LinearLayout sendOtpLayout = (LinearLayout) rootView.findViewById(R.id.sendResendOtp);
                                                    if (sendOtpLayout != null) {
                                                        id = R.id.setPassword;
                                                        LinearLayout setPasswordLayout = (LinearLayout) rootView.findViewById(R.id.setPassword);
                                                        if (setPasswordLayout != null) {
                                                            LinearLayout rootLayout = (LinearLayout) rootView;
                                                            binding = new FragmentResetPasswordBinding(rootLayout, resendOtpButton, sendOtpButton,
                                                                    submitButton, confirmPasswordEditText, newPasswordEditText, otpEditText,
                                                                    phoneEditText, confirmPasswordToggle, newPasswordToggle,
                                                                    emailAddressTextView, passwordTextView, sendOtpLayout, setPasswordLayout);
                                                            return rootLayout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above found nothing, so a layout missing any of the
        // thirteen views fails at inflation instead of at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        UserProfileCache.getInstance();
        new AppPreferences(activity);

        try {
            // If the lookup throws, navController stays null; only the LoginFragment success path,
            // which pops the back stack, uses it.
            navController = NetworkUtils.findNavController(view);
        } catch (Exception ignored) {
            ignored.getMessage();
        }

        // binding is set in onCreateView, which always runs before this method. Its fields hold
        // the views in the order onCreateView passes them (see FragmentResetPasswordBinding's constructor).
        sendOtpButton = binding.mButtonSendOtp;
        resendOtpButton = binding.mButtonResendOtp;
        submitButton = binding.mButtonSubmit;
        newPasswordToggle = binding.mImageViewShowNewPassword;
        confirmPasswordToggle = binding.mImageViewShowConfirmPassword;
        phoneEditText = binding.mEditTextPhone;
        otpEditText = binding.mEditTextOTP;
        newPasswordEditText = binding.mEditTextNewPassword;
        confirmPasswordEditText = binding.mEditTextConfirmPassword;
        sendOtpLayout = binding.sendResendOtp;
        setPasswordLayout = binding.setPassword;

        // All five clickable views share this fragment as their listener, and onClick dispatches
        // on the view ID.
        sendOtpButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        newPasswordToggle.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);

        // Pre-fills the number passed in the arguments so the user can request the OTP straight
        // away.
        phoneEditText.setText(mobileNumber);
        // Each watcher receives the fragment itself, which gives it access to the public fields
        // above.
        newPasswordEditText.addTextChangedListener(new ResetPasswordVisibilityWatcher(this));
        confirmPasswordEditText.addTextChangedListener(new ResetPasswordConfirmVisibilityWatcher(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Send and resend share one branch, so resending is just another request_otp call
            // built from the current phone text.
            case R.id.mButtonResendOtp:
            case R.id.mButtonSendOtp: {
            String phoneNumber = phoneEditText.getText().toString();
            EditText focusView = null;
            boolean cancel = false;
            // Only emptiness is checked here, and any format rules for the number are left to the
            // server.
            if (TextUtils.isEmpty(phoneNumber)) {
                focusView = phoneEditText;
                cancel = true;
            }
            if (cancel) {
                focusView.requestFocus();
                AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
            } else if (NetworkUtils.isNetworkConnected(activity)) {
                // A new dialog is stored for every request, and the callbacks dismiss whichever
                // dialog the field holds at that moment.
                progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                progressDialog.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    // The request_otp flag marks this as the OTP request, while the submit branch
                    // sends verify_otp to the same endpoint.
                    jsonObject.put("request_otp", "1");
                    jsonObject.put("mobile", phoneNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiClient = ApiClient.getInstance(activity);
                /* Sending Forgot Password OTP */
                apiClient.sendRequest("ResetPasswordFragment", Request.Method.POST, "https://api.example/api/users/forgot_password_otp", jsonObject, this, this, false);
            } else {
                AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
            }
            break;
            }

            case R.id.mButtonSubmit: {

            String phoneNumber2 = phoneEditText.getText().toString();
            String otp = otpEditText.getText().toString();
            String newPassword = newPasswordEditText.getText().toString();
            String confirmPassword = confirmPasswordEditText.getText().toString();

            EditText focusView = null;
            boolean cancel = false;
            // Each empty field overwrites focusView, so focus goes to the last empty one in the
            // order phone, OTP, new password, confirm. With OTP and confirm both empty, the
            // confirm field gets focus and one message is shown.
            if (TextUtils.isEmpty(phoneNumber2)) {
                focusView = phoneEditText;
                cancel = true;
            }
            if (TextUtils.isEmpty(otp)) {
                focusView = otpEditText;
                cancel = true;
            }
            if (TextUtils.isEmpty(newPassword)) {
                focusView = newPasswordEditText;
                cancel = true;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                focusView = confirmPasswordEditText;
                cancel = true;
            }
            // The two password entries are not compared here; both values are sent and the
            // server's reply decides.
            if (cancel) {
                focusView.requestFocus();
                AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
            } else if (NetworkUtils.isNetworkConnected(activity)) {
                progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                progressDialog.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("verify_otp", "1");
                    jsonObject.put("mobile", phoneNumber2);
                    jsonObject.put("otp", otp);
                    jsonObject.put("newpassword", newPassword);
                    jsonObject.put("newpassword_confirm", confirmPassword);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                apiClient = ApiClient.getInstance(activity);
                /* Sending Reset Password */
                apiClient.sendRequest("ResetPassword", Request.Method.POST, "https://api.example/api/users/forgot_password_otp", jsonObject, this, this, false);
            } else {
                AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
            }
            break;
            }

            case R.id.mImageViewShowConfirmPassword:
            // confirmPasswordVisible tracks only this field, apart from the new-password toggle.
            if (confirmPasswordVisible) {
                // Visible means plain text with the show icon, and masked means dots with the hide
                // icon. The caret is moved to the end after each switch so typing continues after
                // the last character.
                confirmPasswordVisible = false;
                confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(confirmPasswordEditText);
                confirmPasswordToggle.setImageResource(R.drawable.ic_hide_password);
            } else {
                confirmPasswordVisible = true;
                confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(confirmPasswordEditText);
                confirmPasswordToggle.setImageResource(R.drawable.ic_show_password);
            }
            break;

            case R.id.mImageViewShowNewPassword:
            // The same toggle for the new-password field, driven by passwordVisible instead of
            // confirmPasswordVisible.
            if (passwordVisible) {
                passwordVisible = false;
                newPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(newPasswordEditText);
                newPasswordToggle.setImageResource(R.drawable.ic_hide_password);
            } else {
                passwordVisible = true;
                newPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(newPasswordEditText);
                newPasswordToggle.setImageResource(R.drawable.ic_show_password);
            }
            break;

			default:
			break;

        }
    }

    @Override
    public void onResponse(Object response) {

        // The cast assumes ApiClient hands both requests a JSONObject.
        JSONObject responseObject = (JSONObject) response;
        // The dialog is dismissed before any parsing, so it closes even when the reply cannot be
        // read.
        progressDialog.dismiss();
        responseObject.toString();

        if (activity != null) {
            try {
                // The tag of the request last sent through apiClient decides the branch, and a
                // reply whose tag matches neither does nothing beyond closing the dialog.
                if (apiClient.request.tag.equals("ResetPassword")) {
                    String msg = responseObject.getString("message");
                    ToastUtils.showToast(activity, msg);
                    // Success needs a code field equal to 200. Any other code still shows the
                    // server message but leaves the user on the form.
                    if (responseObject.has("code") && responseObject.getString("code").equals("200")) {
                        // From ChangePasswordActivity the whole activity closes. From
                        // LoginFragment the fragment pops itself off the navigation stack, which
                        // is skipped while the activity is already finishing.
                        if (calledFrom.equals("ChangePasswordActivity")) {
                            activity.finish();
                        }
                        if (calledFrom.equals("LoginFragment") && !activity.isFinishing()) {
                            navController.popBackStack();
                        }
                    }
                } else if (apiClient.request.tag.equals("ResetPasswordFragment")) {
                    // getString throws JSONException when otp is missing, and the catch below then
                    // skips the toast and the layout switch, so the form stays on the send step.
                    responseObject.getString("otp");
                    String msg = responseObject.getString("message");

                    ToastUtils.showToast(activity, msg);
                    // Swapping the two layouts moves the user to step two, where the submit button
                    // sends the verify request.
                    sendOtpLayout.setVisibility(View.GONE);
                    setPasswordLayout.setVisibility(View.VISIBLE);

                }
            } catch (Exception ex) {
                // A parse error in either branch is only logged, and the dialog has already been
                // dismissed above.
                ex.printStackTrace();
            }

        }

    }
}
