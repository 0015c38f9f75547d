/*
 * Runs a form screen that registers expected support staff or delivery staff and posts the entry
 * as JSON. On start it fetches staff categories. Only after those arrive and fill their grid does
 * it fetch delivery service providers, so the two requests always run one after the other. Click,
 * checkbox and text listeners write the shared fields (selected ids, image data, move-in/out
 * state). When the create button is tapped, those fields are checked in a fixed order, and if all
 * pass they are packed into a "gatekeeper" object and sent with a POST. Every request goes through
 * the shared ApiClient instance. onResponse tells replies apart only by the session tag of that
 * instance, so each request must be sent with one of the three tag fields.
 */
package app.num.lockated_pms.visitor.support_staff.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listener.OnItemClickListener;
import app.ui.datepicker.DatePickerFragment;
import app.model.category.Category;
import app.model.service.ServiceItem;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ImagePicker;
import app.core.ui.PermissionHelper;
import app.core.ui.TimePickerFragment;
import app.core.ui.ToastUtils;
import app.provider.adapters.ProviderCategoryAdapter;
import app.visitor.supportstaff.listeners.AttachmentOptionsClickListener;
import app.visitor.supportstaff.listeners.ClearFirstFieldKeyListener;
import app.visitor.supportstaff.listeners.ClearFourthFieldKeyListener;
import app.visitor.supportstaff.listeners.ClearSecondFieldKeyListener;
import app.visitor.supportstaff.listeners.ClearThirdFieldKeyListener;
import app.visitor.supportstaff.listeners.ContactsPermissionDismissListener;
import app.visitor.supportstaff.listeners.FinishOnClickListener;
import app.visitor.supportstaff.listeners.FirstFieldFocusWatcher;
import app.visitor.supportstaff.listeners.FourthFieldFocusWatcher;
import app.visitor.supportstaff.listeners.ImageOptionsClickListener;
import app.visitor.supportstaff.listeners.SecondFieldFocusWatcher;
import app.visitor.supportstaff.listeners.ThirdFieldFocusWatcher;
import app.visitor.supportstaff.listeners.VisibilityToggleListener;
import com.pms.core.visitor.staff.ui.adapter.SupportStaffCategoryAdapter;

import com.google.gson.Gson;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.lockated.filepickerlibrary.util.ImageCompressor;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The activity is its own listener for view clicks, checkbox changes, text changes, pager events,
 * grid item clicks and both Volley callbacks. Every handler below therefore reads and writes the
 * same public fields, and a change to one handler can change what another sees. onPageScrolled,
 * onPageScrollStateChanged, beforeTextChanged and onTextChanged are empty because only their
 * siblings are needed.
 */
