/*
 * Shows the signed-in user's account screen: profile fields and avatar from AppPreferences,
 * today's punch-in and punch-out times, and entries for attendance, face enrolment, policies,
 * temperature, tutorial, password change, sign-out and company/site switching. onCreateView binds
 * the views, onViewCreated creates preferences, apiClient and the lists and wires listeners, and
 * onActivityCreated fills the fields and sends the first requests, so that order must hold. Every
 * ApiClient request here passes this fragment as listener; onResponse tells replies apart by their
 * JSON keys and by the tag of apiClient's current request. Avatar photos pass through the cropper
 * to uploadProfile, while face photos go uncropped to uploadFace as a multipart upload.
 */
package app.num.lockated_pms.Home.account.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.Home.account.activity.EditPersonalDetailActivity;
import app.num.lockated_pms.Home.account.my_attendance_models.Activity.MyAttendanceActivity;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.drawer.PoliciesActivity;
import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;
import app.num.lockated_pms.register.ChangePasswordActivity;
import app.num.lockated_pms.splash.SplashActivity;


import app.account.listeners.CancelDialogClickListener;
import app.account.listeners.ClearTextClickListener;
import app.account.listeners.CrmRedirectCallback;
import app.account.listeners.ImageOptionsClickListener;
import app.account.listeners.LogoutDialogClickListener;
import app.account.listeners.PersonalInfoItemClickListener;
import app.account.listeners.SearchTextWatcher;
import app.binding.ContentViewBinding;
import app.selection.UserProfileCache;
import app.attendance.AttendanceRecord;
import com.app.core.model.company.Company;
import com.app.core.model.company.Site;
import app.model.UserProfile;
import app.model.branch.Branch;
import app.model.employee.Employee;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.core.network.FileAttachment;
import app.core.network.MultipartRequest;
import c.a.a.typeadapters.AppPreferences;
import app.module.RoleManager;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.core.ui.FileUtils;
import app.core.ui.ImagePicker;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own click, Volley response, Volley error and spinner listener, so the views,
 * spinners and ApiClient requests set up below all report back to the four callbacks in this class
 * rather than to separate listener objects.
 */
