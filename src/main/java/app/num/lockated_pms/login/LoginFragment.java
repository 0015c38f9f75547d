/*
 * Login screen that signs a user in and then loads the account state the rest of the app reads
 * from AppPreferences. Every network call goes through the ApiClient singleton with this fragment
 * as both success and error listener, and onResponse tells replies apart by the tag on
 * requestManager.request. A password sign-in ("LoginFragment") or an SSO result of 200 leads to
 * the role-permission request, then the "AccountDetail" request. That last reply saves the profile
 * and either opens the OTP screen, opens CRMActivity, or clears preferences and shows an error.
 * The code depends on activity from onAttach, binding from onCreateView, navController from
 * onViewCreated and sessionManager from onActivityCreated being set before the user can act.
 */
package app.num.lockated_pms.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.binding.FragmentLoginBinding;
import app.selection.UserProfileCache;
import app.model.UserProfile;
import app.model.LockUserPermission;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.module.RoleManager;
import app.core.ui.ToastUtils;
import app.login.listener.EmailTextWatcher;
import app.login.listener.PasswordTextWatcher;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;

import app.util.NetworkUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment
        implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    /**
     * Filled from "spree_api_key" in a successful sign-in reply and saved as the token.
     */
    public String apiKey;
    /**
     * Set in onAttach by casting the context, so the host must be an AppCompatActivity or the cast
     * throws.
     */
    public AppCompatActivity activity;
    public FragmentLoginBinding binding;
    /**
     * Created in onActivityCreated; the SSO callback and every reply branch write through it.
     */
    public AppPreferences sessionManager;
    /**
     * Starts false and is flipped by each tap on the show-password icon.
     */
    public boolean passwordVisible;
    /**
     * Reassigned before each request; onResponse reads the tag of the request it holds to decide
     * which reply it is handling.
     */
    public ApiClient requestManager;
    public ProgressDialog progressDialog;
    /**
     * Tag for the role-permission request, compared against it in onResponse.
     */
    public String roleRequestTag = "Role";
    public NavController navController;
    /**
     * Shared singleton; the account reply leaves it holding exactly one parsed profile.
     */
    public UserProfileCache accountDetailsHolder;
    public Spanned policyText;
    /**
     * Assigned in the constructor because androidx requires registerForActivityResult to be called
     * before the fragment is created.
     */
    public ActivityResultLauncher<Intent> ssoLauncher;

    public LoginFragment() {
        ActivityResultCallback<ActivityResult> resultCallback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // result codes set by the SSO screen: 200 signed in, 300 rejected
                switch (result.getResultCode()) {
                    // A successful SSO clears the logout flag and continues with the same role
                    // then account chain as a password sign-in.
                    case 200:
                        sessionManager.setLogout(false);
                        loadRolePermissions();
                        break;
                    case 300:
                        ToastUtils.showToast(activity, "Email / Mobile or Password not valid");
                        break;
                    // Any other code, including a cancelled SSO screen, leaves the login screen as
                    // it is.
                    default:
                        break;
                }
            }
        };

        ssoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallback);
    }

    /**
     * Static counterpart of disableSignInButton that takes the fragment as an argument; it
     * restores the enabled state, white text and orange background.
     */
    public static void enableSignInButton(LoginFragment loginFragment) {
        loginFragment.binding.signInButton.setEnabled(true);
        loginFragment.binding.signInButton.setTextColor(ContextCompat.getColor(loginFragment.activity, R.color.white));
        loginFragment.binding.signInButton.setBackgroundResource(R.color.space_management_orange_color);
    }

    /**
     * Called for any failed request. Both checks guard against nulls: no progress dialog may have
     * been shown yet, and activity may be unset before attach.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (activity != null)
            ErrorHandler.handleError(activity, error);
    }

    /**
     * Gives the button a grey, disabled look; onActivityCreated applies it as the starting state.
     */
    public final void disableSignInButton() {
        binding.signInButton.setEnabled(false);
        binding.signInButton.setTextColor(ContextCompat.getColor(activity, R.color.secondary_text));
        binding.signInButton.setBackgroundResource(R.color.light_grey);
    }

    /**
     * A successful reply goes to RoleManager and then triggers fetchAccountDetails. When offline,
     * only a toast appears and the login chain stops here.
     */
    public final void loadRolePermissions() {
        if (NetworkUtils.isConnected(activity)) {
            requestManager = ApiClient.getInstance(activity);
            requestManager.sendRequest(roleRequestTag, Request.Method.GET, "https://portal.example/role_permissions.json?", null, this, this, true);
        } else {
            ToastUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accountDetailsHolder = UserProfileCache.getInstance();
        sessionManager = new AppPreferences(activity);
        // Blanks the stored splash URL before any login, so it only holds a logo set again by the
        // account reply.
        sessionManager.editor.putString("SPLASH_SCREEN_URL", "").commit();

        policyText = Html.fromHtml("By Clicking SIGN IN you are accepting our " +
                "<a href='https://docs.example/privacy-policy/'>Privacy Policy</a><br />" +
                "& agree to the  <a href='https://www.example/cms/terms'>Terms & Conditions</a>");

        binding.policyView.setText(policyText);
        // Without LinkMovementMethod, the two anchors in policyText would display but could not be
        // tapped.
        binding.policyView.setMovementMethod(LinkMovementMethod.getInstance());

        binding.signInButton.setOnClickListener(this);
        binding.showPasswordIcon.setOnClickListener(this);
        binding.forgotPasswordLink.setOnClickListener(this);
        binding.ssoButton.setOnClickListener(this);
        // The sign-up link is not part of the binding, so it is looked up from the root view.
        binding.root.findViewById(R.id.mTextViewSignUp).setOnClickListener(this);

        binding.usernameInput.addTextChangedListener(new EmailTextWatcher(this));
        binding.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

        // Starting state: the password icon is hidden and the button is disabled. The labels are
        // INVISIBLE rather than GONE, so they keep their space and the layout does not shift when
        // they appear.
        binding.showPasswordIcon.setVisibility(View.GONE);
        disableSignInButton();
        binding.emailLabel.setVisibility(View.INVISIBLE);
        binding.passwordLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * The dialog shown here is dismissed by onResponse or onErrorResponse. The reply drives the
     * final navigation.
     */
    public final void fetchAccountDetails() {
        if (NetworkUtils.isConnected(activity)) {
            progressDialog = ProgressDialog.show( activity, "", "Please Wait...", false );
            String token = sessionManager.getToken();
            requestManager = ApiClient.getInstance( activity );
            requestManager.sendRequest( "AccountDetail", Request.Method.GET, "https://portal.example/api/users/account?", null, this, this, true );
        }
        else {
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
        }
    }

    /**
     * Shown after the account reply fails the permission check and preferences have been cleared;
     * Ok only closes the dialog.
     */
    public final void showAuthorisationError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.sorry));
        builder.setMessage(activity.getResources().getString(R.string.authorisation_error));

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Passes the untrimmed username text as "mobileNumber" and marks the caller. Nothing happens
     * when the activity is already finishing.
     */
    public final void navigateToResetPassword() {
        String email = binding.usernameInput.getText().toString();
        if (!activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("mobileNumber", email);
            bundle.putString("calledFrom", "LoginFragment");
            navController.navigate(R.id.action_loginFragment_to_resetPasswordFragment, bundle, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null, false);
        // id always names the view currently being looked up, so the exception below reports the
        // first missing one. Example: if mPolicy is absent, id is R.id.mPolicy and the message
        // ends with that resource name.
        int id = R.id.mButtonSSO;
        TextView mButtonSSO = view.findViewById(R.id.mButtonSSO);
        if (mButtonSSO != null) {
            id = R.id.mButtonSignIn;
            TextView mButtonSignIn = view.findViewById(R.id.mButtonSignIn);
            if (mButtonSignIn != null) {
                id = R.id.mEditTextEmail;
                EditText mEditTextEmail = view.findViewById(R.id.mEditTextEmail);
                if (mEditTextEmail != null) {
                    id = R.id.mEditTextPassword;
                    EditText mEditTextPassword = view.findViewById(R.id.mEditTextPassword);
                    if (mEditTextPassword != null) {
                        id = R.id.mImageViewShowPassword;
                        ImageView mImageViewShowPassword = view.findViewById(R.id.mImageViewShowPassword);
                        if (mImageViewShowPassword != null) {
                            id = R.id.mPolicy;
                            TextView mPolicy = view.findViewById(R.id.mPolicy);
                            if (mPolicy != null) {
                                id = R.id.mTextViewEmailAddress;
                                TextView mTextViewEmailAddress = view.findViewById(R.id.mTextViewEmailAddress);
                                if (mTextViewEmailAddress != null) {
                                    id = R.id.mTextViewForgotPassword;
                                    TextView mTextViewForgotPassword = view.findViewById(R.id.mTextViewForgotPassword);
                                    if (mTextViewForgotPassword != null) {
                                        id = R.id.mTextViewPassword;
                                        TextView mTextViewPassword = view.findViewById(R.id.mTextViewPassword);
                                        if (mTextViewPassword != null) {
                                            // The layout root must be a FrameLayout, or this cast
                                            // throws.
                                            FrameLayout rootView = (FrameLayout) view;

                                            binding = new FragmentLoginBinding(rootView,
                                                    mButtonSSO,
                                                    mButtonSignIn,
                                                    mEditTextEmail,
                                                    mEditTextPassword,
                                                    mImageViewShowPassword,
                                                    mPolicy,
                                                    mTextViewEmailAddress,
                                                    mTextViewForgotPassword,
                                                    mTextViewPassword);

                                            return rootView;

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        String s = json.toString();

        if (progressDialog != null)
            progressDialog.dismiss();

        // Replies that arrive with no attached activity are ignored after the dialog is dismissed.
        if (activity != null) {
            Gson gson = new Gson();
            try {
                // A forgot-password reply containing "otp" continues only when "code" and
                // "message" are also present. It then shows the message and opens the reset
                // screen. Otherwise nothing happens.
                if (requestManager.request.getTag().toString().equals("ForgotPassword") && json.has("otp")) {
                    if (json.has("code") && json.has("message") && json.has("otp")) {
                        ToastUtils.showToast(activity, json.getString("message"));
                        navigateToResetPassword();
                    }
                } else if (requestManager.request.getTag().toString().equals("ForgotPassword")) {
                    // A forgot-password reply without "otp" just shows its "message". If that key
                    // is missing, getString throws, and the catch below shows the generic toast.
                    String message = json.getString("message");
                    ToastUtils.showToast(activity, message);
                } else if (requestManager.request.getTag().toString().equals("LoginFragment")) {
                    // optInt returns 0 when "code" is absent, so such a reply takes the
                    // error-toast branch.
                    if (json.optInt("code") == 200) {
                        sessionManager.setLogout(false);
                        apiKey = json.getString("spree_api_key");
                        sessionManager.setUserId(json.getString("id"));
                        String id = json.getString("id");
                        sessionManager.setLockatedToken(apiKey);

                        // This local copy hides the apiKey field. The chain continues only if
                        // getToken returns a non-null value after the save above.
                        String apiKey = sessionManager.getToken();
                        if (apiKey != null) {
                            loadRolePermissions();
                        }
                    } else {
                        ToastUtils.showToast(activity, json.getString("error"));
                    }
                } else if (requestManager.request.getTag().toString().equals(roleRequestTag)) {
                    // The raw role JSON is handed to RoleManager, and the account request follows
                    // straight away.
                    RoleManager.getInstance().loadRoles(activity, json.toString());
                    fetchAccountDetails();
                } else if (requestManager.request.getTag().toString().equals("AccountDetail")) {
                    // Clearing first means the holder ends up with only this profile, never one
                    // from an earlier login.
                    accountDetailsHolder.items.clear();
                    UserProfile userProfile = gson.fromJson(json.toString(), UserProfile.class);
                    accountDetailsHolder.items.add(userProfile);
                    if (userProfile.getCurrentLockUserPermission() != null) {
                        LockUserPermission lockUserPermission = userProfile.getCurrentLockUserPermission();
                        // A logo URL that is blank after trimming counts as absent. For example, "
                        // " stores an empty splash URL.
                        if (lockUserPermission.getCompanyLogoUrl() != null && !lockUserPermission.getCompanyLogoUrl().trim().equalsIgnoreCase("")) {
                            sessionManager.setSplashScreenUrl(lockUserPermission.getCompanyLogoUrl());
                        } else {
                            sessionManager.editor.putString("SPLASH_SCREEN_URL", "").commit();
                        }
                    } else {
                        sessionManager.editor.putString("SPLASH_SCREEN_URL", "").commit();
                    }

                    // Permission is true only when the status is exactly "approved".
                    if (userProfile.getCurrentLockUserPermission() != null && userProfile.getCurrentLockUserPermission().getStatus().equals("approved")) {
                        sessionManager.setLockUserPermission(true);
                    } else {
                        sessionManager.setLockUserPermission(false);
                    }
                    if (userProfile.getCurrentLockUserPermission() != null && userProfile.getCurrentLockUserPermission().getActive() != null) {
                        sessionManager.setLockUserStatus(userProfile.getCurrentLockUserPermission().getActive());
                    } else {
                        sessionManager.setLockUserStatus(false);
                    }
                    if (sessionManager.isLockUserStatus() && sessionManager.isLockUserPermission()) {
                        sessionManager.setContactNumber(userProfile.getMobile());
                        sessionManager.setEmail(userProfile.getEmail());
                        sessionManager.setCustomUrl(userProfile.getSocietySplashScreen());
                        sessionManager.setUserSocietyId(userProfile.getSelectedUserSociety());
                        sessionManager.setUserId(String.valueOf(userProfile.getUserId()));
                        sessionManager.setFirstName(userProfile.getFirstName());
                        sessionManager.setLastName(userProfile.getLastName());
                        sessionManager.setPersonalAvatar(userProfile.getAvatar() != null ? userProfile.getAvatar().getUrl() : null);
                        sessionManager.setTemperatureEnabled(userProfile.isTempMandatoryForSite());
                        sessionManager.setHealthQuestionsEnabled(userProfile.isHealthQuestionsEnabled());
                        sessionManager.setApproved(userProfile.isApprove());

                        sessionManager.setNotyValue(false);

                        sessionManager.setUserFaceAdded(userProfile.getFaceAdded());
                        sessionManager.setBillsAndPaymentsEnabled(userProfile.getBillsAndPaymentsEnabledForSite());
                        sessionManager.setUnitName(userProfile.getUnitName());
                        sessionManager.setDepartmentName(userProfile.getDepartmentName());

                        // User type is saved only when the JSON has the key and the value is
                        // non-blank; otherwise the stored value is left as it was.
                        if (json.has("user_type") &&
                                userProfile.getUserType() != null && !userProfile.getUserType().equalsIgnoreCase("")) {
                            sessionManager.setPmsUserType(userProfile.getUserType());
                        }

                        // These attendance flags arrive as strings and count as on only when equal
                        // to "true", case-sensitive. For example, "True" stores false.
                        if (userProfile.getAdminAttendanceEnabled() != null && userProfile.getAdminAttendanceEnabled().equals("true")) {
                            sessionManager.setPmsAdminAttendanceEnabled(true);
                        } else {
                            sessionManager.setPmsAdminAttendanceEnabled(false);
                        }
                        if (userProfile.getTechnicianAttendanceEnabled() != null && userProfile.getTechnicianAttendanceEnabled().equals("true")) {
                            sessionManager.setPmsTechnicianAttendanceEnabled(true);
                        } else {
                            sessionManager.setPmsTechnicianAttendanceEnabled(false);
                        }
                        if (userProfile.getOccupantAttendanceEnabled() != null && userProfile.getOccupantAttendanceEnabled().equals("true")) {
                            sessionManager.setPmsOccupantAttendanceEnabled(true);
                        } else {
                            sessionManager.setPmsOccupantAttendanceEnabled(false);
                        }
                        // A null Boolean stores false, the same as an explicit false.
                        if (userProfile.getComplaintUrgencyEnabled() != null && userProfile.getComplaintUrgencyEnabled()) {
                            sessionManager.setPmsUrgencyEnabled(true);
                        } else {
                            sessionManager.setPmsUrgencyEnabled(false);
                        }

                        if (userProfile.getFrEnabledForSite() != null) {
                            sessionManager.setFaceRecognitionEnabled(userProfile.getFrEnabledForSite());
                        } else {
                            sessionManager.setFaceRecognitionEnabled(false);
                        }

                        if (userProfile.getSiteOperationalHoursText() != null) {
                            sessionManager.setOperationalHoursMessage(userProfile.getSiteOperationalHoursText());
                        } else {
                            sessionManager.setOperationalHoursMessage(null);
                        }

                        // A profile with numberVerified of 0 goes to the OTP screen. The stored
                        // mobile number is added when one exists, along with openFrom "main".
                        if (userProfile.getNumberVerified() == 0) {
                            if (activity != null) {
                                Bundle bundle = new Bundle();
                                if (sessionManager.getContactNumber() != null) {
                                    bundle.putString("mobileNumber", sessionManager.getContactNumber());
                                }
                                bundle.putString("openFrom", "main");
                                navController.navigate(R.id.action_loginFragment_to_OTPGeneratorFragment, bundle, null);
                            }

                        } else {
                            if (activity != null) {
                                // CLEAR_TOP together with NEW_TASK starts CRMActivity, and the
                                // hosting activity is finished so back does not return to login.
                                Intent chooseProperty = new Intent(activity, CRMActivity.class);
                                chooseProperty.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                chooseProperty.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(chooseProperty);

                                activity.finish();
                            }
                        }
                    } else {
                        sessionManager.clearPreferences();
                        showAuthorisationError();
                    }


                }
            } catch (Exception exp) {
                // Any exception thrown while reading a reply, such as a missing key or a null
                // field, ends in this generic toast.
                exp.printStackTrace();
                ToastUtils.showToast(activity, "Something went wrong, please try again");
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id across the five clickable views wired in onActivityCreated.
        int id = view.getId();

        if (id == R.id.mButtonSignIn) {
            String email = binding.usernameInput.getText().toString().trim();
            String password = binding.passwordInput.getText().toString();
            // The trimmed username is saved and any stored password removed on every tap, before
            // the blank check runs.
            sessionManager.editor.putString("username", binding.usernameInput.getText().toString().trim()).commit();
            sessionManager.editor.remove("password").commit();
            // check if the fields are blank
            View focusView = null;
            boolean focusRequested = false;
            // Password is checked before email, so email wins the focus when both are blank. For
            // example, if both fields are empty, focus goes to the email field.
            if (TextUtils.isEmpty(password)) {
                focusView = binding.passwordInput;
                focusRequested = true;
            }
            if (TextUtils.isEmpty(email)) {
                focusView = binding.usernameInput;
                focusRequested = true;
            }
            if (focusRequested) {
                focusView.requestFocus();
                AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
                return;
            }

            if (NetworkUtils.isConnected(activity)) {
                progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                // Body sent: {"user":{"email":…,"password":…}}; the reply is handled under the tag
                // "LoginFragment".
                JSONObject postData = new JSONObject();
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("email", email);
                    jObject.put("password", password);
                    postData.put("user", jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestManager = ApiClient.getInstance(activity);
                requestManager.sendRequest("LoginFragment", Request.Method.POST, "https://portal.example/api/users/sign_in", postData, this, this,false);

            } else {
                AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
            }
        } else if (id == R.id.mImageViewShowPassword) {
            // Each tap swaps between masked and plain text. The cursor is moved to the end after
            // the swap, and the icon is changed to match.
            if (passwordVisible) {
                passwordVisible = false;
                binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(binding.passwordInput);
                binding.showPasswordIcon.setImageResource(R.drawable.ic_hide_password);
            } else {
                passwordVisible = true;
                binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(binding.passwordInput);
                binding.showPasswordIcon.setImageResource(R.drawable.ic_show_password);
            }
        } else if (id == R.id.mTextViewSignUp) {
            navController.navigate(R.id.action_loginFragment_to_signUpFragment, null, null);
        } else if (id == R.id.mButtonSSO) {
            // The outcome arrives in the callback registered in the constructor.
            Intent intent = new Intent(getContext(), SSOActivity.class);
            ssoLauncher.launch(intent, null);
        } else if (id == R.id.mTextViewForgotPassword) {
            // Only emptiness is checked here, and the text is sent untrimmed as "mobile" with
            // "request_otp" set to "1".
            String mobileNumber = binding.usernameInput.getText().toString();
            View focusView = null;
            boolean focusRequested = false;
            if (TextUtils.isEmpty(mobileNumber)) {
                focusView = binding.usernameInput;
                focusRequested = true;
            }
            if (focusRequested) {
                focusView.requestFocus();
                AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
                return;
            }

            if (NetworkUtils.isConnected(activity)) {
                progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                progressDialog.show();
                JSONObject postData = new JSONObject();
                try {
                    postData.put("request_otp", "1");
                    postData.put("mobile", mobileNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestManager = ApiClient.getInstance(activity);
                // The reply is routed by the "ForgotPassword" tag in onResponse.
                requestManager.sendRequest("ForgotPassword", Request.Method.POST, "https://portal.example/api/users/forgot_password_otp", postData, this, this, false);
            } else {
                AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The try block keeps a tracking failure from interrupting onResume.
        try {
            ToastUtils.trackScreen(activity, "SignIn Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // navController is set only here, and every navigate call in this fragment depends on it.
        navController = NetworkUtils.findNavController(view);
        NetworkUtils.hideKeyboard(getActivity());
    }
}
