/*
 * Lets a user register an expected visitor: onCreate binds the form, then starts two fetches,
 * approved society members and visit purposes, whose replies onResponse tells apart by their
 * top-level key to fill the flat auto-complete and the purpose spinner. Picked photos come back
 * through onActivityResult into handleSelectedBitmap, which routes each bitmap by imageKind either
 * to the single visitor photo or to the list of document images paged by ImagePagerAdapter with
 * dot indicators. Contacts and storage access go through runtime permission checks whose answers
 * return in onRequestPermissionsResult. On submit, onClick validates the form, builds a gatekeeper
 * JSON body, adding a mimo block while a move-in or move-out box is checked, and posts it; a reply
 * carrying an id closes the screen.
 */
package app.num.lockated_pms.visitor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.FilePickerView.GalleryViewActivity;
import app.num.lockated_pms.R;

import app.core.ui.DatePickerFragment;
import app.core.ui.ImagePicker;
import app.core.ui.TimePickerFragment;
import app.core.ui.ToastUtils;
import com.lockated.filepickerlibrary.util.ImageCompressor;

import app.visitor.listeners.ToggleAdditionalMemberLabelWatcher;
import app.visitor.listeners.CloseActivityClickListener;
import app.visitor.listeners.ContactsPermissionDismissListener;
import app.visitor.listeners.ToggleFlatNumberLabelWatcher;
import app.visitor.listeners.ToggleGuestFromLabelWatcher;
import app.visitor.listeners.ImageOptionsClickListener;
import app.visitor.listeners.LongClickPerformListener;
import app.visitor.listeners.ToggleMemberNameLabelWatcher;
import app.visitor.listeners.ToggleMobileLabelWatcher;
import app.visitor.listeners.ToggleNotesLabelWatcher;
import app.visitor.listeners.ProfileImageOptionsListener;
import app.visitor.listeners.FocusNextOnParaFourInput;
import app.visitor.listeners.FocusNextOnParaOneInputWatcher;
import app.visitor.listeners.FocusNextOnParaThreeInput;
import app.visitor.listeners.FocusNextOnParaTwoInput;
import app.visitor.listeners.ToggleNameLabelWatcher;

import app.notice.UserSociety;

import app.network.ApiClient;
import app.core.network.ErrorHandler;

import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The activity is its own listener for clicks, both checkboxes, the purpose spinner, pager
 * changes, the expected-time text and the flat auto-complete, and also for both Volley callbacks,
 * so every network reply for this screen, GET or POST, arrives in the one onResponse and every
 * failure in onErrorResponse.
 */
