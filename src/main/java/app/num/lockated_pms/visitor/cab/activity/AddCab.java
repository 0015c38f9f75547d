/*
 * Registers an expected cab. The user picks a date, a time, one service provider from a grid
 * fetched when the screen opens, and a vehicle number typed into four fields, and the activity
 * posts them. onCreate prefills today's date and the current time, starts the provider GET and
 * wires the vehicle fields to their own watchers and key listeners. Both requests use this
 * activity as their Volley listener. onResponse tells them apart by the tag held on the shared
 * ApiClient session: "Service Providers" fills the grid and "CREATE CAB" closes the screen.
 */
package app.num.lockated_pms.visitor.cab.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.ui.listener.OnItemClickListener;
import app.model.category.Category;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.DatePickerFragment;
import app.core.ui.TimePickerFragment;
import app.core.ui.ToastUtils;
import app.provider.adapters.ProviderCategoryAdapter;
import app.cab.listeners.AddCabFinishClickListener;
import app.cab.listeners.FirstFieldClearKeyListener;
import app.cab.listeners.FirstFieldFocusWatcher;
import app.cab.listeners.FourthFieldClearKeyListener;
import app.cab.listeners.FourthFieldFocusWatcher;
import app.cab.listeners.SecondFieldClearKeyListener;
import app.cab.listeners.SecondFieldFocusWatcher;
import app.cab.listeners.ThirdFieldClearKeyListener;
import app.cab.listeners.ThirdFieldFocusWatcher;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Serves as the response and error listener for both requests, as the click listener for the date,
 * time and create views, and as the TextWatcher on the time field.
 */
