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
import app.complaint.ui.PermissionClickListener;
import app.complaint.ui.RefreshCallback;
import app.complaint.ui.TemperatureResponseListener;
import app.facility.fragment.FacilityTabsFragment;
import com.app.common.guide.tooltip.config.GuideScope;
import com.app.common.guide.tooltip.listener.TooltipListener;
import com.app.common.network.ApiClient;
import com.app.common.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.module.RoleManager;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import c.a.a.typeadapters.AppPreferences;

import b.b.c.i_2;
import b.o.c.m_2;

import d.a.b.q_2;
import d.a.b.u;
import d.h.f.v.a.a_2;
import d.h.f.v.a.b_2;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Home screen of module cards. Which cards show depends on role permission names. It also turns QR
 * scan results into a ticket or an asset screen, and runs the module tutorial.
 */
public class HelpDeskUserFragment extends m_2 implements q_2.a_2, q_2.b_2, View.OnClickListener, TooltipListener {
    public static final int NO_CODE = 0;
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

    public AppPreferences sessionManager;
    public String rolesTag="GET_ROLES_TAG";
    public ApiClient requestManager;
    /**
     * Filled by addAll without clearing, so names can repeat. Only contains() is used, so repeats
     * change nothing.
     */
    public ArrayList<String> permissions;

    public NavController navController;
    public Activity activity;