public class CreateSupportStaff extends AppCompatActivity implements
        View.OnClickListener,
        Response.ErrorListener,
        CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemClickListener,
        TextWatcher,
        ViewPager.OnPageChangeListener,
        Response.Listener,
        OnItemClickListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * These three tags are passed to ApiClient.request and compared in onResponse against
     * ApiClient.getInstance(activity).session.tag. Renaming one without the other sends its reply
     * to no branch at all, and the progress dialog is still dismissed.
     */
    public String createVisitorTag = "create visitor";
    public String staffCategoryTag = "STAFF Category";
    public String serviceProviderTag = "Service Providers";

    public AppCompatActivity activity;
    public AppPreferences sessionManager;
    /**
     * The dialog is created only in onCreate, and only when the network is up there. Later
     * requests reuse it by calling show() again. onResponse, onErrorResponse and onPause each
     * dismiss it.
     */
    public Dialog progressDialog;

    public PermissionHelper permissionHelper;
    /**
     * A value of 0 means nothing has been chosen yet, and the create-button validation tests for
     * exactly that. onItemClick2 sets both ids from the tapped grid item. The provider id is sent
     * even when no provider was required, in which case it is still 0.
     */
    public int selectedStaffCategoryId, selectedServiceProviderId;
    /**
     * staffCategoryNames and staffCategoryIds are read as parallel lists: onItemClick finds a name
     * at index j and reads the id at the same j. Any code that fills them must add to both in the
     * same order.
     */
    public ArrayList<String> staffCategoryNames;
    public ArrayList<ServiceItem> staffCategoryList;
    public ArrayList<Integer> staffCategoryIds;
    public ArrayList<Category> serviceProviderList;
    /**
     * This holds the deduplicated, space-free numbers of the last picked contact. It is rebuilt on
     * each pick whose contact has a phone number, and it is handed to showContactNumbersDialog
     * when more than one remains.
     */
    public ArrayList<String> contactNumbers;

    public Switch frequencySwitch;
    public Integer hasPhoneNumberFlag;
    public String hasPhoneNumber, contactName, guestName, guestNumber, notes, vehicleNumber, contactId,
            plusPerson, imagePath, itemDetails, itemNumber;
    /**
     * The value is "vImage" for the single visitor photo and "lImage" for move-in/out attachments.
     * A click handler sets it before the source dialog opens. addImage and showImageSourceDialog
     * branch on it to pick the destination and the maximum number of pictures.
     */
    public String imageType = "vImage";
    /**
     * This holds the encoded visitor photo, or stays empty until one is added. It is always
     * written to the "image" key of the request, so an empty string is sent when no photo was
     * chosen.
     */
    public String imageData = "";
    public EditText visitorNameEdit, mobileEdit, notesEdit;
    public EditText additionalMemberEdit, itemListEdit, itemCountEdit, vehicleOneEdit, vehicleTwoEdit,
            vehicleThreeEdit, vehicleFourEdit;
    public NestedScrollView scrollView;
    public LinearLayout moveInOutLayout, frequencyLayout, staffCategoryLayout, serviceProviderLayout,
            pageDotsLayout, pageIndicatorLayout;
    public CheckBox moveInCheck, moveOutCheck, supervisorApprovalCheck, mondayCheck, tuesdayCheck, wednesdayCheck,
            thursdayCheck, fridayCheck, saturdayCheck, sundayCheck;
    public RecyclerView staffCategoryRecycler, serviceProviderRecycler;

    public ApiClient apiRequest;
    public TextView createVisitorButton, uploadImageText, validTillText, validFromText,
            expectedTimeText, expectedDateText, expectedDateLabel, expectedTimeLabel;

    public SupportStaffCategoryAdapter staffCategoryAdapter;
    public ProviderCategoryAdapter serviceProviderAdapter;

    public ImageView imageView, contactPickButton;
    public LinearLayout passPermitLayout;
    /**
     * isMoveInOut is true while either move checkbox is ticked. It makes the item count compulsory
     * and adds the "mimo" block to the request. hasImage switches the photo click from picking to
     * the view/change/remove menu.
     */
    public boolean isMoveInOut, hasImage;
    /**
     * This holds "move_in", "move_out" or an empty string, as set by onCheckedChanged, and is sent
     * as mimo_type.
     */
    public String mimoType;
    public ViewPager viewPager;
    /**
     * addPageIndicators sets both fields and onPageSelected reads them. While pageCount is still
     * 0, before any attachment is added, onPageSelected returns at once and never touches the null
     * array.
     */
    public int pageCount;
    public ImageView[] pageDots;

    /**
     * Each attachment's encoded string is appended here in the order it was added and sent as
     * mimo.documents. selectedImages holds the matching bitmaps in the same order for the pager,
     * so index i in one matches index i in the other.
     */
    public JSONArray documents;
    public String imageDataList;
    public ArrayList<Object> selectedImages;
    public TextView toolbarTitle;
    public ImageView backButton;

    @Override
    public void onClick(View v) {
        // Every click target registered in onCreate routes here by view id. Any id not listed
        // falls to the empty default case.
        switch (v.getId()) {
            case R.id.mImagepickContact:
                // From Android M on, contacts access is checked at run time. If it is granted, the
                // picker opens at once. If it is missing and the system asks for a rationale, an
                // explanation dialog is shown and its dismiss listener takes over. Otherwise the
                // permission is requested. Below M, the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) !=
                            PackageManager.PERMISSION_GRANTED) {
                        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Contacts access needed");
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.setMessage("please confirm Contacts access");
                            builder.setOnDismissListener(new ContactsPermissionDismissListener(this));
                            builder.show();
                        } else {
                            // Request code 105 is the one onRequestPermissionsResult matches. That
                            // method opens the contact picker when the first result is a grant.
                            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}
                                    , 105);
                        }
                    } else {
                        pickContact();
                    }
                }else{
                    pickContact();
                }
                break;
            case R.id.mTextExpectedDate:
                // Choosing a date resets the time hint and registers this watcher once. That way the
                // time is checked again once the new date is set.
                expectedTimeText.setHint("Expected Time");
                expectedTimeText.removeTextChangedListener(this);
                expectedTimeText.addTextChangedListener(this);
                DatePickerFragment dialogFragment = new DatePickerFragment();
                dialogFragment.dateTextView = expectedDateText;
                dialogFragment.show(activity.getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.mTextExpectedTime:
                // The time picker opens only if the date text does not contain "Expected".
                // Otherwise a toast asks for a date first. The picked time is written straight
                // into expectedTimeText, which triggers afterTextChanged.
                if (!expectedDateText.getText().toString().contains("Expected")){
                    TimePickerFragment mFragment = new TimePickerFragment();
                    mFragment.timeText = expectedTimeText;
                    mFragment.show(activity.getSupportFragmentManager(),"TimePicker");
                }else{
                    Toast.makeText(activity, "Select date first", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtValidFrom:
                // Picking a new start date clears the end date, because the end picker is
                // configured from the start date. An old end date could otherwise stay behind and
                // not match the new start.
                validTillText.setText("");
                validTillText.setHint("Valid Till");
                DatePickerFragment fFragment = new DatePickerFragment();
                fFragment.dateTextView = validFromText;
                fFragment.hasMinDate = true;
                fFragment.show(activity.getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.txtValidTill:
                String vFrom = validFromText.getText().toString();
                // The end-date picker needs a start date, since it receives that date as dateText
                // with hasMaxDate set and hasMinDate cleared. Without a start date it only shows a
                // toast.
                if (!TextUtils.isEmpty(vFrom)) {
                    DatePickerFragment tFragment = new DatePickerFragment();
                    tFragment.dateTextView = validTillText;
                    tFragment.hasMaxDate = true;
                    tFragment.dateText = vFrom;
                    tFragment.hasMinDate = false;
                    tFragment.show(activity.getSupportFragmentManager(), "DatePicker");
                }else{
                    Toast.makeText(activity, "Select valid from date first", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.uploadImage:
                // "lImage" sends the picked pictures to the attachment pager and the documents
                // array, and allows up to five at once. The photo view uses "vImage", which allows
                // one.
                imageType = "lImage";
                showImageSourceDialog();
                break;
            case R.id.mCreateVisitor:
                // All inputs are read into fields at tap time. Edits made after this point are not
                // seen until the button is tapped again.
                guestName = visitorNameEdit.getText().toString();
                guestNumber = mobileEdit.getText().toString();
                notes = notesEdit.getText().toString();
                StringBuilder builder = new StringBuilder();
                // The four vehicle boxes are upper-cased and joined with no separator. For
                // example, "mh", "12", "ab" and "1234" become "MH12AB1234". With all boxes empty,
                // the result is an empty string, which is still sent.
                builder.append(vehicleOneEdit.getText().toString().toUpperCase());
                builder.append(vehicleTwoEdit.getText().toString().toUpperCase());
                builder.append(vehicleThreeEdit.getText().toString().toUpperCase());
                builder.append(vehicleFourEdit.getText().toString().toUpperCase());
                vehicleNumber = builder.toString();
                itemNumber = itemCountEdit.getText().toString();
                plusPerson = additionalMemberEdit.getText().toString();
                itemDetails = itemListEdit.getText().toString();
                String exDate = expectedDateText.getText().toString();
                String exTime = expectedTimeText.getText().toString();
                String vFrom1 = validFromText.getText().toString();
                String vTill1 = validTillText.getText().toString();
                // The checks run in this order and only the first failure shows a toast. The
                // provider check applies only while the provider section is visible. The
                // valid-from and valid-till checks apply only while the frequency switch is on.
                // The item count is needed only in move-in/out mode. Notes, name, mobile and
                // vehicle are never required here.
                if (selectedStaffCategoryId == 0){
                    ToastUtils.showToast(activity, "Please select support staff category");
                }else if (serviceProviderLayout.getVisibility() == View.VISIBLE &&
                        selectedServiceProviderId == 0){
                    ToastUtils.showToast(activity, "Please select delivery service provider");
                }else if (TextUtils.isEmpty(exDate)){
                    ToastUtils.showToast(activity, "Please select expected date");
                }else if (TextUtils.isEmpty(exTime)){
                    ToastUtils.showToast(activity, "Please select expected time");
                }else if (frequencySwitch.isChecked() && TextUtils.isEmpty(vFrom1)){
                    ToastUtils.showToast(activity, "Please select valid from date");
                }else if (frequencySwitch.isChecked() && TextUtils.isEmpty(vTill1)){
                    ToastUtils.showToast(activity, "Please select valid till date");
                }else if (isMoveInOut && TextUtils.isEmpty(itemNumber)) {
                    ToastUtils.showToast(activity, "Please enter number of items");
                }else{
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        // The dialog is shown before the body is built. The success, error and
                        // pause paths are the only ones that dismiss it.
                        progressDialog.show();
                        // Ticked weekdays map to numbers in a fixed order: Monday is 1 and Sunday
                        // is 7. For example, Monday, Wednesday and Sunday give [1,3,7]. The array
                        // stays empty when the frequency switch is off.
                        JSONArray daysArray = new JSONArray();
                        if (frequencySwitch.isChecked()){
                            if (mondayCheck.isChecked()) {
                                daysArray.put(1);
                            }
                            if (tuesdayCheck.isChecked()) {
                                daysArray.put(2);
                            }
                            if (wednesdayCheck.isChecked()) {
                                daysArray.put(3);
                            }
                            if (thursdayCheck.isChecked()) {
                                daysArray.put(4);
                            }
                            if (fridayCheck.isChecked()) {
                                daysArray.put(5);
                            }
                            if (saturdayCheck.isChecked()) {
                                daysArray.put(6);
                            }
                            if (sundayCheck.isChecked()) {
                                daysArray.put(7);
                            }
                        }
                        // jsonObject is the request body, which wraps gatekeeperObject under
                        // "gatekeeper". jsonObjectMimo is filled and nested only in move-in/out
                        // mode.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject gatekeeperObject = new JSONObject();
                        JSONObject jsonObjectMimo = new JSONObject();
                        try {
                            // Both branches write the same gatekeeper keys. The move-in/out branch
                            // also nests "mimo". The value of expected_at is the date text, a "T",
                            // then the time text. With the onCreate defaults, that is the
                            // dd/MM/yyyy date followed by, for example, "T02:05 PM".
                            if (!isMoveInOut) {
                                gatekeeperObject.put("user_society_id",sessionManager.getUserSocietyId());
                                gatekeeperObject.put("expected_at", exDate + "T" + exTime);
                                gatekeeperObject.put("guest_name", guestName);
                                gatekeeperObject.put("guest_number", guestNumber);
                                gatekeeperObject.put("guest_vehicle_number", vehicleNumber);
                                gatekeeperObject.put("id_society", sessionManager.getSocietyId());
                                gatekeeperObject.put("approve", "1");
                                gatekeeperObject.put("visit_to", "");
                                gatekeeperObject.put("image", imageData);
                                gatekeeperObject.put("plus_person", plusPerson);
                                gatekeeperObject.put("notes", notes);
                                if (frequencySwitch.isChecked()){
                                    // pass_days is omitted when the switch is on but no day is
                                    // ticked. The start date, end date and pass_holder are still
                                    // sent.
                                    if (daysArray.length() > 0){
                                        gatekeeperObject.put("pass_days", daysArray);
                                    }
                                    gatekeeperObject.put("pass_start_date", vFrom1);
                                    gatekeeperObject.put("pass_end_date", vTill1);
                                    gatekeeperObject.put("pass_holder", "true");
                                }
                                gatekeeperObject.put("support_staff_id",selectedStaffCategoryId);
                                gatekeeperObject.put("guest_type","Support Staff");
                                gatekeeperObject.put("support_staff_estimated_time",0);
                                gatekeeperObject.put("delivery_service_provider_id",selectedServiceProviderId);
                                jsonObject.put("gatekeeper", gatekeeperObject);
                                jsonObject.toString();
                            } else {
                                gatekeeperObject.put("user_society_id", sessionManager.getUserSocietyId());
                                gatekeeperObject.put("expected_at", exDate + "T" + exTime);
                                gatekeeperObject.put("id_society", sessionManager.getSocietyId());
                                gatekeeperObject.put("guest_name", guestName);
                                gatekeeperObject.put("guest_number", guestNumber);
                                gatekeeperObject.put("guest_vehicle_number", vehicleNumber);
                                gatekeeperObject.put("visit_to", "");
                                gatekeeperObject.put("approve", "1");
                                gatekeeperObject.put("plus_person", plusPerson);
                                gatekeeperObject.put("notes", notes);
                                gatekeeperObject.put("image", imageData);
                                gatekeeperObject.put("support_staff_id", selectedStaffCategoryId);
                                gatekeeperObject.put("guest_type", "Support Staff");
                                gatekeeperObject.put("support_staff_estimated_time", 0);
                                gatekeeperObject.put("delivery_service_provider_id", selectedServiceProviderId);
                                if (frequencySwitch.isChecked()) {
                                    if (daysArray.length() > 0) {
                                        gatekeeperObject.put("pass_days", daysArray);
                                    }

                                    gatekeeperObject.put("pass_start_date", vFrom1);
                                    gatekeeperObject.put("pass_end_date", vTill1);
                                    gatekeeperObject.put("pass_holder", "true");
                                }
                                // The mimo block carries the move type, the item count, the item
                                // details text and every encoded attachment collected in
                                // documents.
                                jsonObjectMimo.put("mimo_type", mimoType);
                                jsonObjectMimo.put("item_number", itemNumber);
                                jsonObjectMimo.put("details", itemDetails);
                                jsonObjectMimo.put("documents", documents);
                                gatekeeperObject.put("mimo", jsonObjectMimo);
                                jsonObject.put("gatekeeper", gatekeeperObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            String URL = "https://api.example/pms/visitors/create_expected_visitor.json?token=";
                            apiRequest = ApiClient.getInstance(activity);
                            // The body is posted under createVisitorTag, so onResponse recognises
                            // the reply, shows a success toast and finishes the activity. Both
                            // callbacks point back to this activity.
                            apiRequest.request(createVisitorTag, Request.Method.POST, URL,
                                    jsonObject, this, this, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast(activity, activity.getResources()
                                .getString(R.string.internet_connection_error));
                    }
                }
                break;
            case R.id.mImageView:
                imageType = "vImage";
                // Before any photo exists, a tap goes straight to the source dialog. After one is
                // set, a tap offers view, change or remove through ImageOptionsClickListener,
                // which receives this activity and the option labels.
                if (!hasImage) {
                    showImageSourceDialog();
                } else {
                    final CharSequence[] options = {"View Image", "Change Image","Remove Image"};
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                    DialogInterface.OnClickListener listener = new ImageOptionsClickListener(this, options);
                    builder1.setItems(options, listener);
                    builder1.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped row's text is matched against staffCategoryNames to find its index, and the
        // id is read from staffCategoryIds at that same index. This relies on both lists being
        // filled in parallel.
        String itemName = (String) adapterView.
                getItemAtPosition(i);
        int position = -1;
        for (int j= 0;j<staffCategoryNames.size();j++){
            if (staffCategoryNames.get(j).equals(itemName)){
                position = j;
                break;
            }
        }
        Integer catId = staffCategoryIds.get(position);


    }

    @Override
    public void onItemClick2(View view, int pos) {

        switch (view.getId()) {

            // Support staff category selected
            case R.id.mImageHelpdeskCategory:
                // The selected id is stored, and the adapter is told the selected position so it
                // can redraw the highlight. notifyDataSetChanged rebinds every row, which lets the
                // previously selected item lose its highlight.
                selectedStaffCategoryId = staffCategoryList.get(pos).getId();
                staffCategoryAdapter.selectedPosition = (pos);
                staffCategoryAdapter.notifyDataSetChanged();
                // A category counts as delivery when its name contains "delivery" in any letter
                // case. Such a category shows the provider grid. Any other category shows the
                // frequency section and hides the provider grid.
                if (staffCategoryList.get(pos).getName().toLowerCase()
                        .contains("Delivery".toLowerCase())) {
                    serviceProviderLayout.setVisibility(View.VISIBLE);
                    frequencyLayout.setVisibility(View.GONE);
                    // Unchecking the switch here means the valid-from and valid-till checks and
                    // the pass fields are skipped for delivery entries, even though the frequency
                    // section is now hidden.
                    frequencySwitch.setChecked(false);
                    if (serviceProviderRecycler.getVisibility() == View.VISIBLE) {
                        // The screen scrolls to the provider grid only when that grid is visible,
                        // so the user sees the next choice to make.
                        ToastUtils.scrollToView(scrollView, serviceProviderRecycler);
                    }
                } else {
                    frequencyLayout.setVisibility(View.VISIBLE);
                    serviceProviderLayout.setVisibility(View.GONE);
                }
                break;
            // Delivery service provider selected
            case R.id.mImageServiceCategory:
                selectedServiceProviderId = serviceProviderList.get(pos).getId();
                serviceProviderAdapter.selectedPosition = (pos);
                serviceProviderAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two move checkboxes exclude each other. Ticking one first unchecks the other. If the
        // other was ticked, its own callback runs with false, which hides the layout and clears
        // the mode. Only after that does this branch set the new mode. Reversing these steps would
        // leave the layout hidden and mimoType empty.
        if (buttonView == moveInCheck) {
            if (isChecked) {
                moveOutCheck.setChecked(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
                mimoType = "move_in";
                isMoveInOut = true;
            } else {
                moveInOutLayout.setVisibility(View.GONE);
                mimoType = "";
                isMoveInOut = false;
            }
        } else if (buttonView == supervisorApprovalCheck) {

        } else if (buttonView == moveOutCheck) {
            if (isChecked) {
                moveInCheck.setChecked(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
                mimoType = "move_out";
                isMoveInOut = true;
            } else {
                moveInOutLayout.setVisibility(View.GONE);
                mimoType = "";
                isMoveInOut = false;
            }
        }
    }

    @SuppressLint("LongLogTag")
    public final void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else {
                if (!permissionHelper.hasExternalStoragePermission()) {
                    permissionHelper.requestStorageAccess();
                } else {
                    // ImagePicker is configured through static fields before the chooser is built.
                    // Request code 100 is the one onActivityResult reads back through
                    // ImagePicker.getPhotoPath. A null chooser intent opens nothing.
                    ImagePicker.galleryOnly = false;
                    ImagePicker.allowMultiple = false;
                    ImagePicker.requestCode = 100;
                    ImagePicker.chooserTitle = "Pic Image From Camera";
                    Intent chooseIntent = ImagePicker.createPickerChooser(activity, "Pic Image From Camera");
                    if (chooseIntent != null){
                        activity.startActivityForResult(chooseIntent,ImagePicker.requestCode);
                    }
                }
            }
        } else {
            ImagePicker.galleryOnly = false;
            ImagePicker.allowMultiple = false;
            ImagePicker.requestCode = 100;
            ImagePicker.chooserTitle = "Pic Image From Camera";
            Intent chooseIntent = ImagePicker.createPickerChooser(activity, "Pic Image From Camera");
            if (chooseIntent != null){
                activity.startActivityForResult(chooseIntent,ImagePicker.requestCode);
            }
        }
    }

    public final void addImage(Bitmap bitmap) {
        // The bitmap goes to the visitor photo or to the attachment list depending on imageType.
        // In the photo case, a null bitmap changes nothing and hasImage stays as it was.
        if (imageType.equals("vImage")) {
            if (bitmap != null){
                imageData = ToastUtils.encodeImage(bitmap);
                imageView.setImageBitmap(bitmap);
                hasImage = true;
            }
        } else{
            // The indicator area is made visible before the null check. A failed decode on the
            // attachment path therefore still shows the area, but no document is added.
            pageIndicatorLayout.setVisibility(View.VISIBLE);
            if (bitmap != null){
                imageDataList = ToastUtils.encodeImage(bitmap);
                // The encoded string and the bitmap are added together, which keeps documents and
                // selectedImages aligned by index.
                documents.put(imageDataList);
                selectedImages.add(bitmap);
                // A new adapter is built over the whole list each time, so the pager always shows
                // every attachment collected so far. Its pages are clickable so each one offers
                // view and remove.
                ImagePagerAdapter pageAdapter = new ImagePagerAdapter(activity,
                        selectedImages, true);
                viewPager.setAdapter(pageAdapter);
                pageAdapter.notifyDataSetChanged();
                // The old dots must be removed first, because addPageIndicators only appends. For
                // example, going from two to three images would otherwise leave five dots.
                pageDotsLayout.removeAllViews();
                addPageIndicators(selectedImages.size());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            String dateString = expectedDateText.getText().toString();
            String timeString = expectedTimeText.getText().toString();
            if (!TextUtils.isEmpty(timeString) && !timeString.equalsIgnoreCase("Expected Time")){
                Date d = Calendar.getInstance().getTime();
                System.out.println("Current time => " + d);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm");
                String formattedDate = df.format(d);
                String formattedTime = tf.format(d);
                // If the date text is in any other form or names another day, isToday is false and
                // no time check is made.
                boolean isToday = dateString.equalsIgnoreCase(formattedDate);
                if (isToday){
                    // When the chosen time has already passed today, the time is cleared and the
                    // user is warned.
                    if (!ToastUtils.isValidTime(formattedTime, timeString)){
                        // Setting empty text fires this watcher again. That second pass stops at
                        // the isEmpty test, so the check does not loop.
                        expectedTimeText.setText("");
                        expectedTimeText.setHint("Expected Time");
                        Toast.makeText(activity, "Expected time passed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }catch (Exception ignored){}
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * This inner adapter shows attachment bitmaps in the ViewPager, one inflated page per list
     * entry. Being inner, it can reach the activity field and pass the outer instance to the
     * option listener.
     */
    public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        public LayoutInflater inflater;
        public final boolean clickable;
        public ArrayList<Object> images;

        /**
         * The list is stored by reference, so getCount reflects the caller's list at the moment it
         * is called.
         */
        public ImagePagerAdapter(Context context, ArrayList<Object> imageSet, boolean clickable) {
            this.clickable = clickable;
            this.images = imageSet;
            inflater = LayoutInflater.from(context);
        }

        /**
         * The page is removed as a plain View, whatever the root of multiple_image is.
         */
        @Override    public void destroyItem(ViewGroup container, int position, Object mObject) {
            container.removeView(((View) mObject));
        }

        @Override    public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.multiple_image, container, false);
            final ImageView imageView = view.findViewById(R.id.mImageEdit);
            imageView.setDrawingCacheEnabled(true);
            imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            imageView.setImageBitmap(((Bitmap) images.get(position)));
            container.addView(view);
            if (clickable) {
                // The position is stored as a tag and read back at click time. The "View Image"
                // and "Remove" choices are then handled by AttachmentOptionsClickListener with
                // that index.
                imageView.setTag(position);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        final CharSequence[] options = {"View Image", "Remove"};
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(activity);
                        builder.setTitle("Select Action!");
                        DialogInterface.OnClickListener listener =
                                new AttachmentOptionsClickListener(CreateSupportStaff.this, options, position);
                        builder.setItems(options, listener);
                        builder.show();
                    }
                });
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object mObject) {
            return view == mObject;
        }
    }

    public final void showImageSourceDialog() {
        // Both the visitor-photo list and the attachment list offer only "Gallery". The visitor
        // photo opens the picker with a maximum of 1 picture, and attachments open it with a
        // maximum of 5.
        final CharSequence[] itemList = {"Gallery"};
        final CharSequence[] options = {"Gallery"};
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        if (imageType.equals("vImage")) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (options[which].equals("Camera")) {
                        checkCameraPermission(CreateSupportStaff.this);
                    } else if (options[which].equals("Gallery")) {
                        // From Android M on, write-storage access is checked before the picker
                        // opens. When it is missing, it is requested with code 103. That code has
                        // no case in onRequestPermissionsResult, so it goes to the default branch
                        // and the picker does not open by itself.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (androidx.core.content.ContextCompat.checkSelfPermission(activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                            } else {
                                openImagePicker(1);
                            }
                        }else{
                                openImagePicker(1);
                            }
                    }
                }
            };
            builder.setItems(itemList, listener);
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (options[which].equals("Camera")) {
                        checkCameraPermission(CreateSupportStaff.this);
                    } else if (options[which].equals("Gallery")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (androidx.core.content.ContextCompat.checkSelfPermission(activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                            } else {
                                openImagePicker(5);
                            }
                        }else{
                            openImagePicker(5);
                        }
                    }
                }
            };
            builder.setItems(options, listener);
        }
        builder.show();
    }

    public final void openImagePicker(int maxNumber) {
        // The extras ask the picking activity for a camera option, the given maximum and a folder
        // list. Result code 256 is the one onActivityResult reads back as a list of picked images
        // under "ResultPickImage".
        Intent intent1 = new Intent(this,ImagePickActivity.class);
        int pickerConstant = ImagePickActivity.REQUEST_CODE_PICK_IMAGE;
        intent1.putExtra("IsNeedCamera",true);
        intent1.putExtra("MaxNumber",maxNumber);
        intent1.putExtra("isNeedFolderList",true);
        startActivityForResult(intent1,256);
    }


    /**
     * Both permissions are requested together with code 104 only when camera and storage are both
     * missing. In every other case openCamera runs and performs its own check for each permission.
     */
    public static void checkCameraPermission(CreateSupportStaff staffActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!staffActivity.permissionHelper.hasCameraPermission() &&
                    !staffActivity.permissionHelper.hasExternalStoragePermission()) {
                androidx.core.app.ActivityCompat.requestPermissions(staffActivity.activity,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
            } else {
                staffActivity.openCamera();
            }
        } else {
            staffActivity.openCamera();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_support_staff);
        permissionHelper = new PermissionHelper(this);
        activity = this;
        sessionManager = new AppPreferences(activity);
        ArrayList<Object> mImagePlaceholder = new ArrayList<>();
        selectedImages = new ArrayList<>();
        staffCategoryNames = new ArrayList<>();
        staffCategoryList = new ArrayList<>();
        serviceProviderList = new ArrayList<>();
        staffCategoryIds = new ArrayList<>();
        documents = new JSONArray();
        mondayCheck= findViewById(R.id.monCHK);
        tuesdayCheck= findViewById(R.id.tuesCHK);
        wednesdayCheck= findViewById(R.id.wedCHK);
        thursdayCheck= findViewById(R.id.thusCHK);
        fridayCheck= findViewById(R.id.friCHK);
        saturdayCheck= findViewById(R.id.satCHK);
        sundayCheck= findViewById(R.id.sunCHK);
        passPermitLayout =  findViewById(R.id.mPassPermitLYT);
        LinearLayout daysPermittedLayout =  findViewById(R.id.mDaysPermittedLYT);
        validFromText =  findViewById(R.id.txtValidFrom);
        validTillText =  findViewById(R.id.txtValidTill);
        frequencySwitch = findViewById(R.id.mSwitchUserFreuency);
        frequencyLayout = findViewById(R.id.mFrequencyLayout);
        toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        backButton = findViewById(R.id.mBack);
        TextView validHoursText = findViewById(R.id.txtValidHours);
        scrollView = findViewById(R.id.scrollview);
        LinearLayout additionLayout = findViewById(R.id.mAdditionLayout);
        LinearLayout validHoursLayout = findViewById(R.id.validHoursLYT);
        viewPager = findViewById(R.id.mImageViewCategoryItem);
        pageDotsLayout = findViewById(R.id.viewPagerCountDots);
        pageIndicatorLayout = findViewById(R.id.pagerIndicatoRelative);
        visitorNameEdit = findViewById(R.id.mEditVisitorName);
        mobileEdit = findViewById(R.id.mEditTextMobileNumber);
        staffCategoryRecycler = findViewById(R.id.mRcyclerSupportStaffCategory);
        serviceProviderRecycler = findViewById(R.id.mRcyclerServiceProvider);
        notesEdit = findViewById(R.id.mEditNotes);
        additionalMemberEdit = findViewById(R.id.mEditAdditionalMember);
        itemListEdit = findViewById(R.id.mEditNumberofItemList);
        itemCountEdit = findViewById(R.id.mEditNumberofItem);
        imageView = findViewById(R.id.mImageView);
        createVisitorButton = findViewById(R.id.mCreateVisitor);
        expectedDateText = findViewById(R.id.mTextExpectedDate);
        LinearLayout validHoursSection = findViewById(R.id.validHoursLYT);
        serviceProviderLayout = findViewById(R.id.mSeviceProvideryLYT);
        staffCategoryLayout = findViewById(R.id.mSTaffCategoryLYT);
        vehicleOneEdit = findViewById(R.id.mEditVehicalONE);
        vehicleTwoEdit = findViewById(R.id.mEditVehicalTWO);
        vehicleThreeEdit = findViewById(R.id.mEditVehicalTHREE);
        vehicleFourEdit = findViewById(R.id.mEditVehicalFOUR);
        expectedTimeText = findViewById(R.id.mTextExpectedTime);
        // The time watcher is attached before the default time is written at the end of onCreate,
        // so that default text passes through afterTextChanged once.
        expectedTimeText.addTextChangedListener(this);
        TextView mTextAdditionalMember = findViewById(R.id.mTextAdditionalMember);
        uploadImageText = findViewById(R.id.uploadImage);

        moveInOutLayout = findViewById(R.id.moveInOutLayout);
        moveInCheck = findViewById(R.id.checkBoxInOut);
        moveOutCheck = findViewById(R.id.checkBoxOut);
        supervisorApprovalCheck = findViewById(R.id.mCheckSupervisorApproval);
        contactPickButton = findViewById(R.id.mImagepickContact);
        expectedDateLabel = findViewById(R.id.tvExpectedDateLabel);
        expectedTimeLabel = findViewById(R.id.tvExpectedTimeLabel);

        String date = expectedDateLabel.getText().toString();
        String time = expectedTimeLabel.getText().toString();

        // Mark the required labels with a red asterisk
        expectedDateLabel.setText(Html.fromHtml(date + "<font color=#E78276>*</font>"));
        expectedTimeLabel.setText(Html.fromHtml(time + "<font color=#E78276>*</font>"));

        // All these views share this activity's onClick, which tells them apart by id. The
        // frequency switch instead uses VisibilityToggleListener, and the back button finishes
        // through FinishOnClickListener.
        contactPickButton.setOnClickListener(this);
        validTillText.setOnClickListener(this);
        validFromText.setOnClickListener(this);
        moveInCheck.setOnCheckedChangeListener(this);
        moveOutCheck.setOnCheckedChangeListener(this);
        supervisorApprovalCheck.setOnCheckedChangeListener(this);
        imageView.setOnClickListener(this);
        expectedDateText.setOnClickListener(this);
        expectedTimeText.setOnClickListener(this);
        pageIndicatorLayout.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(this);
        uploadImageText.setOnClickListener(this);
            createVisitorButton.setOnClickListener(this);
            backButton.setOnClickListener(new FinishOnClickListener(this));
        frequencySwitch.setOnCheckedChangeListener(new VisibilityToggleListener(this));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, staffCategoryNames);
               dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Each vehicle box has its own focus watcher and its own key listener, both built with
        // this activity. How focus moves between the four boxes is decided inside those listener
        // classes.
        vehicleOneEdit.addTextChangedListener(new FirstFieldFocusWatcher(this));
        vehicleTwoEdit.addTextChangedListener(new SecondFieldFocusWatcher(this));
        vehicleThreeEdit.addTextChangedListener(new ThirdFieldFocusWatcher(this));
        vehicleFourEdit.addTextChangedListener(new FourthFieldFocusWatcher(this));

        vehicleOneEdit.setOnKeyListener(new ClearFirstFieldKeyListener(this));
        vehicleTwoEdit.setOnKeyListener(new ClearSecondFieldKeyListener(this));
        vehicleThreeEdit.setOnKeyListener(new ClearThirdFieldKeyListener(this));
        vehicleFourEdit.setOnKeyListener(new ClearFourthFieldKeyListener(this));

        toolbarTitle.setText("Create Delivery & Support Staff");

        String URL;
        // The category request is the first of the chained requests, and its response triggers the
        // provider request. When offline, only a toast is shown and progressDialog is never
        // created.
        if (NetworkUtils.isNetworkConnected(activity)) {
            URL = "https://api.example/support_staff_category_listing.json?";
            progressDialog = ProgressDialog.show(this,
                    "", "Please Wait...", false);
            progressDialog.show();
            ApiClient.getInstance(activity).request(staffCategoryTag, Request.Method.GET,URL,
                    null, this, this, true);

        } else {
            ToastUtils.showToast(activity, activity.getResources()
                    .getString(R.string.internet_connection_error));
        }

        Calendar calendar = Calendar.getInstance();
        // Today is formatted as dd-MMM-yyyy, parsed back, and rewritten as dd/MM/yyyy for the date
        // field. For example, the day, month and year parts are joined with slashes as
        // "dd/MM/yyyy".
        SimpleDateFormat sdf = new SimpleDateFormat ( "dd-MMM-yyyy");
        String todayDate = sdf.format(calendar.getTime());

        try {
            Date datee = sdf.parse(todayDate);
            String dd = (String) DateFormat.format("dd",  datee);
            String mm  = (String) DateFormat.format("MM",   datee);
            String yy  = (String) DateFormat.format("yyyy",  datee);
            String newDate = dd + "/" + mm + "/" + yy;
            expectedDateText.setText(newDate);
            // The current time is taken as 24-hour HH:mm and rewritten in 12-hour form. For
            // example, 14:05 becomes "02:05 PM". If parsing failed, dt would stay null and
            // formatting it would throw.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String formattedTime = df.format(new Date());
            Date dt = null;
            try {
                dt = df.parse(formattedTime);
            }catch(ParseException e){
                e.printStackTrace();
            }
            SimpleDateFormat df2 = new SimpleDateFormat("hh:mm aa");
            String time2 = (df2.format(dt));
            expectedTimeText.setText(time2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Only code 105, for contacts, is handled here. A grant opens the contact picker, and
            // a denial or a cancelled request shows a toast. Every other code goes to the
            // superclass.
            case 105: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        &&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                } else {
                    ToastUtils.showToast(activity, "No permission for contacts");
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    // Request success callback
    @Override
    public void onResponse(Object response) {
        // The reply is cast to JSONObject, so each request is expected to return one. The dialog
        // is dismissed before routing, which means an empty object still closes it but causes no
        // other change.
        JSONObject jsonObject = (JSONObject) response;
        String strResponse = jsonObject.toString();
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (jsonObject.length() > 0){
                boolean equals = ApiClient.getInstance(activity)
                        .session.tag.equals(createVisitorTag);
                // A create reply finishes the activity right after the toast. No field of the body
                // is read.
                if (equals) {
                    ToastUtils.showToast(activity, "Visitor Created successfully.");
                    activity.finish();
                }
                else{
                    boolean equals1 = ApiClient.getInstance(activity)
                            .session.tag.equals(staffCategoryTag);
                    if (equals1){
                        // Each entry of support_staff_category is mapped to a ServiceItem with
                        // Gson and appended. A missing key or an empty array leaves the category
                        // section as it was and sends no provider request.
                        if (jsonObject.has("support_staff_category")){
                            if (jsonObject.getJSONArray("support_staff_category").length() > 0){
                                JSONArray array = jsonObject.getJSONArray("support_staff_category");
                                for (int i = 0; i < array.length(); i++){
                                    JSONObject object = array.getJSONObject(i);
                                    ServiceItem item = new Gson()
                                            .fromJson(object.toString(), ServiceItem.class);
                                    staffCategoryList.add(item);
                                }
                                // The view cache is sized to the full list, so every category row
                                // stays cached, and with it, presumably, the highlight set through
                                // selectedPosition.
                                staffCategoryRecycler.setItemViewCacheSize(staffCategoryList.size());
                                setupStaffCategoryList();
                                // The provider list is requested only after categories have
                                // loaded, which makes the two calls strictly sequential. The
                                // category section is shown even if the device is offline at this
                                // point.
                                if (NetworkUtils.isNetworkConnected(activity)) {
                                    progressDialog.show();
                                    ApiClient.getInstance(activity).request(serviceProviderTag, Request.Method.GET,
                                            "https://api.example/delivery_service_providers.json?",
                                            null, this, this, true);
                                }else{
                                    ToastUtils.showToast(activity, activity.getResources()
                                            .getString(R.string.internet_connection_error));
                                }
                                staffCategoryLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        boolean equals2 = ApiClient.getInstance(activity)
                                .session.tag.equals(serviceProviderTag);
                        if (equals2){
                            // Providers are mapped to Category objects and appended. The grid is
                            // built only when the array is non-empty, so a provider-less reply
                            // leaves the provider grid without an adapter.
                            if (jsonObject.has("delivery_service_providers")){
                                if (jsonObject.getJSONArray("delivery_service_providers").length() > 0){
                                    JSONArray array = jsonObject.getJSONArray("delivery_service_providers");
                                    for (int i = 0; i < array.length(); i++){
                                        JSONObject object = array.getJSONObject(i);
                                        Category category = new Gson()
                                                .fromJson(object.toString(), Category.class);
                                        serviceProviderList.add(category);
                                    }
                                    setupServiceProviderList();
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The grid uses a span count of 4. Up to 16 items scroll vertically in rows of four, so 10
     * items give 3 rows. Above 16, it scrolls sideways with four rows, so 20 items give 5 columns.
     * Nothing is built when the list is empty.
     */
    public final void setupServiceProviderList() {
        if (!serviceProviderList.isEmpty()) {
            GridLayoutManager laManager = new GridLayoutManager(activity, 4);
            if (serviceProviderList.size() <= 16) {
                laManager.setOrientation(LinearLayout.VERTICAL);
            }else{
                laManager.setOrientation(LinearLayout.HORIZONTAL);
            }
            serviceProviderRecycler.setLayoutManager(laManager);
            // The adapter receives this activity as its click listener, and taps come back through
            // onItemClick2 with the mImageServiceCategory id.
            serviceProviderAdapter = new ProviderCategoryAdapter(activity,this,
                    serviceProviderList);
            serviceProviderRecycler.setAdapter(serviceProviderAdapter);
        }
    }

    /**
     * The layout rule matches setupServiceProviderList: four spans, vertical up to 16 items,
     * sideways beyond that. The adapter calls back into onItemClick2 with the
     * mImageHelpdeskCategory id.
     */
    public final void setupStaffCategoryList() {
        if (!staffCategoryList.isEmpty()) {
            GridLayoutManager laManager = new GridLayoutManager(activity, 4);
            if (staffCategoryList.size() <= 16) {
                laManager.setOrientation(LinearLayout.VERTICAL);
            }else{
                laManager.setOrientation(LinearLayout.HORIZONTAL);
            }
            staffCategoryRecycler.setLayoutManager(laManager);
            staffCategoryAdapter = new SupportStaffCategoryAdapter(activity,this,
                    staffCategoryList);
            staffCategoryRecycler.setAdapter(staffCategoryAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 100) {
                    // The camera path is recovered from ImagePicker by request code. The file is
                    // compressed, decoded at a reduced size, and added according to the current
                    // imageType.
                    imagePath = ImagePicker.getPhotoPath(requestCode);
                    Bitmap bitmap = ImagePicker.decodeScaledBitmap(activity, Uri.fromFile(ImageCompressor.compress(new File(imagePath))));
                    addImage(bitmap);
                }else if (requestCode == 256) {
                    StringBuilder builder = new StringBuilder();
                    // Every picked image is added in turn through addImage. A picture whose
                    // compression throws IOException is passed on as null, and addImage skips it.
                    ArrayList<com.lockated.filepickerlibrary.AttachmentView.model.PickedImage> list = imageReturnedIntent.getParcelableArrayListExtra("ResultPickImage");
                    for (com.lockated.filepickerlibrary.AttachmentView.model.PickedImage info : list) {
                        imagePath = info.path;
                        builder.append(imagePath + "\n");
                        Bitmap bitmap = null;
                        File loadingFile = new File(imagePath);
                        String filename = loadingFile.getName();
                        String fileExtension;
                        if (filename == null) {
                            fileExtension = null;
                        } else {
                            // The extension keeps its dot, so "photo.jpg" gives ".jpg". The dot is
                            // removed before the MIME lookup. A file name with no dot gives an
                            // empty extension, and no lookup is made.
                            int dotIndexName = filename.lastIndexOf(".");
                            if (dotIndexName >= 0) {
                                fileExtension = filename.substring(dotIndexName);
                            } else {
                                fileExtension = "";
                            }
                        }

                        String mimeType = "";
                        if (fileExtension.length() > 0)
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.substring(1));
                        try {
                            bitmap = ImagePicker.decodeScaledBitmap(activity, Uri.fromFile(ImageCompressor.compress(new File(imagePath))));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        addImage(bitmap);
                    }
                }else if(requestCode==106){
                    Uri contactUri = imageReturnedIntent.getData();
                    String abc=contactUri+"";
                    Cursor c = activity.getContentResolver().query(contactUri, null, null, null, null);
                    try {
                    // The first row of the picked contact supplies the display name, id and phone
                    // flag. The mobile field is cleared first, so a contact without numbers leaves
                    // it blank.
                    if (c.moveToFirst()) {
                        contactName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        visitorNameEdit.setText(contactName);
                        mobileEdit.setText("");

                        contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        hasPhoneNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is read as text and parsed. Numbers are only looked up
                        // when the value equals 1.
                        hasPhoneNumberFlag = Integer.valueOf(hasPhoneNumber);
                        if (hasPhoneNumberFlag == 1) {
                            // The phone rows are filtered by CONTACT_ID. The cursor is closed in
                            // finally even if reading a row throws.
                            Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            contactNumbers =new ArrayList<String>();
                            try {
                                while (phones.moveToNext()) {
                                    // Spaces are removed and the number is trimmed before the
                                    // duplicate check, so "+91 00 11" and "+910011" count as one
                                    // entry.
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ","");
                                    if(!contactNumbers.contains(phoneNumber.trim()))
                                        contactNumbers.add(phoneNumber.trim());
                                }
                            } finally {
                                phones.close();
                            }
                            // Exactly one number fills the field directly, with a leading "+91"
                            // removed: "+910011" becomes "0011". Two or more open a chooser. None
                            // clears the field.
                            if (contactNumbers.size()==1){
                                String number;
                                if(contactNumbers.get(0).toString().substring(0,3).equals("+91"))
                                    number = contactNumbers.get(0).toString().substring(3)+"";
                                else
                                    number = contactNumbers.get(0).toString();
                                mobileEdit.setText(number);
                            }else if (contactNumbers.size()>1){
                                showContactNumbersDialog(contactNumbers);
                            }else{
                                mobileEdit.setText("");
                            }
                        }
                    }
                    } finally {
                        // The contact cursor is closed in finally, whether the number lookup
                        // succeeded or threw.
                        if (c != null) c.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog lists the given numbers and cannot be cancelled, so it closes only when a number
     * is tapped. That number, without a leading "+91", is written into the mobile field.
     */
    public void showContactNumbersDialog(final ArrayList<String> contactNumbers2) {
        final View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.select_contact_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        dialog.setCancelable(false);

        ArrayAdapter adapter =new ArrayAdapter<String>
                (activity,android.R.layout.simple_list_item_1,contactNumbers2);
        ListView listView2 = dialogView.findViewById(R.id.contctLIST);

        listView2.setAdapter(adapter);
        listView2.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {    //list view click listener on a particular list item
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long id) {
                if (contactNumbers2.get(pos).toString().startsWith("+91")) {
                    String phoneNumber = contactNumbers2.get(pos).toString();
                    if (phoneNumber.startsWith("+91")) {
                        // replaceFirst removes only the first "+91" match. Because of the
                        // startsWith check above, that match is always the prefix, and any later
                        // "91" digits are kept.
                        phoneNumber = phoneNumber.replaceFirst("\\+(91)", "");
                    }
                    mobileEdit.setText(phoneNumber);
                    dialog.dismiss();
                } else {
                    mobileEdit.setText(contactNumbers2.get(pos).toString());
                    dialog.dismiss();

                }
            }
        });
        dialog.show();
    }


    /**
     * Code 106 is the one onActivityResult uses to read the chosen contact's name and numbers.
     */
    public void pickContact() {
        Intent intent_contact_pick = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent_contact_pick, 106);

    }

    // Request error callback
    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed and the error is passed to ErrorHandler. Any exception thrown
        // here is printed and swallowed, so the screen stays open for another attempt.
        try {
            if (activity != null) {
                progressDialog.dismiss();
                ErrorHandler.handleError(activity, error);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtils.trackScreen(this, "Create Support Staff");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause stops the dialog from staying up while the activity is in the
        // background. Later callbacks check isShowing or tolerate the dialog already being closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Page selected: highlight the matching indicator dot
    @Override
    public void onPageSelected(int position) {
        // The method returns before any dot exists, because pageDots is only created by
        // addPageIndicators. After that, every dot is reset and only the dot at the selected
        // position is drawn as a bullet.
        if( activity == null || pageCount == 0 ) {
            return;
        }

        for( int i = 0; i < pageCount; i++ ) {
            pageDots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
        }

        pageDots[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    public final void addPageIndicators( int pageCount ) {
        // One 15-pixel-wide dot with a 1-pixel side margin is added per page, and the first one is
        // highlighted. A count of 0 would make pageDots[0] throw. addImage only calls this after
        // adding a bitmap, so the count is at least 1 there.
        this.pageCount = pageCount;
        pageDots = new ImageView[this.pageCount];
        for (int i = 0; i < this.pageCount; i++) {
            pageDots[i] = new ImageView(activity);
            pageDots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);
            pageDotsLayout.addView(pageDots[i],params);
        }
        pageDots[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }
}