public class AddCab extends AppCompatActivity implements Response.ErrorListener,
        Response.Listener, OnItemClickListener , View.OnClickListener, TextWatcher{

    public AppCompatActivity activity;
    public TextView toolbarTitle;
    public TextView createButton;
    public TextView expectedDateText;
    public TextView expectedTimeText;
    public RecyclerView  serviceProviderRecycler;
    public LinearLayout serviceProviderLayout;
    public ProviderCategoryAdapter serviceProviderAdapter;
    /**
     * Holds the id of the tapped provider. It stays 0 until a provider is chosen, and onClick
     * reads 0 as no selection.
     */
    public int selectedProviderId;
    public ImageView backButton;
    public ArrayList<Category> serviceProviders;
    /**
     * A single dialog is shared by both requests. It is shown before each request and dismissed in
     * either callback or on pause, and the reference is kept for reuse.
     */
    public Dialog progressDialog;
    /**
     * These request tags are compared with the session tag in onResponse to route each reply, so
     * the two must differ.
     */
    public String providersType = "Service Providers";
    public String createCabType = "CREATE CAB";
    public EditText vehicleNumberOneEdit;
    public EditText vehicleNumberTwoEdit;
    public EditText vehicleNumberThreeEdit;
    public EditText vehicleNumberFourEdit;

    @Override
    public void onPause() {
        super.onPause();

        // The dialog is dismissed when the activity pauses so it does not stay attached to a
        // screen that is no longer in front.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick2(View view, int pos) {
        // Only taps on the category image select a provider. Setting the adapter's
        // selectedPosition and redrawing the whole list moves the highlight to the tapped item.
        if (view.getId() == R.id.mImageServiceCategory) {
            selectedProviderId = serviceProviders.get(pos).getId();
            serviceProviderAdapter.selectedPosition = pos;
            serviceProviderAdapter.notifyDataSetChanged();
        }
    }

    public final void setUpServiceProviderList() {
        // With an empty list the recycler gets no layout manager or adapter, so nothing is drawn.
        if (!serviceProviders.isEmpty()) {
            LinearLayoutManager layoutManager = new GridLayoutManager(
                    activity, 4);
            // Up to 16 providers (four rows of four) scroll vertically. With 17 or more the grid
            // scrolls horizontally, and the 4 then counts rows instead of columns.
            if (serviceProviders.size() <= 16) {
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            } else {
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            }
            serviceProviderRecycler.setLayoutManager(layoutManager);
            serviceProviderAdapter = new ProviderCategoryAdapter(
                    activity, this, serviceProviders);
            serviceProviderRecycler.setAdapter(serviceProviderAdapter);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any exception, such as a date text that cannot be parsed as d/M/yyyy, is swallowed and
        // leaves the time as it is.
        try {

            // Both values are read from the views rather than from the Editable passed in, so the
            // check sees the current date and time together.
            String dateString1 = expectedDateText.getText().toString();
            String timeString1 = expectedTimeText.getText().toString();

            // Empty text and the hint text skip the check. This matters because clearing the field
            // below fires afterTextChanged again with empty text, and that second call then stops
            // here.
            if (!TextUtils.isEmpty(timeString1) && !timeString1.equalsIgnoreCase("Expected Time")) {

                // Today's date and the current 24-hour time are formatted with the same patterns
                // used to compare against the chosen values.
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "d/M/yyyy");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                String currentDate = dateFormat.format(date);
                String currentTime = timeFormat.format(date);

                // The check applies only when the date text, read as "d/M/yyyy" with or without
                // zero padding, is today. For any other day every time is accepted.
                if (dateFormat.format(dateFormat.parse(dateString1)).equals(currentDate)) {
                    // When isValidTime returns false for the current time against the chosen time,
                    // the field is reset to its hint and the user is told the time has passed.
                    if (!ToastUtils.isValidTime(currentTime, timeString1)) {
                        expectedTimeText.setText("");
                        expectedTimeText.setHint("Expected Time");
                        Toast.makeText(activity, "Expected time passed", Toast.LENGTH_SHORT).show();

                    }
                }
            }

        } catch (Exception e) {

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cab);
        activity = this;
        new AppPreferences(AddCab.this);

        // The list must exist before the provider reply arrives, because onResponse appends to it.
        serviceProviders = new ArrayList<Category>();

        toolbarTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText("Add Cab");

        createButton = (TextView) findViewById(R.id.mCreateVisitor);
        expectedDateText = (TextView) findViewById(R.id.mTextExpectedDate);
        expectedTimeText = (TextView) findViewById(R.id.mTextExpectedTime);
        TextView textValidHours = (TextView) findViewById(R.id.txtValidHours);
        serviceProviderRecycler = (RecyclerView)findViewById(R.id.mRcyclerServiceProvider);
        LinearLayout linearValidHours = (LinearLayout) findViewById(R.id.validHoursLYT);
        serviceProviderLayout = (LinearLayout) findViewById(R.id.mSeviceProvideryLYT);

        /*Vehicle Number*/
        vehicleNumberOneEdit = (EditText)findViewById(R.id.mEditVehicalONE);
        vehicleNumberTwoEdit = (EditText)findViewById(R.id.mEditVehicalTWO);
        vehicleNumberThreeEdit = (EditText)findViewById(R.id.mEditVehicalTHREE);
        vehicleNumberFourEdit = (EditText)findViewById(R.id.mEditVehicalFOUR);


        expectedDateText.setOnClickListener(this);
        expectedTimeText.setOnClickListener(this);
        createButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.mBack);
        backButton.setOnClickListener(new AddCabFinishClickListener(this));

        // Today's date is formatted, parsed back and written as zero-padded dd/MM/yyyy. The later
        // d/M/yyyy parse in afterTextChanged also accepts padded values, so "05/03" reads the same
        // as "5/3".
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        try {
            Date date = df.parse(formattedDate);
            String devideDate = DateFormat.format("dd", date) + "/" + DateFormat.format("MM", date) + "/" + DateFormat.format("yyyy", date);
            expectedDateText.setText(devideDate);

            // The current time goes through HH:mm, which drops the seconds, and is then shown in
            // 12-hour form. For example, 14:05 is displayed as "02:05 PM".
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            String localTime = dateFormat.format(new Date());
            Date date1 = null;
            try {
                date1 = dateFormat.parse(localTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
            String time = formatter.format(date1);
            expectedTimeText.setText(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The providers are fetched only when a network is available. Otherwise a message is shown
        // and no grid is built. The provider section is made visible only by a non-empty reply.
        if (NetworkUtils.isNetworkConnected(activity)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...",
                    false);
            progressDialog.show();
            ApiClient.getInstance(activity)
                    .request(
                            providersType,
                            Request.Method.GET,
                            "https://portal.example/delivery_service_providers.json?&type=cab",
                            null, this, this, true);

        } else {
            AppUtils.showMessage(activity,R.string.internet_connection_error,activity);
        }

        // Each of the four vehicle-number fields gets its own watcher and key-listener class, each
        // built with this activity.
        vehicleNumberOneEdit.addTextChangedListener(new FirstFieldFocusWatcher(this));
        vehicleNumberTwoEdit.addTextChangedListener(new SecondFieldFocusWatcher(this));
        vehicleNumberThreeEdit.addTextChangedListener(new ThirdFieldFocusWatcher(this));
        vehicleNumberFourEdit.addTextChangedListener(new FourthFieldFocusWatcher(this));


        vehicleNumberOneEdit.setOnKeyListener(new FirstFieldClearKeyListener(this));
        vehicleNumberTwoEdit.setOnKeyListener(new SecondFieldClearKeyListener(this));
        vehicleNumberThreeEdit.setOnKeyListener(new ThirdFieldClearKeyListener(this));
        vehicleNumberFourEdit.setOnKeyListener(new FourthFieldClearKeyListener(this));


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.mTextExpectedTime:
                // The time picker opens only once the date text no longer contains "Expected". The
                // picker is given the time view to write into.
                if (!expectedDateText.getText().toString().contains("Expected")) {
                    TimePickerFragment newFragment = new TimePickerFragment();
                    newFragment.timeText = expectedTimeText;
                    newFragment.show(activity.getSupportFragmentManager(),
                            "TimePicker");
                } else {
                    Toast.makeText(activity, "Select date first", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.mTextExpectedDate:
                // The time field is watched from the first date-picker opening onward. The watcher
                // is attached only once.
                expectedTimeText.removeTextChangedListener(this);
                expectedTimeText.addTextChangedListener(this);
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.dateText = expectedDateText;
                newFragment.show(activity.getSupportFragmentManager(),
                        "DatePicker");
                break;

            case R.id.mCreateVisitor:
                // The vehicle number joins the four fields in order. The first three go through
                // AppUtils.appendText, and the last is upper-cased here. If no part adds anything,
                // the empty result is caught by the check below.
                StringBuilder vehicalNumberBuilder = new StringBuilder();
                AppUtils.appendText(vehicleNumberOneEdit,vehicalNumberBuilder);
                AppUtils.appendText(vehicleNumberTwoEdit,vehicalNumberBuilder);
                AppUtils.appendText(vehicleNumberThreeEdit,vehicalNumberBuilder);
                vehicalNumberBuilder.append(vehicleNumberFourEdit.getText().toString().toUpperCase());

               String vehicleNumber =  vehicalNumberBuilder.toString();

                String expectedDate = expectedDateText.getText().toString();
                String expectedTime = expectedTimeText.getText().toString();

                // The checks run in this order: date, time, provider, vehicle number. The first
                // failure shows a toast and nothing is sent.
                if (TextUtils.isEmpty(expectedDate)) {
                    ToastUtils.showToast(activity, "Please select expected date");
                } else if (TextUtils.isEmpty(expectedTime)) {
                    ToastUtils.showToast(activity, "Please select expected time");
                } else if (selectedProviderId == 0) {

                    ToastUtils.showToast(activity, "Please Select Service Provider");

                } else if (TextUtils.isEmpty(vehicleNumber)) {

                    ToastUtils.showToast(activity, "Please Enter  Vehicle  Number");

                } else {
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        // The dialog created in onCreate is reused. A new one is created here only
                        // if none exists yet, and show() on a dialog that is already showing has
                        // no effect.
                        if (progressDialog == null) {
                            progressDialog = ProgressDialog.show(activity, "", "Please Wait...",
                                    false);
                        }
                        progressDialog.show();

                        JSONObject params = null;
                        JSONObject expectedObject = null;

                        params = new JSONObject();
                        expectedObject = new JSONObject();
                        try {

                            // expected_at joins the date and time with "T". For example,
                            // "DD/MM/YYYY" and "hh:mm AM" become "DD/MM/YYYYThh:mm AM".
                            String dateTime = expectedDate.concat("T").concat(expectedTime);

                            expectedObject.put("expected_at", dateTime);
                            expectedObject.put("delivery_service_provider_id",
                                    selectedProviderId);

                            expectedObject.put("vehicle_number", vehicleNumber);

                            // The request body nests all three values under
                            // visitor_vehicle_in_out.
                            params.put("visitor_vehicle_in_out", expectedObject);

                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            ApiClient.getInstance(activity)
                                    .request(
                                            createCabType,
                                            Request.Method.POST,
                                            "https://portal.example/vehicle_inouts/create_expected_vehicle.json?",
                                            params, this, this, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        AppUtils.showMessage(activity,R.string.internet_connection_error,activity);
                    }
                }

                break;
        }

    }

    @Override
    public void onResponse(Object resp) {
        // The cast assumes every reply delivered here is a JSONObject.
        JSONObject response = (JSONObject) resp;
        String result = response.toString();

        try {

            // The dialog is dismissed before the reply is routed, so a later exception in this
            // method does not leave it on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (ApiClient.getInstance(activity).session.requestTag.equals(
                    providersType)) {
                // When the array is missing or empty, the provider section keeps its initial
                // visibility and no grid is set up.
                if (response.has("delivery_service_providers")
                        && response.getJSONArray("delivery_service_providers")
                        .length() > 0) {
                    serviceProviderLayout.setVisibility(View.VISIBLE);
                    JSONArray categoryArray = response
                            .getJSONArray("delivery_service_providers");
                    // Each array element is converted to a Category by Gson and appended to the
                    // list that backs the adapter.
                    for (int i = 0; i < categoryArray.length(); i++) {
                        Category category = new Gson().fromJson(categoryArray
                                .getJSONObject(i).toString(), Category.class);

                        serviceProviders.add(category);

                    }
                    // The view cache size is set to the provider count so that every item view is
                    // kept instead of rebound while scrolling.
                    serviceProviderRecycler.setItemViewCacheSize(serviceProviders
                            .size());

                    setUpServiceProviderList();
                }

            } else if (ApiClient.getInstance(activity).session.requestTag.equals(
                    createCabType)) {
                // A successful create closes the screen without passing back a result.
                activity.finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // The dialog is dismissed first, then ErrorHandler.handle reports the Volley error for
            // either request.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ErrorHandler.handle(activity, error);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