public class CreateVisitor extends AppCompatActivity implements Response.Listener, CompoundButton.OnCheckedChangeListener, Spinner.OnItemSelectedListener, View.OnClickListener, Response.ErrorListener, TextWatcher, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    /**
     * Used as the index where placeholder entries such as "Select Purpose" are inserted, as the
     * start of every loop, as the first grant result and as the zero bound in length checks.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * These request codes are matched in onActivityResult and onRequestPermissionsResult, which
     * switch on them, so each must stay distinct from the others.
     */
    private final int PROFILE_CAMERA_REQUEST = 100;
    private final int READ_CONTACTS_PERMISSION_REQUEST = 105;
    private final int PICK_CONTACT_REQUEST = 106;
    private final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 103;
    private final int LOCAL_IMAGE_PICKER_REQUEST = 101;
    /**
     * imageKind holds one of these two tags; VISITORS_IMAGE sends the next picked bitmap to the
     * visitor photo, LOCAL_IMAGE appends it to the document images.
     */
    private final String VISITORS_IMAGE = "vImage";
    private final String LOCAL_IMAGE = "lImage";

    public String imagePath;
    /**
     * Set once a visitor photo is shown; it decides whether tapping the photo opens the source
     * dialog or the view, change and remove options.
     */
    public boolean imageSelected;
    public LinearLayout indicatorLayout;
    public android.widget.ImageView[] dotViews;
    /**
     * Number of dots built by the last setupDots call; onPageSelected only walks dotViews up to
     * this count.
     */
    public int imageCount;
    public ViewPager imagePager;
    public LinearLayout dotsLayout;
    /**
     * Bitmaps of the document pages; the same list object is handed to each new ImagePagerAdapter,
     * and handleSelectedBitmap adds to it in step with documents.
     */
    public ArrayList<Object> images;
    /**
     * Visitor photo as Base64, sent as "image" in either payload; it stays the empty string until
     * a visitor photo is picked.
     */
    public String imageBase64 = "";
    /**
     * After a society reply, memberNames and societyIds line up index by index, each with a
     * placeholder at index 0, so an index found in one can be used in the other.
     */
    public ArrayList<UserSociety> societyUsers;
    public ArrayList<String> memberNames, purposes;
    public ArrayList<Integer> societyIds;
    public String lastImageBase64;
    /**
     * Base64 strings of the document images, in the order they were picked; sent whole inside the
     * mimo block.
     */
    public JSONArray documents;
    public String imageKind = VISITORS_IMAGE;
    /**
     * Set in onCreate and again in onStart; used as the Context for dialogs, toasts, adapters and
     * network calls.
     */
    public Activity activity;
    public AppPreferences userSession;
    public ImageView backButton;
    public EditText visitorNameInput, memberNameInput, additionalMembersInput, itemCountInput, itemListCountInput;
    public EditText purposeInput, guestFromInput, vehicleParaOneInput, vehicleParaTwoInput;
    public EditText vehicleParaThreeInput, vehicleParaFourInput, notesInput;
    public TextView uploadImageButton, expectedTimeView, submitButton;
    public EditText mobileInput;
    public AutoCompleteTextView flatNumberInput;
    public TextView memberNameLabel, additionalMemberLabel, nameLabel, mobileLabel, flatNumberLabel, guestFromLabel, vehicleNumberLabel, notesLabel;
    public ImageView contactPickIcon;
    public ImageView vehicleToolTipIcon;
    public Spinner categorySpinner;
    public String mimoType, itemNumber, details;
    public String visitorName, mobileNumber, vehicleNumber, notes, visitPurpose;
    public ApiClient apiRequest;
    public Integer hasPhoneFlag;
    public ArrayList<String> contactNumbers;
    /**
     * True while one of the move-in or move-out boxes is checked; it selects the payload shape on
     * submit and makes the item count required.
     */
    public boolean hasItems;
    public TextView expectedDateView;
    public RelativeLayout expectedDateLayout;
    public String plusPerson;
    /**
     * memberType is passed as the request tag for the two fetches in fetchData.
     */
    public String hasPhoneNumber, memberType = "Members", contactName, contactId;
    public ArrayAdapter<String> flatAdapter;
    public ArrayList<String> flatNames;
    public ImageView imageView;
    /**
     * Shown when a submit request starts and dismissed either when the reply carries an id or when
     * the request fails.
     */
    public ProgressDialog progressDialog;
    public LinearLayout moveInOutLayout;
    public CheckBox inCheckBox, outCheckBox, supervisorApprovalBox;

    /**
     * Static helper that takes the activity as a parameter; below API 23 no runtime check is made
     * and the gallery opens at once, otherwise a missing grant triggers a request whose answer
     * comes back to onRequestPermissionsResult, which opens the gallery only on a grant.
     */
    public static void requestStoragePermissionAndPick(CreateVisitor visitor) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(visitor.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissionsToRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                visitor.requestPermissions(permissionsToRequest, visitor.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
            } else {
                visitor.openGalleryPicker();
            }
        } else {
            visitor.openGalleryPicker();
        }
    }

    /**
     * Called by Volley for either the fetches or the submit; dismissing the dialog first keeps a
     * failed submit from leaving the wait dialog on screen, and the null checks cover a failed
     * fetch, when no dialog was ever shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (activity != null) {
            ErrorHandler.handleError(activity, error);
        }
    }

    /**
     * Asks GalleryViewActivity for a single item; the chosen paths come back under the "result"
     * extra, handled by the LOCAL_IMAGE_PICKER_REQUEST case of onActivityResult.
     */
    public final void openGalleryPicker() {
        Intent galleryIntent = new Intent(activity, GalleryViewActivity.class);
        galleryIntent.putExtra("title", "Select media");
        galleryIntent.putExtra("select_count", 1);
        startActivityForResult(galleryIntent, LOCAL_IMAGE_PICKER_REQUEST);
    }

    /**
     * Opens the system contact list; the picked contact's URI returns through the
     * PICK_CONTACT_REQUEST case of onActivityResult.
     */
    public final void openContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    public final void hideMoveInOutLayout() {
        moveInOutLayout.setVisibility(View.GONE);
    }

    @SuppressLint("LongLogTag")
    public final void openCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            throw new NullPointerException();
        }
        ImagePicker.startPickerFromActivity(CreateVisitor.this, "Pic Image From Camera", PROFILE_CAMERA_REQUEST, false, false, false);
    }

    /**
     * Shown when the picked contact has more than one distinct number; the dialog cannot be
     * cancelled, so it closes only when the user taps a number, which is copied unchanged into the
     * mobile field.
     */
    public final void showContactNumberPicker(final ArrayList<String> numbers) {
        LayoutInflater numberInflater = LayoutInflater.from(activity);
        View view = numberInflater.inflate(R.layout.select_contact_popup, null);
        AlertDialog.Builder numberBuilder = new AlertDialog.Builder(activity);
        final AlertDialog numberAlertDialog = numberBuilder.create();
        numberAlertDialog.setView(view);
        numberAlertDialog.setCancelable(false);
        ArrayAdapter<String> numbersAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, numbers);
        ListView list = (ListView) view.findViewById(R.id.contctLIST);
        list.setAdapter(numbersAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mobileInput.setText(numbers.get(position));
                numberAlertDialog.dismiss();
            }
        });
        numberAlertDialog.show();
    }

    /**
     * Registered as a watcher on the expected-time view; it clears a time that is already past
     * when the chosen date is today, so the user must pick a later time.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            String dateStr = expectedDateView.getText().toString();
            String time = expectedTimeView.getText().toString();
            // The placeholder text means no time is chosen yet, so there is nothing to check.
            if (!time.equalsIgnoreCase("Expected Time")) {
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + currentTime);
                SimpleDateFormat df = new SimpleDateFormat("d/M/yyyy");
                SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
                String currentDate = df.format(currentTime);
                String currTime = df1.format(currentTime);
                // The check only applies when the chosen date is today, in the d/M/yyyy form the
                // date picker writes; the time text is in HH:mm form.
                if (dateStr.equalsIgnoreCase(currentDate)) {
                    // When ToastUtils.isTimeBefore(current, chosen) returns false, the time is
                    // reset to the placeholder; that setText fires this watcher again, and the
                    // second call stops at the placeholder check above. Any exception from either
                    // step is swallowed by the empty catch.
                    if (!ToastUtils.isTimeBefore(currTime, time)) {
                        expectedTimeView.setText("Expected Time");
                        Toast.makeText(activity, "Expected time passed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Both startup fetches pass through here; without a connection only a toast is shown and the
     * lists stay empty, which leaves the spinner without purposes.
     */
    public final void fetchData(String url) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            ApiClient.getInstance(activity).request(memberType, Request.Method.GET, url, null, this, this, false);
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * The item list holds only "Gallery", so the single choice always leads to the storage
     * permission path; the click handler maps the tapped index back into the same array to compare
     * its label.
     */
    public final void showImageSourceDialog() {
        final CharSequence[] cameraOrGallery;
        cameraOrGallery = new CharSequence[]{"Gallery"};
        final CharSequence[] finalCameraOrGallery = cameraOrGallery;

        AlertDialog.Builder imageActionDialog = new AlertDialog.Builder(activity);
        imageActionDialog.setTitle(getResources().getString(R.string.toolBarAddPhoto));
        if (imageKind.equals(VISITORS_IMAGE)) {
            DialogInterface.OnClickListener imageActionClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (finalCameraOrGallery[item].equals("Camera")) {
                        openCamera();
                    } else if (finalCameraOrGallery[item].equals("Gallery")) {
                        requestStoragePermissionAndPick(CreateVisitor.this);
                    }
                }
            };
            imageActionDialog.setItems(cameraOrGallery, imageActionClickListener);
        } else {
            DialogInterface.OnClickListener imageActionClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (finalCameraOrGallery[item].equals("Camera")) {
                        openCamera();
                    } else if (finalCameraOrGallery[item].equals("Gallery")) {
                        requestStoragePermissionAndPick(CreateVisitor.this);
                    }
                }
            };
            imageActionDialog.setItems(cameraOrGallery, imageActionClickListener);
        }
        imageActionDialog.show();
    }

    /**
     * Routes a decoded bitmap by imageKind; a null bitmap changes nothing except that, for
     * document images, the indicator layout is still made visible.
     */
    public final void handleSelectedBitmap(Bitmap bitmap) {
        if (imageKind.equals(VISITORS_IMAGE)) {
            if (bitmap != null) {
                // The visitor photo is replaced, not added to: a second pick overwrites
                // imageBase64 and the image view.
                imageBase64 = ToastUtils.toBase64(bitmap);
                imageView.setImageBitmap(bitmap);
                imageSelected = true;
            }
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            if (bitmap != null) {
                lastImageBase64 = ToastUtils.toBase64(bitmap);
                // documents and images grow together, so page n of the pager shows the bitmap
                // whose Base64 is at index n of documents.
                documents.put(lastImageBase64);
                images.add(bitmap);
                // A new adapter is built over the grown list on every add, which also resets the
                // pager to its first page.
                ImagePagerAdapter imageModelPagerAdapter = new ImagePagerAdapter(activity, images, true);
                imagePager.setAdapter(imageModelPagerAdapter);
                imageModelPagerAdapter.notifyDataSetChanged();
                // Old dots are cleared first; setupDots only adds views, so without this each add
                // would append a full new row of dots.
                dotsLayout.removeAllViews();
                setupDots(images.size());
            }
        }
    }

    /**
     * Only called right after an image is added, so count is at least 1 and the highlight of index
     * 0 has an entry to use; index 0 is highlighted because the freshly set adapter starts on page
     * 0.
     */
    public final void setupDots(int count) {
        this.imageCount = count;
        dotViews = new android.widget.ImageView[imageCount];
        for (int i = DEFAULT_INDEX; i < imageCount; i++) {
            dotViews[i] = new android.widget.ImageView(activity);
            dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            // The width of 15 is in pixels, as LayoutParams takes raw pixel sizes, with one pixel
            // of margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);
            dotsLayout.addView(dotViews[i], params);
        }
        dotViews[DEFAULT_INDEX].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    @Override
    public void onResponse(Object resonse) {
        JSONObject response = (JSONObject) resonse;
        String responseStr = response.toString();
        try {
            if (response.length() > DEFAULT_INDEX) {
                // Checked first, so a reply carrying an id is treated as a created visitor even if
                // it also holds either list key.
                if (response.has("id")) {
                    progressDialog.dismiss();
                    finish();
                } else if (response.has("user_societies")) {
                    if (response.getJSONArray("user_societies").length() > DEFAULT_INDEX) {
                        JSONArray jsonArray = response.getJSONArray("user_societies");
                        String jsonStr = "jsonArray---" + jsonArray;
                        Gson gson = new Gson();
                        for (int i = DEFAULT_INDEX; i < jsonArray.length(); i++) {
                            String modelString = jsonArray.getJSONObject(i).toString();
                            UserSociety societyUser = gson.fromJson(modelString, UserSociety.class);
                            societyUsers.add(societyUser);
                        }
                        for (int i = DEFAULT_INDEX; i < societyUsers.size(); i++) {
                            int id = societyUsers.get(i).getId();
                            // Each entry reads flat, dash, full name; for example flat "A-101"
                            // with first name "Ravi" and last name "Kumar" gives "A-101 - Ravi
                            // Kumar".
                            String name = societyUsers.get(i).getUser().getFirstName() + " " + societyUsers.get(i).getUser().getLastName();
                            String flat = societyUsers.get(i).getUserFlat().getFlat();
                            String unitNumber = flat;
                            societyIds.add(id);
                            memberNames.add(unitNumber + " - " + name);
                        }
                        // Placeholders go in after the loop so they land at index 0 and shift
                        // every real entry up by one in both lists, keeping them aligned.
                        societyIds.add(DEFAULT_INDEX, 0);
                        memberNames.add(DEFAULT_INDEX, "Select Name");
                        flatNames.add(DEFAULT_INDEX, "Select Flat");
                        if (activity != null) {
                            // The auto-complete adapter is built over memberNames, so suggestions
                            // show flat and name together, starting with the "Select Name"
                            // placeholder.
                            flatAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, memberNames);
                            flatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            flatNumberInput.setAdapter(flatAdapter);
                        }
                    }
                } else if (response.has("visit_purposes")) {
                    if (response.getJSONArray("visit_purposes").length() > DEFAULT_INDEX) {
                        // Submit is enabled only when purposes arrive, and disabled in the else
                        // branch when the list is empty.
                        submitButton.setEnabled(true);
                        JSONArray ja = response.getJSONArray("visit_purposes");
                        // The adapter wraps the purposes list itself, so the names added in the
                        // loop below appear in the spinner without rebuilding it.
                        ArrayAdapter<String> purposeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, purposes);
                        try {
                            // Worked numbers: with 3 purposes, optionalPurpose is 4; after the 3
                            // names and "Select Purpose" at index 0 the list has 4 items, so
                            // "Other" is added at index 4, the end.
                            int optionalPurpose = ja.length() + 1;
                            for (int i = DEFAULT_INDEX; i < ja.length(); i++) {
                                // Each purpose is read from the element's "name" key.
                                String purpose = ja.getJSONObject(i).getString("name");
                                purposes.add(purpose);
                            }
                            purposes.add(DEFAULT_INDEX, "Select Purpose");
                            purposes.add(optionalPurpose, "Other");
                            purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            categorySpinner.setAdapter(purposeAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        submitButton.setEnabled(false);
                        ToastUtils.showToast(activity, "Visit purposes are not available");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave the form untouched.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case PICK_CONTACT_REQUEST:
                    Cursor cursor = null;
                    try {
                        Uri numberUri = data.getData();
                        cursor = getContentResolver().query(numberUri, null, null, null, null);
                        // Only the first row is read; the contact URI from the picker refers to a
                        // single contact.
                        if (cursor.moveToFirst()) {
                            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            visitorNameInput.setText(contactName);
                            // Cleared before the lookup so a number from a previously picked
                            // contact does not stay beside the new name.
                            mobileInput.setText("");
                            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            hasPhoneFlag = Integer.valueOf(hasPhoneNumber);
                            if (hasPhoneFlag.intValue() == 1) {//it can returns 0 or 1
                                // Phone rows are looked up by the contact id read above, since the
                                // contact row itself carries only the HAS_PHONE_NUMBER flag.
                                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                                contactNumbers = new ArrayList<>();
                                while (phones.moveToNext()) {
                                    // Spaces are stripped and duplicates skipped, so the same
                                    // number stored twice with different spacing counts once,
                                    // which can turn a two-entry contact into a single-number
                                    // case.
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                                    if (!contactNumbers.contains((phoneNumber.trim()))) {
                                        contactNumbers.add(phoneNumber.trim());
                                    }
                                }
                                phones.close();
                                if (contactNumbers.size() == 1) {
                                    // A single number loses a leading "+91", so "+91 98765 43210"
                                    // becomes "+919876543210" after space removal and then
                                    // "9876543210", the ten digits the submit check expects; a
                                    // number shorter than three characters throws here and is
                                    // caught below, with the cursor still closed in finally.
                                    if (contactNumbers.get(DEFAULT_INDEX).toString().substring(0, 3).equals("+91")) {
                                        String numberText = "" + contactNumbers.get(DEFAULT_INDEX).toString().substring(3);
                                        mobileInput.setText(numberText);
                                    } else {
                                        String numberText = contactNumbers.get(0).toString();
                                        mobileInput.setText(numberText);
                                    }
                                } else if (contactNumbers.size() > 1) {
                                    // More than one distinct number is left to the user to choose
                                    // in the picker dialog.
                                    showContactNumberPicker(contactNumbers);
                                } else {
                                    mobileInput.setText("");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    break;
                case PROFILE_CAMERA_REQUEST:
                    try {
                        // The camera output path is read back from ImagePicker by request code,
                        // compressed, then decoded scaled before routing by imageKind.
                        imagePath = ImagePicker.getPhotoPath(requestCode);
                        File imgFile = new File(imagePath);
                        bitmap = ImagePicker.decodeScaledBitmap(activity, Uri.fromFile(ImageCompressor.compress(imgFile)));
                        handleSelectedBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case LOCAL_IMAGE_PICKER_REQUEST:
                    try {
                        ArrayList<String> selectedImages = new ArrayList<>();
                        // Each returned path is compressed and decoded in order and passed to
                        // handleSelectedBitmap, so for document images each file becomes a new
                        // page.
                        selectedImages = data.getExtras().getStringArrayList("result");
                        for (int i = DEFAULT_INDEX; i < selectedImages.size(); i++) {
                            File imgFile = new File(selectedImages.get(i));
                            bitmap = ImagePicker.decodeScaledBitmap(activity, Uri.fromFile(ImageCompressor.compress(imgFile)));
                            handleSelectedBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two boxes are kept exclusive. Checking one unchecks the other first, which fires the
        // other's unchecked branch and hides the layout and clears mimoType and hasItems; the
        // checked branch then runs last, so its settings win.
        if (buttonView == inCheckBox) {
            if (isChecked) {
                outCheckBox.setChecked(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
                mimoType = "move_in";
                hasItems = true;
            } else {
                hideMoveInOutLayout();
                mimoType = "";
                hasItems = false;
            }
        } else if (buttonView == supervisorApprovalBox) {

        } else if (buttonView == outCheckBox) {
            if (isChecked) {
                inCheckBox.setChecked(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
                mimoType = "move_out";
                hasItems = true;
            } else {
                hideMoveInOutLayout();
                mimoType = "";
                hasItems = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads every field first, then validates in order, returning at the first failure
            // with a toast; only when all pass is the request built.
            case R.id.mSubmit:
                visitorName = visitorNameInput.getText().toString();
                String stringFlatNumber = flatNumberInput.getText().toString();
                mobileNumber = mobileInput.getText().toString();
                notes = notesInput.getText().toString();
                // The vehicle number is the four parts joined without separators, with only the
                // last part uppercased; parts "AP", "34", "CG", "5555" give "AP34CG5555".
                StringBuilder vehicleNumberBuilder = new StringBuilder();
                vehicleNumberBuilder.append(vehicleParaOneInput.getText().toString());
                vehicleNumberBuilder.append(vehicleParaTwoInput.getText().toString());
                vehicleNumberBuilder.append(vehicleParaThreeInput.getText().toString());
                vehicleNumberBuilder.append(vehicleParaFourInput.getText().toString().toUpperCase());
                vehicleNumber = vehicleNumberBuilder.toString();
                itemNumber = itemCountInput.getText().toString();
                plusPerson = additionalMembersInput.getText().toString();
                details = itemListCountInput.getText().toString();
                String eDate = expectedDateView.getText().toString();
                String eTime = expectedTimeView.getText().toString();
                // With "Other" selected, the typed purpose replaces the "Other" label that
                // onItemSelected stored in visitPurpose.
                if ("Other".equals(categorySpinner.getSelectedItem())) {
                    visitPurpose = purposeInput.getText().toString();
                }
                String guestFrom = guestFromInput.getText().toString();
                userSession.getFirstName();
                if (TextUtils.isEmpty(visitorName)) {
                    ToastUtils.showToast(activity, "Please enter visitor name");
                    return;
                }
                if (TextUtils.isEmpty(mobileNumber) && mobileNumber.length() != 10) {
                    ToastUtils.showToast(activity, "Please enter valid mobile number");
                    return;
                }
                if (eDate.equals("Expected Date")) {
                    ToastUtils.showToast(activity, "Please select expected date");
                    return;
                }
                // The date and time checks compare against the placeholder text, so they pass
                // whenever a picker has written any value.
                if (eTime.equals("Expected Time")) {
                    ToastUtils.showToast(activity, "Please select expected time");
                    return;
                }
                if (categorySpinner.getSelectedItem() == null || categorySpinner.getSelectedItem().equals("Select Purpose")) {
                    ToastUtils.showToast(activity, "Please select visit purpose");
                    return;
                }
                // The item count is required only while a move-in or move-out box is checked.
                if (hasItems && TextUtils.isEmpty(itemNumber)) {
                    ToastUtils.showToast(activity, "Please Enter Number Of Items");
                    return;
                }
                // The mobile number must be exactly ten characters; otherwise a toast is shown and
                // nothing is sent.
                if (mobileNumber.length() != 10) {
                    ToastUtils.showToast(activity, "Please Enter Valid Mobile Number");
                } else {
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        // The dialog is not cancellable, so it stays until onResponse or
                        // onErrorResponse dismisses it.
                        progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                        JSONObject postData = new JSONObject();
                        JSONObject gatekeeper = new JSONObject();
                        JSONObject mimoObject = new JSONObject();
                        try {
                            // Without items the body names the site through resource_id; with
                            // items it names the user society through user_society_id and nests a
                            // mimo object holding the move type, item count, details and the
                            // documents array.
                            if (!hasItems) {
                                gatekeeper.put("resource_id", userSession.getPmsSiteId());
                                // expected_at joins the date text and the time text with a "T",
                                // for example a time of "14:30" gives the date text followed by
                                // "T14:30".
                                gatekeeper.put("expected_at", eDate + "T" + eTime);
                                gatekeeper.put("guest_name", visitorName);
                                gatekeeper.put("guest_number", mobileNumber);
                                gatekeeper.put("guest_from", guestFrom);
                                gatekeeper.put("guest_vehicle_number", vehicleNumber);
                                gatekeeper.put("id_society", userSession.getSocietyId());
                                gatekeeper.put("approve", "1");
                                gatekeeper.put("visit_to", "");
                                gatekeeper.put("visit_purpose", visitPurpose);
                                gatekeeper.put("image", imageBase64);
                                gatekeeper.put("plus_person", plusPerson);
                                gatekeeper.put("notes", notes);
                                postData.put("gatekeeper", gatekeeper);
                                String str = postData.toString();
                            } else {
                                gatekeeper.put("user_society_id", userSession.getUserSocietyId());
                                gatekeeper.put("expected_at", eDate + "T" + eTime);
                                gatekeeper.put("id_society", userSession.getSocietyId());
                                gatekeeper.put("guest_name", visitorName);
                                gatekeeper.put("guest_number", mobileNumber);
                                gatekeeper.put("guest_vehicle_number", vehicleNumber);
                                gatekeeper.put("visit_to", "");
                                gatekeeper.put("approve", "1");
                                gatekeeper.put("visit_purpose", visitPurpose);
                                gatekeeper.put("guest_from", guestFrom);
                                gatekeeper.put("plus_person", plusPerson);
                                gatekeeper.put("notes", notes);
                                gatekeeper.put("image", imageBase64);
                                mimoObject.put("mimo_type", mimoType);
                                mimoObject.put("item_number", itemNumber);
                                mimoObject.put("details", details);
                                mimoObject.put("documents", documents);
                                gatekeeper.put("mimo", mimoObject);
                                postData.put("gatekeeper", gatekeeper);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        try {
                            String url = "https://app.example/pms/visitors/create_expected_visitor.json?token=" + userSession.getToken();
                            apiRequest = ApiClient.getInstance(activity);
                            // The reply comes back to onResponse, where its "id" key closes the
                            // screen.
                            apiRequest.request("CreateVisitorFragment", Request.Method.POST, url, postData, this, this, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;
            case R.id.uploadImage:
                // Marks the next picked bitmap as a document image before opening the source
                // dialog.
                imageKind = LOCAL_IMAGE;
                showImageSourceDialog();
                break;
            case R.id.mImagepickContact:
                // Below API 23 the picker opens at once; otherwise a missing grant either shows a
                // rationale dialog, when the platform says one should be shown, or requests the
                // permission directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.READ_CONTACTS)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Contacts access needed");
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.setMessage("please confirm Contacts access");
                            // The rationale dialog has no action of its own; what happens after it
                            // closes is left to ContactsPermissionDismissListener.
                            builder.setOnDismissListener(new ContactsPermissionDismissListener(this));
                            builder.show();
                        } else {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.READ_CONTACTS}
                                    , READ_CONTACTS_PERMISSION_REQUEST);
                        }

                    } else {
                        openContactPicker();
                    }
                } else {
                    openContactPicker();
                }
                break;
            // Picking a new date resets the time to its placeholder, so a time chosen for a
            // previous date must be chosen again and is rechecked by afterTextChanged.
            case R.id.rlExpectedDate:
                if (expectedTimeView == null) {
                    expectedTimeView = (TextView) findViewById(R.id.mTextExpectedTime);
                }
                expectedTimeView.setText(getResources().getString(R.string.expected_time));
                expectedTimeView.addTextChangedListener(this);
                DatePickerFragment datePicker = new DatePickerFragment();
                // The fragment is given the date view to write the chosen date into.
                datePicker.dateText = expectedDateView;
                datePicker.show(getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.mTextExpectedTime:
                if (expectedTimeView == null) {
                    expectedTimeView = (TextView) findViewById(R.id.mTextExpectedTime);
                }
                // While the date view still shows its placeholder, which contains "Expected", no
                // time picker is opened.
                if (expectedDateView.getText().toString().contains("Expected")) {
                    Toast.makeText(activity, "Select date first", Toast.LENGTH_SHORT).show();
                } else {
                    TimePickerFragment timeFragment = new TimePickerFragment();
                    timeFragment.timeText = expectedTimeView;
                    timeFragment.show(getSupportFragmentManager(), "Time Ticker");
                }
                break;
            case R.id.mImageView:
                // Marks the next picked bitmap as the visitor photo; once a photo exists, tapping
                // offers view, change and remove, handled by ProfileImageOptionsListener.
                imageKind = VISITORS_IMAGE;
                if (!imageSelected) {
                    showImageSourceDialog();
                } else {
                    final CharSequence[] cameraOrGalleryRemovePhoto = {"View Image", "Change Image", "Remove Image"};
                    AlertDialog.Builder imageActionDialog = new AlertDialog.Builder(activity);
                    imageActionDialog.setItems(cameraOrGalleryRemovePhoto, new ProfileImageOptionsListener(this, cameraOrGalleryRemovePhoto));
                    imageActionDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_visitor);
        activity = this;
        userSession = new AppPreferences(this);
        purposes = new ArrayList<>();
        images = new ArrayList<>();
        societyUsers = new ArrayList<>();
        memberNames = new ArrayList<>();
        societyIds = new ArrayList<>();
        flatNames = new ArrayList<>();
        documents = new JSONArray();
        imagePager = (ViewPager) findViewById(R.id.mImageViewCategoryItem);
        dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        indicatorLayout = (LinearLayout) findViewById(R.id.pagerIndicatoRelative);
        flatNumberInput = (AutoCompleteTextView) findViewById(R.id.mEditFlatNumber);
        purposeInput = (EditText) findViewById(R.id.mEditTextPurpose);
        visitorNameInput = (EditText) findViewById(R.id.mEditVisitorName);
        mobileInput = (EditText) findViewById(R.id.mEditTextMobileNumber);
        guestFromInput = (EditText) findViewById(R.id.mEditGuestFrom);
        guestFromLabel = (TextView) findViewById(R.id.mTXTGuestFrom);
        vehicleParaOneInput = (EditText) findViewById(R.id.mEditVehicleParaOne);
        vehicleParaTwoInput = (EditText) findViewById(R.id.mEditVehicleParaTwo);
        vehicleParaThreeInput = (EditText) findViewById(R.id.mEditVehicleParaThree);
        vehicleParaFourInput = (EditText) findViewById(R.id.mEditVehicleParaFour);
        notesInput = (EditText) findViewById(R.id.mEditNotes);
        additionalMembersInput = (EditText) findViewById(R.id.mEditAdditionalMember);
        itemListCountInput = (EditText) findViewById(R.id.mEditNumberofItemList);
        itemCountInput = (EditText) findViewById(R.id.mEditNumberofItem);
        memberNameInput = (EditText) findViewById(R.id.mEditMemberName);
        categorySpinner = (Spinner) findViewById(R.id.mSpinnerCategory);
        imageView = (ImageView) findViewById(R.id.mImageView);
        memberNameLabel = (TextView) findViewById(R.id.mTextViewMemberName);
        flatNumberLabel = (TextView) findViewById(R.id.mTextFlatNumber);
        nameLabel = (TextView) findViewById(R.id.mTextViewName);
        vehicleNumberLabel = (TextView) findViewById(R.id.mVehicleNumber);
        notesLabel = (TextView) findViewById(R.id.mTextNotes);
        mobileLabel = (TextView) findViewById(R.id.mTextViewMobileNumber);
        submitButton = (TextView) findViewById(R.id.mSubmit);
        expectedDateView = (TextView) findViewById(R.id.mTextExpectedDate);
        vehicleToolTipIcon = (ImageView) findViewById(R.id.ivVehicalToolTip);
        expectedDateLayout = (RelativeLayout) findViewById(R.id.rlExpectedDate);
        expectedTimeView = (TextView) findViewById(R.id.mTextExpectedTime);
        // The activity watches the time text so a past time on today's date is cleared.
        expectedTimeView.addTextChangedListener(this);
        additionalMemberLabel = (TextView) findViewById(R.id.mTextAdditionalMember);
        uploadImageButton = (TextView) findViewById(R.id.uploadImage);
        moveInOutLayout = (LinearLayout) findViewById(R.id.moveInOutLayout);
        inCheckBox = (CheckBox) findViewById(R.id.checkBoxInOut);
        outCheckBox = (CheckBox) findViewById(R.id.checkBoxOut);
        supervisorApprovalBox = (CheckBox) findViewById(R.id.mCheckSupervisorApproval);
        contactPickIcon = (ImageView) findViewById(R.id.mImagepickContact);
        contactPickIcon.setOnClickListener(this);
        // Floating labels start hidden; the Toggle watchers below receive the activity to show or
        // hide them as their fields change.
        flatNumberLabel.setVisibility(View.INVISIBLE);
        nameLabel.setVisibility(View.INVISIBLE);
        notesLabel.setVisibility(View.INVISIBLE);
        mobileLabel.setVisibility(View.INVISIBLE);
        additionalMemberLabel.setVisibility(View.INVISIBLE);
        flatNumberInput.addTextChangedListener(new ToggleFlatNumberLabelWatcher(this));
        visitorNameInput.addTextChangedListener(new ToggleNameLabelWatcher(this));
        mobileInput.addTextChangedListener(new ToggleMobileLabelWatcher(this));
        memberNameInput.addTextChangedListener(new ToggleMemberNameLabelWatcher(this));
        additionalMembersInput.addTextChangedListener(new ToggleAdditionalMemberLabelWatcher(this));
        // Each vehicle part gets its own watcher, given the activity, for moving focus along the
        // four part fields.
        vehicleParaOneInput.addTextChangedListener(new FocusNextOnParaOneInputWatcher(CreateVisitor.this));
        vehicleParaTwoInput.addTextChangedListener(new FocusNextOnParaTwoInput(CreateVisitor.this));
        vehicleParaThreeInput.addTextChangedListener(new FocusNextOnParaThreeInput(CreateVisitor.this));
        vehicleParaFourInput.addTextChangedListener(new FocusNextOnParaFourInput(CreateVisitor.this));
        notesInput.addTextChangedListener(new ToggleNotesLabelWatcher(this));
        guestFromInput.addTextChangedListener(new ToggleGuestFromLabelWatcher(this));
        // The move-in/out section starts hidden and is shown only while one of the two boxes is
        // checked.
        moveInOutLayout.setVisibility(View.GONE);
        inCheckBox.setOnCheckedChangeListener(this);
        outCheckBox.setOnCheckedChangeListener(this);
        supervisorApprovalBox.setOnCheckedChangeListener(this);
        categorySpinner.setOnItemSelectedListener(this);
        imageView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        indicatorLayout.setVisibility(View.GONE);
        imagePager.setOnPageChangeListener(this);
        uploadImageButton.setOnClickListener(this);
        expectedDateLayout.setOnClickListener(this);
        flatNumberInput.setOnItemClickListener(this);
        expectedTimeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The tooltip shows a sample vehicle number; a plain click on the icon goes to
        // LongClickPerformListener.
        androidx.appcompat.widget.TooltipCompat.setTooltipText(vehicleToolTipIcon, "For Eg. AP 34 CG 5555");
        vehicleToolTipIcon.setOnClickListener(new LongClickPerformListener(CreateVisitor.this));
        new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, memberNames)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        backButton = (ImageView) findViewById(R.id.mBack);
        backButton.setOnClickListener(new CloseActivityClickListener(this));
        // Fetches the approved members of the user's society, filling the flat auto-complete.
        String url = "https://app.example/approved_user_societies.json?society_id=" + userSession.getSocietyId() + "&token=" + userSession.getToken();
        fetchData(url);
        // Fetches the visit purposes for the current site; this reply also decides whether submit
        // is enabled.
        String purposeUrl = "https://app.example/pms/visitors/visit_purposes.json?token=" + userSession.getToken() + "&resource_id=" + userSession.getPmsSiteId();
        fetchData(purposeUrl);
    }

    /**
     * Looks up the picked entry by its text in memberNames, whose indices match societyIds.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedName = (String) parent.getItemAtPosition(position);
        int ind = -1;
        // The search is by text rather than by position because the auto-complete shows a filtered
        // list, whose positions differ from memberNames.
        for (int j = DEFAULT_INDEX; j < memberNames.size(); j++) {
            if (memberNames.get(j).equals(selectedName)) {
                ind = j;
                break;
            }
        }
        Integer selectedId = societyIds.get(ind);
    }

    /**
     * Stores the chosen purpose, or an empty string for the "Select Purpose" placeholder at
     * position 0, and shows the free-text purpose field only while "Other" is selected.
     */
    @Override
    public void onItemSelected(AdapterView<?> spinner, View v, int position, long id) {
        if (spinner == categorySpinner) {
            if (position != DEFAULT_INDEX) {
                visitPurpose = spinner.getSelectedItem().toString();
            } else {
                visitPurpose = "";
            }
            if (spinner.getSelectedItem().equals("Other")) {
                purposeInput.setVisibility(View.VISIBLE);
            } else {
                purposeInput.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> view) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED) {
                    openContactPicker();
                } else {
                    ToastUtils.showToast(activity, "No permission for contacts");
                }
                break;
            case WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ToastUtils.logScreen(CreateVisitor.this, "Create Visitor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // Restores the Context reference used by dialogs and network calls each time the screen
        // becomes visible.
        super.onStart();
        activity = this;
    }

    /**
     * Resets every dot to the plain circle and then marks the dot of the selected page.
     */
    @Override
    public void onPageSelected(int position) {
        if (activity != null) {
            // The zero check skips the loop and highlight when no dots have been built yet.
            if (imageCount != DEFAULT_INDEX) {
                for (int i = DEFAULT_INDEX; i < imageCount; i++) {
                    dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
                }
                dotViews[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));

            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Pages the document bitmaps; each page is a multiple_image layout, and when editable a tap on
     * the image offers removal of that page.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * The same list the activity adds to, so getCount reflects every bitmap added before the
         * adapter was built.
         */
        public ArrayList<Object> images;
        public LayoutInflater inflater;
        public final boolean isEditable;

        public ImagePagerAdapter(Context context, ArrayList<Object> images, boolean isEditable) {
            this.isEditable = isEditable;
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed as a plain View, whatever the root of multiple_image is.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.multiple_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.mImageEdit);
            imageView.setDrawingCacheEnabled(true);
            imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
            imageView.setImageBitmap((Bitmap) images.get(position));
            view.addView(imageLayout);
            if (isEditable) {
                // The position is stored on the view as its tag so the click handler reads it when
                // tapped, rather than capturing a loop variable.
                imageView.setTag(position);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        final CharSequence[] imageOptions = {"Remove"};
                        AlertDialog.Builder imageOptionsDialog = new AlertDialog.Builder(activity);
                        imageOptionsDialog.setTitle("Select Action!");
                        // The "Remove" choice and the page position are handed to
                        // ImageOptionsClickListener together with the activity.
                        imageOptionsDialog.setItems(imageOptions, new ImageOptionsClickListener(CreateVisitor.this, imageOptions, position));
                        imageOptionsDialog.show();
                    }
                });
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
