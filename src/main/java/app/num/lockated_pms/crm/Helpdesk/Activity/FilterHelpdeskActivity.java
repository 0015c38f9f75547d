/*
 * Lets the user pick helpdesk ticket filters across nine tabs (ticket type, category,
 * sub-category, assignee, status, unit, department, priority and date) and hands a filtered
 * complaints URL back to the calling screen. On create it starts a chain of requests: first the
 * assignee list, then the categories, then the lookup data for statuses, units and departments.
 * The chain ends in restoreSavedFilters, which builds the fixed ticket types and priorities and
 * reapplies any selections cached in AppPreferences. Each tab click empties the shared
 * checkableItemsHolder and refills it with one checkbox per entry, and each checkbox listener
 * writes the selection back into the matching list field. Apply turns the selected entries into
 * query parameters, caches the lists and returns the URL through setResult, while clear wipes the
 * cache and returns a cleared flag.
 */
package app.num.lockated_pms.crm.Helpdesk.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.helpdesk.listeners.FilterUnitCheckListener;
import app.helpdesk.listeners.FilterCategoryCheckListener;
import app.helpdesk.listeners.FilterItemCheckListener;
import app.helpdesk.listeners.FilterStatusCheckListener;
import app.helpdesk.listeners.FilterPriorityCheckListener;
import app.helpdesk.listeners.FilterAssigneeCheckListener;
import app.helpdesk.listeners.FilterDepartmentCheckListener;
import app.helpdesk.listeners.FilterViewBinding;
import app.society.model.TicketPriority;
import app.society.model.Department;
import app.society.model.HelpdeskCategory;
import app.society.model.HelpdeskSubCategory;
import app.society.model.LookupData;
import app.society.model.TicketType;
import app.society.model.TicketCategory;
import app.society.model.TicketStatus;
import app.society.model.Unit;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import c.a.a.typeadapters.AssigneeListTypeToken;
import c.a.a.typeadapters.CategoryListTypeToken;
import c.a.a.typeadapters.ComplaintTypeListTypeToken;
import c.a.a.typeadapters.DepartmentListTypeToken;
import c.a.a.typeadapters.PriorityListTypeToken;
import c.a.a.typeadapters.StatusListTypeToken;
import c.a.a.typeadapters.SubCategoryListTypeToken;
import c.a.a.typeadapters.UnitListTypeToken;
import app.core.ui.DateRangeFragment;
import app.core.ui.ToastUtils;
import app.pms.model.PmsUser;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The activity is both the success and the error listener for the three chained requests, so
 * onResponse tells the responses apart by their top-level JSON keys.
 */
