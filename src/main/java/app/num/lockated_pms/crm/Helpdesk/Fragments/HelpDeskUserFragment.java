/*
 * Builds the occupant home screen of module cards and rows, shows or hides each by role menu
 * names, and sends taps, tutorial tooltips and QR scans to other screens. onCreateView binds the
 * views, then either copies cached menu names from RoleManager into permissions or requests roles,
 * and onResponse fills the same list and calls updateCardVisibility when they arrive.
 * updateCardVisibility and showTutorial read the view fields set in onCreateView, so they must run
 * after it. Card taps go through onClick to CrmListActivity with a module name extra, tutorial
 * tooltip taps go through onTooltipAction, and scan results go through onActivityResult to
 * HelpDeskActivity or a navigation destination.
 */
package app.num.lockated_pms.crm.Helpdesk.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.navigation.NavController;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.R;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.crm.Helpdesk.HelpDeskActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.num.lockated_pms.tally_invoices.activity.TallyInvoicesActivity;

import app.complaint.ui.BookSpaceClickListener;
import app.complaint.ui.FoodClickListener;
import app.complaint.ui.ScanClickListener;
import app.complaint.ui.ShowTutorialCallback;
import app.complaint.ui.TemperatureResponseListener;
import app.facility.fragment.FacilityTabsFragment;
import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.module.RoleManager;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import c.a.a.typeadapters.AppPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own Volley success and error listener for the roles request, its own click listener
 * for the cards and rows, and the tooltip listener passed to the tutorial guide.
 */
public class HelpDeskUserFragment extends Fragment implements Response.ErrorListener, Response.Listener, View.OnClickListener, TooltipListener {
    /**
     * Card and row views are bound in onCreateView and are null before it runs, so any method that
     * touches them needs the view to be created first.
     */
    public CardView ticketsCard;
    public CardView bookingsCard;
    public CardView visitorsCard;
    public CardView noticesCard;
    public LinearLayout billsLayout;
    public LinearLayout inventoryLayout;

    public LinearLayout communicationsLayout;
    public LinearLayout easeOfBusinessLayout;
    public LinearLayout spaceManagementLayout;
    public LinearLayout restaurantsLayout;
    public LinearLayout ledgerLayout;

    /**
     * Preferences wrapper created in onCreateView. It supplies the space-management, restaurant
     * and tutorial flags, the tutorial selection, the user type and the site id.
     */
    public AppPreferences sessionManager;
    /**
     * Tag sent with the roles request through ApiClient.request.
     */
    public String rolesTag="GET_ROLES_TAG";
    public ApiClient requestManager;
    /**
     * Menu names that the visibility checks test against. They are filled from
     * RoleManager.menuNames, either directly in onCreateView or in onResponse after the roles
     * request.
     */
    public ArrayList<String> permissions;

    /**
     * Assigned only when the host is a CRMActivity. onActivityResult uses it to open asset stats
     * or daily tasks after a scan.
     */
    public NavController navController;
    /**
     * Host activity cached in onAttach. Toasts and the permission dialog use it as their context.
     */
    public Activity activity;