    @Override
    public void B(u error) {
        // Errors thrown while handling the failure are printed, not rethrown, so a bad response
        // cannot crash the callback.
        try {
            ErrorHandler.handle(o(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visibility depends on an exact, case-sensitive name match. "Communication" drives
     * noticesCard, while "Communications" drives communicationsLayout. Space management and
     * restaurants are always forced visible here. That overrides the preference check in f0
     * whenever this runs after it, which happens when the roles response arrives late.
     */
    public final void updateCardVisibility() {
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
        spaceManagementLayout.setVisibility(View.VISIBLE);
        restaurantsLayout.setVisibility(View.VISIBLE);
    }

    public final void openQrScanner() {
        // This configured scanner is never started; the scan below uses its own settings.
        a_2 qrIntegrator=new a_2(activity);
        qrIntegrator.f("QR_CODE");
        qrIntegrator.h("Scan a barcode");
        qrIntegrator.e(0);
        qrIntegrator.d(false);
        qrIntegrator.g(false);
        qrIntegrator.c(true);


        // This second integrator is the one that starts the scan. Its result comes back through X.
        a_2 integrator = new a_2(o());
        integrator.b = this;
        integrator.h("Scan Barcode");
        integrator.a();
    }


    /**
     * Runs only for an active selected tutorial. The target card is forced visible even if
     * permissions hid it, so the tooltip has a view to anchor to. Any other module id shows
     * nothing.
     */
    public final void showTutorial() {
        ModuleSelection selectedTutorial = sessionManager.getSelectedTutorial();
        if (selectedTutorial != null) {
            if (selectedTutorial.active){
                Integer module_id = selectedTutorial.moduleId;
                // Compared by intValue, so moduleId must not be null. Comparing the Integer
                // objects with == would test identity, not value.
                if (module_id.intValue()==ModuleSelectionDialogFragment.MODULE_HELPDESK.intValue()) {
                    if (ticketsCard.getVisibility()!=View.VISIBLE){
                        ticketsCard.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showTutorialDialog(s(),
                            "How to create a helpdesk ticket!", "This is a journey of creating a ticket, " +
                                    "in less than 90 seconds. We'll show you how to create a ticket " +
                                    "without any hassle.", "1/1",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.dialog.dismiss();
                                    // The tooltip text is also the tag that onTagClick matches
                                    // exactly. Change both together.
                                    ToastUtils.showTooltip(o(), ticketsCard,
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
                    ToastUtils.showTutorialDialog(s(),
                            "How to book a seat!", "This is a journey of creating a booking, " +
                                    "in less than 90 seconds. We'll show you how to book a seat " +
                                    "without any hassle.", "1/2",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.dialog.dismiss();
                                    // This label must match the Space Management branch in
                                    // onTagClick.
                                    ToastUtils.showTooltip(o(), spaceManagementLayout,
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
                    ToastUtils.showTutorialDialog(s(),
                            "How to create a visitor!", "This is a journey of creating a visitor, " +
                                    "in less than 90 seconds. We'll show you how to create a visitor " +
                                    "without any hassle.", "1/2",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.dialog.dismiss();
                                    // This label must match the Visitor branch in onTagClick.
                                    ToastUtils.showTooltip(o(), visitorsCard,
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
                    ToastUtils.showTutorialDialog(s(),
                            "How to book a room!", "This is a journey of booking a room, " +
                                    "in less than 90 seconds. We'll show you how to book a room " +
                                    "without any hassle.", "1/1",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.dialog.dismiss();
                                    // This label must match the Bookings branch in onTagClick.
                                    ToastUtils.showTooltip(o(), bookingsCard,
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


    @Override
    public void X(int requestCode, int resultCode, Intent data) {
        b_2 result = a_2.b(requestCode, resultCode, data);
        // Only RESULT_OK is handled here. Every other result code goes to super.
        if (resultCode == Activity.RESULT_OK) {
            // Handle successful scan
            if (result == null) {
                Toast.makeText(activity, "QR Code Is Not Valid", Toast.LENGTH_SHORT).show();
            } else {
                String contents = result.a;
                // A case-sensitive substring check. Any text containing "room" starts ticket
                // creation with the whole text as the extra. Anything else is treated as an asset
                // id.
                if (contents.contains("room")) {
                    Intent helpDeskIntent = new Intent(o(), HelpDeskActivity.class);
                    helpDeskIntent.putExtra("ticket_extras", contents);
                    R0(helpDeskIntent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("AssetId", result.a);
                    // The user type is compared ignoring case, so "PMS_ADMIN" also goes to asset
                    // stats.
                    if (sessionManager.getPmsUserType().equalsIgnoreCase("pms_admin")){
                        // Navigates only when not already on the target, so a repeat scan does not
                        // push the same screen twice.
                        if (navController.d().d_5 != R.id.assetStatsFragment) {
                            navController.f(R.id.action_helpdeskUserFragment_to_asset_stats_fragment, bundle, null);
                        }
                    }else {
                        if (navController.d().d_5 != R.id.dailyTaskFragment) {
                            navController.f(R.id.action_helpdeskUserFragment_to_dailyTaskFragment, bundle, null);
                        }
                    }
                }
            }
        } else {
            super.X(requestCode, resultCode, data);
        }
    }

    @Override
    public void Z(Context context) {
        super.Z(context);
        activity = o();

    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);

        if (h_4 != null) {
            h_4.getInt("HelpdeskUser");
        }

    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_desk_user_new_ui, container, false);

        sessionManager = new AppPreferences(s());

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

        requestManager = ApiClient.getInstance(o());
        permissions=new ArrayList<>();
        RoleManager roleDataManager = RoleManager.getInstance();
        // Roles are fetched only when nothing is cached. The cache check looks at moduleNames, but
        // the names copied are menuNames.
        if (roleDataManager.roleData == null || RoleManager.moduleNames.isEmpty()) {
            // Offline, the user gets a toast and no retry. Cards keep their layout defaults until
            // the view is created again.
            if (b.o.a_2.H(o())) {
                String api = "https://api.example/role_permissions.json?";
                requestManager.request(rolesTag, NO_CODE, api, null, this, this, true);
            } else {
                ToastUtils.showToast(o(), M().getString(R.string.internet_connection_error));
            }
        } else {
            // In this cached path, updateCardVisibility runs before the preference checks below,
            // so those preferences decide space management and restaurants.
            permissions.addAll(RoleManager.menuNames);
            updateCardVisibility();
        }

        // navController and the scan button are wired only when the host is CRMActivity.
        if (o() != null && o() instanceof CRMActivity){
            CRMActivity activity=(CRMActivity) o();
            navController=activity.navController;
            activity.binding.scanButton.setOnClickListener(new PermissionClickListener(HelpDeskUserFragment.this));
        }

        ticketsCard.setOnClickListener(this);
        bookingsCard.setOnClickListener(this);
        visitorsCard.setOnClickListener(this);
        noticesCard.setOnClickListener(this);
        billsLayout.setOnClickListener(this);
        ledgerLayout.setOnClickListener(this);
        // A missing preference counts as false, which hides the section.
        if (sessionManager.preferences.getBoolean("isSpaceManagement", false))
            spaceManagementLayout.setVisibility(View.VISIBLE);
        else spaceManagementLayout.setVisibility(View.GONE);

        if (sessionManager.preferences.getBoolean("isRestaurants", false))
            restaurantsLayout.setVisibility(View.VISIBLE);
        else restaurantsLayout.setVisibility(View.GONE);

        spaceManagementLayout.setOnClickListener(new BookSpaceClickListener(HelpDeskUserFragment.this));
        restaurantsLayout.setOnClickListener(new FoodClickListener(HelpDeskUserFragment.this));


        // While skipClicks is set, no temperature request is made, and onClick ignores card taps.
        if(ModuleSelectionDialogFragment.skipClicks){

        }else {

            sessionManager.getToken();

            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based. March gives 2 + 1 = 3, so the query reads
            // start_month_eq=3.
            int month = (cal.get(Calendar.MONTH) + 1);
            int year = cal.get(Calendar.YEAR);
            String api = "https://api.example/temperatures.json?q[start_month_eq]=" + month + "&q[start_year_eq]=" + year;

            requestManager.request("GetChart", NO_CODE, api, null, new TemperatureResponseListener(HelpDeskUserFragment.this), this, true);
        }


        // The module selection dialog appears on every view creation until isTutorialViewed is
        // stored as true.
        if (!sessionManager.preferences.getBoolean("isTutorialViewed", false)) {
            Bundle args = new Bundle();
            args.putBoolean("showCommonTitle", false);
            ModuleSelectionDialogFragment dialogFragment = new ModuleSelectionDialogFragment();
            dialogFragment.K0(args);
            dialogFragment.Y0(r(), "PreviewDialog");
            dialogFragment.moduleCallback=new RefreshCallback(HelpDeskUserFragment.this);
        }

        // Called after the visibility setup above, so its forced VISIBLE is not overwritten by the
        // preference checks.
        showTutorial();

        return  view;
    }





    @Override
    public void i0() {
        F = true;
    }

    @Override
    public void onTagClick(String tag) {
        if (tag.equals("Tap here for Helpdesk tickets.")){
            Intent  intent = new Intent(o(), CrmListActivity.class);
            intent.putExtra("ModuleName", "My Tickets");
            R0(intent);
        }else if (tag.equals("Tap here for Space Management.")) {
            R0(new Intent(o(), BookSpaceCalendarActivity.class));
        } else if (tag.equals("Tap here for Visitor.")) {
            Intent  intent = new Intent(o(), CrmListActivity.class);
            intent.putExtra("ModuleName", "Visitor");
            R0(intent);
        } else if (tag.equals("Tap here for Bookings.")) {
            Intent  intent = new Intent(o(), CrmListActivity.class);
            intent.putExtra("ModuleName", "Bookings");
            R0(intent);
        }

    }

    @Override
    public void n(Object response) {
        // The response must be a JSONObject. The cast sits before the try, so another type is not
        // caught here.
        JSONObject jsonObject=(JSONObject) response;
        try {
            // Only a body with both "name" and "permissions" is loaded. Anything else is ignored
            // without notice.
            if (jsonObject.has("name")&&jsonObject.has("permissions")){
                RoleManager roleManager=RoleManager.getInstance();
                roleManager.loadRoles(o(),jsonObject.toString());
                // An empty menu list leaves the cards as they are.
                if (!RoleManager.menuNames.isEmpty()){
                    permissions.addAll(RoleManager.menuNames);
                    updateCardVisibility();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        if(ModuleSelectionDialogFragment.skipClicks) {

        }else{
            intent = new Intent(o(), CrmListActivity.class);
            switch (view.getId()) {
                case R.id.crdVwTickets:
                    intent.putExtra("ModuleName", "My Tickets");
                    R0(intent);
                    break;

                case R.id.crdVwBookings:
                    intent.putExtra("ModuleName", "Bookings");
                    R0(intent);
                    break;

                case R.id.crdVwNotices:
                    intent.putExtra("ModuleName", "Communication");
                    R0(intent);
                    break;

                case R.id.crdVwVisitors:
                    intent.putExtra("ModuleName", "Visitor");
                    R0(intent);
                    break;

                case R.id.llBillsAndPayments:
                    // One site id opens TallyInvoicesActivity. Every other site gets the Invoice
                    // list.
                    if (sessionManager.getPmsSiteId() ==2187) {
                        Intent billIntent = new Intent(o(), TallyInvoicesActivity.class);
                        R0(billIntent);
                    }
                    else {
                        intent.putExtra("ModuleName", "Invoice");
                        R0(intent);
                    }

                    break;


                case R.id.llAccountLedger:
                    intent.putExtra("ModuleName", "My Ledger");
                    R0(intent);
                    break;
            }
        }
    }

    @Override
    public void r0(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // 200 is the request code used by the retry below, so a retried request comes back to
            // this branch.
            case 200:
                if (grantResults.length > 0) {
                    boolean writeExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalFile && readExternalFile) {
                        Toast.makeText(activity, "Permission Granted, Now you can access location data and camera", Toast.LENGTH_SHORT).show();
                        openQrScanner();
                    } else {
                        Toast.makeText(activity, "Permission Denied, You cannot access location data and camera", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (u_2!=null?u_2.j(Manifest.permission.WRITE_EXTERNAL_STORAGE):false) {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Asks for both storage permissions again under code 200,
                                        // which re-enters this method.
                                        D0(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                    }
                                };
                                i_2.a_2 builder = new i_2.a_2(activity);
                                builder.a.f = "You need to allow access to both the permissions";
                                builder.a.g = "OK";
                                builder.a.h = dialogClickListener;
                                builder.a.i = "Cancel";
                                builder.a.j = null;
                                builder.a().show();
                            }
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void s0() {
        F = true;
        // Screen tracking failures are printed so they do not stop the resume.
        try {
            ToastUtils.trackScreen(o(), "Occupant Screen");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(FacilityTabsFragment.bookingSuccessPending) {
            permissions.indexOf("Bookings");
            throw null;
        }
    }
}
