/*
 * Lets the user pick daily-task filters in eight categories: schedule type, task-of, status,
 * building, wing, area, floor and room. Each category's values appear as checkboxes in one shared
 * panel, and a category with a selection is marked by its underline layout. onCreate restores the
 * lists from AppPreferences. When no schedule types were saved, it builds default schedule,
 * task-of and status entries and, if online, fetches the site's location data, with this activity
 * receiving the reply. Checkbox listeners write choices back into the in-memory entries, the
 * update*Indicator methods recompute underline visibility, and updateButtonStates enables or greys
 * the clear and apply buttons from those underlines.
 */
package app.num.lockated_pms.crm.CrmTask.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import app.num.lockated_pms.R;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.crm.task.filter.ApplyFiltersClickListener;
import app.crm.task.filter.CancelClickListener;
import app.crm.task.filter.ClearFiltersClickListener;
import app.crm.task.filter.ScheduleTypePopulateClickListener;
import app.crm.task.filter.FloorPopulateClickListener;
import app.crm.task.filter.RoomPopulateClickListener;
import app.crm.task.filter.SingleChoiceCheckedListener;
import app.crm.task.filter.TaskOfPopulateClickListener;
import app.crm.task.filter.StatusPopulateClickListener;
import app.crm.task.filter.AreaPopulateClickListener;
import app.crm.task.filter.WingPopulateClickListener;
import app.crm.task.filter.BuildingPopulateClickListener;
import app.locations.model.Area;
import app.locations.model.Building;
import app.locations.model.Floor;
import app.locations.model.Property;
import app.locations.model.Room;
import app.locations.model.Wing;
import app.locations.model.selection.StatusFilterEntry;
import app.locations.model.selection.ScheduleTypeFilterEntry;
import app.locations.model.selection.TaskOfFilterEntry;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own Volley success and error callback, which is why onCreate passes this twice to
 * sendRequest; the raw Listener type delivers the body as Object, so onResponse has to cast it.
 */
