/*
 * Runs the sign-up screen: it builds the form's view binding, checks the entered fields on submit,
 * and posts a new user record to the server through a shared API client. Every network reply
 * arrives in one onResponse callback, which picks its branch from the tag of the client's current
 * request: sign-up, company list, unit list, department list or site list. Dropdown listeners and
 * text watchers in other classes receive this fragment and use its public fields, lists and
 * adapters. A successful sign-up stores the returned contact number and key in preferences and
 * navigates to the OTP screen with the mobile number.
 */
package app.num.lockated_pms.register;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;

import app.num.lockated_pms.R;
import app.num.lockated_pms.login.LoginFragment;

import app.binding.SignUpBinding;
import app.core.ui.ToastUtils;
import app.lookup.Site;
import app.lookup.Department;
import app.lookup.NamedOption;
import app.lookup.Unit;
import app.model.account.UserAccount;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import c.a.a.listeners.UnitDropDownClickListener;
import c.a.a.listeners.SiteSearchDialogClickListener;
import c.a.a.listeners.CompanySearchTextWatcher;
import c.a.a.listeners.DepartmentItemClickListener;
import c.a.a.listeners.FirstNameWatcher;
import c.a.a.listeners.UnitItemClickListener;
import c.a.a.listeners.SignUpPasswordVisibilityWatcher;
import c.a.a.listeners.LastNameWatcher;
import c.a.a.listeners.EmailWatcher;
import c.a.a.listeners.MobileNumberWatcher;
import c.a.a.listeners.DepartmentDropDownClickListener;
import c.a.a.listeners.CompanyItemClickListener;
import c.a.a.typeadapters.AppPreferences;
import app.network.ApiClient;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import app.util.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own click, Volley success and Volley error listener, so every request it sends and
 * every button it wires reports back to this one object.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {
    /**
     * Set in onCreateView only when every expected view is found; onActivityCreated, onClick and
     * the response branches all read views through it.
     */
    public SignUpBinding binding;
    public AppCompatActivity activity;
    /**
     * Starts false; each tap on the eye icon flips it and switches how the password field is
     * transformed.
     */
    public boolean passwordVisible;
    public ProgressDialog progressDialog;

    public static final int DEFAULT_ID = 0;
    /**
     * Filled from a site response; each successful fill clears the old entries before appending
     * the new ones.
     */
    public List<Site> sites;

    public List<NamedOption> companies;
    public List<Department> departments;
    public List<Unit> units;
    /**
     * Plain int fields, so each starts at 0; in the sign-up body a 0 unitId or departmentId leaves
     * that key out, while companyId and accessTo are always sent.
     */
    public int companyId,unitId,departmentId,accessTo;

    public ArrayAdapter<NamedOption> companyAdapter;
    public ArrayAdapter<Site> siteAdapter;
    public AppPreferences sessionManager;
    public Spanned policyText;
    public NavController navController;
    public AlertDialog loadingDialog;
    /**
     * Copied from the form at the start of each sign-up tap, so they hold the last submitted
     * values and not live text.
     */
    public String firstName, lastName, email, password, mobileNumber;

    /**
     * One client instance from getInstance, whose current request tag is what onResponse compares
     * to tell the replies apart.
     */
    public ApiClient apiClient;

    /**
     * Wires the form after the view exists; it needs activity from onAttach and binding from
     * onCreateView, which run earlier in the fragment lifecycle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Client and preferences are built from the host activity, so they are ready before any
        // listener below can fire a request or save a value.
        apiClient = ApiClient.getInstance(activity);
        sessionManager = new AppPreferences(activity);
        companies = new ArrayList<>();
        departments = new ArrayList<>();
        sites = new ArrayList<>();
        units  = new ArrayList<>();
        // Turns the HTML text into a span with two link anchors; the policy label shows it as
        // mixed plain and link text.
        policyText = Html.fromHtml("By Clicking SIGN UP you are accepting our <a href='https://www.vendor.example/cms/privacy_policy'>Privacy Policy</a>" +
                "<br />& agree to the  <a href='https://www.vendor.example/cms/terms'>Terms & Conditions</a>");
        binding.mPolicy.setText(policyText);
        // Without LinkMovementMethod the anchors would render but taps on them would not open the
        // links.
        binding.mPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.mButtonSignUp.setOnClickListener(this);
        binding.mTextViewAlreadySignIn.setOnClickListener(this);
        binding.mImageViewEnterShowPassword.setOnClickListener(this);

        // Each watcher is handed the fragment itself, so it can reach the binding and fields such
        // as passwordVisible or call enableSignUpButton.
        binding.mEditTextEnterFirstName.addTextChangedListener(new FirstNameWatcher(this));
        binding.mEditTextEnterLastName.addTextChangedListener(new LastNameWatcher(this));
        binding.mEditTextEnterEmail.addTextChangedListener(new EmailWatcher(this));
        binding.mEditTextEnterPassword.addTextChangedListener(new SignUpPasswordVisibilityWatcher(this));
        binding.mEditTextEnterMobileNumber.addTextChangedListener(new MobileNumberWatcher(this));

        // The show-password icon starts hidden; the watcher on the password field gets the
        // fragment and can change it.
        binding.mImageViewEnterShowPassword.setVisibility(View.GONE);
        // The button starts disabled and grey, so a tap before the watchers enable it never
        // reaches the validation in onClick.
        disableSignUpButton();

        // Unit, department and site use click listeners to open their choices, while the company
        // field also gets a text watcher, so typing there can drive the company search.
        binding.mSpinnerSelectUnit.setOnClickListener(new UnitDropDownClickListener(this));
        binding.mSpinnerSelectDPT.setOnClickListener(new DepartmentDropDownClickListener(this));
        binding.mSpinnerCompanySite.setOnItemClickListener(new CompanyItemClickListener(this));
        binding.mSpinnerCompanySite.addTextChangedListener(new CompanySearchTextWatcher(this));
        binding.mSpinnerSelectSite.setOnClickListener(new SiteSearchDialogClickListener(this));
        binding.mSpinnerSelectUnit.setOnItemClickListener(new UnitItemClickListener(this));
        binding.mSpinnerSelectDPT.setOnItemClickListener(new DepartmentItemClickListener(this));

        // INVISIBLE instead of GONE keeps each label's space in the layout, so the form does not
        // shift when a label is shown later.
        binding.mTextViewEnterFirstName.setVisibility(View.INVISIBLE);
        binding.mTextViewEnterLastName.setVisibility(View.INVISIBLE);
        binding.mTextViewEnterEmail.setVisibility(View.INVISIBLE);
        binding.mTextViewEnterMobileNumber.setVisibility(View.INVISIBLE);
        binding.mTextViewEnterPassword.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps the host as AppCompatActivity; a host of any other type throws ClassCastException
     * here, before any view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }

    /**
     * Builds the binding by hand: the lookups are nested so that each one runs only when all
     * earlier views were found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not applied against
        // the container.
        View view = getLayoutInflater().inflate(R.layout.fragment_signup, null, false);
        // Look up every view of the layout; the id of the first missing one is reported
        int id = R.id.mButtonSignUp;
        TextView mButtonSignUp = view.findViewById(R.id.mButtonSignUp);
        if (mButtonSignUp != null) {
            id = R.id.mCompanyRLYT;
            RelativeLayout mCompanyRLYT = view.findViewById(R.id.mCompanyRLYT);
            if (mCompanyRLYT != null) {
                id = R.id.mDepartmentRLYT;
                RelativeLayout mDepartmentRLYT = view.findViewById(R.id.mDepartmentRLYT);
                if (mDepartmentRLYT != null) {
                    id = R.id.mEditTextEnterEmail;
                    EditText mEditTextEnterEmail = view.findViewById(R.id.mEditTextEnterEmail);
                    if (mEditTextEnterEmail != null) {
                        id = R.id.mEditTextEnterFirstName;
                        EditText mEditTextEnterFirstName = view.findViewById(R.id.mEditTextEnterFirstName);
                        if (mEditTextEnterFirstName != null) {
                            id = R.id.mEditTextEnterLastName;
                            EditText mEditTextEnterLastName = view.findViewById(R.id.mEditTextEnterLastName);
                            if (mEditTextEnterLastName != null) {
                                id = R.id.mEditTextEnterMobileNumber;
                                EditText mEditTextEnterMobileNumber = view.findViewById(R.id.mEditTextEnterMobileNumber);
                                if (mEditTextEnterMobileNumber != null) {
                                    id = R.id.mEditTextEnterPassword;
                                    EditText mEditTextEnterPassword = view.findViewById(R.id.mEditTextEnterPassword);
                                    if (mEditTextEnterPassword != null) {
                                        id = R.id.mImageViewEnterShowPassword;
                                        ImageView mImageViewEnterShowPassword = view.findViewById(R.id.mImageViewEnterShowPassword);
                                        if (mImageViewEnterShowPassword != null) {
                                            id = R.id.mPolicy;
                                            TextView mPolicy = view.findViewById(R.id.mPolicy);
                                            if (mPolicy != null) {
                                                id = R.id.mSiteRLYT;
                                                RelativeLayout mSiteRLYT = view.findViewById(R.id.mSiteRLYT);
                                                if (mSiteRLYT != null) {
                                                    id = R.id.mSpinnerCompanySite;
                                                    AutoCompleteTextView mSpinnerCompanySite = view.findViewById(R.id.mSpinnerCompanySite);
                                                    if (mSpinnerCompanySite != null) {
                                                        id = R.id.mSpinnerSelectDPT;
                                                        AutoCompleteTextView mSpinnerSelectDPT = view.findViewById(R.id.mSpinnerSelectDPT);
                                                        if (mSpinnerSelectDPT != null) {
                                                            id = R.id.mSpinnerSelectSite;
                                                            TextView mSpinnerSelectSite = view.findViewById(R.id.mSpinnerSelectSite);
                                                            if (mSpinnerSelectSite != null) {
                                                                id = R.id.mSpinnerSelectUnit;
                                                                AutoCompleteTextView mSpinnerSelectUnit = view.findViewById(R.id.mSpinnerSelectUnit);
                                                                if (mSpinnerSelectUnit != null) {
                                                                    id = R.id.mTextViewAlreadySignIn;
                                                                    TextView mTextViewAlreadySignIn = view.findViewById(R.id.mTextViewAlreadySignIn);
                                                                    if (mTextViewAlreadySignIn != null) {
                                                                        id = R.id.mTextViewEnterEmail;
                                                                        TextView mTextViewEnterEmail = view.findViewById(R.id.mTextViewEnterEmail);
                                                                        if (mTextViewEnterEmail != null) {
                                                                            id = R.id.mTextViewEnterFirstName;
                                                                            TextView mTextViewEnterFirstName = view.findViewById(R.id.mTextViewEnterFirstName);
                                                                            if (mTextViewEnterFirstName != null) {
                                                                                id = R.id.mTextViewEnterLastName;
                                                                                TextView mTextViewEnterLastName = view.findViewById(R.id.mTextViewEnterLastName);
                                                                                if (mTextViewEnterLastName != null) {
                                                                                    id = R.id.mTextViewEnterMobileNumber;
                                                                                    TextView mTextViewEnterMobileNumber = view.findViewById(R.id.mTextViewEnterMobileNumber);
                                                                                    if (mTextViewEnterMobileNumber != null) {
                                                                                        id = R.id.mTextViewEnterPassword;
                                                                                        TextView mTextViewEnterPassword = view.findViewById(R.id.mTextViewEnterPassword);
                                                                                        if (mTextViewEnterPassword != null) {
                                                                                            id = R.id.mUnitRLYT;
                                                                                            RelativeLayout mUnitRLYT = view.findViewById(R.id.mUnitRLYT);
                                                                                            if (mUnitRLYT != null) {
                                                                                                // The root is cast to LinearLayout, so the layout's
                                                                                                // top element must be one; all 22 found views go
                                                                                                // into the binding in a fixed order.
                                                                                                binding = new SignUpBinding((LinearLayout) view, mButtonSignUp, mCompanyRLYT, mDepartmentRLYT, mEditTextEnterEmail, mEditTextEnterFirstName, mEditTextEnterLastName, mEditTextEnterMobileNumber, mEditTextEnterPassword, mImageViewEnterShowPassword, mPolicy, mSiteRLYT, mSpinnerCompanySite, mSpinnerSelectDPT, mSpinnerSelectSite, mSpinnerSelectUnit, mTextViewAlreadySignIn, mTextViewEnterEmail, mTextViewEnterFirstName, mTextViewEnterLastName, mTextViewEnterMobileNumber, mTextViewEnterPassword, mUnitRLYT);
                                                                                                return view;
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id still holds that view's id, so the
        // message names the resource, for example mPolicy when the policy text view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The nav controller is kept for onResponse, which uses it to move to the OTP screen after a
     * successful sign-up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        navController = NetworkUtils.findNavController(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dismisses the loading dialog if one is showing, so it is not left over the paused screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The progress dialog is closed before super tears down the view, so it does not stay on
     * screen once the form is gone.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Routes taps from the sign-in link, the eye icon and the sign-up button; all three registered
     * this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Swaps the whole container for the login screen; commitAllowingStateLoss lets the
            // swap go through even after the activity has saved its state, and the isFinishing
            // check skips it while the activity is closing.
            case R.id.mTextViewAlreadySignIn:
                if(!this.activity.isFinishing()) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, new LoginFragment());
                    transaction.commitAllowingStateLoss();
                }
                break;
            // Masking hides the characters, HideReturnsTransformationMethod shows them as typed;
            // the cursor is moved to the end in both cases so the user keeps typing after the
            // existing text.
            case R.id.mImageViewEnterShowPassword:
                if(passwordVisible){
                    passwordVisible = false;
                    binding.mEditTextEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    AppUtils.placeCursorAtEnd(binding.mEditTextEnterPassword);
                }else {
                    passwordVisible = true;
                    binding.mEditTextEnterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    AppUtils.placeCursorAtEnd(binding.mEditTextEnterPassword);
                }

                break;
            // Reads every field once, then runs all checks in sequence before deciding; nothing is
            // sent unless every check passes.
            case R.id.mButtonSignUp:
                firstName = binding.mEditTextEnterFirstName.getText().toString();
                lastName = binding.mEditTextEnterLastName.getText().toString();
                email = binding.mEditTextEnterEmail.getText().toString();
                password = binding.mEditTextEnterPassword.getText().toString();
                mobileNumber = binding.mEditTextEnterMobileNumber.getText().toString();
                String company = binding.mSpinnerCompanySite.getText().toString();
                String site = binding.mSpinnerSelectSite.getText().toString();

                // Each failing check overwrites focusView and error, so the last failure wins:
                // empty first name plus a 4-character password focuses the password and shows the
                // 6-character message.
                View focusView = null;
                boolean cancel = false;
                // Default message, kept only if no check below replaces it.
                String error = this.activity.getResources().getString(R.string.signup_blank_field_error);

                if (TextUtils.isEmpty(firstName)) {
                    focusView = binding.mEditTextEnterFirstName;
                    error = this.activity.getResources().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }

                if (TextUtils.isEmpty(lastName)) {
                    focusView = binding.mEditTextEnterLastName;
                    error = this.activity.getResources().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }
                if (TextUtils.isEmpty(email)) {
                    focusView = binding.mEditTextEnterEmail;
                    error = this.activity.getResources().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }

                if (!Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                        .matcher(email).matches()) {
                    focusView = binding.mEditTextEnterEmail;
                    error = this.activity.getResources().getString(R.string.email_blank_field_error);
                    cancel = true;
                }

                if (TextUtils.isEmpty(mobileNumber)) {
                    focusView = binding.mEditTextEnterMobileNumber;
                    error = this.activity.getResources().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }

                // Exactly 10 characters are required; an empty number also fails here, so the
                // mobile error overrides the blank-field error.
                if (mobileNumber.length() != 10) {
                    focusView = binding.mEditTextEnterMobileNumber;
                    error = this.activity.getResources().getString(R.string.mobile_number_error);
                    cancel = true;
                }

                if (TextUtils.isEmpty(password)) {
                    focusView = binding.mEditTextEnterPassword;
                    error = this.activity.getResources().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }

                // Like the email and mobile checks, this runs even when the field is empty, so an
                // empty password ends with this message and not the blank one.
                if (password.length() < 6) {
                    focusView = binding.mEditTextEnterPassword;
                    error = "Enter minimum 6 characters as password";
                    cancel = true;
                }

                // These checks change only the message and not focusView, so a missing company can
                // show its message while focus goes to an earlier invalid field; the site is
                // checked only when a company is present.
                if (TextUtils.isEmpty(company)) {
                    error = this.activity.getResources().getString(R.string.empty_company);
                    cancel = true;
                } else if (TextUtils.isEmpty(site)) {
                    error = this.activity.getResources().getString(R.string.empty_site);
                    cancel = true;
                }


                // On failure focus moves to the last invalid text field, when there is one, and a
                // toast shows the last error.
                if (cancel) {
                    if(focusView != null)
                        focusView.requestFocus();
                    ToastUtils.showToast(this.activity, error);
                } else {
                    // The trimmed email and mobile are saved, and any saved password key removed,
                    // before the connectivity check, so they are stored even when the request is
                    // never sent.
                    sessionManager.editor.putString("username", binding.mEditTextEnterEmail.getText().toString().trim()).commit();
                    sessionManager.editor.remove("password").commit();
                    sessionManager.setContactNumber(binding.mEditTextEnterMobileNumber.getText().toString());

                    // The progress dialog is opened only on the online path; the response and
                    // error callbacks dismiss it.
                    if (NetworkUtils.isNetworkConnected(this.activity)) {
                        progressDialog = ProgressDialog.show(this.activity, "", "Please Wait...", false);
                        // Body shape is {"user": {...}} with the fields from the form plus fixed
                        // user type and access level values.
                        JSONObject params = new JSONObject();
                        JSONObject user = new JSONObject();
                        try {
                            user.put("email", email);
                            user.put("password", password);
                            user.put("firstname", firstName);
                            user.put("lastname", lastName);
                            user.put("mobile", mobileNumber);
                            user.put("user_type","pms_occupant");
                            user.put("access_level", "Site");
                            user.put("company_id", companyId);
                            // accessTo is sent as a string while companyId stays a number, so the
                            // two ids have different JSON types in the body.
                            user.put("access_to", String.valueOf(accessTo));
                            // A 0 id means no unit or department was chosen, and the key is then
                            // left out; for example unitId 0 and departmentId 7 sends only
                            // department_id.
                            if(unitId != 0)
                                user.put("unit_id", unitId);
                            if(departmentId != 0)
                                user.put("department_id", departmentId);

                            params.put("user", user);
                            params.toString();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The tag "SignUpFragment" is what onResponse matches to run the sign-up
                        // branch; this fragment is passed as both success and error listener.
                        apiClient.makeRequest("SignUpFragment", Request.Method.POST, "https://snagging.vendor.example/pms/users/create_user.json", params,
                            this, this, false);
                    } else {
                        // Offline, only a message is shown; the preference writes above have
                        // already happened.
                        AppUtils.showMessage(this.activity,
                                R.string.internet_connection_error, this.activity);
                    }
                }
                break;
        }
    }


    /**
     * Runs for any failed request, sign-up or lookup, and always shows the same timeout text
     * whatever the cause.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or replaced.
        Snackbar.make(this.activity.findViewById(android.R.id.content),
                "Connection TimeoUt", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }


    /**
     * The cast assumes every request from this fragment returns a JSON object; the dialog is
     * dismissed before parsing, so it closes even if parsing throws.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject)response;
        AppUtils.logResponse("", responseObject);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            // Branches on the client's current request tag and not on anything in the reply, so
            // the result depends on which request the client holds when this reply arrives.
            if (apiClient.request.tag.equals("SignUpFragment")) {
                // A body code of 404 shows the server's own message; has() is checked first, so
                // replies without a code fall through to the user check.
                if(responseObject.has("code") && responseObject.getInt("code") == 404){
                    ToastUtils.showToast(activity, responseObject.getString("message"));
                } else if (responseObject.has("user")) {
                    Gson gson = new Gson();
                    UserAccount account = gson.fromJson(responseObject.getJSONObject("user").toString(), UserAccount.class);
                    if(account != null && activity != null){
                        String spreeApiKey = account.getSpreeApiKey();
                        String mobile = account.getMobile();
                        String.valueOf(account.getId());

                        // The custom URL key is set to the literal "blank", and the returned
                        // mobile and API key replace the values stored during submission.
                        sessionManager.editor.putString("customUrl", "blank").commit();
                        sessionManager.setContactNumber(mobile);
                        sessionManager.setLockatedToken(spreeApiKey);
                        // The OTP screen receives "main" as its origin and the mobile number from
                        // the server's reply, not from the form.
                        Bundle bundle = new Bundle();
                        bundle.putString("openFrom", "main");
                        bundle.putString("mobileNumber", mobile);
                        navController.navigate(R.id.action_signUpFragment_to_OTPGeneratorFragment, bundle, null);
                    }
                }else{
                    ToastUtils.showToast(activity,  "Sign Up failed due to some error");
                }
            } else if(apiClient.request.tag.equals("GET_COMPANY_DATA")){
                // Both "message" must exist and code must be 200; a reply with a message but no
                // code makes getInt throw, which lands in the catch below.
                if(responseObject.has("message") && responseObject.getInt("code") == 200){
                    JSONArray jsonArray = responseObject.getJSONArray("companies");
                    if(!companies.isEmpty())
                        companies.clear();

                    if(companyAdapter != null)
                        companyAdapter.clear();

                    // Each array element is converted back to text and parsed by Gson into a
                    // NamedOption, so the dropdown shows whatever the option's toString returns.
                    for(int c = 0; c<jsonArray.length(); c++){
                        JSONObject companyObject = jsonArray.getJSONObject(c);
                        Gson gson = new Gson();
                        NamedOption company1 = gson.fromJson(companyObject.toString(), NamedOption.class);
                        companies.add(company1);
                    }

                    // A new adapter is built on each reply and bound to the live companies list.
                    companyAdapter = new ArrayAdapter<>(
                            activity,
                            android.R.layout.simple_spinner_dropdown_item,
                            companies
                    );

                    // The dropdown is opened at once, so results appear without further typing.
                    binding.mSpinnerCompanySite.setThreshold(0);
                    binding.mSpinnerCompanySite.setAdapter(companyAdapter);
                    binding.mSpinnerCompanySite.showDropDown();
                }
            }else if(apiClient.request.tag.equals("GET_DEPARTMENT_DATA")){
                List<String> data = new ArrayList<>();
                // An absent or empty array gives a one-item placeholder list, and the departments
                // list is left untouched in that case.
                if(responseObject.has("departments") && responseObject.getJSONArray("departments").length() > 0){
                    JSONArray jsonArray = responseObject.getJSONArray("departments");
                    if(!departments.isEmpty())
                        departments.clear();

                    for(int c = 0; c<jsonArray.length(); c++){
                        JSONObject departmentObject = jsonArray.getJSONObject(c);
                        Gson gson = new Gson();
                        Department department = gson.fromJson(departmentObject.toString(), Department.class);
                        departments.add(department);
                        data.add(department.getDepartmentName());
                    }
                }else{
                    data.add("No Departments Available");
                }
                // The department row is shown only once a department reply has been processed,
                // even when it holds just the placeholder.
                binding.mDepartmentRLYT.setVisibility(View.VISIBLE);

                ArrayAdapter<String> departmentAdapter = new ArrayAdapter<>(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        data
                );
                binding.mSpinnerSelectDPT.setAdapter(departmentAdapter);
            }else if(apiClient.request.tag.equals("GET_UNIT_DATA")){
                List<String> data = new ArrayList<>();
                if(responseObject.has("units") && responseObject.getJSONArray("units").length() > 0){
                    JSONArray jsonArray = responseObject.getJSONArray("units");
                    if(!units.isEmpty())
                        units.clear();

                    for(int c = 0; c<jsonArray.length(); c++){
                        JSONObject unitObject = jsonArray.getJSONObject(c);
                        Gson gson = new Gson();
                        Unit unit = gson.fromJson(unitObject.toString(), Unit.class);
                        units.add(unit);
                        data.add(unit.getUnitName());
                    }
                }else{
                    data.add("No Units Available");
                }
                binding.mUnitRLYT.setVisibility(View.VISIBLE);
                ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        data
                );
                binding.mSpinnerSelectUnit.setAdapter(unitAdapter);
                // A unit reply always triggers the department request, so departments load after
                // units for the same companyId.
                fetchDepartments();
            }else if(apiClient.request.tag.equals("GET_SITE_DATA")){
                List<Site> data = new ArrayList<>();
                if(responseObject.has("sites") && responseObject.getJSONArray("sites").length() > 0){
                    JSONArray jsonArray = responseObject.getJSONArray("sites");
                    if(!sites.isEmpty())
                        sites.clear();

                    for(int c = 0; c<jsonArray.length(); c++){
                        JSONObject categoryObject = jsonArray.getJSONObject(c);
                        Gson gson = new Gson();
                        Site category = gson.fromJson(categoryObject.toString(), Site.class);
                        data.add(category);
                        sites.add(category);
                    }
                }
                // The site row becomes visible whether or not any sites were returned.
                binding.mSiteRLYT.setVisibility(View.VISIBLE);
                // The new adapter only replaces the siteAdapter field here and is not attached to
                // a view in this method.
                siteAdapter = new ArrayAdapter<>(
                        activity,
                        android.R.layout.simple_list_item_1,
                        data
                );
            }
        } catch (JSONException e) {
            // Any missing key or wrong type in any branch ends here with one generic toast; the
            // progress dialog was already dismissed above.
            e.printStackTrace();
            ToastUtils.showToast(activity, "Something went wrong, please try again");
        }

    }

    /**
     * Greys the text as well as disabling, so the button looks inactive.
     */
    public final void disableSignUpButton() {
        binding.mButtonSignUp.setEnabled(false);
        binding.mButtonSignUp.setTextColor(ContextCompat.getColor(this.activity, R.color.secondary_text));
    }

    // Called from the field listeners once the form may be submitted
    public static void enableSignUpButton(SignUpFragment signUpFragment) {
        // Static and given the fragment explicitly, so a listener holding only the fragment can
        // call it; it reverses disableSignUpButton with the primary colour.
        signUpFragment.binding.mButtonSignUp.setEnabled(true);
        signUpFragment.binding.mButtonSignUp.setTextColor(ContextCompat.getColor(signUpFragment.activity, R.color.primary));
    }

    /**
     * Requests the departments for the current companyId; the reply is handled in onResponse under
     * the department tag.
     */
    public final void fetchDepartments(){
        if(NetworkUtils.isNetworkConnected(this.activity)){
            // The id is placed straight into the path, so a companyId still at 0 asks for company
            // 0.
            String url = "https://snagging.vendor.example//pms/company_setups/" + companyId + "/departments.json";
            // The last argument is true here but false for the sign-up post; its meaning lies
            // inside makeRequest.
            apiClient.makeRequest("GET_DEPARTMENT_DATA", Request.Method.GET, url,
                    null, this, this, true);
        }else{
            // Offline, only a toast is shown and the department row stays as it was.
            ToastUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }
}
