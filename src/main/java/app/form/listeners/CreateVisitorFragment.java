/*
 * Collects the details of an expected visitor in a dialog and posts them as a JSON "gatekeeper"
 * object. onViewCreated finds the views, registers the fragment as their listener and sends two
 * GET requests. onResponse tells the replies apart by key: "user_societies" fills the flat
 * autocomplete, "visit_purposes" fills the purpose spinner, and "id" marks a finished create.
 * Camera, gallery and contact results come back through onActivityResult. Pictures go into
 * handleImageBitmap, where imageTarget decides whether they become the single visitor photo or are
 * appended to the documents pager. The field activity is shared by nearly every method; it is set
 * in onAttach and cleared in onDestroyView.
 */
package app.form.listeners;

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
import android.view.WindowManager;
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

import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.FilePickerView.GalleryViewActivity;
import app.num.lockated_pms.R;

import app.callback.DoneListener;
import app.notice.UserSociety;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.DatePickerFragment;
import app.core.ui.ImagePicker;
import app.core.ui.PermissionHelper;
import app.core.ui.TimePickerFragment;
import app.core.ui.ToastUtils;
import com.lockated.filepickerlibrary.util.ImageCompressor;

import com.google.gson.Gson;

import com.android.volley.VolleyError;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.DialogFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.TooltipCompat;
import app.util.NetworkUtils;

/**
 * The fragment implements every listener interface itself, so each view is registered with `this`.
 * onClick and onCheckedChanged then pick the branch by view id or view identity.
 */