    /**
     * Both requests sent from onCreateView pass this fragment as error listener, so both failures
     * end here. ErrorHandler reports them, and any exception it throws is only printed, leaving
     * the cards as they were.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            ErrorHandler.handle(getActivity(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visibility depends on an exact, case-sensitive name match. "Communication" drives
     * noticesCard, while "Communications" drives communicationsLayout. Space management and
     * restaurants follow the stored preferences, so a late roles response keeps those checks.
     */
    public final void updateCardVisibility() {
        // Every check sets VISIBLE or GONE on both branches. Calling it again after the list
        // changes therefore also hides a card whose name is no longer present.
        if(permissions.contains("My Tickets")){
            ticketsCard.setVisibility(View.VISIBLE);
        }else ticketsCard.setVisibility(View.GONE);
        if(permissions.contains("Bookings")){
            bookingsCard.setVisibility(View.VISIBLE);
        }else bookingsCard.setVisibility(View.GONE);
        if(permissions.contains("Visitor")){
            visitorsCard.setVisibility(View.VISIBLE);
        }else visitorsCard.setVisibility(View.GONE);
        if(permissions.contains("Communication")){
            noticesCard.setVisibility(View.VISIBLE);
        }else noticesCard.setVisibility(View.GONE);
        if(permissions.contains("Invoice")){
            billsLayout.setVisibility(View.VISIBLE);
        }else billsLayout.setVisibility(View.GONE);
        if(permissions.contains("Inventory")){
            inventoryLayout.setVisibility(View.VISIBLE);
        }
        else inventoryLayout.setVisibility(View.GONE);
        if(permissions.contains("Communications")){
            communicationsLayout.setVisibility(View.VISIBLE);
        }else communicationsLayout.setVisibility(View.GONE);
        if(permissions.contains("Ease Of Business")){
            easeOfBusinessLayout.setVisibility(View.VISIBLE);
        }else easeOfBusinessLayout.setVisibility(View.GONE);
        if(permissions.contains("My Ledger")){
            ledgerLayout.setVisibility(View.VISIBLE);
        }else ledgerLayout.setVisibility(View.GONE);
        spaceManagementLayout.setVisibility(sessionManager.preferences.getBoolean("isSpaceManagement", false) ? View.VISIBLE : View.GONE);
        restaurantsLayout.setVisibility(sessionManager.preferences.getBoolean("isRestaurants", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the ZXing scan to this fragment through forSupportFragment, so the result arrives in
     * this fragment's onActivityResult. It uses camera 0, only QR codes, no beep, free orientation
     * and saving of the barcode image.
     */
    public final void openQrScanner() {
        IntentIntegrator qrIntegrator = IntentIntegrator.forSupportFragment(this);
        qrIntegrator.setDesiredBarcodeFormats("QR_CODE");
        qrIntegrator.setPrompt("Scan a barcode");
        qrIntegrator.setCameraId(0);
        qrIntegrator.setBeepEnabled(false);
        qrIntegrator.setOrientationLocked(false);
        qrIntegrator.setBarcodeImageEnabled(true);


        // The configured integrator starts the scan. Its result comes back through onActivityResult.
        qrIntegrator.setPrompt("Scan Barcode");
        qrIntegrator.initiateScan();
    }


    /**
     * Reads the saved tutorial selection and, when it is marked selected, handles only the
     * helpdesk, space, visitor and bookings module ids. Any other id does nothing. Each branch
     * forces its card or row visible, shows a step dialog, and from the dialog button places a
     * tooltip on that view with this fragment as listener.
     */
    public final void showTutorial() {
        ModuleSelection selectedTutorial = sessionManager.getSelectedTutorial();
        if (selectedTutorial != null) {
            if (selectedTutorial.isSelected){
                // selectedModuleId is unboxed by intValue below, so a selected tutorial must carry
                // a non-null module id.
                Integer module_id = selectedTutorial.selectedModuleId;
                if (module_id.intValue()==ModuleSelectionDialogFragment.MODULE_HELPDESK.intValue()) {
                    // Forcing the view visible, even without its permission, gives the tooltip a
                    // shown anchor. A later roles response that runs updateCardVisibility can hide
                    // it again.
                    if (ticketsCard.getVisibility()!=View.VISIBLE){
                        ticketsCard.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showTutorialDialog(getContext(),
                            "How to create a helpdesk ticket!", "This is a journey of creating a ticket, " +
                                    "in less than 90 seconds. We'll show you how to create a ticket " +
                                    "without any hassle.", "1/1",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes the step dialog held in ToastUtils.dialog before the
                                    // tooltip appears over the card.
                                    ToastUtils.dialog.dismiss();
                                    // The tooltip text is also the tag that onTooltipAction matches
                                    // exactly. Change both together.
                                    ToastUtils.showTooltip(getActivity(), ticketsCard,
                                            "Tap here for Helpdesk tickets.",
                                            "Tap here for Helpdesk tickets.",
                                            GuideScope.ALL,
                                            HelpDeskUserFragment.this);
                                }
                            });
                }else if (module_id.intValue()==ModuleSelectionDialogFragment.MODULE_SPACE.intValue()) {
                    if (spaceManagementLayout.getVisibility()!=View.VISIBLE){
                        spaceManagementLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showTutorialDialog(getContext(),
                            "How to book a seat!", "This is a journey of creating a booking, " +
                                    "in less than 90 seconds. We'll show you how to book a seat " +
                                    "without any hassle.", "1/2",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.dialog.dismiss();
                                    // This label must match the Space Management branch in
                                    // onTooltipAction.
                                    ToastUtils.showTooltip(getActivity(), spaceManagementLayout,
                                            "Tap here for Space Management.",
                                            "Tap here for Space Management.",
                                            GuideScope.ALL,
                                            HelpDeskUserFragment.this);
                                }
                            });
                }else if (module_id.intValue()==ModuleSelectionDialogFragment.MODULE_VISITOR.intValue()) {
                    if (visitorsCard.getVisibility()!=View.VISIBLE){
                        visitorsCard.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showTutorialDialog(getContext(),
                            "How to create a visitor!", "This is a journey of creating a visitor, " +
                                    "in less than 90 seconds. We'll show you how to create a visitor " +
                                    "without any hassle.", "1/2",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.dialog.dismiss();
                                    // This label must match the Visitor branch in onTooltipAction.
                                    ToastUtils.showTooltip(getActivity(), visitorsCard,
                                            "Tap here for Visitor.",
                                            "Tap here for Visitor.",
                                            GuideScope.ALL,
                                            HelpDeskUserFragment.this);
                                }
                            });
                }else if (module_id.intValue()==ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()) {
                    if (bookingsCard.getVisibility()!=View.VISIBLE){
                        bookingsCard.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showTutorialDialog(getContext(),
                            "How to book a room!", "This is a journey of booking a room, " +
                                    "in less than 90 seconds. We'll show you how to book a room " +
                                    "without any hassle.", "1/1",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.dialog.dismiss();
                                    // This label must match the Bookings branch in onTooltipAction.
                                    ToastUtils.showTooltip(getActivity(), bookingsCard,
                                            "Tap here for Bookings.",
                                            "Tap here for Bookings.",
                                            GuideScope.ALL,
                                            HelpDeskUserFragment.this);
                                }
                            });
                }

            }

        }

    }


    /**
     * parseActivityResult gives null when the request code is not the scanner's, so any other OK
     * result also shows the invalid-code toast. A scan whose text contains "room" opens ticket
     * creation with that text. Any other text is passed on as an AssetId argument.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Handle successful scan
            if (result == null) {
                Toast.makeText(activity, "QR Code Is Not Valid", Toast.LENGTH_SHORT).show();
            } else {
                String contents = result.getContents();
                if (contents.contains("room")) {
                    Intent helpDeskIntent = new Intent(getActivity(), HelpDeskActivity.class);
                    helpDeskIntent.putExtra("ticket_extras", contents);
                    startActivity(helpDeskIntent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("AssetId", result.getContents());
                    // pms_admin users, matched in any letter case, go to asset stats and all
                    // others go to daily tasks. Checking the current destination first stops a
                    // repeat scan from pushing the same screen twice.
                    if (sessionManager.getPmsUserType().equalsIgnoreCase("pms_admin")){
                        if (navController.getCurrentDestination().getId() != R.id.assetStatsFragment) {
                            navController.navigate(R.id.action_helpdeskUserFragment_to_asset_stats_fragment, bundle, null);
                        }
                    }else {
                        if (navController.getCurrentDestination().getId() != R.id.dailyTaskFragment) {
                            navController.navigate(R.id.action_helpdeskUserFragment_to_dailyTaskFragment, bundle, null);
                        }
                    }
                }
            }
        } else {
            // Results that are not OK, such as a cancelled scan, go to the default Fragment
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host activity is already reachable here, so it is cached for toasts and dialogs that run
     * later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getInt("HelpdeskUser");
        }

    }

    /**
     * Binds the views, then sets up permissions from the cache or a roles request, wires
     * listeners, sends the monthly temperature request, may open the tutorial module picker and
     * finally runs showTutorial. The steps that use the card fields all come after the
     * findViewById calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_desk_user_new_ui, container, false);

        // A new preferences wrapper is made for each view creation. Every method that later reads
        // sessionManager depends on this line having run.
        sessionManager = new AppPreferences(getContext());

        SwipeRefreshLayout swipeRefresh=view.findViewById(R.id.swipeRefresh);
        ProgressBar progressBar=view.findViewById(R.id.mProgressBarView);
        ticketsCard=view.findViewById(R.id.crdVwTickets);
        bookingsCard=view.findViewById(R.id.crdVwBookings);
        visitorsCard=view.findViewById(R.id.crdVwVisitors);
        noticesCard=view.findViewById(R.id.crdVwNotices);

        billsLayout=view.findViewById(R.id.llBillsAndPayments);
        inventoryLayout=view.findViewById(R.id.llInventory);

        communicationsLayout=view.findViewById(R.id.llCommunications);
        easeOfBusinessLayout=view.findViewById(R.id.llEaseOfBusiness);
        spaceManagementLayout=view.findViewById(R.id.llSpaceManagement);
        restaurantsLayout=view.findViewById(R.id.llFAndB);
        ledgerLayout=view.findViewById(R.id.llAccountLedger);

        requestManager = ApiClient.getInstance(getActivity());
        // A fresh list per view, so names from an earlier view of this fragment are not carried
        // over before the cache or the response refills it.
        permissions=new ArrayList<>();
        RoleManager roleDataManager = RoleManager.getInstance();
        // Roles are fetched only when nothing is cached (no roles loaded, or no menu names).
        if (roleDataManager.context == null || RoleManager.menuNames.isEmpty()) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                String api = "https://api.example/role_permissions.json?";
                // Visibility stays as inflated until onResponse calls updateCardVisibility. A
                // failed request leaves it that way.
                requestManager.request(rolesTag, Request.Method.GET, api, null, this, this, true);
            } else {
                // When offline with nothing cached, only a toast is shown and updateCardVisibility
                // never runs. Only the two preference-driven rows set below are adjusted.
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
            }
        } else {
            permissions.addAll(RoleManager.menuNames);
            updateCardVisibility();
        }

        // navController and the scan button come only from a CRMActivity host. Under any other
        // host navController stays null and the scan button is not wired.
        if (getActivity() != null && getActivity() instanceof CRMActivity){
            CRMActivity activity=(CRMActivity) getActivity();
            navController=activity.navController;
            activity.binding.scanButton.setOnClickListener(new ScanClickListener(HelpDeskUserFragment.this));
        }

        ticketsCard.setOnClickListener(this);
        bookingsCard.setOnClickListener(this);
        visitorsCard.setOnClickListener(this);
        noticesCard.setOnClickListener(this);
        billsLayout.setOnClickListener(this);
        ledgerLayout.setOnClickListener(this);
        // Repeats the preference checks from updateCardVisibility so these two rows are right even
        // before roles are known, or when they never load.
        if (sessionManager.preferences.getBoolean("isSpaceManagement", false))
            spaceManagementLayout.setVisibility(View.VISIBLE);
        else spaceManagementLayout.setVisibility(View.GONE);

        if (sessionManager.preferences.getBoolean("isRestaurants", false))
            restaurantsLayout.setVisibility(View.VISIBLE);
        else restaurantsLayout.setVisibility(View.GONE);

        spaceManagementLayout.setOnClickListener(new BookSpaceClickListener(HelpDeskUserFragment.this));
        restaurantsLayout.setOnClickListener(new FoodClickListener(HelpDeskUserFragment.this));


        // While skipClicks is set the temperature request is not sent, and onClick uses the same
        // flag to ignore taps.
        if(ModuleSelectionDialogFragment.skipClicks){

        }else {

            sessionManager.getToken();

            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so adding 1 gives the calendar month. For example,
            // March has MONTH 2 and sends month 3 with the current year.
            int month = (cal.get(Calendar.MONTH) + 1);
            int year = cal.get(Calendar.YEAR);
            String api = "https://api.example/temperatures.json?q[start_month_eq]=" + month + "&q[start_year_eq]=" + year;

            // A TemperatureResponseListener holding this fragment handles success, and errors
            // reuse onErrorResponse.
            requestManager.request("GetChart", Request.Method.GET, api, null, new TemperatureResponseListener(HelpDeskUserFragment.this), this, true);
        }


        // The module picker opens until isTutorialViewed is set in preferences, and the choice
        // made there is reported through ShowTutorialCallback.
        if (!sessionManager.preferences.getBoolean("isTutorialViewed", false)) {
            Bundle args = new Bundle();
            args.putBoolean("showCommonTitle", false);
            ModuleSelectionDialogFragment dialogFragment = new ModuleSelectionDialogFragment();
            dialogFragment.setArguments(args);
            dialogFragment.show(getChildFragmentManager(), "PreviewDialog");
            dialogFragment.moduleCallback=new ShowTutorialCallback(HelpDeskUserFragment.this);
        }

        // Runs on each view creation, so a saved selection still marked selected shows its
        // tutorial dialog again whenever this screen is rebuilt.
        showTutorial();

        return  view;
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Matches the tag exactly against the tooltip texts used in showTutorial. Tickets, visitor and
     * bookings open CrmListActivity with the same ModuleName values onClick sends. Space
     * management opens the booking calendar, and any other tag does nothing.
     */
    @Override
    public void onTooltipAction(String tag) {
        if (tag.equals("Tap here for Helpdesk tickets.")){
            Intent  intent = new Intent(getActivity(), CrmListActivity.class);
            intent.putExtra("ModuleName", "My Tickets");
            startActivity(intent);
        }else if (tag.equals("Tap here for Space Management.")) {
            startActivity(new Intent(getActivity(), BookSpaceCalendarActivity.class));
        } else if (tag.equals("Tap here for Visitor.")) {
            Intent  intent = new Intent(getActivity(), CrmListActivity.class);
            intent.putExtra("ModuleName", "Visitor");
            startActivity(intent);
        } else if (tag.equals("Tap here for Bookings.")) {
            Intent  intent = new Intent(getActivity(), CrmListActivity.class);
            intent.putExtra("ModuleName", "Bookings");
            startActivity(intent);
        }

    }

    /**
     * Casts the roles response to JSONObject and passes it to RoleManager.loadRoles only when both
     * the name and permissions keys exist. Exceptions from loading are printed and leave the cards
     * unchanged.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject=(JSONObject) response;
        try {
            if (jsonObject.has("name")&&jsonObject.has("permissions")){
                RoleManager roleManager=RoleManager.getInstance();
                roleManager.loadRoles(getActivity(),jsonObject.toString());
                // If loading yields no menu names, updateCardVisibility is skipped and the
                // inflated visibility stays.
                if (!RoleManager.menuNames.isEmpty()){
                    permissions.addAll(RoleManager.menuNames);
                    updateCardVisibility();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the tapped view to a CrmListActivity module name. For example, crdVwNotices sends
     * "Communication", the same name that controls its visibility. Nothing starts while skipClicks
     * is set, or for an id without a case.
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        if(ModuleSelectionDialogFragment.skipClicks) {

        }else{
            intent = new Intent(getActivity(), CrmListActivity.class);
            switch (view.getId()) {
                case R.id.crdVwTickets:
                    intent.putExtra("ModuleName", "My Tickets");
                    startActivity(intent);
                    break;

                case R.id.crdVwBookings:
                    intent.putExtra("ModuleName", "Bookings");
                    startActivity(intent);
                    break;

                case R.id.crdVwNotices:
                    intent.putExtra("ModuleName", "Communication");
                    startActivity(intent);
                    break;

                case R.id.crdVwVisitors:
                    intent.putExtra("ModuleName", "Visitor");
                    startActivity(intent);
                    break;

                case R.id.llBillsAndPayments:
                    // Site id 2187 opens TallyInvoicesActivity instead of the list, and every
                    // other site opens the list with the Invoice module name.
                    if (sessionManager.getPmsSiteId() ==2187) {
                        Intent billIntent = new Intent(getActivity(), TallyInvoicesActivity.class);
                        startActivity(billIntent);
                    }
                    else {
                        intent.putExtra("ModuleName", "Invoice");
                        startActivity(intent);
                    }

                    break;


                case R.id.llAccountLedger:
                    intent.putExtra("ModuleName", "My Ledger");
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Handles request code 200, the same code the retry below asks with, so a retry comes back
     * here. Results follow the request order: write storage first, then read storage. The scanner
     * opens only when both are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean writeExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalFile && readExternalFile) {
                        Toast.makeText(activity, "Permission Granted, Now you can access location data and camera", Toast.LENGTH_SHORT).show();
                        openQrScanner();
                    } else {
                        Toast.makeText(activity, "Permission Denied, You cannot access location data and camera", Toast.LENGTH_SHORT).show();
                        // shouldShowRequestPermissionRationale exists from API 23 and returns true
                        // after a denial without "don't ask again". Only then a dialog offers to
                        // request both permissions again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("You need to allow access to both the permissions");
                                builder.setPositiveButton("OK", dialogClickListener);
                                builder.setNegativeButton("Cancel", null);
                                builder.create().show();
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Screen tracking failures are caught and printed, so they cannot stop the booking check that
     * follows.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            ToastUtils.trackScreen(getActivity(), "Occupant Screen");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // A booking finished while away from the bookings list: open it, where the booking and
        // its confirmation show.
        if(FacilityTabsFragment.bookingSuccessPending) {
            Intent intent = new Intent(getActivity(), CrmListActivity.class);
            intent.putExtra("ModuleName", "Bookings");
            startActivity(intent);
        }
    }
}