public class FilterHelpdeskActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    public static final int NO_INDEX = 0;
    public ImageView backButton;
    public MaterialButton clearFiltersButton;
    public MaterialButton applyButton;
    public TextView ticketTypeTab;
    public TextView categoryTab;
    public TextView assignToTab;
    public TextView statusTab;
    public TextView unitTab;
    public TextView departmentTab;
    public TextView priorityTab;
    public TextView subCategoryTab;
    public TextView dateTab;
    /**
     * An empty string means no date range. Apply appends the range only when it is non-blank after
     * trimming, and restoreSavedFilters may set this field to null from preferences.
     */
    public String selectedDateRange = "";
    public LinearLayout ticketTypeUnderline;
    public LinearLayout categoryUnderline;
    public LinearLayout assignToUnderline;
    public LinearLayout statusUnderline;
    public LinearLayout unitUnderline;
    public LinearLayout departmentUnderline;
    public LinearLayout priorityUnderline;
    public LinearLayout subCategoryUnderline;
    public LinearLayout dateUnderline;
    public ProgressBar progressBar;
    public LinearLayout checkableItemsHolder;
    public EditText searchEdit;
    public ImageView clearSearchButton;
    public FrameLayout searchFrame;
    /**
     * Supplies the session values (token, society id, user type) and also stores the filter lists
     * that apply writes and restoreSavedFilters reads back.
     */
    public AppPreferences filterPrefs;
    public ApiClient requestManager;
    /**
     * The fetched lists below stay null until their response is handled, so every tab handler and
     * the apply handler check for null before iterating.
     */
    public List<PmsUser> assignees;
    public List<TicketCategory> categories;
    public List<TicketStatus> statuses;
    public List<Unit> units;
    public List<Department> departments;
    public List<TicketType> complaintTypes;
    public List<TicketPriority> priorities;
    /**
     * Starts as an empty list rather than null because loadSubCategories appends to it and the
     * sub-category tab clears it before each reload.
     */
    public List<HelpdeskSubCategory> subCategories = new ArrayList<>();
    /**
     * Becomes true once a sub-category checkbox is toggled or saved selections are restored. The
     * sub-category tab then redisplays the cached list once instead of refetching it, and resets
     * the flag.
     */
    public boolean subCategoriesSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_helpdesk_filter);
        //Retrieve intent
        getIntent().getBooleanExtra("come_from_my_tickets", false);
        getIntent().getBooleanExtra("come_from_assigned_tickets", false);
        //Attach views to respective objects
        backButton = findViewById(R.id.ivBack);
        clearFiltersButton = findViewById(R.id.mBtnClearFilters);
        applyButton = findViewById(R.id.mBtnApply);
        ticketTypeTab = findViewById(R.id.tvTicketType);
        categoryTab = findViewById(R.id.tvCategory);
        assignToTab = findViewById(R.id.tvAssignTo);
        statusTab = findViewById(R.id.tvStatus);
        unitTab = findViewById(R.id.tvUnit);
        departmentTab = findViewById(R.id.tvDepartment);
        priorityTab = findViewById(R.id.tvPriority);
        searchEdit = findViewById(R.id.edtSearch);
        searchFrame = findViewById(R.id.frmSearch);
        clearSearchButton = findViewById(R.id.ivClearSearch);
        dateTab = findViewById(R.id.tvDate);
        subCategoryTab = findViewById(R.id.tvSubCategory);

        ticketTypeUnderline = findViewById(R.id.llTicketTypeUnderLine);
        categoryUnderline = findViewById(R.id.llCategoryUnderLine);
        assignToUnderline = findViewById(R.id.llAssignToUnderLine);
        statusUnderline = findViewById(R.id.llStatusUnderLine);
        unitUnderline = findViewById(R.id.llUnitUnderLine);
        departmentUnderline = findViewById(R.id.llDepartmentUnderLine);
        priorityUnderline = findViewById(R.id.llPriorityUnderLine);
        dateUnderline = findViewById(R.id.llDateUnderLine);
        subCategoryUnderline = findViewById(R.id.llSubCategoryUnderLine);

        checkableItemsHolder = findViewById(R.id.llCheckableItemsHolder);
        progressBar = findViewById(R.id.pBar);
        //Instantiate variables
        filterPrefs = new AppPreferences(this);

        // Runs before any selection exists, so the buttons take their colour and clickability from
        // whatever visibility the layout gives the underlines.
        updateApplyButtons();
        // Technician users get no assignee tab and no assignee underline. For other users the tab
        // is shown, while its underline keeps the layout's visibility.
        if (filterPrefs.getPmsUserType() != null &&
                filterPrefs.getPmsUserType().equalsIgnoreCase("pms_technician")) {
            assignToTab.setVisibility(View.GONE);
            assignToUnderline.setVisibility(View.GONE);
        } else {
            assignToTab.setVisibility(View.VISIBLE);
        }
        // The bar is hidden again in restoreSavedFilters or in onErrorResponse.
        progressBar.setVisibility(View.VISIBLE);
        //Attach listeners to views
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the search watcher below, which redraws the full
                // assignee list.
                searchEdit.setText("");
            }
        });
        ticketTypeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket type rows are built in showTicketTypes because restoreSavedFilters
                // also opens that tab as the default one.
                showTicketTypes();
            }
        });
        categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchFrame();
                highlightTab(categoryTab);
                // All tabs share one container, so the previous tab's rows are removed before the
                // rows for this list are inflated.
                checkableItemsHolder.removeAllViews();
                if(categories!=null && !categories.isEmpty()) {
                    for(int i=0;i<categories.size();i++) {
                        TicketCategory cat = categories.get(i);
                        // Each checkbox starts from the category's enabled flag. The listener
                        // receives the index i so that a toggle updates the same entry in
                        // categories.
                        boolean isSelected = cat.enabled;
                        String title = cat.getName();
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // A new row is inflated without a parent for every entry each time the tab
                        // is opened, so rows are never reused between tabs.
                        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                        CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                        checkBox.setText(title);
                        if(isSelected) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        checkBox.setOnCheckedChangeListener(new FilterCategoryCheckListener(FilterHelpdeskActivity.this,i));
                        checkableItemsHolder.addView(frameLayout);
                    }
                }
            }
        });
        subCategoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchFrame();
                highlightTab(subCategoryTab);
                checkableItemsHolder.removeAllViews();
                // A fresh load starts from the first enabled category only, because
                // loadSubCategories walks the remaining enabled categories itself; that is why the
                // loop breaks after one call. With no category enabled, no request is made and the
                // container stays empty.
                if(!subCategoriesSelected) {
                    // Cleared so that sub-categories of categories that are no longer enabled do
                    // not linger from an earlier load.
                    subCategories.clear();
                    if(categories!=null && !categories.isEmpty()) {
                        for(int i=0;i<categories.size();i++) {
                            TicketCategory cat = categories.get(i);
                            boolean isSelected = cat.enabled;
                            if(isSelected) {
                                loadSubCategories(cat);
                                break;
                            }
                        }
                    }
                } else {
                    // Resetting the flag means the next click on this tab fetches again, unless a
                    // sub-category checkbox is toggled in between.
                    subCategoriesSelected = false;
                    showSubCategories();
                }
            }
        });
        dateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchFrame();
                highlightTab(dateTab);
                checkableItemsHolder.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A single text row shows the current range. The DateRangeFragment gets a
                // FilterViewBinding that holds this activity and that row as its callback.
                LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_tv_item,null);
                TextView textView = frameLayout.findViewById(R.id.tv);
                textView.setText(selectedDateRange);
                checkableItemsHolder.addView(frameLayout);
                DateRangeFragment fragment = new DateRangeFragment();
                fragment.callback = new FilterViewBinding(FilterHelpdeskActivity.this, textView);
                fragment.show(getSupportFragmentManager(), "DatePicker");
                // The date underline becomes visible as soon as the picker opens, before any range
                // is chosen.
                dateUnderline.setVisibility(View.VISIBLE);
            }
        });
        assignToTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tabs, this one shows the search frame so that the assignee list
                // can be narrowed by name.
                searchEdit.setText("");
                searchEdit.setVisibility(View.VISIBLE);
                searchFrame.setVisibility(View.VISIBLE);
                highlightTab(assignToTab);
                checkableItemsHolder.removeAllViews();
                if(assignees!=null && !assignees.isEmpty()) {
                    for(int i=0;i<assignees.size();i++) {
                        PmsUser user = assignees.get(i);
                        // Rows here are built from the full assignees list, so the index i passed
                        // to FilterAssigneeCheckListener matches the entry's position in
                        // assignees.
                        boolean isSelected = user.selected;
                        // The row title is the first and last name joined by a space, which is the
                        // same string the search watcher matches against.
                        String title = user.getFirstName()+ " " +user.getLastName();
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                        CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                        checkBox.setText(title);
                        if(isSelected) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        checkBox.setOnCheckedChangeListener(new FilterAssigneeCheckListener(FilterHelpdeskActivity.this,i));
                        checkableItemsHolder.addView(frameLayout);
                    }
                }
            }
        });
        statusTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchFrame();
                highlightTab(statusTab);
                checkableItemsHolder.removeAllViews();
                if(statuses!=null && !statuses.isEmpty()) {
                    for(int i=0;i<statuses.size();i++) {
                        TicketStatus status = statuses.get(i);
                        // Statuses use the same pattern as categories: enabled decides the initial
                        // check state, and the index goes to FilterStatusCheckListener.
                        boolean isSelected = status.enabled;
                        String title = status.getName();
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                        CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                        checkBox.setText(title);
                        if(isSelected) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        checkBox.setOnCheckedChangeListener(new FilterStatusCheckListener(FilterHelpdeskActivity.this,i));
                        checkableItemsHolder.addView(frameLayout);
                    }
                }
            }
        });
        unitTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchFrame();
                highlightTab(unitTab);
                checkableItemsHolder.removeAllViews();
                if(units!=null && !units.isEmpty()) {
                    for(int i=0;i<units.size();i++) {
                        Unit unit = units.get(i);
                        // Units are titled by getUnitName, and their rows get
                        // FilterUnitCheckListener with the position in units.
                        boolean isSelected = unit.enabled;
                        String title = unit.getUnitName();
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                        CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                        checkBox.setText(title);
                        if(isSelected) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        checkBox.setOnCheckedChangeListener(new FilterUnitCheckListener(FilterHelpdeskActivity.this,i));
                        checkableItemsHolder.addView(frameLayout);
                    }
                }
            }
        });
        departmentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchFrame();
                highlightTab(departmentTab);
                checkableItemsHolder.removeAllViews();
                if(departments!=null && !departments.isEmpty()) {
                    for(int i=0;i<departments.size();i++) {
                        Department department = departments.get(i);
                        // Departments mark selection with the active field instead of enabled.
                        // Apply and restoreSavedFilters read that same field.
                        boolean isSelected = department.active;
                        String title = department.getName();
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                        CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                        checkBox.setText(title);
                        if(isSelected) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        checkBox.setOnCheckedChangeListener(new FilterDepartmentCheckListener(FilterHelpdeskActivity.this,i));
                        checkableItemsHolder.addView(frameLayout);
                    }
                }
            }
        });
        priorityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchFrame();
                highlightTab(priorityTab);
                checkableItemsHolder.removeAllViews();
                if(priorities!=null && !priorities.isEmpty()) {
                    for(int i=0;i<priorities.size();i++) {
                        TicketPriority prior = priorities.get(i);
                        boolean isSelected = prior.enabled;
                        // Priorities are shown and sent by label, because the entries built in
                        // restoreSavedFilters carry only a label.
                        String title = prior.label;
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                        CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                        checkBox.setText(title);
                        if(isSelected) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        checkBox.setOnCheckedChangeListener(new FilterPriorityCheckListener(FilterHelpdeskActivity.this,i));
                        checkableItemsHolder.addView(frameLayout);
                    }
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is a fixed endpoint plus one parameter for each filter kind that has at
                // least one selected entry. Each parameter string starts as its bare prefix and
                // stays equal to it when nothing in that list is selected.
                String urlToLoad = "https://api.example/pms/admin/complaints.json?";
                String assigneesIds = "&assigned_to_in=";
                String priorityIds = "&priority_in=";
                String complaintTypeIds = "&complaint_type_in=";
                String categoryIds = "&category_type_id_in=";
                String subCategoryIds = "&sub_category_id_in=";
                String statusIds = "&status_in=";
                String unitIds = "&unit_id_in=";
                String departmentIds = "&dep_id_in=";
                boolean toDoLoadUrl = false;
                if(assignees!=null && !assignees.isEmpty()) {
                    for(PmsUser n : assignees) {
                        if(n.selected) {
                            // Comparing with the bare prefix separates the first value from later
                            // ones, so values are joined by commas. For example, selected
                            // assignees with ids 4 and 9 give &assigned_to_in=4,9.
                            if(assigneesIds.equalsIgnoreCase("&assigned_to_in=")) {
                                assigneesIds = new StringBuilder(assigneesIds).append(String.valueOf(n.getId())).toString();
                            } else {
                                assigneesIds = new StringBuilder(assigneesIds).append(",")
                                        .append(String.valueOf(n.getId())).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                if(priorities!=null && !priorities.isEmpty()) {
                    for(TicketPriority n : priorities) {
                        if(n.enabled) {
                            if(priorityIds.equalsIgnoreCase("&priority_in=")) {
                                // Priority values are the labels themselves, so selecting P1 and
                                // P3 gives &priority_in=P1,P3.
                                priorityIds = new StringBuilder(priorityIds).append(n.label).toString();
                            } else {
                                priorityIds = new StringBuilder(priorityIds).append(",")
                                        .append(n.label).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                if(complaintTypes!=null && !complaintTypes.isEmpty()) {
                    for(TicketType n : complaintTypes) {
                        if(n.enabled) {
                            if(complaintTypeIds.equalsIgnoreCase("&complaint_type_in=")) {
                                // Ticket types are also sent by label; selecting the first two
                                // restored types gives &complaint_type_in=Complaint,Request.
                                complaintTypeIds = new StringBuilder(complaintTypeIds).append(n.label).toString();
                            } else {
                                complaintTypeIds = new StringBuilder(complaintTypeIds).append(",")
                                        .append(n.label).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                if(categories!=null && !categories.isEmpty()) {
                    for(TicketCategory n : categories) {
                        if(n.enabled) {
                            if(categoryIds.equalsIgnoreCase("&category_type_id_in=")) {
                                // Categories, sub-categories, statuses, units and departments all
                                // send getId values, joined in list order.
                                categoryIds = new StringBuilder(categoryIds).append(String.valueOf(n.getId())).toString();
                            } else {
                                categoryIds = new StringBuilder(categoryIds).append(",")
                                        .append(String.valueOf(n.getId())).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                // subCategories is never null, but it stays empty unless the sub-category tab was
                // loaded or saved selections were restored.
                if(subCategories!=null && !subCategories.isEmpty()) {
                    for(HelpdeskSubCategory n : subCategories) {
                        if(n.enabled) {
                            if(subCategoryIds.equalsIgnoreCase("&sub_category_id_in=")) {
                                subCategoryIds = new StringBuilder(subCategoryIds).append(String.valueOf(n.getId())).toString();
                            } else {
                                subCategoryIds = new StringBuilder(subCategoryIds).append(",")
                                        .append(String.valueOf(n.getId())).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                if(statuses!=null && !statuses.isEmpty()) {
                    for(TicketStatus n : statuses) {
                        if(n.enabled) {
                            if(statusIds.equalsIgnoreCase("&status_in=")) {
                                statusIds = new StringBuilder(statusIds).append(String.valueOf(n.getId())).toString();
                            } else {
                                statusIds = new StringBuilder(statusIds).append(",")
                                        .append(String.valueOf(n.getId())).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                if(units!=null && !units.isEmpty()) {
                    for(Unit n : units) {
                        if(n.enabled) {
                            if(unitIds.equalsIgnoreCase("&unit_id_in=")) {
                                unitIds = new StringBuilder(unitIds).append(String.valueOf(n.getId())).toString();
                            } else {
                                unitIds = new StringBuilder(unitIds).append(",")
                                        .append(String.valueOf(n.getId())).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                if(departments!=null && !departments.isEmpty()) {
                    for(Department n : departments) {
                        // Departments are included when active is true, the same flag their
                        // checkboxes start from.
                        if(n.active) {
                            if(departmentIds.equalsIgnoreCase("&dep_id_in=")) {
                                departmentIds = new StringBuilder(departmentIds).append(String.valueOf(n.getId())).toString();
                            } else {
                                departmentIds = new StringBuilder(departmentIds).append(",")
                                        .append(String.valueOf(n.getId())).toString();
                            }
                        }
                    }
                    toDoLoadUrl = true;
                }
                // Only parameters that gained a value are appended. With the two examples above,
                // the URL ends in complaints.json?&assigned_to_in=4,9&priority_in=P1,P3, so the
                // query begins with ?&.
                if(!assigneesIds.equalsIgnoreCase("&assigned_to_in=")) {
                    urlToLoad = urlToLoad + assigneesIds;
                }
                if(!priorityIds.equalsIgnoreCase("&priority_in=")) {
                    urlToLoad = urlToLoad + priorityIds;
                }
                if(!complaintTypeIds.equalsIgnoreCase("&complaint_type_in=")) {
                    urlToLoad = urlToLoad + complaintTypeIds;
                }
                if(!categoryIds.equalsIgnoreCase("&category_type_id_in=")) {
                    urlToLoad = urlToLoad + categoryIds;
                }
                if(!subCategoryIds.equalsIgnoreCase("&sub_category_id_in=")) {
                    urlToLoad = urlToLoad + subCategoryIds;
                }
                if(!statusIds.equalsIgnoreCase("&status_in=")) {
                    urlToLoad = urlToLoad + statusIds;
                }
                if(!unitIds.equalsIgnoreCase("&unit_id_in=")) {
                    urlToLoad = urlToLoad + unitIds;
                }
                if(!departmentIds.equalsIgnoreCase("&dep_id_in=")) {
                    urlToLoad = urlToLoad + departmentIds;
                }
                // A null, blank or whitespace-only range is skipped. Otherwise the range text is
                // appended as it is, without encoding, under q[date_range].
                if(selectedDateRange!=null && !selectedDateRange.trim().equalsIgnoreCase("")) {
                    urlToLoad = new StringBuilder(urlToLoad).append("&q[date_range]=")
                            .append(selectedDateRange).toString();
                }
                //Cache the url and other objects
                filterPrefs.setHelpdeskFilteredUrlAssignedTickets(urlToLoad);
                filterPrefs.setHelpdeskFilterAssignees(assignees);
                filterPrefs.setHelpdeskFilterCategories(categories);
                filterPrefs.setHelpdeskFilterStatuses(statuses);
                filterPrefs.setHelpdeskFilterUnits(units);
                filterPrefs.setHelpdeskFilterDepartments(departments);
                filterPrefs.setHelpdeskFilterComplaintTypes(complaintTypes);
                filterPrefs.setHelpdeskFilterPriorities(priorities);
                filterPrefs.setHelpdeskFilterSubCategories(subCategories);
                // The date range is stored as it stands, including an empty string, which
                // restoreSavedFilters reads as no date filter.
                filterPrefs.setHelpdeskFilterSelectedDate(selectedDateRange);
                if(toDoLoadUrl) {
                    Intent intent = new Intent();
                    // The caller receives the URL under the filtered_url extra, and the activity
                    // closes only on this branch.
                    intent.putExtra("filtered_url", urlToLoad);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Reached only when every list is still null or empty, which is the state
                    // while the loading chain is in progress.
                    ToastUtils.showMessage(FilterHelpdeskActivity.this, "Please wait. Page is still" +
                            " loading.");
                }
            }
        });
        clearFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference writes run on a background thread. The decision to close runs
                // afterwards in onPostExecute on the main thread, once every write has finished.
                new AsyncTask<Void, Void, Object>() {
                    @Override
                    public Object doInBackground(Void... params) {
                        filterPrefs.setHelpdeskFilteredUrlAssignedTickets(null);
                        filterPrefs.setHelpdeskFilterSelectedDate(null);
                        filterPrefs.setHelpdeskFilterSubCategories(null);
                        filterPrefs.setHelpdeskFilterAssignees(null);
                        filterPrefs.setHelpdeskFilterCategories(null);
                        filterPrefs.setHelpdeskFilterStatuses(null);
                        filterPrefs.setHelpdeskFilterUnits(null);
                        filterPrefs.setHelpdeskFilterDepartments(null);
                        filterPrefs.setHelpdeskFilterComplaintTypes(null);
                        filterPrefs.setHelpdeskFilterPriorities(null);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        // The activity closes with cleared_filters when any list has loaded. The
                        // date check passes only when selectedDateRange is an empty string, not
                        // when it is null.
                        boolean toDoClearFilters = false;
                        if(assignees!=null && !assignees.isEmpty()) {
                            toDoClearFilters = true;
                        }
                        if(priorities!=null && !priorities.isEmpty()) {
                            toDoClearFilters = true;
                        }
                        if(complaintTypes!=null && !complaintTypes.isEmpty()) {
                            toDoClearFilters = true;
                        }
                        if(categories!=null && !categories.isEmpty()) {
                            toDoClearFilters = true;
                        }
                        if(statuses!=null && !statuses.isEmpty()) {
                            toDoClearFilters = true;
                        }
                        if(units!=null && !units.isEmpty()) {
                            toDoClearFilters = true;
                        }
                        if(departments!=null && !departments.isEmpty()) {
                            toDoClearFilters = true;
                        }
                        if(selectedDateRange!=null && selectedDateRange.equalsIgnoreCase("")) {
                            toDoClearFilters = true;
                        }
                        // On success the caller receives only the cleared_filters flag and no URL.
                        // The in-memory lists keep their selections until the activity closes.
                        if(toDoClearFilters) {
                            Intent intent = new Intent();
                            intent.putExtra("cleared_filters", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showMessage(FilterHelpdeskActivity.this, "Please wait. Page is still" +
                                    " loading.");
                        }
                    }
                }.execute();
            }
        });
        // Rebuilds the assignee rows on every text change, always filtering from the full
        // assignees list and not from the previous result.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text keeps the assignees whose full name starts with the typed text,
                // ignoring case, so "jo" keeps John Doe but not Mary Jones. Empty text, or a null
                // assignee list, takes the else branch, which shows assignees as it stands.
                if(!s.toString().equalsIgnoreCase("") && assignees!=null) {
                    List<PmsUser> filteredList = new ArrayList<>();
                    for(int i=0;i<assignees.size();i++) {
                        PmsUser user = assignees.get(i);
                        String name = user.getFirstName() + " " + user.getLastName();
                        if(name.toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filteredList.add(user);
                        }
                    }
                    showAssignees(FilterHelpdeskActivity.this, filteredList);
                } else {
                    showAssignees(FilterHelpdeskActivity.this, assignees);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Loading starts with the assignee list; onResponse continues the chain from its response.
        if (NetworkUtils.isNetworkConnected(this)) {
            // The society id is appended straight after the question mark of the assignee
            // endpoint.
            final String url = new StringBuilder("https://api.example/pms_users.json?").append(filterPrefs.getSocietyId()).toString();
            requestManager = ApiClient.getInstance(this);
            requestManager.request("GetListOfAssignees", Request.Method.GET, url, null, this, this,
                    true);
        } else {
            ToastUtils.showMessage(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Static helper used by the search watcher. Its rows use FilterItemCheckListener with the list
     * passed in, so each index i refers to a position in that list, which may be a filtered subset
     * of assignees.
     */
    public static void showAssignees(FilterHelpdeskActivity filterHelpdeskActivity, List<PmsUser> assignees) {
        // Always highlights the assignee tab and replaces the container contents, whichever tab
        // was showing.
        filterHelpdeskActivity.highlightTab(filterHelpdeskActivity.assignToTab);
        filterHelpdeskActivity.checkableItemsHolder.removeAllViews();
        if(assignees!=null && !assignees.isEmpty()) {
            for(int i=0;i<assignees.size();i++) {
                PmsUser user = assignees.get(i);
                boolean isSelected = user.selected;
                String title = user.getFirstName()+ " " +user.getLastName();
                LayoutInflater inflater = (LayoutInflater) filterHelpdeskActivity.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                checkBox.setText(title);
                if(isSelected) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new FilterItemCheckListener(filterHelpdeskActivity,assignees,i));
                filterHelpdeskActivity.checkableItemsHolder.addView(frameLayout);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error on any chained request ends the chain there, so the lists that would load later
        // stay null and restoreSavedFilters is not reached.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // ErrorHandler receives the application context, not the activity.
        ErrorHandler.handle(getApplication(), error);
    }

    /**
     * Third request of the chain, sent with the session token. onResponse treats any response
     * without pms_users or helpdesk_categories as lookup data, which is how this one reaches
     * restoreSavedFilters.
     */
    public final void fetchFilterData() {
        if(NetworkUtils.isNetworkConnected(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://api.example/complaints/data_for_filter.json?token=");
            String url = urlBuilder.append(filterPrefs.getToken()).toString();
            requestManager = ApiClient.getInstance(getApplicationContext());
            requestManager.request("GetDataForFilters", Request.Method.GET, url,
                    null, this, this, true);
        } else {
            ToastUtils.showMessage(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Fetches the sub-categories of one category and, on success, moves on to the next enabled
     * category after it, so the calls run one after another rather than in parallel. With
     * categories A, B, C and D where A and C are enabled, A loads, the loop skips B and loads C.
     * From C the loop reaches D, finds it disabled at the last index and calls showSubCategories.
     */
    public final void loadSubCategories(TicketCategory category) {
        if(NetworkUtils.isNetworkConnected(this)) {
            // The dialog is dismissed in the success and error callbacks below.
            final ProgressDialog progressLoader = ProgressDialog.show(this, "", "Please Wait...", false);
            Integer categoryId = category.getId();
            StringBuilder urlBuilder = new StringBuilder()
                    .append("https://api.example/pms/admin/get_sub_categories.json?category_type_id=")
                    .append(categoryId).append("&token=");
            String url = urlBuilder.append(filterPrefs.getToken()).toString();
            // Uses its own listeners instead of this activity's, so these responses never reach
            // the onResponse dispatcher.
            ApiClient requestManager = ApiClient.getInstance(this);
            requestManager.request("SeatBookingsTag", Request.Method.GET, url, null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object object) {
                            JSONObject responseObject = (JSONObject)object;
                            progressLoader.dismiss();
                            Gson gson = new Gson();
                            // The response is parsed as a HelpdeskCategory and its sub-categories
                            // are appended, so the results for each enabled category add up in one
                            // list.
                            HelpdeskCategory complaintCategory = gson.fromJson(responseObject.toString(), HelpdeskCategory.class);
                            subCategories.addAll(complaintCategory.getSubCategories());
                            // indexOf locates the category that was just loaded, so the search for
                            // the next enabled category starts after it.
                            int indexOfCategory = categories.indexOf(category);
                            if(indexOfCategory < categories.size()-1) {
                                for(int i=indexOfCategory+1;i<categories.size();i++) {
                                    TicketCategory cat = categories.get(i);
                                    if(cat.enabled) {
                                        loadSubCategories(cat);
                                        break;
                                    }
                                    if(i==categories.size()-1) { //Meaning if this is the last category
                                        //and its sub-categories have been loaded
                                        showSubCategories();
                                    }
                                }
                            } else {
                                showSubCategories();
                            }
                        }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is dismissed before delegating, and the error then goes through
                    // the same handler as the chained requests.
                    progressLoader.dismiss();
                    FilterHelpdeskActivity.this.onErrorResponse(error);
                }
            }, true);
        } else {
            ToastUtils.showMessage(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Only the assignee tab shows the search frame, and every other tab calls this first.
     */
    public final void hideSearchFrame() {
        searchFrame.setVisibility(View.GONE);
    }

    /**
     * Resets all nine tabs to the unhighlighted colour, then gives the chosen tab the filter_label
     * background, so at most one tab looks selected.
     */
    public final void highlightTab(TextView textView) {
        subCategoryTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        dateTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        assignToTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        categoryTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        departmentTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        priorityTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        statusTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        ticketTypeTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        unitTab.setBackgroundColor(getResources().getColor(R.color.filter_screen_values_unhighlighted_filter_label_color));
        textView.setBackground(getResources().getDrawable(R.drawable.filter_label));
    }

    /**
     * Appends one checkbox per sub-category without clearing the container, relying on the tab
     * click to have emptied it before the load began.
     */
    public final void showSubCategories() {
        for(int i=0;i<subCategories.size();i++) {
            HelpdeskSubCategory cat = subCategories.get(i);
            boolean isSelected = cat.enabled;
            String title = cat.getName();
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
            CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
            checkBox.setText(title);
            if(isSelected) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // pos is captured per row so that each listener updates its own entry in
            // subCategories.
            final int pos = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The entry at pos is updated in place. Unchecking keeps the underline only if
                    // some sub-category is still enabled, and checking always shows it.
                    subCategories.get(pos).enabled = isChecked;
                    if(!isChecked) { //Just checking if it is false
                        boolean isAnyOtherSubCatSelected = false;
                        for(HelpdeskSubCategory s : subCategories) {
                            if(s.enabled) {
                                isAnyOtherSubCatSelected = true;
                                break;
                            }
                        }
                        if(isAnyOtherSubCatSelected) {
                            subCategoryUnderline.setVisibility(View.VISIBLE);
                        } else {
                            subCategoryUnderline.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        subCategoryUnderline.setVisibility(View.VISIBLE);
                    }
                    // Records that a choice was made, so the next tab click redisplays this list
                    // instead of clearing and refetching it.
                    subCategoriesSelected = true;
                    // Any underline change can switch the apply and clear buttons on or off, so
                    // they are recomputed after each toggle.
                    updateApplyButtons();
                }
            });
            checkableItemsHolder.addView(frameLayout);
        }
    }

    /**
     * Last step of the loading chain. It hides the progress bar and rebuilds the three fixed
     * ticket types and five priorities. If a filtered URL was saved, it then swaps every list for
     * its saved copy and restores each tab's underline, and finally it opens the ticket type tab.
     */
    public final void restoreSavedFilters() {
        progressBar.setVisibility(View.GONE);
        // Ticket types are rebuilt with only a label each, so earlier selections survive only
        // through the saved copies read below.
        complaintTypes = new ArrayList<>();
        TicketType option = new TicketType();
        option.label = "Complaint";
        complaintTypes.add(option);
        option = new TicketType();
        option.label = "Request";
        complaintTypes.add(option);
        option = new TicketType();
        option.label = "Suggestion";
        complaintTypes.add(option);
        //Handle priorities separately since they aren't coming from back-end
        priorities = new ArrayList<>();
        TicketPriority choice = new TicketPriority();
        choice.label = "P1";
        priorities.add(choice);
        choice = new TicketPriority();
        choice.label = "P2";
        priorities.add(choice);
        choice = new TicketPriority();
        choice.label = "P3";
        priorities.add(choice);
        choice = new TicketPriority();
        choice.label = "P4";
        priorities.add(choice);
        choice = new TicketPriority();
        choice.label = "P5";
        priorities.add(choice);

        // The saved URL is read from the raw preferences key, and its presence alone decides
        // whether the saved selections are restored.
        String savedHelpdeskFilteredUrl = filterPrefs.preferences.getString("helpdeskFilteredUrlAssignedTickets", null);
        if(savedHelpdeskFilteredUrl!=null && !savedHelpdeskFilteredUrl.trim().equalsIgnoreCase("")) {
            // When a saved URL exists, each fetched list is cleared and refilled from its saved
            // copy. Selections come back, but the saved entries replace whatever the server just
            // returned. A fetched list that is still null starts empty here.
            if(assignees==null) assignees = new ArrayList<>();
            assignees.clear();
            String savedAssignees = filterPrefs.preferences.getString("helpdeskFilterScreenAssinees", null);
            if(savedAssignees!=null) assignees.addAll(new Gson().fromJson(savedAssignees, new AssigneeListTypeToken(filterPrefs).getType()));
            // Each underline loop makes the underline invisible for every unselected entry until
            // it meets a selected one, then makes it visible and stops. An empty list leaves the
            // underline as it was.
            for(PmsUser n : assignees) {
                if(n.selected) {
                    assignToUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    assignToUnderline.setVisibility(View.INVISIBLE);
                }
            }
            // Categories get the same null guard as assignees, because an empty
            // helpdesk_categories array leaves the field unset.
            if(categories==null) categories = new ArrayList<>();
            categories.clear();
            String savedCategories = filterPrefs.preferences.getString("helpdeskFilterScreenCategory", null);
            if(savedCategories!=null) categories.addAll(new Gson().fromJson(savedCategories, new CategoryListTypeToken(filterPrefs).getType()));
            for(TicketCategory n : categories) {
                if(n.enabled) {
                    categoryUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    categoryUnderline.setVisibility(View.INVISIBLE);
                }
            }
            // statuses, units and departments are cleared without a null check, which relies on
            // the lookup step having just assigned all three.
            statuses.clear();
            String savedStatuses = filterPrefs.preferences.getString("helpdeskFilterScreenStatus", null);
            statuses.addAll(new Gson().fromJson(savedStatuses, new StatusListTypeToken(filterPrefs).getType()));
            for(TicketStatus n : statuses) {
                if(n.enabled) {
                    statusUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    statusUnderline.setVisibility(View.INVISIBLE);
                }
            }
            units.clear();
            String savedUnits = filterPrefs.preferences.getString("helpdeskFilterScreenUnit", null);
            units.addAll(new Gson().fromJson(savedUnits, new UnitListTypeToken(filterPrefs).getType()));
            for(Unit n : units) {
                if(n.enabled) {
                    unitUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    unitUnderline.setVisibility(View.INVISIBLE);
                }
            }
            departments.clear();
            String savedDepartments = filterPrefs.preferences.getString("helpdeskFilterScreenDepartment", null);
            departments.addAll(new Gson().fromJson(savedDepartments, new DepartmentListTypeToken(filterPrefs).getType()));
            for(Department n : departments) {
                if(n.active) {
                    departmentUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    departmentUnderline.setVisibility(View.INVISIBLE);
                }
            }
            // The default ticket types and priorities built above are replaced wholesale by their
            // saved copies on this branch.
            complaintTypes.clear();
            String savedComplaintTypes = filterPrefs.preferences.getString("helpdeskFilterScreenComplaintType", null);
            complaintTypes.addAll(new Gson().fromJson(savedComplaintTypes, new ComplaintTypeListTypeToken(filterPrefs).getType()));
            for(TicketType n : complaintTypes) {
                if(n.enabled) {
                    ticketTypeUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    ticketTypeUnderline.setVisibility(View.INVISIBLE);
                }
            }
            priorities.clear();
            String savedPriorities = filterPrefs.preferences.getString("helpdeskFilterScreenPriority", null);
            priorities.addAll(new Gson().fromJson(savedPriorities, new PriorityListTypeToken(filterPrefs).getType()));
            for(TicketPriority n : priorities) {
                if(n.enabled) {
                    priorityUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    priorityUnderline.setVisibility(View.INVISIBLE);
                }
            }
            // Restored sub-categories replace any loaded ones. The sub-category tab shows them
            // without a request because the flag is set just below.
            subCategories.clear();
            String savedSubCategories = filterPrefs.preferences.getString("helpdeskFilterScreenSubCategory", null);
            subCategories.addAll(new Gson().fromJson(savedSubCategories, new SubCategoryListTypeToken(filterPrefs).getType()));
            for(HelpdeskSubCategory n : subCategories) {
                if(n.enabled) {
                    subCategoryUnderline.setVisibility(View.VISIBLE);
                    break;
                } else {
                    subCategoryUnderline.setVisibility(View.INVISIBLE);
                }
            }
            // Restored sub-categories count as already chosen, so the first click on the
            // sub-category tab shows them instead of refetching.
            subCategoriesSelected = true;
            // The date range comes back as null when none was saved. Apply checks for null before
            // using it.
            selectedDateRange = filterPrefs.preferences.getString("helpdeskFilterScreenSelectedDate", null);
            if(selectedDateRange==null || selectedDateRange.equalsIgnoreCase("")) {
                dateUnderline.setVisibility(View.INVISIBLE);
            } else {
                dateUnderline.setVisibility(View.VISIBLE);
            }
        }
        // The buttons are recomputed after the underlines are restored, so restored selections
        // enable apply and clear.
        updateApplyButtons();
        // The ticket type tab is the one shown once loading ends.
        showTicketTypes();
    }

    /**
     * Apply and clear become clickable when any of the nine underlines is visible, with apply
     * tinted green and clear white; otherwise both are grey and unclickable. The else-if chain
     * only stops at the first visible underline found.
     */
    public final void updateApplyButtons() {
        boolean isEnabled = false;
        if(ticketTypeUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(categoryUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(assignToUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(statusUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(unitUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(departmentUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(dateUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(subCategoryUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        } else if(priorityUnderline.getVisibility()==View.VISIBLE) {
            isEnabled = true;
        }
        if(isEnabled) {
            applyButton.setBackgroundTintList(androidx.appcompat.content.res.AppCompatResources.getColorStateList(this,R.color.green));
            clearFiltersButton.setBackgroundTintList(androidx.appcompat.content.res.AppCompatResources.getColorStateList(this,R.color.white));
        } else {
            applyButton.setBackgroundTintList(androidx.appcompat.content.res.AppCompatResources.getColorStateList(this,R.color.grey));
            clearFiltersButton.setBackgroundTintList(androidx.appcompat.content.res.AppCompatResources.getColorStateList(this,R.color.grey));
        }
        applyButton.setClickable(isEnabled);
        clearFiltersButton.setClickable(isEnabled);
    }

    /**
     * Builds the ticket type rows. Unlike most tabs, the toggle handling is inline here and
     * updates the ticket type underline and the buttons directly.
     */
    public final void showTicketTypes() {
        hideSearchFrame();
        highlightTab(ticketTypeTab);
        checkableItemsHolder.removeAllViews();
        if(complaintTypes!=null && !complaintTypes.isEmpty()) {
            for(int i=0;i<complaintTypes.size();i++) {
                TicketType complaintType = complaintTypes.get(i);
                boolean isSelected = complaintType.enabled;
                String title = complaintType.label;
                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.filter_checkable_item,null);
                CheckBox checkBox = frameLayout.findViewById(R.id.chkBx);
                checkBox.setText(title);
                if(isSelected) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // pos is captured per row so that each listener writes to its own entry in
                // complaintTypes.
                final int pos = i;
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking keeps the underline only if another ticket type is still
                        // enabled, and checking always shows it.
                        complaintTypes.get(pos).enabled = isChecked;
                        if(!isChecked) { //If it is false
                            boolean isAnyOtherTicketTypeActive = false;
                            for(TicketType s : complaintTypes) {
                                if(s.enabled) {
                                    isAnyOtherTicketTypeActive = true;
                                    break;
                                }
                            }
                            if(isAnyOtherTicketTypeActive) {
                                ticketTypeUnderline.setVisibility(View.VISIBLE);
                            } else {
                                ticketTypeUnderline.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ticketTypeUnderline.setVisibility(View.VISIBLE);
                        }
                        updateApplyButtons();
                    }
                });
                checkableItemsHolder.addView(frameLayout);
            }
        }
    }

    /**
     * Dispatches the chained responses by key. pms_users fills assignees and requests categories;
     * helpdesk_categories fills categories and calls fetchFilterData. Anything else is parsed as
     * LookupData and ends in restoreSavedFilters.
     */
    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        String responseMessage = "" + response;
        Gson gson = new Gson();
        try {
            if(response.has("pms_users")) {
                // An empty pms_users array leaves assignees as it was, but the chain still
                // continues to the category request.
                if(response.getJSONArray("pms_users").length()>0) {
                    JSONArray array = response.getJSONArray("pms_users");
                    assignees = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        PmsUser n = gson.fromJson(jsonObject.toString(), PmsUser.class);
                        assignees.add(n);
                    }
                }
                //Load the categories via other api call
                if(NetworkUtils.isNetworkConnected(this)) {
                    final String url1 = "https://api.example/pms/admin/helpdesk_categories.json?";
                    // Each chained request stores its ApiClient in requestManager, replacing the
                    // previous one.
                    requestManager = ApiClient.getInstance(getApplicationContext());
                    requestManager.request("GetHelpDeskCategory", Request.Method.GET, url1, null,
                            this, this, true);
                } else {
                    ToastUtils.showMessage(this, getResources().getString(R.string.internet_connection_error));
                }
            } else if(response.has("helpdesk_categories")) {
                // An empty helpdesk_categories array leaves categories unassigned, but
                // fetchFilterData is still called, so the chain continues.
                if(response.getJSONArray("helpdesk_categories").length()>0) {
                    JSONArray array = response.getJSONArray("helpdesk_categories");
                    categories = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        TicketCategory n = gson.fromJson(jsonObject.toString(), TicketCategory.class);
                        categories.add(n);
                    }
                }
                fetchFilterData();
            } else {
                // Statuses, units and departments are always replaced with fresh lists here, left
                // empty when LookupData or any of its parts is null. This lets restoreSavedFilters
                // clear them safely afterwards.
                LookupData lookupData = gson.fromJson(response.toString(), LookupData.class);
                statuses = new ArrayList<>();
                units = new ArrayList<>();
                departments = new ArrayList<>();
                if(lookupData!=null) {
                    if(lookupData.getDepartments() != null) {
                        departments.addAll(lookupData.getDepartments());
                    }
                    if(lookupData.getUnits()!=null) {
                        units.addAll(lookupData.getUnits());
                    }
                    if(lookupData.getStatuses()!=null) {
                        statuses.addAll(lookupData.getStatuses());
                    }
                }
                restoreSavedFilters();
            }
        } catch (JSONException e) {
            // A malformed response only prints the stack trace. The chain stops there, so the
            // progress bar stays visible unless restoreSavedFilters had already run.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view each time the activity returns to the foreground, not only when it
        // is first created.
        ToastUtils.logScreen(this,"Helpdesk Filter View");
    }
}