public class CreateVisitorFragment extends DialogFragment implements Response.Listener, Response.ErrorListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, TextWatcher, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    /**
     * Position where each placeholder entry ("Select Name", "Select Flat", "Select Purpose") is
     * inserted, ahead of the server data.
     */
    public static final int DEFAULT_INDEX = 0;
    public AutoCompleteTextView flatNumberInput;
    public EditText visitorNameInput;
    public EditText notesInput;
    public EditText mobileInput;
    public EditText guestFromInput;
    public TextView guestFromLabel;
    public EditText vehicleParaOneInput;
    public EditText vehicleParaFourInput, vehicleParaThreeInput, vehicleParaTwoInput;
    public EditText memberNameInput;
    public EditText additionalMembersInput;
    public EditText itemCountInput;
    public EditText itemCountListInput;
    public EditText purposeInput;
    public TextView flatNumberLabel, visitorNameLabel, vehicleNumberLabel, notesLabel;
    public TextView mobileLabel;
    public TextView expectedDateView;
    public TextView expectedTimeView;
    public TextView uploadImageButton;
    public TextView memberNameLabel, additionalMemberLabel;
    public TextView submitButton;
    public Spinner purposeSpinner;
    public RelativeLayout expectedDateLayout;
    public RelativeLayout expectedTimeLayout;
    public ImageView contactPickImage, visitorImageView;
    public ImageView expectedTimeIcon;
    public CheckBox checkBoxInOut, checkBoxOut, supervisorApprovalCheck;
    public ImageView vehicleTipIcon;
    public LinearLayout moveInOutLayout, pagerIndicatorLayout, pagerDotsLayout;

    /**
     * Backs the purpose spinner's adapter. After the purposes response it holds "Select Purpose"
     * at index 0, the server names in order, and "Other" last.
     */
    public ArrayList<String> purposes;

    public PermissionHelper permissionHelper;
    public Activity activity;
    public AppPreferences userSession;
    /**
     * Its onDone is called from onResponse once a create reply carrying "id" arrives, just before
     * the dialog closes.
     */
    public DoneListener visitorStore;

    /**
     * Bitmaps shown in the document pager. They are appended in step with documents, so index i in
     * both lists refers to the same picture.
     */
    public ArrayList<Object> imageBitmaps;
    public ArrayList<UserSociety> userSocieties;
    public ArrayList<String> societyNames;
    /**
     * Kept parallel to societyNames, with the same index for the same society. Index 0 holds 0,
     * paired with the "Select Name" placeholder.
     */
    public ArrayList<Integer> societyIds;
    /**
     * In the code shown, this list only ever receives the "Select Flat" placeholder.
     */
    public ArrayList<String> flatNumbers;

    public String mobileNumber;
    public String visitorName, notes;
    public String purposeOfVisit;
    /**
     * Tag passed with both initial GET requests. The create POST uses its own tag instead.
     */
    public String requestTag = "Members";
    public View rootView;

    public ProgressDialog progressDialog;
    public ApiClient apiClient;

    public String vehicleNumber, itemNumber, itemDetails, plusPersons;
    /**
     * Parsed from the contact's HAS_PHONE_NUMBER column. A value of 1 triggers the phone lookup.
     */
    public Integer hasPhoneFlag;
    public String contactName, contactId, hasPhoneNumber;
    /**
     * lastImageBase64 holds the encoding of the most recent document picture, which is also
     * appended to documents.
     */
    public String capturedImagePath, lastImageBase64;
    public ArrayList<String> contactPhones;

    /*For Outward*/
    public String moveType;
    /**
     * Chooses the payload shape on submit: true adds the "mimo" object, carrying moveType and the
     * item fields.
     */
    public boolean moveInOut;
    /**
     * Base64 strings of the document pictures, sent as "documents" inside "mimo" when moveInOut is
     * true.
     */
    public JSONArray documents;
    /**
     * Number of dots currently in pagerDotsLayout. onPageSelected loops up to this value over
     * pagerDots.
     */
    public int pagerCount;
    public ImageView[] pagerDots;

    /**
     * Routing flag for picked images. "vImage" means the visitor photo, and any other value
     * (onClick sets "lImage") means the document pager. It must be set before the picker opens,
     * because handleImageBitmap reads it when the result comes back.
     */
    public String imageTarget = "vImage";
    /**
     * Starts empty, so a request built without a chosen photo sends an empty "image".
     */
    public String imageBase64 = "";
    /**
     * Set once a visitor photo is in place. After that, tapping the photo offers actions instead
     * of the picker.
     */
    public boolean imageSelected;
    public ViewPager imagePager;
    public ArrayAdapter<String> societyAdapter;

    /**
     * Requests camera and storage together with code 104, through the host activity, only when
     * neither is granted. If either one is already granted, it goes to openCamera, which asks for
     * whichever is still missing, one at a time.
     */
    public static void checkCameraPermission(CreateVisitorFragment createVisitorFragment) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!createVisitorFragment.permissionHelper.hasCameraPermission() && !createVisitorFragment.permissionHelper.hasStoragePermission()) {
                ActivityCompat.requestPermissions(createVisitorFragment.activity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 104);
            } else {
                createVisitorFragment.openCamera();
            }
        } else {
            createVisitorFragment.openCamera();
        }
    }

    /**
     * Below API 23 the gallery opens directly. Otherwise storage is requested through the fragment
     * with code 103, so onRequestPermissionsResult receives the result and opens the gallery when
     * access is granted.
     */
    public static void checkGalleryPermission(CreateVisitorFragment createVisitorFragment) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(createVisitorFragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                createVisitorFragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
            } else {
                createVisitorFragment.openGallery();
            }
        } else {
            createVisitorFragment.openGallery();
        }
    }

    /**
     * Shared by the two list requests and the create POST, since every request passes this
     * fragment as its error listener.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // the initial list requests report errors here too, before any progress dialog exists
        if (progressDialog != null)
            progressDialog.dismiss();
        // activity is null after onDestroyView, and then no error UI is shown.
        if (activity != null)
            ErrorHandler.handleError(activity, error);
    }

    /**
     * Only RESULT_OK results are handled. Codes 100 (camera), 101 (gallery) and 106 (contacts)
     * match the codes used by openCamera, openGallery and openContactPicker. Any exception inside
     * a case is printed and the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    try {
                        // ImagePicker maps the request code back to the file path it captured. The
                        // file is then compressed and decoded to a scaled bitmap before use.
                        capturedImagePath = ImagePicker.getPhotoPath(requestCode);
                        File imageFile = ImageCompressor.compress(new File(capturedImagePath));
                        Bitmap bitmap = ImagePicker.decodeScaledBitmap(activity, Uri.fromFile(imageFile));
                        handleImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 101:
                    try {
                        String s = "Selected Images" + data.getExtras().getStringArrayList("result");
                        ArrayList<String> mImageList = new ArrayList<>();
                        // The gallery returns file paths under "result". Each path is compressed,
                        // decoded and handed on separately. With imageTarget "lImage", three paths
                        // therefore add three pager pages.
                        mImageList = data.getExtras().getStringArrayList("result");
                        int size = mImageList.size();
                        for (int i = 0; i < mImageList.size(); i++) {
                            File imageFile = ImageCompressor.compress(new File(mImageList.get(i)));
                            Bitmap bitmap = ImagePicker.decodeScaledBitmap(activity, Uri.fromFile(imageFile));
                            handleImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 106:
                    try {
                        //the returned data is the path to the contact
                        Uri contact = data.getData();
                        // Only the first row of the picked contact is read.
                        Cursor cursor = getActivity().getContentResolver().query(contact, null, null, null, null);
                        if (cursor.moveToFirst()) {
                            //retrieve the contact name
                            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            visitorNameInput.setText(contactName);
                            // The mobile field is cleared first, so a contact with no numbers
                            // leaves it empty rather than showing the previous visitor's number.
                            mobileInput.setText("");
                            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            hasPhoneFlag = Integer.valueOf(hasPhoneNumber);
                            if (hasPhoneFlag == 1) {
                                // Phone rows are looked up by contact id, because the contact row
                                // itself carries only the HAS_PHONE_NUMBER flag.
                                Cursor pCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{contactId},
                                        null);
                                contactPhones = new ArrayList<>();
                                while (pCursor.moveToNext()) {
                                    String phone = pCursor.getString(pCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Spaces are removed before the duplicate check, so "98765
                                    // 43210" and "9876543210" count as one number.
                                    phone = phone.replace(" ", "");
                                    if (!contactPhones.contains(phone.trim())) {
                                        contactPhones.add(phone.trim());
                                    }
                                }
                                pCursor.close();

                                // With exactly one number, a leading "+91" is cut off:
                                // "+919876543210" becomes "9876543210". Any other number is used
                                // as is.
                                if (contactPhones.size() == 1) {
                                    String mbnumber = "";
                                    if (contactPhones.get(0).toString().substring(0, 3).equals("+91")) {
                                        mbnumber = mbnumber + contactPhones.get(0).toString().substring(3);
                                        mobileInput.setText(mbnumber);
                                    } else {
                                        String onlyNumber = contactPhones.get(0).toString();
                                        mobileInput.setText(onlyNumber);
                                    }
                                    // The cursor is closed here because the early return skips the
                                    // close after the if.
                                    cursor.close();
                                    return;
                                } else if (contactPhones.size() > 1) {
                                    // With several numbers, the user picks one from a dialog. With
                                    // none, the field stays empty.
                                    showContactPhoneDialog(contactPhones);
                                } else {
                                    mobileInput.setText("");
                                }
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Pager pages over the shared imageBitmaps list, which is held by reference, so later appends
     * show up after the adapter is rebuilt. When isEditable is true, tapping a page offers a
     * "Remove" action for that position.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public final boolean isEditable;
        public ArrayList<Object> images;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<Object> mimages, boolean isEditable) {
            this.isEditable = isEditable;
            images = mimages;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The page is removed as a plain View, whatever the root of multiple_image is.
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching, then added explicitly. That way it is added
            // once and can be removed in destroyItem.
            final View view = inflater.inflate(R.layout.multiple_image, container, false);
            ImageView imageView = view.findViewById(R.id.mImageEdit);
            imageView.setDrawingCacheEnabled(true);
            imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
            // The cast relies on the list holding only Bitmaps, which holds because
            // handleImageBitmap is the only place that appends to it.
            imageView.setImageBitmap((Bitmap) images.get(position));
            container.addView(view);
            if (isEditable) {
                // The page index travels in the view tag, so the shared click handler knows which
                // picture was tapped.
                imageView.setTag(position);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int clickedPosition = (int) v.getTag();
                        CreateVisitorFragment fragment = CreateVisitorFragment.this;
                        CharSequence[] items = {"Remove"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                        builder.setTitle("Select Action!");
                        // The dialog's choice goes to ImageOptionsClickListener, together with the
                        // fragment, the item labels and the tapped position.
                        ImageOptionsClickListener listener = new ImageOptionsClickListener(fragment, items, clickedPosition);
                        builder.setItems(items, listener);
                        builder.show();
                    }
                });
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself, so page identity is a reference comparison.
            return view == object;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is held from here until onDestroyView clears it. Callbacks that can arrive later check it
        // for null.
        activity = (Activity) context;
    }

    /**
     * This listener is registered on expectedTimeView. A time that is not later than now on
     * today's date is reset to the placeholder, for example a pick of 14:15 at 14:30. The date
     * text is compared in the d/M/yyyy form the date picker writes. Resetting to the
     * placeholder re-fires this listener, but the placeholder check below stops the loop.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            String getExpectedDate = expectedDateView.getText().toString();
            String getExpectedTime = expectedTimeView.getText().toString();
            if (!getExpectedTime.equalsIgnoreCase("Expected Time")) {
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + currentTime);
                SimpleDateFormat formatDate = new SimpleDateFormat("d/M/yyyy");
                SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
                String date = formatDate.format(currentTime);
                String time = formatTime.format(currentTime);
                if (getExpectedDate.equalsIgnoreCase(date)) {
                    if (!ToastUtils.isTimeBefore(time, getExpectedTime)) {
                        expectedTimeView.setText("Expected Time");
                        Toast.makeText(activity, "Expected time passed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public CreateVisitorFragment() {
    }

    /**
     * The gallery screen is asked for at most one selection. Its result returns under code 101.
     */
    public final void openGallery() {
        Intent intent = new Intent(activity, GalleryViewActivity.class);
        intent.putExtra("title", "Select media");
        intent.putExtra("select_count", 1);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown without a title bar. onStart then resizes its window.
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * The picked contact's URI comes back under code 106 and is read in onActivityResult.
     */
    public final void openContactPicker() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, 106);
    }

    public final void hideMoveInOutLayout() {
        moveInOutLayout.setVisibility(View.GONE);
    }

    /**
     * On API 23 and above, each tap requests at most one missing permission, camera first and then
     * storage. The picker starts only once both are granted. Code 100 lets onActivityResult ask
     * ImagePicker for the captured path.
     */
    @SuppressLint("LongLogTag")
    public final void openCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                ImagePicker.startPickerFromFragment(this, "Pic Image From Camera", 100, false, false, false);
            }
        } else {
            ImagePicker.startPickerFromFragment(this, "Pic Image From Camera", 100, false, false, false);
        }

    }

    /**
     * rootView is kept because onViewCreated, and onClick's fallback lookups for the time view,
     * search it with findViewById.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add__new__visitor, container);
        return rootView;
    }

    /**
     * The dialog cannot be cancelled, so the user must tap one of the listed numbers. The chosen
     * number is copied as it is, without the "+91" trimming applied to a single-number contact.
     */
    public final void showContactPhoneDialog(final ArrayList<String> contactPhones) {
        /*
         * Inflating custom layout and views
         */
        LayoutInflater li = LayoutInflater.from(activity);
        View promptsView = li.inflate(R.layout.select_contact_popup, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

        // Setting custom layout to alert dialog
        alertDialog.setView(promptsView);
        alertDialog.setCancelable(false);
        ListView contctListView = (ListView) promptsView.findViewById(R.id.contctLIST);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, contactPhones);

        contctListView.setAdapter(arrayAdapter);

        contctListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                String cellInfo = contactPhones.get(position);
                mobileInput.setText(cellInfo);
                alertDialog.dismiss();

            }
        });

        // Displaying alert dialog
        alertDialog.show();
    }

    /**
     * Both initial lists use the same requestTag. Their responses are distinguished in onResponse by key,
     * not by tag. When the check on activity fails, only the connection error toast is shown.
     */
    public final void requestData(String urlMembers) {
        // Both list requests go out only when a connection exists. Otherwise a toast is shown and
        // the spinner and autocomplete stay empty.
        if (NetworkUtils.isNetworkConnected(activity)) {
            ApiClient.getInstance(activity).sendRequest(requestTag, Request.Method.GET, urlMembers, null, this, this, false);
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * The adapter is detached from the pager so it no longer holds its pages once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imagePager.setAdapter(null);
    }

    /**
     * The title comes from a string resource. Choosing "Gallery" runs the gallery permission
     * check. The caller must already have set imageTarget, because that value decides where the
     * returned picture ends up.
     */
    public final void showImagePickerDialog() {
        CharSequence[] items = {"Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = getResources().getString(R.string.toolBarAddPhoto);
        builder.setTitle(title);
        if (imageTarget.equals("vImage")) {
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Camera")) {
                        checkCameraPermission(CreateVisitorFragment.this);
                    } else if (items[item].equals("Gallery")) {
                        checkGalleryPermission(CreateVisitorFragment.this);
                    }
                }
            });
        } else {
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Camera")) {
                        checkCameraPermission(CreateVisitorFragment.this);
                    } else if (items[item].equals("Gallery")) {
                        checkGalleryPermission(CreateVisitorFragment.this);
                    }
                }
            });
        }


        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity = null;
    }

    /**
     * In "vImage" mode, the bitmap replaces the visitor photo and its Base64 form replaces
     * imageBase64. In the other mode, it is encoded, appended to documents and imageBitmaps
     * together, and the pager and its dots are rebuilt. A null bitmap changes nothing, except that
     * the pager indicator is made visible.
     */
    public final void handleImageBitmap(Bitmap bitmap) {
        if (imageTarget.equals("vImage")) {
            if (bitmap != null) {
                imageBase64 = ToastUtils.encodeToBase64(bitmap);
                visitorImageView.setImageBitmap(bitmap);
                imageSelected = true;
            }
        } else {
            pagerIndicatorLayout.setVisibility(View.VISIBLE);
            if (bitmap != null) {
                lastImageBase64 = ToastUtils.encodeToBase64(bitmap);
                documents.put(lastImageBase64);
                imageBitmaps.add(bitmap);
                // A fresh adapter is set on every append instead of updating the old one. The
                // pager therefore returns to page 0, which is why createPagerDots highlights the
                // first dot.
                PagerAdapter adapter = new ImagePagerAdapter(activity, imageBitmaps, true);
                imagePager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Old dots are removed before new ones are created, so after a second picture the
                // row holds two dots, not three.
                pagerDotsLayout.removeAllViews();
                createPagerDots(imageBitmaps.size());
            }
        }
    }

    /**
     * count must be at least 1, because the first dot is marked as current. handleImageBitmap
     * calls this only after an append, so the list size is at least 1.
     */
    public final void createPagerDots(int count) {
        pagerCount = count;
        pagerDots = new ImageView[count];
        for (int i = 0; i < pagerCount; i++) {
            pagerDots[i] = new ImageView(activity);
            pagerDots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            // Each dot is 15 pixels wide with a 1-pixel margin on each side. Every dot starts with
            // the plain circle drawable.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);
            pagerDotsLayout.addView(pagerDots[i], params);
        }
        pagerDots[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    @Override
    public void onResponse(Object obj) {
        // Responses are told apart by key, in this order: "id" (create done), then
        // "user_societies", then "visit_purposes". Replies that are empty or carry none of these
        // keys are ignored.
        JSONObject response = (JSONObject) obj;
        response.toString();
        try {
            if (response.length() > 0) {
                if (response.has("id")) {
                    // The progress dialog was created in onClick just before the POST, so this
                    // dismissal pairs with it.
                    progressDialog.dismiss();
                    visitorStore.onDone();
                    // The static flag on VisitorCornerFragment is set before this dialog is
                    // dismissed.
                    VisitorCornerFragment.journeyShown = true;
                    getDialog().dismiss();

                } else if (response.has("user_societies")) {
                    if (response.getJSONArray("user_societies").length() > 0) {
                        JSONArray jsonArray = response.getJSONArray("user_societies");
                        String s = "jsonArray---" + jsonArray;
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            // Gson maps each array element onto UserSociety. The loop below reads
                            // each one's id, user names and flat.
                            UserSociety userSociety = gson.fromJson(jsonArray.getJSONObject(i).toString(), UserSociety.class);
                            userSocieties.add(userSociety);
                        }
                        for (int i = 0; i < userSocieties.size(); i++) {
                            int id = userSocieties.get(i).getId();
                            // Each label takes the form "flat - first last", for example "A-101 -
                            // First Last". The same index in societyIds holds that society's id.
                            String name = userSocieties.get(i).getUser().getFirstName() + " " + userSocieties.get(i).getUser().getLastName();
                            String flat = userSocieties.get(i).getUserFlat().getFlat();

                            societyIds.add(id);
                            societyNames.add(flat + " - " + name);
                        }
                        // The placeholders go in only after the loop has filled both lists.
                        // Inserting at index 0 in both shifts them equally, so names[i] still
                        // matches ids[i].
                        societyIds.add(DEFAULT_INDEX, 0);
                        societyNames.add(DEFAULT_INDEX, "Select Name");
                        flatNumbers.add(DEFAULT_INDEX, "Select Flat");
                        // The adapter is built only while the fragment is still attached, because
                        // the response can arrive after onDestroyView.
                        if (activity != null) {
                            // A new adapter is built over societyNames and set on the
                            // autocomplete. The label lookup in onItemClick relies on this list.
                            societyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, societyNames);
                            societyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            flatNumberInput.setAdapter(societyAdapter);
                        }
                    }
                } else if (response.has("visit_purposes") && activity != null) {
                    if (response.getJSONArray("visit_purposes").length() > 0) {
                        // Submitting is allowed only when purposes exist. An empty array disables
                        // the button and shows a toast. The branch is skipped entirely once
                        // activity is null.
                        submitButton.setEnabled(true);
                        JSONArray jsonArray = response.getJSONArray("visit_purposes");
                        // The adapter is created before purposes is filled. It wraps that same
                        // list, so the entries added below appear without rebuilding it.
                        ArrayAdapter<String> purposeAdapter = new ArrayAdapter<String>(activity,
                                android.R.layout.simple_spinner_item, purposes);
                        try {
                            // "Other" must land last. With 3 names, inserting "Select Purpose"
                            // makes 4 entries, so otherIndex = 3 + 1 = 4 appends at the end.
                            int otherIndex = jsonArray.length() + 1;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // This reads each purpose name from the element's "name" key. For
                                // example, {"id":3,"name":"Delivery","active":true} gives
                                // Delivery.
                                String name = jsonArray.getJSONObject(i).getString("name");
                                purposes.add(name);
                            }
                            purposes.add(DEFAULT_INDEX, "Select Purpose");
                            purposes.add(otherIndex, "Other");
                            purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            purposeSpinner.setAdapter(purposeAdapter);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking either direction box unchecks the other first. That uncheck fires this method
        // again for the other box and clears moveType and moveInOut. The following lines then set
        // the new direction. Reversing that order would let the nested call wipe out the direction
        // just chosen.
        if (buttonView == checkBoxInOut) {
            if (isChecked) {
                checkBoxOut.setChecked(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
                moveType = "move_in";
                moveInOut = true;
            } else {
                hideMoveInOutLayout();
                moveType = "";
                moveInOut = false;
            }
        } else if (buttonView == supervisorApprovalCheck) {

        } else if (buttonView == checkBoxOut) {
            if (isChecked) {
                checkBoxInOut.setChecked(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
                moveType = "move_out";
                moveInOut = true;
            } else {
                hideMoveInOutLayout();
                moveType = "";
                moveInOut = false;
            }
        }
    }

    /**
     * Dispatch is by view id. Each case reads the current field values at click time, rather than
     * values cached earlier.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImageView:
                imageTarget = "vImage";
                // The first tap opens the picker. Once a photo is set, later taps offer view,
                // change and remove through PhotoActionClickListener.
                if (!imageSelected) {
                    showImagePickerDialog();
                } else {
                    CharSequence[] items = {"View Image", "Change Image", "Remove Image"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setItems(items, new PhotoActionClickListener(CreateVisitorFragment.this, items));
                    builder.show();
                }
                break;
            case R.id.rlExpectedDate:
                if (expectedTimeView == null) {
                    expectedTimeView = (TextView) rootView.findViewById(R.id.mTextExpectedTime);
                }
                // Opening the date picker resets the time to its placeholder, so a time chosen for
                // an earlier date cannot be submitted with the new one.
                expectedTimeView.setText(getResources().getString(R.string.expected_time));
                expectedTimeView.addTextChangedListener(this);
                TextView tvdate = expectedDateView;
                DatePickerFragment mDatePickerFragment = new DatePickerFragment();
                // The date picker writes the chosen date straight into expectedDateView through
                // this reference.
                mDatePickerFragment.dateText = tvdate;
                mDatePickerFragment.show(getChildFragmentManager(), "DatePicker");
                break;
            case R.id.rlExpectedTime:
                if (expectedTimeView == null) {
                    expectedTimeView = (TextView) rootView.findViewById(R.id.mTextExpectedTime);
                }
                // The time picker opens only once the date text no longer holds its "Expected"
                // placeholder.
                if (!expectedDateView.getText().toString().contains("Expected")) {
                    TextView tvTime = expectedTimeView;
                    TimePickerFragment timePickerFragment = new TimePickerFragment();
                    timePickerFragment.timeText = tvTime;
                    timePickerFragment.show(getChildFragmentManager(), "TimePicker");
                } else {
                    Toast.makeText(activity, "Select date first", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mImagepickContact:
                // Contact permission is requested with code 105. onRequestPermissionsResult opens the picker when that
                // request is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Contacts access needed");
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.setMessage("please confirm Contacts access");
                            builder.setOnDismissListener(new ContactsPermissionDismissListener(this));
                            builder.show();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 105);
                        }
                    } else {
                        openContactPicker();
                    }
                } else {
                    openContactPicker();
                }
                break;
            case R.id.mSubmit:
                visitorName = visitorNameInput.getText().toString();
                String flatNumber = flatNumberInput.getText().toString();
                mobileNumber = mobileInput.getText().toString();
                notes = notesInput.getText().toString();
                // The four vehicle parts are uppercased and joined without separators: "ap", "34",
                // "cg", "5555" gives "AP34CG5555".
                StringBuilder vehicleNumberBuilder = new StringBuilder();
                vehicleNumberBuilder.append(vehicleParaOneInput.getText().toString().toUpperCase());
                vehicleNumberBuilder.append(vehicleParaTwoInput.getText().toString().toUpperCase());
                vehicleNumberBuilder.append(vehicleParaThreeInput.getText().toString().toUpperCase());
                vehicleNumber = vehicleNumberBuilder.append(vehicleParaFourInput.getText().toString().toUpperCase()).toString();
                itemNumber = itemCountInput.getText().toString();
                plusPersons = additionalMembersInput.getText().toString();
                itemDetails = itemCountListInput.getText().toString();
                String expectedDate = expectedDateView.getText().toString();
                String expectedTime = expectedTimeView.getText().toString();
                // purposeOfVisit comes from the free-text field only for "Other". For any other
                // choice it keeps the value onItemSelected stored.
                if ("Other".equals(purposeSpinner.getSelectedItem())) {
                    purposeOfVisit = purposeInput.getText().toString();
                }
                String guestFrom = guestFromInput.getText().toString();
                userSession.getUserId();

                // Checks run in order, and the first failing one shows its toast and stops the
                // submission. The mobile number must be exactly 10 characters long before anything
                // is sent.
                if (TextUtils.isEmpty(visitorName)) {
                    ToastUtils.showToast(activity, "Please enter visitor name");
                } else if (TextUtils.isEmpty(mobileNumber) && mobileNumber.length() != 10) {
                    ToastUtils.showToast(activity, "Please enter valid mobile number");
                } else if (expectedDate.equals("Expected Date")) {
                    ToastUtils.showToast(activity, "Please select expected date");
                } else if (expectedTime.equals("Expected Time")) {
                    ToastUtils.showToast(activity, "Please select expected time");
                } else if (purposeSpinner.getSelectedItem() == null || purposeSpinner.getSelectedItem().equals("Select Purpose")) {
                    ToastUtils.showToast(activity, "Please select visit purpose");
                } else if (moveInOut && TextUtils.isEmpty(itemNumber)) {
                    ToastUtils.showToast(activity, "Please Enter Number Of Items");
                } else if (mobileNumber.length() != 10) {
                    ToastUtils.showToast(activity, "Please Enter Valid Mobile Number");
                } else {
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        // The progress dialog is dismissed in onResponse when a response carries "id",
                        // or in onErrorResponse on error.
                        progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                        JSONObject request = new JSONObject();
                        JSONObject outer = new JSONObject();
                        JSONObject inner = new JSONObject();
                        try {
                            // Two payload shapes exist. A plain visit sends "resource_id" from the
                            // site id. A move in or out sends "user_society_id" and nests the item
                            // fields and documents under "mimo".
                            if (!moveInOut) {
                                outer.put("resource_id", userSession.getPmsSiteId());
                                // expected_at joins the date text and the time text with "T", both
                                // exactly as the pickers wrote them.
                                outer.put("expected_at", expectedDate + "T" + expectedTime);
                                outer.put("guest_name", visitorName);
                                outer.put("guest_number", mobileNumber);
                                outer.put("guest_from", guestFrom);
                                outer.put("guest_vehicle_number", vehicleNumber);
                                outer.put("id_society", userSession.getSocietyId());
                                outer.put("approve", "1");
                                outer.put("visit_to", "");
                                outer.put("visit_purpose", purposeOfVisit);
                                outer.put("image", imageBase64);
                                outer.put("plus_person", plusPersons);
                                outer.put("notes", notes);
                                request.put("gatekeeper", outer);
                                request.toString();
                            } else {
                                /*Move In Outward*/
                                outer.put("user_society_id", userSession.getUserSocietyId());
                                outer.put("expected_at", expectedDate + "T" + expectedTime);
                                outer.put("id_society", userSession.getSocietyId());
                                outer.put("guest_name", visitorName);
                                outer.put("guest_number", mobileNumber);
                                outer.put("guest_vehicle_number", vehicleNumber);
                                outer.put("visit_to", "");
                                outer.put("approve", "1");
                                outer.put("visit_purpose", purposeOfVisit);
                                outer.put("guest_from", guestFrom);
                                outer.put("plus_person", plusPersons);
                                outer.put("notes", notes);
                                outer.put("image", imageBase64);
                                inner.put("mimo_type", moveType);
                                inner.put("item_number", itemNumber);
                                inner.put("details", itemDetails);
                                inner.put("documents", documents);
                                outer.put("mimo", inner);
                                request.put("gatekeeper", outer);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            String CreateVisitorURL = "https://visitor-api.example/pms/visitors/" + "create_expected_visitor.json?token=" + userSession.getToken();
                            apiClient = ApiClient.getInstance(activity);
                            // The POST uses its own tag rather than requestTag. Its reply reaches
                            // onResponse, where the "id" key identifies it.
                            apiClient.sendRequest("CreateVisitorFragment", Request.Method.POST, CreateVisitorURL, request, this, this, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;
            case R.id.uploadImage:
                // Switching the target to "lImage" sends the picked picture to the document pager
                // instead of the visitor photo.
                imageTarget = "lImage";
                showImagePickerDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        // The selected label is matched back to its position in societyNames, and the first equal
        // label wins. That position then indexes the parallel societyIds list.
        String selectedFromList = (String) (arg0.getItemAtPosition(position));
        int id = -1;
        for (int i = 0; i < societyNames.size(); i++) {
            if (societyNames.get(i).equals(selectedFromList)) {
                id = i;
                break;
            }
        }
        int value = societyIds.get(id);
    }

    /**
     * Position 0 is the "Select Purpose" placeholder and clears purposeOfVisit. Choosing "Other"
     * reveals the free-text purpose field, and any other choice hides it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int selectedItem, long id) {
        if (parent == purposeSpinner) {
            if (selectedItem != 0) {
                purposeOfVisit = parent.getSelectedItem().toString();
            } else {
                purposeOfVisit = "";
            }
            if (parent.getSelectedItem().equals("Other")) {
                purposeInput.setVisibility(View.VISIBLE);
            } else {
                purposeInput.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * All dots are reset to the plain circle, then the dot at the selected position is
     * highlighted. Nothing happens once the fragment is detached or before any dots exist.
     */
    @Override
    public void onPageSelected(int position) {
        if (activity != null) {
            if (pagerCount != 0) {
                for (int i = 0; i < pagerCount; i++) {
                    pagerDots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
                }
                pagerDots[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Codes 103, gallery storage, and 105, contacts, are handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 103: {
                // A gallery denial does nothing further. Only the contacts case shows a toast on
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                return;
            }
            case 105: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openContactPicker();
                } else {
                    ToastUtils.showToast(activity, "No permission for contacts");
                }
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any failure while logging the screen view is printed and does not stop the resume.
            ToastUtils.logScreen(getActivity(), "Create Visitor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /*Resize Pop up*/
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Each time onStart runs, the dialog's window is set to full width and wrap-content height.
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * The lists are created and all views are found before the two requests at the end. This is
     * because onResponse writes into flatNumberInput, purposeSpinner and submitButton.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both helpers are built from activity, which onAttach has already set by the time this
        // runs.
        permissionHelper = new PermissionHelper(activity);
        userSession = new AppPreferences(activity);
        purposes = new ArrayList<>();
        imageBitmaps = new ArrayList<>();
        userSocieties = new ArrayList<>();
        societyNames = new ArrayList<>();
        societyIds = new ArrayList<>();
        // This list is created and not stored anywhere.
        new ArrayList<>();
        flatNumbers = new ArrayList<>();
        documents = new JSONArray();
        imagePager = (ViewPager) rootView.findViewById(R.id.mImageViewCategoryItem);
        pagerDotsLayout = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
        pagerIndicatorLayout = (LinearLayout) rootView.findViewById(R.id.pagerIndicatoRelative);
        flatNumberInput = (AutoCompleteTextView) rootView.findViewById(R.id.mEditFlatNumber);
        purposeInput = (EditText) rootView.findViewById(R.id.mEditTextPurpose);
        visitorNameInput = (EditText) rootView.findViewById(R.id.mEditVisitorName);
        mobileInput = (EditText) rootView.findViewById(R.id.mEditTextMobileNumber);
        guestFromInput = (EditText) rootView.findViewById(R.id.mEditGuestFrom);
        guestFromLabel = (TextView) rootView.findViewById(R.id.mTXTGuestFrom);
        vehicleParaOneInput = (EditText) rootView.findViewById(R.id.mEditVehicleParaOne);
        vehicleParaTwoInput = (EditText) rootView.findViewById(R.id.mEditVehicleParaTwo);
        vehicleParaThreeInput = (EditText) rootView.findViewById(R.id.mEditVehicleParaThree);
        vehicleParaFourInput = (EditText) rootView.findViewById(R.id.mEditVehicleParaFour);
        notesInput = (EditText) rootView.findViewById(R.id.mEditNotes);
        additionalMembersInput = (EditText) rootView.findViewById(R.id.mEditAdditionalMember);
        itemCountListInput = (EditText) rootView.findViewById(R.id.mEditNumberofItemList);
        itemCountInput = (EditText) rootView.findViewById(R.id.mEditNumberofItem);
        memberNameInput = (EditText) rootView.findViewById(R.id.mEditMemberName);
        purposeSpinner = (Spinner) rootView.findViewById(R.id.mSpinnerCategory);
        visitorImageView = (ImageView) rootView.findViewById(R.id.mImageView);
        memberNameLabel = (TextView) rootView.findViewById(R.id.mTextViewMemberName);
        flatNumberLabel = (TextView) rootView.findViewById(R.id.mTextFlatNumber);
        visitorNameLabel = (TextView) rootView.findViewById(R.id.mTextViewName);
        vehicleNumberLabel = (TextView) rootView.findViewById(R.id.mVehicleNumber);
        notesLabel = (TextView) rootView.findViewById(R.id.mTextNotes);
        mobileLabel = (TextView) rootView.findViewById(R.id.mTextViewMobileNumber);
        submitButton = (TextView) rootView.findViewById(R.id.mSubmit);
        expectedDateView = (TextView) rootView.findViewById(R.id.mTextExpectedDate);
        vehicleTipIcon = (ImageView) rootView.findViewById(R.id.ivVehicalToolTip);
        expectedDateLayout = (RelativeLayout) rootView.findViewById(R.id.rlExpectedDate);
        expectedTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rlExpectedTime);
        expectedTimeView = (TextView) rootView.findViewById(R.id.mTextExpectedTime);
        // The time view gets this fragment as its text watcher, so afterTextChanged can reject a
        // time that has already passed today.
        expectedTimeView.addTextChangedListener(this);
        additionalMemberLabel = (TextView) rootView.findViewById(R.id.mTextAdditionalMember);
        uploadImageButton = (TextView) rootView.findViewById(R.id.uploadImage);
        ImageView expectedDateIcon = (ImageView) rootView.findViewById(R.id.mImageDate);
        expectedTimeIcon = (ImageView) rootView.findViewById(R.id.mImageExpectedTime);
        moveInOutLayout = (LinearLayout) rootView.findViewById(R.id.moveInOutLayout);
        checkBoxInOut = (CheckBox) rootView.findViewById(R.id.checkBoxInOut);
        checkBoxOut = (CheckBox) rootView.findViewById(R.id.checkBoxOut);
        supervisorApprovalCheck = (CheckBox) rootView.findViewById(R.id.mCheckSupervisorApproval);
        contactPickImage = (ImageView) rootView.findViewById(R.id.mImagepickContact);
        contactPickImage.setOnClickListener(this);

        // These labels start invisible. Each matching input then gets its own watcher object
        // holding a reference to this fragment.
        flatNumberLabel.setVisibility(View.INVISIBLE);
        visitorNameLabel.setVisibility(View.INVISIBLE);
        notesLabel.setVisibility(View.INVISIBLE);
        mobileLabel.setVisibility(View.INVISIBLE);
        additionalMemberLabel.setVisibility(View.INVISIBLE);
        flatNumberInput.addTextChangedListener(new ToggleFlatNumberLabelWatcher(this));
        visitorNameInput.addTextChangedListener(new ToggleNameLabelWatcher(this));
        mobileInput.addTextChangedListener(new ToggleMobileLabelWatcher(this));
        memberNameInput.addTextChangedListener(new ToggleMemberNameLabelWatcher(this));
        additionalMembersInput.addTextChangedListener(new ToggleAdditionalMemberLabelWatcher(this));
        vehicleParaOneInput.addTextChangedListener(new VehicleParaOneWatcher(this));
        vehicleParaTwoInput.addTextChangedListener(new VehicleParaTwoWatcher(this));
        vehicleParaThreeInput.addTextChangedListener(new VehicleParaThreeWatcher(this));
        vehicleParaFourInput.addTextChangedListener(new VehicleParaFourWatcher(this));
        notesInput.addTextChangedListener(new ToggleNotesLabelWatcher(this));
        guestFromInput.addTextChangedListener(new ToggleGuestFromLabelWatcher(this));
        // The move section stays hidden until one of the two direction boxes is checked.
        hideMoveInOutLayout();
        checkBoxInOut.setOnCheckedChangeListener(this);
        checkBoxOut.setOnCheckedChangeListener(this);
        supervisorApprovalCheck.setOnCheckedChangeListener(this);
        purposeSpinner.setOnItemSelectedListener(this);
        visitorImageView.setOnClickListener(this);
        visitorImageView.setOnClickListener(this);
        // The document pager indicator stays hidden until handleImageBitmap adds the first
        // document picture.
        pagerIndicatorLayout.setVisibility(View.GONE);
        imagePager.setOnPageChangeListener(this);
        uploadImageButton.setOnClickListener(this);
        expectedDateLayout.setOnClickListener(this);
        expectedTimeLayout.setOnClickListener(this);
        flatNumberInput.setOnItemClickListener(this);
        expectedTimeIcon.setOnClickListener(this);
        expectedTimeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The tooltip shows a sample vehicle number in the four-part form that the submit step
        // joins together.
        TooltipCompat.setTooltipText(vehicleTipIcon, "For Eg. AP 34 CG 5555");
        vehicleTipIcon.setOnClickListener(new LongPressClickListener(this));

        ArrayAdapter<String> societyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, societyNames);
        societyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both lists are requested together, and either reply may arrive first. onResponse
        // distinguishes them by key, not by order.
        requestData("https://visitor-api.example/approved_user_societies.json?" + "society_id=" + userSession.getSocietyId() + "&token=" + userSession.getToken());
        requestData("https://visitor-api.example/pms/visitors/" + "visit_purposes.json?token=" + userSession.getToken() + "&resource_id=" + userSession.getPmsSiteId());
    }
}