public class PersonalInfoFragment extends Fragment implements View.OnClickListener, Response.ErrorListener,
        Response.Listener, AdapterView.OnItemSelectedListener {

    /**
     * Display targets for the profile fields; onActivityCreated fills them from preferences and
     * onResponse overwrites them with server values after a profile reply.
     */
    public TextView firstNameText, lastNameText, mobileText, emailText,
            changePasswordText, selectedProjectText, punchInText, punchOutText, addFaceText;
    public ImageView profileImage;
    public ImageView editImage, faceSuccessImage;
    public RelativeLayout switchProjectLayout, addUserFaceLayout, attendanceLayout, addAnotherFaceLayout, myAttendanceLayout, recordTemperatureLayout ,tutorialLayout;
    public Button signOutButton;
    public ProgressBar progressBar;
    /**
     * Taken from UserProfileCache only when the change-password entry is tapped, and only its
     * first element is read there.
     */
    public ArrayList<UserProfile> userProfiles;
    public Activity activity;
    /**
     * Holds the client whose current request tag onResponse compares against "CHANGE_PMS_SITE",
     * "CHANGE_PMS_COMPANY" and "GET_SITE_DATA", so reassigning it changes how later replies are
     * routed.
     */
    public ApiClient apiClient;
    /**
     * Separate client field for the avatar PUT, so sending that request does not reassign
     * apiClient.
     */
    public ApiClient userUpdateClient;
    /**
     * Encoded avatar image set from the crop result or the "data" extra bitmap, then read by
     * uploadProfile as the "avatar" value.
     */
    public String avatarBase64;
    public NavController navController;
    public String imagePath;
    /**
     * Decides what tapping the profile image does: false opens the photo source dialog directly,
     * true first offers viewing or changing the image.
     */
    public boolean hasProfileImage;
    public Spinner companySpinner, siteSpinner;
    /**
     * companyNames and companies are filled together in onResponse, so a spinner position on the
     * company spinner is also a valid index into companies.
     */
    public List<String> companyNames;
    public List<Company> companies;
    public List<Site> sites;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Both indexes start at zero; selectedCompanyIndex is set from the stored company id when
     * companies arrive and from the company spinner, selectedSiteIndex only from the site spinner.
     */
    public int selectedSiteIndex = DEFAULT_INDEX, selectedCompanyIndex = 0;
    public AppPreferences preferences;
    /**
     * Shown before the company list, site list and face upload requests and dismissed by the
     * matching reply, the error callback or showCompanySiteDialog.
     */
    public ProgressDialog progressDialog;
    public PermissionHelper permissionHelper;
    /**
     * Shared by the company/site dialog and the user search dialog; the CHANGE_PMS_SITE reply
     * dismisses whichever one it currently holds.
     */
    public AlertDialog dialog;
    public UserProfileCache userCache;
    /**
     * Both lists receive the same Employee objects when the search dialog opens; userList backs
     * the adapter.
     */
    public List<Employee> userList, filteredUserList;
    public ArrayAdapter<Employee> userAdapter;
    /**
     * User id sent as the user_id part of the face upload; the add-face entry sets it from
     * preferences before the camera opens.
     */
    public String userId;
    public RelativeLayout policyLayout;
    public View temperatureDivider;
    /**
     * Wrap the included attendance, my-attendance and tutorial views so onViewCreated can show or
     * hide their content views together with the matching layouts.
     */
    public ContentViewBinding attendanceBinding,myAttendanceBinding,tutorialBinding;

    /**
     * Shared error path for every ApiClient request: the spinner and any progress dialog are
     * cleared first so the screen never stays blocked, then the error is passed to ErrorHandler.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A reply can arrive after the fragment has been detached; returning here keeps
        // ErrorHandler from being called once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        ErrorHandler.handle(activity, error);
    }

    /**
     * The tag "CHANGE_PMS_SITE" is what routes the reply in onResponse to the restart branch. When
     * NetworkUtils.isNetworkConnected(activity) is false, only a toast is shown.
     */
    public final void changeSite(int siteId) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            progressBar.setVisibility(View.VISIBLE);
            // The chosen site id goes into the query string, for example siteId 42 gives
            // "...change_site.json?&site_id=42".
            String url = "https://portal.example//change_site.json?&site_id=" + siteId;
            // Reassigned so that apiClient's current request is this one and its tag is what
            // onResponse sees when the reply arrives.
            apiClient = ApiClient.getInstance(activity);
            apiClient.sendRequest("CHANGE_PMS_SITE", Request.Method.GET, url, null,
                    this, this, true);
        } else {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Builds the company/site chooser from companyNames and shows it; it is called from onResponse
     * once the companies reply has filled the lists, and it expects progressDialog to be non-null,
     * as it is after the request that leads here.
     */
    public final void showCompanySiteDialog() {
        // The companies request opened this progress dialog, so it is closed before the chooser
        // appears.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.DialogeTheme);
        @SuppressLint("InflateParams") View convertView = getLayoutInflater().inflate(R.layout.listview, null);
        alertDialogBuilder.setView(convertView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        Button updateTextView = convertView.findViewById(R.id.mUpdateBTN);
        companySpinner = convertView.findViewById(R.id.mSpinnerCompanySite);
        siteSpinner = convertView.findViewById(R.id.mSpinnerSelectSite);
        // Both spinners report to onItemSelected, which tells them apart by view id.
        companySpinner.setOnItemSelectedListener(this);
        siteSpinner.setOnItemSelectedListener(this);
        // The update button is routed to onClick's mUpdateBTN case, which starts the company
        // change.
        updateTextView.setOnClickListener(this);
        ArrayAdapter<String> projectNamesAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_dropdown_item, companyNames);
        companySpinner.setAdapter(projectNamesAdapter);
        // Preselects the company that matched the stored company id; the spinner then reports that
        // position to onItemSelected, which requests the sites for it, so the site spinner fills
        // without a user tap.
        companySpinner.setSelection(selectedCompanyIndex);
        dialog = alertDialogBuilder.create();
        // Prevents an outside tap from closing the dialog while requests for it are still running;
        // it is closed by the CHANGE_PMS_SITE reply.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Checks permissions in order: without camera permission only that is requested; with it,
     * storage permission is checked next and either the picker opens or storage access is
     * requested, so a user may need more than one tap to reach the camera.
     */
    public final void startCamera() {
        if (!permissionHelper.hasCameraPermission()) {
            permissionHelper.requestCameraPermission();
        } else if (permissionHelper.hasExternalStoragePermission()) {
            // Request code 100 here is what onActivityResult checks to send the captured photo to
            // the cropper.
            ImagePicker.startPickerFromFragment(PersonalInfoFragment.this, "Pic Image From Camera", 100, false, false, false);
        } else {
            permissionHelper.requestStorageAccess();

        }
    }

    /**
     * Runs after onViewCreated, so preferences and apiClient already exist; cached values are
     * shown first and the network replies replace or extend them later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstNameText.setText(preferences.getFirstName());
        lastNameText.setText(preferences.getLastName());
        mobileText.setText(preferences.getContactNumber());
        emailText.setText(preferences.getEmail());
        selectedProjectText.setText(preferences.getPmsSiteName());
        // An avatar URL is loaded with a placeholder while loading and a fallback image on error;
        // without one, the default profile drawable is shown and the image tap opens the source
        // dialog.
        if (preferences.getPersonalAvatar() != null && !preferences.getPersonalAvatar().equals("")) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.account_image)
                    .centerCrop();
            Glide.with(this)
                    .load(preferences.getPersonalAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(options)
                    .into(profileImage);
            // The stored URL becomes imagePath and the image counts as present, so a tap offers
            // viewing or changing it.
            imagePath = preferences.getPersonalAvatar();
            hasProfileImage = true;
        } else {
            profileImage.setImageResource(R.drawable.ic_profile_new_ui);
            hasProfileImage = false;
        }
        // The attendance reply carries "message" and "attendance", which routes it to the
        // punch-time branch of onResponse.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            apiClient.sendRequest("PunchInFragment", Request.Method.GET,
                    "https://portal.example/pms/attendances/attendance_info.json?", null, this,
                    this, true);
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
        // The site list reply carries "selected_site", which that branch of onResponse uses to
        // refresh the stored site and dismiss this progress dialog.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            String url = "https://portal.example/sitelist.json?";
            apiClient.sendRequest("GET_USER_SOCIETY_TAG", Request.Method.GET,
                    url, null, this, this, true);
        } else {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Sends the cropped avatar to the server as a PUT; the reply has an "id" key, so onResponse
     * handles it in the profile branch, which stores the returned avatar URL and refreshes the
     * name, email and mobile fields.
     */
    public final void uploadProfile() {
        // The spinner is shown before the connectivity check and hidden again in the offline
        // branch, so it only stays visible while a request is in flight.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkConnected(activity)) {
            JSONObject jsonobj = new JSONObject();
            JSONObject jsonobj1 = new JSONObject();
            try {
                // The body nests the image under "user", giving {"user":{"avatar":<encoded
                // image>}}; a JSONException is only printed, leaving the body as built so far.
                jsonobj.put("avatar", avatarBase64);
                jsonobj1.put("user", jsonobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://portal.example/api/users?";
            try {
                userUpdateClient = ApiClient.getInstance(activity);
                // Uses userUpdateClient rather than apiClient, so apiClient keeps its current
                // request and tag.
                userUpdateClient.sendRequest("PersonalInfoFragment", Request.Method.PUT,
                        url, jsonobj1, this, this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showToast(activity, getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Routes picker, gallery and cropper results by request code; camera and gallery photos go on
     * to the cropper, face photos go straight to uploadFace, and crop results update and upload
     * the avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle Camera Photo
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // ImagePicker supplies the saved photo path for this request code; there is no return
            // here, but the checks below test other request codes so none of them match.
            imagePath = ImagePicker.getPhotoPath(requestCode);
            startCrop();
        }

        // Handle Face Photo
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            try {
                // Decodes a scaled bitmap, recompresses it as JPEG at quality 80 and uploads the
                // bytes; any failure, including a missing file, is printed and nothing is
                // uploaded.
                imagePath = ImagePicker.getPhotoPath(requestCode);
                File file = new File(imagePath);
                Uri uri = Uri.fromFile(file);
                Bitmap bitmap = ImagePicker.decodeScaledBitmap(activity, uri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                byte[] imageByte = stream.toByteArray();
                uploadFace(imageByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Handle Gallery Photo
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The gallery URI is resolved to a file path through the MediaStore DATA column;
            // without a cursor the URI's own path is used, and a null URI leaves imagePath null,
            // which makes new File in startCrop throw so no crop starts.
            Uri selectedImageUri = data.getData();
            String picturePath = null;
            if (selectedImageUri != null) {
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver()
                        .query(selectedImageUri, filePath, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePath[0]);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    picturePath = selectedImageUri.getPath();
                }
            }
            imagePath = picturePath;
            startCrop();
            return;
        }

        // Handle bitmap returned in the "data" extra
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            // Reads a bitmap from the "data" extra; a null bitmap leaves the avatar and the stored
            // state untouched.
            Bundle bundle = data.getExtras();
            Bitmap bitmap = bundle.getParcelable("data");
            if (bitmap != null) {
                // Same steps as a finished crop: encode, show, mark the image present and upload.
                avatarBase64 = ToastUtils.encodeImage(bitmap);
                profileImage.setImageBitmap(bitmap);
                profileImage.setScaleType(ImageView.ScaleType.FIT_XY);
                hasProfileImage = true;
                uploadProfile();
            }
            return;
        }

        // Handle crop result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // With no result intent there is no ActivityResult, so result stays null.
            CropImage.ActivityResult result = (data != null) ? CropImage.getActivityResult(data) : null;
            if (resultCode == Activity.RESULT_OK) {
                // On success the cropped image URI is decoded, encoded into avatarBase64, shown
                // and uploaded; a decode IOException is only printed.
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = ImagePicker.decodeScaledBitmap(getContext(), resultUri);
                    avatarBase64 = ToastUtils.encodeImage(bitmap);
                    profileImage.setImageBitmap(bitmap);
                    profileImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    hasProfileImage = true;
                    uploadProfile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error only prints its exception; the avatar and hasProfileImage stay
                // unchanged.
                Exception error = result.getError();
                error.printStackTrace();
            }
            return;
        }
    }


    /**
     * Opens the cropper on imagePath with this fragment as target, so the crop result comes back
     * to onActivityResult under CropImage's request code; failures such as a null path are printed
     * and no crop starts.
     */
    public final void startCrop() {
        try {
            Uri uri = FileUtils.getUri(new File(imagePath));
            CropImage.activity(uri).start(getContext(), PersonalInfoFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers camera or gallery as the avatar source; the camera path goes through startCamera and
     * the gallery path starts a pick intent with request code 101.
     */
    public final void showPhotoSourceDialog() {
        final CharSequence[] items = {"Camera", "Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            // Runtime permissions exist only from Android M, so on older versions both choices
            // proceed without checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (items[item].equals("Camera")) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Only the permission request is made here; the camera does not open in
                        // the same tap.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
                    } else {
                        startCamera();
                    }
                } else if (items[item].equals("Gallery")) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                    } else {
                        // Request code 101 is what onActivityResult checks to read the picked
                        // image and crop it.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
                    }
                }
            } else {
                if (items[item].equals("Camera")) {
                    startCamera();
                } else if (items[item].equals("Gallery")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as an Activity for dialogs, toasts and requests; the cast assumes the
        // fragment is always attached to an Activity.
        activity = (Activity) context;
    }

    /**
     * Asks for confirmation before replacing an already enrolled face, titled with the user's full
     * name; only Proceed opens the camera.
     */
    public final void showAddFaceDialog(String userName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.DialogeTheme);
        alertDialog.setTitle(userName);
        alertDialog.setMessage(R.string.add_face_Alert);

        alertDialog.setPositiveButton("Proceed", (dialog, which) -> {
            dialog.dismiss();
            // Request code 105 marks this as a face photo, which onActivityResult uploads without
            // cropping.
            ImagePicker.startPickerFromFragment(PersonalInfoFragment.this,
                    "Pic Image From Camera",
                    105,
                    false, false, true
            );
        });

        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }

    /**
     * Posts the JPEG bytes as a multipart request with the stored token; success shows a toast and
     * restarts CRMActivity, failure shows a retry toast, and offline only a toast is shown.
     */
    public void uploadFace(final byte[] imageByte) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            // This dialog is dismissed by the success or error listener below, not by
            // onErrorResponse of the fragment.
            progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            MultipartRequest synchronyMultiPartRequest = new MultipartRequest(Request.Method.POST, "https://portal.example/user_faces.json?",
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            // The reply is a raw NetworkResponse; only success matters here, its
                            // body is not read.
                            NetworkResponse response1 = (NetworkResponse) response;
                            try {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(activity, "Face Added Successfully", Toast.LENGTH_LONG).show();
                                // NEW_TASK with CLEAR_TASK replaces the whole back stack with a
                                // fresh CRMActivity, so the screens rebuild with the newly added
                                // face.
                                Intent intent = new Intent(activity, CRMActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(activity, "Add face failed please retry", Toast.LENGTH_LONG).show();
                        String message = error.getMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, preferences.getToken()) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", userId);
                    return params;
                }

                @Override
                public Map<String, ArrayList<FileAttachment>> getFiles() {
                    Map<String, ArrayList<FileAttachment>> byteData = new HashMap<>();
                    ArrayList<FileAttachment> dmsSparesFilesArrayList = new ArrayList<>();
                    dmsSparesFilesArrayList.add(new FileAttachment("face", imageByte));
                    byteData.put("face", dmsSparesFilesArrayList);
                    return byteData;
                }
            };

            // A 10000 ms timeout with one retry and a backoff multiplier of 1.0; Volley adds
            // timeout times multiplier on each retry, so the retry waits up to 20000 ms.
            synchronyMultiPartRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    1,
                    1.0f));
            // Uses a queue from NetworkUtils rather than ApiClient, so this upload never sets
            // apiClient's request tag.
            RequestQueue requestQueue = NetworkUtils.createVolleyQueue(activity);
            requestQueue.add(synchronyMultiPartRequest);
        } else {
            ToastUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }



    /**
     * Inflates the account layout and looks up every required view, throwing a
     * NullPointerException naming the missing resource if any is absent; the views are assigned to
     * fields only after all lookups succeed.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no layout params from the container.
        View rootView = inflater.inflate(R.layout.fragment_personal, null, false);
        int id;
        FrameLayout crmContainer1 = rootView.findViewById(R.id.crmContainer1);
        // This container is only checked for presence and is never stored.
        if (crmContainer1 == null) {
            id = R.id.crmContainer1;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        View incAttendance = rootView.findViewById(R.id.incAttendance);
        if (incAttendance == null) {
            id = R.id.incAttendance;
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Each included layout acts as both root and content view of its binding, so hiding
        // contentView hides the whole include.
        ContentViewBinding attendanceBinding = new ContentViewBinding(incAttendance, incAttendance);


        View incMyAttendance = rootView.findViewById(R.id.incMyAttendance);

        if (incMyAttendance == null) {
            id = R.id.incMyAttendance;
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ContentViewBinding myAttendanceBinding = new ContentViewBinding(incMyAttendance, incMyAttendance);




        // The divider is kept as temperatureDivider and shown or hidden with the temperature
        // entry.
        View incTemperaturDevider = rootView.findViewById(R.id.incTemperaturDevider);
        if (incTemperaturDevider == null) {
            id = R.id.incTemperaturDevider;
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        View incTutorial = rootView.findViewById(R.id.incTutorialDevider);

        if (incTutorial == null) {
            id = R.id.incTutorialDevider;
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ContentViewBinding tutorialBinding = new ContentViewBinding(incTutorial, incTutorial);

        ImageView mImageSuccess = (ImageView) rootView.findViewById(R.id.mImageSuccess);
        if (mImageSuccess == null) {
            id = R.id.mImageSuccess;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        CircularImageView mImageView = (CircularImageView) rootView.findViewById(R.id.mImageView);
        if (mImageView == null) {
            id = R.id.mImageView;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ImageView mImageViewEdit = (ImageView) rootView.findViewById(R.id.mImageViewEdit);
        if (mImageViewEdit == null) {
            id = R.id.mImageViewEdit;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout mPolicyLYT = (RelativeLayout) rootView.findViewById(R.id.mPolicyLYT);
        if (mPolicyLYT == null) {
            id = R.id.mPolicyLYT;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout mSwitchPRJT = (RelativeLayout) rootView.findViewById(R.id.mSwitchPRJT);
        if (mSwitchPRJT == null) {
            id = R.id.mSwitchPRJT;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTXTAddFace = (TextView) rootView.findViewById(R.id.mTXTAddFace);
        if (mTXTAddFace == null) {
            id = R.id.mTXTAddFace;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextChangePassword = (TextView) rootView.findViewById(R.id.mTextChangePassword);
        if (mTextChangePassword == null) {
            id = R.id.mTextChangePassword;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextFirstName = (TextView) rootView.findViewById(R.id.mTextFirstName);
        if (mTextFirstName == null) {
            id = R.id.mTextFirstName;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextLastName = (TextView) rootView.findViewById(R.id.mTextLastName);
        if (mTextLastName == null) {
            id = R.id.mTextLastName;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextPersonalEmail = (TextView) rootView.findViewById(R.id.mTextPersonalEmail);
        if (mTextPersonalEmail == null) {
            id = R.id.mTextPersonalEmail;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextPersonalNunber = (TextView) rootView.findViewById(R.id.mTextPersonalNunber);
        if (mTextPersonalNunber == null) {
            id = R.id.mTextPersonalNunber;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextSelectedProject = (TextView) rootView.findViewById(R.id.mTextSelectedProject);
        if (mTextSelectedProject == null) {
            id = R.id.mTextSelectedProject;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextSelectedPunchIn = (TextView) rootView.findViewById(R.id.mTextSelectedPunchIn);
        if (mTextSelectedPunchIn == null) {
            id = R.id.mTextSelectedPunchIn;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView mTextSelectedPunchOut = (TextView) rootView.findViewById(R.id.mTextSelectedPunchOut);
        if (mTextSelectedPunchOut == null) {
            id = R.id.mTextSelectedPunchOut;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        MaterialButton mTextSignOut = rootView.findViewById(R.id.mTextSignOut);
        if (mTextSignOut == null) {
            id = R.id.mTextSignOut;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ProgressBar mpProgressBar = (ProgressBar) rootView.findViewById(R.id.mpProgressBar);
        if (mpProgressBar == null) {
            id = R.id.mpProgressBar;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout rlAddAnotherFace = (RelativeLayout) rootView.findViewById(R.id.rlAddAnotherFace);
        if (rlAddAnotherFace == null) {
            id = R.id.rlAddAnotherFace;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout rlAddUserFace = (RelativeLayout) rootView.findViewById(R.id.rlAddUserFace);
        if (rlAddUserFace == null) {
            id = R.id.rlAddUserFace;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout rlAttendance = (RelativeLayout) rootView.findViewById(R.id.rlAttendance);
        if (rlAttendance == null) {
            id = R.id.rlAttendance;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout rlMyAttendance = (RelativeLayout) rootView.findViewById(R.id.rlMyAttendance);
        if (rlMyAttendance == null) {
            id = R.id.rlMyAttendance;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout rlRecordTemperature = (RelativeLayout) rootView.findViewById(R.id.rlRecordTemperature);
        if (rlRecordTemperature == null) {
            id = R.id.rlRecordTemperature;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout rlTutorial = (RelativeLayout) rootView.findViewById(R.id.rlTutorial);
        if (rlTutorial == null) {
            id = R.id.rlTutorial;
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }


              // The root of fragment_personal must be a RelativeLayout, otherwise this cast throws
              // ClassCastException.
              RelativeLayout rlAccountLayout = (RelativeLayout) rootView;
              tutorialLayout = rlTutorial;
              addUserFaceLayout = rlAddUserFace;
              addAnotherFaceLayout = rlAddAnotherFace;
              myAttendanceLayout = rlMyAttendance;
              progressBar = mpProgressBar;
              policyLayout = mPolicyLYT;
              addFaceText = mTXTAddFace;
              faceSuccessImage = mImageSuccess;
              firstNameText = mTextFirstName;
              lastNameText = mTextLastName;
              mobileText = mTextPersonalNunber;
              emailText = mTextPersonalEmail;
              changePasswordText = mTextChangePassword;
              editImage = mImageViewEdit;
              profileImage = mImageView;
              signOutButton = mTextSignOut;
              switchProjectLayout = mSwitchPRJT;
              selectedProjectText = mTextSelectedProject;
              punchInText = mTextSelectedPunchIn;
              punchOutText = mTextSelectedPunchOut;
              attendanceLayout = rlAttendance;
              recordTemperatureLayout = rlRecordTemperature;
              temperatureDivider=incTemperaturDevider;
              // The locals have the same names as the fields, so this is needed to assign the
              // fields rather than the locals.
              this.attendanceBinding = attendanceBinding;
              this.myAttendanceBinding = myAttendanceBinding;
        this.tutorialBinding = tutorialBinding;

        return rlAccountLayout;
    }

    /**
     * Single handler for all ApiClient replies, checked in this order: profile reply with "id",
     * OTP reply, then the current request tag of apiClient, then the keys "selected_site",
     * "companies" and "attendance"; only the first match runs.
     */
    @Override
    public void onResponse(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        jsonObject.toString();
        // Replies arriving after detachment are dropped once the spinner is hidden, before any
        // view or preference is touched.
        if (getActivity() == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            // Profile replies are recognized by an "id" key; the avatar URL is taken from a
            // top-level "url" or from "avatar.url", and with neither the image counts as absent.
            if (jsonObject.has("id") && jsonObject.length() > 0) {
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    preferences.setPersonalAvatar(url);
                    // Glide loads the returned avatar resized to 180 by 180 pixels.
                    Glide.with(activity).load(url).apply(new RequestOptions()
                            .override(180,180)).into(profileImage);
                    hasProfileImage = true;
                } else {
                    if (jsonObject.has("avatar")) {
                        final String url = jsonObject.getJSONObject("avatar").getString("url");
                        preferences.setPersonalAvatar(url);
                        Glide.with(activity).load(url).apply(new RequestOptions()
                                .override(180,180)).into(profileImage);
                        hasProfileImage = true;
                    } else {
                        hasProfileImage = false;
                    }
                }
                // getString throws JSONException when a key is missing, which jumps to the catch
                // below and skips the remaining fields and preference writes.
                final String firstName = jsonObject.getString("firstname");
                final String lastName = jsonObject.getString("lastname");
                final String email = jsonObject.getString("email");
                final String mobile = jsonObject.getString("mobile");
                firstNameText.setText(firstName);
                lastNameText.setText(lastName);
                emailText.setText(email);
                mobileText.setText(mobile);
                preferences.setFirstName(firstName);
                preferences.setLastName(lastName);
                preferences.setEmail(email);
                preferences.setContactNumber(mobile);
            } else {
                // The OTP reply for the change-password request opens ChangePasswordActivity with
                // the contact number from preferences and shows the server's message.
                if (jsonObject.has("code") && jsonObject.has("message") && jsonObject.has("otp")) {
                    String number=preferences.getContactNumber();
                    Intent intent = new Intent(activity, ChangePasswordActivity.class);
                    intent.putExtra("mobileno", number);
                    startActivity(intent);
                    ToastUtils.showToast(activity, jsonObject.getString("message"));
                } else if (apiClient.request.getTag().toString().equals("CHANGE_PMS_SITE")) {
                    // Clearing the cached menu and feature names before restarting at
                    // SplashActivity makes the app build them again for the new site.
                    RoleManager.menuNames.clear();
                    RoleManager.featureNames.clear();
                    dialog.dismiss();
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (apiClient.request.getTag().toString().equals("CHANGE_PMS_COMPANY")) {
                    // After the company change succeeds, the site chosen in the site spinner is
                    // sent; with sites [A,B] and selectedSiteIndex 1, B's id is sent.
                    changeSite(sites.get(selectedSiteIndex).getId());
                } else if (apiClient.request.getTag().equals("GET_SITE_DATA")) {
                    List<String> siteNames = new ArrayList<>();
                    if (jsonObject.has("sites") && jsonObject.getJSONArray("sites").length() > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("sites");
                        if (!sites.isEmpty())
                            sites.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Gson gson1 = new Gson();
                            Site site = gson1.fromJson(jsonArray.getJSONObject(i).toString(), Site.class);
                            sites.add(site);
                            siteNames.add(site.getName());
                        }
                    } else {
                        sites.clear();
                        siteNames.add("No Sites Available");
                    }
                    ArrayAdapter<String> projectNamesAdapter
                            = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, siteNames);
                    siteSpinner.setAdapter(projectNamesAdapter);
                } else if (jsonObject.has("selected_site")) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Branch selectedSite1 = gson.fromJson(jsonObject.getJSONObject("selected_site").toString(), Branch.class);
                    if (selectedSite1 != null) {
                        preferences.setPmsSiteId(selectedSite1.getId());
                        preferences.setPmsSiteName(selectedSite1.getName());
                        preferences.setPmsCompanyId(selectedSite1.getCompanyId());
                        selectedProjectText.setText(selectedSite1.getName());
                        if (selectedSite1.getComplaintUrgencyEnabled()) {
                            preferences.setPmsUrgencyEnabled(true);
                        } else {
                            preferences.setPmsUrgencyEnabled(false);
                        }
                        if (jsonObject.getJSONObject("selected_site").has("latitude") && jsonObject.getJSONObject("selected_site").has("longitude")) {
                            // A latitude or longitude of exactly "0" is written as the string
                            // "0.0" straight through the editor, any other value goes through the
                            // setter; for example "18.52" goes through setPmsSiteLatitude.
                            if (selectedSite1.getLatitude() != null && selectedSite1.getLatitude().equals("0")) {
                                preferences.editor.putString("pmsSiteLatitude", "0.0").commit();
                            } else {
                                preferences.setPmsSiteLatitude(selectedSite1.getLatitude());
                            }
                            if (selectedSite1.getLongitude() != null && selectedSite1.getLongitude().equals("0")) {
                                preferences.editor.putString("pmsSiteLongitude", "0.0").commit();
                            } else {
                                preferences.setPmsSiteLongitude(selectedSite1.getLongitude());
                            }
                            // A null geofence range leaves the stored one as it was, while a null
                            // image-required flag is stored as false.
                            if (selectedSite1.getGeofenceRange() != null) {
                                preferences.setPmsSiteGeoFence(selectedSite1.getGeofenceRange());
                            }
                            if (selectedSite1.getAttendanceImageRequired() != null) {
                                preferences.setPmsAttendanceImage(selectedSite1.getAttendanceImageRequired());
                            } else {
                                preferences.setPmsAttendanceImage(false);
                            }
                        }
                    } else {
                        // With no site object in the reply, urgency is turned off and the other
                        // stored site values stay.
                        preferences.setPmsUrgencyEnabled(false);
                    }
                } else if (jsonObject.has("companies") && jsonObject.getInt("code") == 200) {
                    JSONArray jsonArray = jsonObject.getJSONArray("companies");
                    if (!companies.isEmpty())
                        companies.clear();
                    if (!companyNames.isEmpty())
                        companyNames.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Gson gson1 = new Gson();
                        Company company = gson1.fromJson(jsonArray.getJSONObject(i).toString(), Company.class);
                        companies.add(company);
                        companyNames.add(company.getName());
                        Integer cmpID = Integer.valueOf(preferences.prefs.getInt("pmsCompanyId", 0));
                        if (cmpID == company.getId()) {
                            selectedCompanyIndex = i;
                        }
                    }
                    showCompanySiteDialog();
                } else if (jsonObject.has("message") &&
                        jsonObject.has("attendance")) {
                    AttendanceRecord record = gson.fromJson(jsonObject.getJSONObject("attendance").toString(), AttendanceRecord.class);
                    String punchInAt = record.getPunchedInAt();
                    String punchOutAt = record.getPunchedOutAt();
                    punchInAt = (punchInAt == null) ? "" : punchInAt;
                    punchOutAt = (punchOutAt == null) ? "" : punchOutAt;

                    // Each time is shown only when present; a missing time leaves its text hidden
                    // as set in onViewCreated.
                    if (!punchInAt.equalsIgnoreCase("")) {
                        punchInText.setVisibility(View.VISIBLE);
                        String text = "Punch In - " + ToastUtils.formatTime(punchInAt);
                        punchInText.setText(text);
                    }
                    if (!punchOutAt.equalsIgnoreCase("")) {
                        punchOutText.setVisibility(View.VISIBLE);
                        String text = "Punch Out - " + ToastUtils.formatTime(punchOutAt);
                        punchOutText.setText(text);
                    }

                    // Both times present stores checkInFlag "4"; only punch-in stores "3"; a
                    // punch-out without punch-in, or neither, leaves the flag unchanged.
                    if (!punchOutAt.equalsIgnoreCase("") && !punchInAt.equalsIgnoreCase("")) {
                        preferences.editor.putString("checkInFlag", "4").commit();
                    }
                    if (punchOutAt.equalsIgnoreCase("") && !punchInAt.equalsIgnoreCase("")) {
                        preferences.editor.putString("checkInFlag", "3").commit();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            punchInText.setVisibility(View.GONE);
            punchOutText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches taps on the profile image, edit icon, policy, switch-site, change-password,
     * sign-out, update button and the face, attendance, temperature and tutorial entries by view
     * id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mImageView:
                // Without an image the source dialog opens directly; with one,
                // ImageOptionsClickListener handles the "View Image" and "Change Image" choices.
                if (!hasProfileImage) {
                    showPhotoSourceDialog();
                } else {
                    CharSequence[] viewImage = {"View Image", "Change Image"};
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setItems(viewImage, new ImageOptionsClickListener(this, viewImage));
                    alertDialogBuilder.show();
                }
                break;

            case R.id.mImageViewEdit:
                // The values currently shown are written back into preferences before the edit
                // screen opens.
                preferences.setFirstName(firstNameText.getText().toString());
                preferences.setLastName(lastNameText.getText().toString());
                preferences.setEmail(emailText.getText().toString());
                preferences.setContactNumber(mobileText.getText().toString());
                startActivity(new Intent(getContext(), EditPersonalDetailActivity.class));
                break;

            case R.id.mPolicyLYT:
                if (NetworkUtils.isNetworkConnected(activity)) {
                    Intent intent = new Intent(activity, PoliciesActivity.class);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, getString(R.string.internet_connection_error));
                }
                break;

            case R.id.mSwitchPRJT:
                if (NetworkUtils.isNetworkConnected(activity)) {
                    // Starts the site-switch chain: the companies reply opens the chooser, the
                    // company spinner fetches sites, and the update button changes company and
                    // then site.
                    progressDialog = ProgressDialog.show(activity, "",
                            "Please Wait...", false);
                    String url = "https://portal.example//pms/company_setups/" + "allowed_companies.json?token="
                            + preferences.getToken();
                    apiClient.sendRequest("GET_COMPANY_DATA", Request.Method.GET,
                            url, null, this, this, false);
                } else {
                    ToastUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
                }
                break;

            case R.id.mTextChangePassword:
                progressBar.setVisibility(View.VISIBLE);
                userCache = UserProfileCache.getInstance();
                userProfiles = userCache.items;
                // Reads the mobile number of the first cached profile; prefixing "" turns the
                // value into text, so a null mobile would be sent as "null".
                String mobileNumber = "" + userProfiles.get(0).getMobile();
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("request_otp", "1");
                        jsonObject.put("mobile", mobileNumber);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = "https://portal.example/api/users/forgot_password_otp";
                    // The OTP reply is recognized in onResponse by its code, message and otp keys,
                    // independent of this tag.
                    apiClient.sendRequest("ForgotPassword", Request.Method.POST,
                            url, jsonObject, this, this, false);
                } else {
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast(activity, getActivity().getResources().getString(R.string.internet_connection_error));
                }
                break;

            // The logout and cancel buttons are handled by LogoutDialogClickListener and
            // CancelDialogClickListener with this fragment passed in.
            case R.id.mTextSignOut:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogeTheme);
                alertDialog.setMessage(R.string.logout_dialog_message);
                alertDialog.setPositiveButton(R.string.logout, new LogoutDialogClickListener(this));
                alertDialog.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this));
                alertDialog.show();
                break;

            case R.id.mUpdateBTN:
                // An empty site list means the chosen company has no sites, so the change is
                // refused before any request is sent.
                if (sites.isEmpty()) {
                    ToastUtils.showToast(activity, "No Sites Available");
                    break;
                }
                final Company selectedCompany = companies.get(selectedCompanyIndex);
                int companyId = selectedCompany.getId();
                if (NetworkUtils.isNetworkConnected(activity)) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The company id and token go into the query string, and apiClient is
                    // reassigned so the reply is matched by the CHANGE_PMS_COMPANY tag.
                    String url = "https://portal.example//pms/company_setups/" + "change_company.json?company_id=" + companyId + "&token=";
                    String authenticatedUrl = url + preferences.getToken();
                    apiClient = ApiClient.getInstance(activity);
                    apiClient.sendRequest("CHANGE_PMS_COMPANY", Request.Method.GET,
                            authenticatedUrl, null, this, this, true);
                } else {
                    ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
                break;

            case R.id.rlAddAnotherFace:
                try {
                    // Reads the stored user list JSON; if the key is missing, null is passed to
                    // JSONObject, which throws, and the catch below only prints the error so no
                    // dialog appears.
                    JSONObject jsonObject = new JSONObject(preferences.prefs.getString("PmsUserList", null));
                    JSONArray jsonArray = jsonObject.getJSONArray("users");
                    if (!userList.isEmpty())
                        userList.clear();
                    if (!filteredUserList.isEmpty())
                        filteredUserList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Gson gson = new Gson();
                        Employee users = gson.fromJson(jsonArray.getJSONObject(i).toString(), Employee.class);
                        String fullName = users.getFullName();
                        String employeeId = users.getEmployeeId();
                        // A non-blank employee id is appended to the display name, for example
                        // name "Name" with id "E12" becomes "Name-E12"; blank or whitespace-only
                        // ids leave the name as it is.
                        if (employeeId != null && !employeeId.trim().equalsIgnoreCase("")) {
                            users.setFullName(fullName + "-" + employeeId);
                        }
                        userList.add(users);
                        filteredUserList.add(users);
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.DialogeTheme);
                    @SuppressLint("InflateParams") View convertView = getLayoutInflater().inflate(R.layout.search_dialog_layout, null);
                    alertDialogBuilder.setView(convertView);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                    ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
                    TextView dialogTitleTextView = convertView.findViewById(R.id.mSearchTitle);
                    EditText searchEditText = convertView.findViewById(R.id.mSearchEditTXT);
                    ListView searchListView = convertView.findViewById(R.id.mSearchlist);
                    ImageView clearSearch = convertView.findViewById(R.id.clearSearch);
                    dialogTitleTextView.setText("Search Users");
                    // The list shows each Employee through the adapter's default text conversion.
                    userAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, userList);
                    searchListView.setAdapter(userAdapter);
                    // SearchTextWatcher, ClearTextClickListener and PersonalInfoItemClickListener
                    // receive this fragment and handle typing, clearing and item taps for the
                    // search dialog.
                    searchEditText.addTextChangedListener(new SearchTextWatcher(this, clearSearch));
                    clearSearch.setOnClickListener(new ClearTextClickListener(this, searchEditText));
                    searchListView.setOnItemClickListener(new PersonalInfoItemClickListener(this));
                    dialog = alertDialogBuilder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rlAddUserFace:
                // userId must be set here because uploadFace's user_id part reads it when the
                // photo comes back.
                userId = preferences.getUserId();
                boolean faceFlg = preferences.prefs.getBoolean("userFaceAdded", false);
                // When a face is already enrolled the user confirms first; otherwise the camera
                // opens at once with request code 105.
                if (faceFlg) {
                    String userName = firstNameText.getText().toString() + " " + lastNameText.getText().toString();
                    showAddFaceDialog(userName);
                } else {
                    ImagePicker.startPickerFromFragment(PersonalInfoFragment.this, "Pic Image From Camera",
                            105, false, false, true);
                }
                break;

            case R.id.rlAttendance:
                // The attendance screen opens only with location on; otherwise
                // ToastUtils.requestLocation is called instead.
                if (ToastUtils.isLocationEnabled(activity)) {
                    startActivity(new Intent(getContext(), PmsAttendanceActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    ToastUtils.requestLocation(activity);
                }
                break;

            case R.id.rlMyAttendance:
                startActivity(new Intent(getContext(), MyAttendanceActivity.class));
                break;

            case R.id.rlRecordTemperature:
                // Navigating only while this fragment is the current destination keeps a repeated
                // tap from running the action from another destination, where NavController would
                // reject it.
                if ( navController.getCurrentDestination()!=null&& navController.getCurrentDestination().getId() == R.id.personalInfoFragment) {
                    navController.navigate(R.id.action_personalInfoFragment_to_temperatureFragment, null, null);
                }
                break;



            case R.id.rlTutorial:
                Bundle bundle = new Bundle();
                bundle.putBoolean("showCommonTitle",true);
                ModuleSelectionDialogFragment dialog = new ModuleSelectionDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "PreviewDialog");
                // The callback is assigned after show(), which works because show() commits a
                // fragment transaction that runs later rather than at once.
                dialog.moduleCallback = new CrmRedirectCallback(this);
                break;
        }
    }

    /**
     * The company spinner fetches that company's sites and records its index; the site spinner
     * only records its index, which the CHANGE_PMS_COMPANY reply later uses.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View item, int position, long id) {
        int viewId = adapterView.getId();
        // Also fires for the initial selection made in showCompanySiteDialog, so the sites for the
        // preselected company load without a tap.
        if (viewId == R.id.mSpinnerCompanySite) {
            selectedCompanyIndex = position;
            final Company selectedCompany = companies.get(position);
            int companyId = selectedCompany.getId();
            if (NetworkUtils.isNetworkConnected(activity)) {
                String url = "https://portal.example//pms/company_setups/" + companyId + "/allowed_sites.json?token=";
                String authenticatedUrl = url + preferences.getToken();
                apiClient.sendRequest("GET_SITE_DATA", Request.Method.GET, authenticatedUrl, null, this, this, true);
            } else {
                ToastUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
            }

        } else if (viewId == R.id.mSpinnerSelectSite) {
            selectedSiteIndex = position;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            ToastUtils.showTitle(getActivity(), "User Information");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates preferences, apiClient, permissionHelper and the lists that the later callbacks rely
     * on, decides which entries are visible from preferences, and attaches this fragment as click
     * listener.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // navController is only used by the temperature entry in onClick.
        navController = NetworkUtils.findNavController(view);

        // Punch times start hidden and are shown only by an attendance reply with times.
        punchInText.setVisibility(View.GONE);
        punchOutText.setVisibility(View.GONE);
        preferences = new AppPreferences(getActivity());
        apiClient = ApiClient.getInstance(getActivity());
        permissionHelper = new PermissionHelper(getActivity());
        companyNames = new ArrayList<>();
        sites = new ArrayList<>();
        companies = new ArrayList<>();
        userList = new ArrayList<>();
        filteredUserList = new ArrayList<>();
        userCache = UserProfileCache.getInstance();
        recordTemperatureLayout.setOnClickListener(this);
        addUserFaceLayout.setOnClickListener(this);

        // The temperature entry and its divider follow the TEMPERATURE_ENABLED flag, defaulting to
        // hidden.
        if (new AppPreferences(getContext()).prefs.getBoolean("TEMPERATURE_ENABLED", false)) {
            temperatureDivider.setVisibility(View.VISIBLE);
            recordTemperatureLayout.setVisibility(View.VISIBLE);
        } else {
            temperatureDivider.setVisibility(View.GONE);
            recordTemperatureLayout.setVisibility(View.GONE);
        }
        try {
            // && binds tighter than ||, so attendance shows when admin types have
            // pmsAdminAttendanceEnabled, technicians have pmsTechnicianAttendanceEnabled, or
            // occupant types have pmsOccupantAttendanceEnabled; a pms_technician with only the
            // admin flag set gets the entries hidden.
            if ((preferences.getPmsUserType().equalsIgnoreCase("pms_admin") ||
                    preferences.getPmsUserType().equalsIgnoreCase("pms_organization_admin") ||
                    preferences.getPmsUserType().equalsIgnoreCase("pms_organization_admin")) &&
                            preferences.prefs.getBoolean("pmsAdminAttendanceEnabled", false) ||
                    preferences.getPmsUserType().equalsIgnoreCase("pms_technician") &&
                            preferences.prefs.getBoolean("pmsTechnicianAttendanceEnabled", false) ||
                    (preferences.getPmsUserType().equalsIgnoreCase("pms_occupant") ||
                    preferences.getPmsUserType().equalsIgnoreCase("pms_occupant_admin")) &&
                            preferences.prefs.getBoolean("pmsOccupantAttendanceEnabled", false)) {
                attendanceLayout.setVisibility(View.VISIBLE);
                myAttendanceLayout.setVisibility(View.VISIBLE);
                attendanceBinding.contentView.setVisibility(View.VISIBLE);
                myAttendanceBinding.contentView.setVisibility(View.VISIBLE);
            } else {
                punchInText.setVisibility(View.GONE);
                punchOutText.setVisibility(View.GONE);
              attendanceLayout.setVisibility(View.GONE);
                myAttendanceLayout.setVisibility(View.GONE);
                attendanceBinding.contentView.setVisibility(View.GONE);
                myAttendanceBinding.contentView.setVisibility(View.GONE);
            }
            selectedProjectText.setText(preferences.getPmsSiteName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        addUserFaceLayout.setVisibility(View.VISIBLE);
        // Adding a face for another user is offered only to the exact user type "pms_admin".
        if (preferences.getPmsUserType().equals("pms_admin")) {
            addAnotherFaceLayout.setVisibility(View.VISIBLE);
        } else {
            addAnotherFaceLayout.setVisibility(View.GONE);
        }

        // The userFaceAdded flag switches the entry between "Face Added" with the success icon and
        // "Add Face" without it.
        if (preferences.prefs.getBoolean("userFaceAdded", false)) {
            faceSuccessImage.setVisibility(View.VISIBLE);
            addFaceText.setText("Face Added");
        } else {
            faceSuccessImage.setVisibility(View.GONE);
            addFaceText.setText("Add Face");
        }


        tutorialLayout.setVisibility(View.VISIBLE);
        tutorialBinding.contentView.setVisibility(View.VISIBLE);
        changePasswordText.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        editImage.setOnClickListener(this);
        switchProjectLayout.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        attendanceLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        addAnotherFaceLayout.setOnClickListener(this);
        myAttendanceLayout.setOnClickListener(this);
        tutorialLayout.setOnClickListener(this);
        // The tutorial selection is cleared each time the view is created, so no module starts out
        // chosen.
        preferences.setSelectedTutorial(null);

    }

    /**
     * Required by the spinner listener interface; a cleared selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