public class FilterDailyTasksActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public ProgressBar pBar;
    public MaterialButton clearFiltersButton, applyButton;
    public TextView tvScheduleType, tvTaskOf, tvStatus, tvBuilding, tvWing, tvArea, tvFloor, tvRoom;
    /**
     * Each ll*UnderLine layout marks a category: VISIBLE means at least one value there is
     * selected or enabled, INVISIBLE otherwise, and updateButtonStates reads only these
     * visibilities; llCheckableItemsHolder is the single panel that every populate method clears
     * and refills.
     */
    public LinearLayout llScheduleType, llTaskOf, llStatus, llBuilding, llWing, llArea, llFloor, llRoom, llCheckableItemsHolder;

    /**
     * Schedule-type, task-of and status entries hold the user's choice in a selected flag, while
     * the location lists below use each model's enabled flag; both are changed in place, so these
     * lists are the working filter state.
     */
    public List<ScheduleTypeFilterEntry> scheduleTypes;
    public List<TaskOfFilterEntry> taskOfs;

    public List<StatusFilterEntry> statuses;
    /**
     * Areas, floors and rooms are derived lists, rebuilt by the refresh methods from the enabled
     * entries of wings, areas and floors respectively.
     */
    public List<Building> buildings;
    public List<Wing> wings;
    public List<Area> areas;
    public List<Floor> floors;
    public List<Room> rooms;

    public AppPreferences preferences;
    /**
     * Assigned only when the filter-data request is sent from onCreate.
     */
    public ApiClient apiClient;
    /**
     * Parsed site data, null until onResponse runs.
     */
    public Property property;


    /**
     * Checks whether any filters are selected to enable or disable the both buttons - clear and apply
     */
    public static void updateButtonStates(FilterDailyTasksActivity myRef) {
        // Derived only from underline visibility, not from the lists, so the matching
        // update*Indicator must run first; after the onCreate defaults, for example, Asset is
        // selected, llTaskOf turns VISIBLE and the buttons start as a green apply and a white
        // clear, both clickable.
        boolean atLeastOneFilterIsSelected = (myRef.llTaskOf.getVisibility() == View.VISIBLE) || (myRef.llBuilding.getVisibility() == View.VISIBLE) || (myRef.llStatus.getVisibility() == View.VISIBLE) || (myRef.llArea.getVisibility() == View.VISIBLE) || (myRef.llWing.getVisibility() == View.VISIBLE) || (myRef.llFloor.getVisibility() == View.VISIBLE) || (myRef.llRoom.getVisibility() == View.VISIBLE) || (myRef.llScheduleType.getVisibility() == View.VISIBLE);
        if (atLeastOneFilterIsSelected) {
            myRef.applyButton.setBackgroundTintList(AppCompatResources.getColorStateList(myRef, R.color.green));
            myRef.clearFiltersButton.setBackgroundTintList(AppCompatResources.getColorStateList(myRef, R.color.white));
        } else {
            myRef.applyButton.setBackgroundTintList(AppCompatResources.getColorStateList(myRef, R.color.grey));
            myRef.clearFiltersButton.setBackgroundTintList(AppCompatResources.getColorStateList(myRef, R.color.grey));
        }
        // Clickability follows the same flag as the tint, so a grey button also ignores taps.
        myRef.applyButton.setClickable(atLeastOneFilterIsSelected);
        myRef.clearFiltersButton.setClickable(atLeastOneFilterIsSelected);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_daily_tasks);
        ToastUtils.logEvent(this, "Tasks Filter Screen");
        // Must exist before the list getters below, which read the saved filters through it.
        preferences = new AppPreferences(this);
        backButton = findViewById(R.id.ivBack);
        pBar = findViewById(R.id.pBar);
        clearFiltersButton = findViewById(R.id.mBtnClearFilters);
        applyButton = findViewById(R.id.mBtnApply);
        tvScheduleType = findViewById(R.id.tvScheduleType);
        tvTaskOf = findViewById(R.id.tvTaskOf);
        tvStatus = findViewById(R.id.tvStatus);
        tvBuilding = findViewById(R.id.tvBuilding);
        tvWing = findViewById(R.id.tvWing);
        tvArea = findViewById(R.id.tvArea);
        tvFloor = findViewById(R.id.tvFloor);
        tvRoom = findViewById(R.id.tvRoom);
        llScheduleType = findViewById(R.id.llScheduleTypeUnderLine);
        llTaskOf = findViewById(R.id.llTaskOfUnderLine);
        llStatus = findViewById(R.id.llStatusUnderLine);
        llBuilding = findViewById(R.id.llBuildingUnderLine);
        llWing = findViewById(R.id.llWingUnderLine);
        llArea = findViewById(R.id.llAreaUnderLine);
        llFloor = findViewById(R.id.llFloorUnderLine);
        llRoom = findViewById(R.id.llRoomUnderLine);
        llCheckableItemsHolder = findViewById(R.id.llCheckableItemsHolder);
        backButton.setOnClickListener(new CancelClickListener(this));
        clearFiltersButton.setOnClickListener(new ClearFiltersClickListener(this));
        applyButton.setOnClickListener(new ApplyFiltersClickListener(this));
        tvScheduleType.setOnClickListener(new ScheduleTypePopulateClickListener(this));
        tvTaskOf.setOnClickListener(new TaskOfPopulateClickListener(this));
        tvStatus.setOnClickListener(new StatusPopulateClickListener(this));
        tvBuilding.setOnClickListener(new BuildingPopulateClickListener(this));
        tvWing.setOnClickListener(new WingPopulateClickListener(this));
        tvArea.setOnClickListener(new AreaPopulateClickListener(this));
        tvFloor.setOnClickListener(new FloorPopulateClickListener(this));
        tvRoom.setOnClickListener(new RoomPopulateClickListener(this));
        // A getter may return null when nothing was stored; the indicator and populate methods
        // return early on null lists.
        scheduleTypes = preferences.getScheduleTypeTags();
        taskOfs = preferences.getTaskTags();
        statuses = preferences.getStatusTags();
        buildings = preferences.getBuildingTags();
        wings = preferences.getWingTags();
        areas = preferences.getAreaTags();
        floors = preferences.getFloorTags();
        rooms = preferences.getRoomTags();


        // No saved filters yet: fill the static defaults and load the site data
        if (scheduleTypes == null) {
            // Only scheduleTypes decides this branch, so when it is null the task-of and status
            // lists just read are replaced by defaults too.
            scheduleTypes = new ArrayList<>();
            ScheduleTypeFilterEntry ppm = new ScheduleTypeFilterEntry();
            ppm.label = "PPM";
            ppm.selected = false;
            scheduleTypes.add(ppm);
            ScheduleTypeFilterEntry amc = new ScheduleTypeFilterEntry();
            amc.label = "AMC";
            amc.selected = false;
            scheduleTypes.add(amc);

            // Asset is the only default entry marked selected, so the task-of underline shows on
            // first open.
            taskOfs = new ArrayList<>();
            TaskOfFilterEntry assetModuel = new TaskOfFilterEntry();
            assetModuel.label = "Asset";
            assetModuel.selected = true;
            taskOfs.add(assetModuel);
            TaskOfFilterEntry eligtySupport = new TaskOfFilterEntry();
            eligtySupport.label = "Service";
            eligtySupport.selected = false;
            taskOfs.add(eligtySupport);

            // Six default statuses, none selected.
            statuses = new ArrayList<>();
            StatusFilterEntry status1 = new StatusFilterEntry();
            status1.label = "Scheduled";
            status1.selected = false;
            statuses.add(status1);
            StatusFilterEntry status2 = new StatusFilterEntry();
            status2.label = "Open";
            status2.selected = false;
            statuses.add(status2);
            StatusFilterEntry status3 = new StatusFilterEntry();
            status3.label = "Work In Progress";
            status3.selected = false;
            statuses.add(status3);
            StatusFilterEntry status4 = new StatusFilterEntry();
            status4.label = "Closed";
            status4.selected = false;
            statuses.add(status4);
            StatusFilterEntry status5 = new StatusFilterEntry();
            status5.label = "Partially Closed";
            status5.selected = false;
            statuses.add(status5);
            StatusFilterEntry status6 = new StatusFilterEntry();
            status6.label = "Overdue";
            status6.selected = false;
            statuses.add(status6);

            // Location data is fetched only in this first-run branch; offline, a toast is shown
            // and buildings keeps whatever preferences returned.
            if (NetworkUtils.isNetworkConnected(this)) {
                // The stored session token is sent as a query parameter of the request URL.
                String filterDataUrl = "https://snagging.example/pms/sites/filtered_data.json?token=" + preferences.getToken();

                // The spinner is hidden again by whichever callback runs, success or error.
                pBar.setVisibility(View.VISIBLE);
                apiClient = ApiClient.getInstance(this);
                // The tag names the request for ApiClient; this activity is passed as both success
                // and error listener.
                apiClient.sendRequest("getPmsFilteredDataTag", Request.Method.GET, filterDataUrl, null, this, this, true);
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
        // The schedule-type panel is shown first with its label highlighted; every underline is
        // then set before updateButtonStates reads them, so this order matters.
        populateScheduleTypeItems();
        updateScheduleTypeIndicator();
        updateTaskOfIndicator();
        updateStatusIndicator();
        updateBuildingIndicator();
        updateWingIndicator();
        updateAreaIndicator();
        updateFloorIndicator();
        updateRoomIndicator();
        updateButtonStates(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the spinner is hidden; no list changes, so the filters keep the saved or default
        // data.
        pBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        pBar.setVisibility(View.GONE);
        Gson gson = new Gson();
        // Gson maps the whole response onto Property, but only its buildings are kept, replacing
        // the saved list; no indicator is redrawn here.
        property = gson.fromJson(response.toString(), Property.class);
        List<Building> buildings = property.getBuildings();
        this.buildings = buildings;
    }

    /**
     * Highlights the filter label selected by the user
     *
     * @param selectedFilterLabel - the label to be highlighted
     */
    public final void highlightSelectedLabel(TextView selectedFilterLabel) {
        // Every label is reset first so that exactly one label carries the highlight drawable
        // afterwards, whichever was highlighted before.
        tvArea.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        tvBuilding.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        tvFloor.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        tvRoom.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        tvStatus.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        tvScheduleType.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        tvTaskOf.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        tvWing.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        selectedFilterLabel.setBackground(getResources().getDrawable(R.drawable.filter_label));
    }

    /**
     * Adds one checkbox row to the filter panel. The state is set before the listener is attached,
     * so filling the list never fires it.
     */
    public final void addCheckableItem(String label, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // Inflated without a parent, so the item layout's root layout_ attributes are not applied
        // before the row is added to the holder.
        LinearLayout llCheckableItem = (LinearLayout) ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_checkable_item, null);
        CheckBox chkBx = llCheckableItem.findViewById(R.id.chkBx);
        chkBx.setText(label);
        chkBx.setChecked(checked);
        chkBx.setOnCheckedChangeListener(listener);
        llCheckableItemsHolder.addView(llCheckableItem);
    }

    /**
     * Populates taskOf checkables screen
     *
     * @param myRef - reference to the calling activity
     */
    public static void populateTaskOfItems(FilterDailyTasksActivity myRef) {
        // Static counterpart of populateScheduleTypeItems for the task-of list; highlighting and
        // clearing happen before the empty check, so a null or empty list still leaves a blank
        // panel.
        myRef.highlightSelectedLabel(myRef.tvTaskOf);
        myRef.llCheckableItemsHolder.removeAllViews();
        if (myRef.taskOfs == null || myRef.taskOfs.isEmpty()) {
            return;
        }
        for (int i = 0; i < myRef.taskOfs.size(); i++) {
            TaskOfFilterEntry entry = myRef.taskOfs.get(i);
            boolean isTagSelected = entry.selected;
            String label = entry.label;
            LinearLayout llCheckableItem = (LinearLayout) ((LayoutInflater) myRef.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_checkable_item, null);
            CheckBox chkBx = llCheckableItem.findViewById(R.id.chkBx);
            chkBx.setText(label);
            // The state is set before the listener is attached, so rebuilding the panel raises no
            // change events; the listener is given the row position to find its entry.
            chkBx.setChecked(isTagSelected);
            chkBx.setOnCheckedChangeListener(new SingleChoiceCheckedListener(myRef, i));
            myRef.llCheckableItemsHolder.addView(llCheckableItem);
        }
    }

    /**
     * Populates scheduleTypes checkable screen
     */
    public final void populateScheduleTypeItems() {
        highlightSelectedLabel(tvScheduleType);
        llCheckableItemsHolder.removeAllViews();
        // As with task-of, a null or empty list leaves the cleared panel blank.
        if (scheduleTypes == null || scheduleTypes.isEmpty()) {
            return;
        }
        for (int i = 0; i < scheduleTypes.size(); i++) {
            ScheduleTypeFilterEntry entry = scheduleTypes.get(i);
            boolean isTagSelected = entry.selected;
            String label = entry.label;
            LinearLayout llCheckableItem = (LinearLayout) ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_checkable_item, null);
            CheckBox chkBx = llCheckableItem.findViewById(R.id.chkBx);
            chkBx.setText(label);
            chkBx.setChecked(isTagSelected);
            // Copied into a final local because the anonymous listener can only capture an
            // effectively final value.
            final int index = i;
            chkBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean tagSelected) {
                    // The entry is found by position, so the list must keep its order while the
                    // panel is shown.
                    scheduleTypes.get(index).selected = tagSelected;
                    // Checking can only turn the underline on, so it is set directly; unchecking
                    // needs a rescan because another entry may still be selected, e.g. with PPM
                    // and AMC checked, unchecking PPM finds AMC and the underline stays VISIBLE.
                    if (tagSelected) {
                        llScheduleType.setVisibility(View.VISIBLE);
                    } else {
                        updateScheduleTypeIndicator();
                    }
                    // Buttons are refreshed after the underline so they read the new state.
                    updateButtonStates(FilterDailyTasksActivity.this);
                }
            });
            llCheckableItemsHolder.addView(llCheckableItem);
        }
    }

    /**
     * Updates the filter indicator according to the selected values
     */
    public final void updateScheduleTypeIndicator() {
        // A null list leaves the underline as it was.
        if (scheduleTypes == null) {
            return;
        }
        // Hides the underline at each unselected entry until the first selected one shows it and
        // stops; e.g. PPM off, AMC on goes INVISIBLE then VISIBLE. An empty list runs no
        // iteration, so the underline keeps its previous state.
        for (ScheduleTypeFilterEntry buildingTag : scheduleTypes) {
            if (buildingTag.selected) {
                llScheduleType.setVisibility(View.VISIBLE);
                break;
            } else {
                llScheduleType.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Updates the filter indicator according to the selected values
     */
    public final void updateTaskOfIndicator() {
        if (taskOfs == null) {
            return;
        }
        // Same scan over the task-of selected flags; an empty list changes nothing.
        for (TaskOfFilterEntry buildingTag : taskOfs) {
            if (buildingTag.selected) {
                llTaskOf.setVisibility(View.VISIBLE);
                break;
            } else {
                llTaskOf.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Updates the status indicator according to the selected values
     */
    public final void updateStatusIndicator() {
        if (statuses == null) {
            return;
        }
        // Same scan over the status selected flags; an empty list changes nothing.
        for (StatusFilterEntry statusTag : statuses) {
            if (statusTag.selected) {
                llStatus.setVisibility(View.VISIBLE);
                break;
            } else {
                llStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Updates the filter indicator according to the selected values
     */
    public final void updateWingIndicator() {
        if (wings == null) {
            return;
        }
        // Location models are tested on enabled rather than selected.
        for (Wing wingTag : wings) {
            if (wingTag.enabled) {
                llWing.setVisibility(View.VISIBLE);
                break;
            } else {
                llWing.setVisibility(View.INVISIBLE);
            }
        }
        // The loop does not run on an empty list, so the underline is hidden explicitly here.
        if (wings.size() == 0) {
            llWing.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates the filter indicator according to the selected values
     */
    public final void updateAreaIndicator() {
        if (areas == null) {
            return;
        }
        for (Area areaTag : areas) {
            if (areaTag.enabled) {
                llArea.setVisibility(View.VISIBLE);
                break;
            } else {
                llArea.setVisibility(View.INVISIBLE);
            }
        }
        // refreshAreas leaves this list empty when no wing is enabled; this check then hides the
        // area underline.
        if (areas.size() == 0) {
            llArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates the filter indicator according to the selected values
     */
    public final void updateFloorIndicator() {
        if (floors == null) {
            return;
        }
        for (Floor floorTag : floors) {
            if (floorTag.enabled) {
                llFloor.setVisibility(View.VISIBLE);
                break;
            } else {
                llFloor.setVisibility(View.INVISIBLE);
            }
        }
        // Reached with an empty list when refreshFloors finds no enabled area.
        if (floors.size() == 0) {
            llFloor.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates the filter indicator according to the selected values
     */
    public final void updateRoomIndicator() {
        if (rooms == null) {
            return;
        }
        for (Room roomTag : rooms) {
            if (roomTag.enabled) {
                llRoom.setVisibility(View.VISIBLE);
                break;
            } else {
                llRoom.setVisibility(View.INVISIBLE);
            }
        }
        // Reached with an empty list when refreshRooms finds no enabled floor.
        if (rooms.size() == 0) {
            llRoom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates the filter indicator according to the selected values
     */
    public final void updateBuildingIndicator() {
        if (buildings == null) {
            return;
        }
        // Returns instead of breaking, with the same effect since nothing follows the loop; unlike
        // the other location checks, an empty list leaves the underline unchanged.
        for (Building buildingTag : buildings) {
            if (buildingTag.enabled) {
                llBuilding.setVisibility(View.VISIBLE);
                return;
            } else {
                llBuilding.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Refreshes the areas filter values
     */
    public final void refreshAreas() {
        // A null list is replaced by a new one; an existing list is cleared and refilled in place,
        // so any holder of the same reference sees the new contents.
        if (areas == null) {
            areas = new ArrayList<>();
        }
        areas.clear();
        if (wings != null) {
            // Example: wing W1 enabled with areas A1 and A2, and W2 disabled with A3, gives areas
            // [A1, A2]; each area keeps its own enabled flag from the model.
            for (int i = 0; i < wings.size(); i++) {
                if (wings.get(i).enabled) {
                    areas.addAll(wings.get(i).getAreas());
                }
            }
        }
        // The area underline is set before the cascade, and refreshFloors then calls refreshRooms;
        // each level reads the list rebuilt just above it, so reversing the order would read stale
        // parents.
        updateAreaIndicator();
        refreshFloors();
    }

    /**
     * Refreshes the floors filter values
     */
    public final void refreshFloors() {
        if (floors == null) {
            floors = new ArrayList<>();
        }
        floors.clear();
        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).enabled) {
                    // Floors come only from enabled areas in the freshly rebuilt list, so a
                    // disabled area drops its floors and, in turn, their rooms.
                    floors.addAll(areas.get(i).getFloors());
                }
            }
        }
        updateFloorIndicator();
        // Rooms are rebuilt last, from the floors just computed.
        refreshRooms();
    }

    /**
     * Refreshes the rooms filter values
     */
    public final void refreshRooms() {
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        rooms.clear();
        if (floors != null) {
            for (int i = 0; i < floors.size(); i++) {
                if (floors.get(i).enabled) {
                    // Last level of the cascade: rooms come from enabled floors, and nothing
                    // further is rebuilt from them.
                    rooms.addAll(floors.get(i).getRooms());
                }
            }
        }
        updateRoomIndicator();
    }


}
