/*
 * Turns a roles JSON string into per-section permission flags, then builds the menu and feature
 * name lists that depend on those flags. loadRoles is the entry point: it stores the JSON and a
 * Context, calls parsePermissions once for each section it handles, and copies selected flags into
 * static fields. It then rebuilds the static menuNames and featureNames lists from those flags,
 * the user type and several boolean preferences. parsePermissions reads the context and
 * preferences fields, so it needs loadRoles to have set them first. All flags and lists are static
 * and shared by every instance; setRole separately records a payment gateway in the static
 * scopeType.
 */
package app.module;

import android.content.Context;

import c.a.a.typeadapters.AppPreferences;
import app.num.lockated_pms.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results live mostly in static fields, so values written by one loadRoles call stay visible to
 * every caller until the next call overwrites them.
 */
public class RoleManager {
/**
 * Set by loadRoles and used by parsePermissions to resolve the JSON key names from string
 * resources; it is null before the first loadRoles call.
 */
public Context context;

    /**
     * Display names for the menu, in the order loadRoles adds them. Each constructor call replaces
     * this list with a new empty one, and each loadRoles call clears and refills it.
     */
    public static ArrayList<String> menuNames;
    /**
     * Display names for features, kept the same way as menuNames. The same name can appear in both
     * lists.
     */
    public static ArrayList<String> featureNames;

    /**
     * Filled by applyComplaintPermissions in the nine-slot order of parsePermissions. They stay
     * false until loadRoles processes the pms_complaints case.
     */
    public static boolean complaintCreateAccess = false, complaintIndexAccess = false, complaintUpdateAccess = false, complaintEditAccess = false, complaintShowAccess = false,
            complaintDestroyAccess = false, complaintDeleteAccess = false, complaintAdminAccess = false, complaintAllAccess = false;

    /**
     * Filled by applyNoticePermissions in the same nine-slot order. They stay false until
     * loadRoles processes the pms_notices case.
     */
    public static boolean noticeCreateAccess = false, noticeIndexAccess = false, noticeUpdateAccess = false, noticeEditAccess = false, noticeShowAccess = false,
            noticeDestroyAccess = false, noticeDeleteAccess = false, noticeAdminAccess = false, noticeAllAccess = false;

    /**
     * Created in loadRoles from the given Context; parsePermissions reads the stored roles string
     * through it.
     */
    public AppPreferences preferences;
    /**
     * Stays null until setRole receives a string matching one of the gateways it checks.
     */
    public static PaymentGateway scopeType;
    public static RoleManager instance;

    /**
     * The only pms and spree section flags that loadRoles keeps in fields. The asset, inventory,
     * visitor and notice show flags decide which menu and feature entries appear.
     */
    public static boolean societyAdminIndexAccess = false;
    public static boolean assetShowAccess = false;
    public static boolean inventoryShowAccess = false;
    public static boolean visitorShowAccess = false;
    /**
     * Set to true when the staff branch of loadRoles adds Visitor. Nothing in this class sets it
     * back to false.
     */
    public boolean visitorFlag = false;
    /**
     * The roles JSON of the last loadRoles call; null until roles are loaded.
     */
    public String roleData;

    /**
     * Each construction swaps both static lists for empty ones, replacing the lists of any earlier
     * instance. getInstance constructs only once.
     */
    public RoleManager() {

        menuNames = new ArrayList<>();
        featureNames = new ArrayList<>();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static RoleManager getInstance() {
        if (instance == null) {
            instance = new RoleManager();
        }
        return instance;
    }


    // Returns the flags of the given section in the order: create, index, update, edit, show, destroy, delete, admin, all.
    public final ArrayList<Boolean> parsePermissions(String section) {
        // Every flag starts false, so a missing section, a missing key or a non-true value all
        // come out as no access.
        boolean createAccess = false, indexAccess = false, updateAccess = false, editAccess = false, showAccess = false, destroyAccess = false, deleteAccess = false, adminAccess = false, allAccess = false;
        try {
            // A null roles string or the literal "blank" skips parsing entirely, and the method
            // returns nine false values.
            if (preferences.getRolesJsonResp() != null && !preferences.getRolesJsonResp().equals("blank")) {
                JSONObject obj = new JSONObject(preferences.getRolesJsonResp());
                // The top-level object must hold an array under the permissions_value resource
                // key. If it does not, getJSONArray throws, the catch below runs, and all flags
                // stay false.
                for (int i = 0; i < obj.getJSONArray(context.getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionContainerObj = obj.getJSONArray(context.getResources().getString(R.string.permissions_value)).getJSONObject(i);
                    // Entries without a section key are skipped without error.
                    if (permissionContainerObj.has(context.getResources().getString(R.string.section_value))) {

                        // Matching is exact and case-sensitive. If several entries carry the same
                        // section name, later entries overwrite the flags for keys they contain,
                        // and flags they omit keep their earlier values.
                        if (permissionContainerObj.getString(context.getResources().getString(R.string.section_value)).equals(section)) {

                            // A matching entry must have an object under the permission_value key.
                            // If it is missing, getJSONObject throws, and flags read from earlier
                            // entries are kept.
                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("create")) {
                                // Boolean.parseBoolean gives true only for text equal to "true"
                                // ignoring case. For example, "TRUE" gives true, while "1" or
                                // "yes" gives false.
                                createAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("create"));
                            }

                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("index")) {
                                indexAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("index"));
                            }
                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("update")) {
                                updateAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("update"));
                            }
                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("edit")) {
                                editAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("edit"));
                            }
                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("show")) {
                                showAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("show"));
                            }

                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("destroy")) {
                                destroyAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("destroy"));
                            }
                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("delete")) {
                                deleteAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("delete"));
                            }
                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("admin")) {
                                adminAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("admin"));
                            }
                            if (permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).has("all")) {
                                // A true "all" forces the eight other flags to true whatever their
                                // own keys said. For example, create "false" plus all "true"
                                // returns nine true values. A false "all" changes nothing else.
                                allAccess = Boolean.parseBoolean(permissionContainerObj.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("all"));
                                if (allAccess) {
                                    createAccess = true;
                                    showAccess = true;
                                    destroyAccess = true;
                                    deleteAccess = true;
                                    adminAccess = true;
                                    updateAccess = true;
                                    editAccess = true;
                                    indexAccess = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed, so a parse failure never reaches the caller. The method
            // still returns a nine-entry list holding whatever flags were set before the failure.
            e.printStackTrace();
        }
        // The list always has exactly nine entries, in the order create, index, update, edit,
        // show, destroy, delete, admin, all. Callers read it by these fixed positions.
        ArrayList<Boolean> permissionsResponse = new ArrayList<>();
        permissionsResponse.add(createAccess);
        permissionsResponse.add(indexAccess);
        permissionsResponse.add(updateAccess);
        permissionsResponse.add(editAccess);
        permissionsResponse.add(showAccess);
        permissionsResponse.add(destroyAccess);
        permissionsResponse.add(deleteAccess);
        permissionsResponse.add(adminAccess);
        permissionsResponse.add(allAccess);
        return permissionsResponse;
    }

    /**
     * Sets scopeType only when str equals the name of paytm or ccavenue. Any other value leaves the
     * previous scopeType unchanged.
     */
    public void setRole(String str) {
        // only the first two scopes are considered
        PaymentGateway[] scopes = PaymentGateway.values();
        // For example, setRole("ccavenue") sets scopeType to ccavenue when that constant is among
        // the first two. The match is case-sensitive, so "CCAvenue" leaves scopeType unchanged.
        for (int i = 0; i < 2; i++) {
            PaymentGateway scope = scopes[i];
            switch (scope) {
                case paytm:
                case ccavenue:
                    // If str is null, this call throws a NullPointerException as soon as a paytm
                    // or ccavenue constant is reached.
                    if (str.equals(scope.toString())) {
                        scopeType = scope;
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * The list must have at least nine entries in the parsePermissions order; a shorter list
     * throws IndexOutOfBoundsException. Flags assigned before the throw keep their new values.
     */
    public final void applyComplaintPermissions(ArrayList<Boolean> permissions) {
        complaintCreateAccess = permissions.get(0);
        complaintIndexAccess = permissions.get(1);
        complaintUpdateAccess = permissions.get(2);
        complaintEditAccess = permissions.get(3);
        complaintShowAccess = permissions.get(4);
        complaintDestroyAccess = permissions.get(5);
        complaintDeleteAccess = permissions.get(6);
        complaintAdminAccess = permissions.get(7);
        complaintAllAccess = permissions.get(8);
    }

    /**
     * Reads the same nine fixed positions as applyComplaintPermissions, with the same length
     * requirement.
     */
    public final void applyNoticePermissions(ArrayList<Boolean> permissions) {
        noticeCreateAccess = permissions.get(0);
        noticeIndexAccess = permissions.get(1);
        noticeUpdateAccess = permissions.get(2);
        noticeEditAccess = permissions.get(3);
        noticeShowAccess = permissions.get(4);
        noticeDestroyAccess = permissions.get(5);
        noticeDeleteAccess = permissions.get(6);
        noticeAdminAccess = permissions.get(7);
        noticeAllAccess = permissions.get(8);
    }

    /**
     * Runs in three steps: it stores the context and roles, parses each section into flags, and
     * then rebuilds the name lists from those flags. This order matters, because parsePermissions
     * reads context and preferences, and the list rules read the flags set during the loop.
     */
    public void loadRoles(Context context, String rolesJson) {
        this.context = context;
        preferences = new AppPreferences(context);
        roleData = rolesJson;
        // The new roles string is saved under "RolesJsonResp" with commit, which writes
        // synchronously. This happens before the loop that reads the roles back through
        // preferences.
        preferences.editor.putString("RolesJsonResp", rolesJson).commit();
        ArrayList<Boolean> list ;
        ServicePermission[] servicePermissions = ServicePermission.values();
        // Visits the first fifteen ServicePermission constants in declaration order. Any constant
        // without a case below falls through to default and does nothing.
        for (int i = 0; i < 15; i++) {
            ServicePermission servicePermission = servicePermissions[i];
            switch (servicePermission) {
                // Each case parses one section by its literal name. The returned list follows the
                // nine-slot order, and a section missing from the JSON gives all false.
                case spree_society_admin:
                    list = parsePermissions("spree_society_admin");
                    boolean societyAdminCreateAccess = list.get(0);
                    // The index flag is the only value from this section that is copied into a
                    // static field.
                    societyAdminIndexAccess = list.get(1);
                    boolean societyAdminUpdateAccess = list.get(2);
                    boolean societyAdminEditAccess = list.get(3);
                    boolean societyAdminShowAccess = list.get(4);
                    boolean societyAdminDestroyAccess = list.get(5);
                    boolean societyAdminDeleteAccess = list.get(6);
                    boolean societyAdminAdminAccess = list.get(7);
                    break;
                case pms_assets:
                    list = parsePermissions("pms_assets");
                    boolean assetCreateAccess = list.get(0);
                    boolean assetIndexAccess = list.get(1);
                    boolean assetUpdateAccess = list.get(2);
                    boolean assetEditAccess = list.get(3);
                    // The show flag is copied into a static field, and it later decides whether
                    // Breakdown and Scan Asset are added.
                    assetShowAccess = list.get(4);
                    boolean assetDestroyAccess = list.get(5);
                    boolean assetDeleteAccess = list.get(6);
                    boolean assetAdminAccess = list.get(7);
                    boolean assetAllAccess = list.get(8);
                    break;
                case pms_asset_amcs:
                    list = parsePermissions("pms_asset_amcs");
                    boolean assetAmcsCreateAccess = list.get(0);
                    boolean assetAmcsIndexAccess = list.get(1);
                    boolean assetAmcsUpdateAccess = list.get(2);
                    boolean assetAmcsEditAccess = list.get(3);
                    boolean assetAmcsShowAccess = list.get(4);
                    boolean assetAmcsDestroyAccess = list.get(5);
                    boolean assetAmcsDeleteAccess = list.get(6);
                    boolean assetAmcsAdminAccess = list.get(7);
                    boolean assetAmcsAllAccess = list.get(8);
                    break;
                case pms_energy:
                    list = parsePermissions("pms_energy");
                    boolean energyCreateAccess = list.get(0);
                    boolean energyIndexAccess = list.get(1);
                    boolean energyUpdateAccess = list.get(2);
                    boolean energyEditAccess = list.get(3);
                    boolean energyShowAccess = list.get(4);
                    boolean energyDestroyAccess = list.get(5);
                    boolean energyDeleteAccess = list.get(6);
                    boolean energyAdminAccess = list.get(7);
                    boolean energyAllAccess = list.get(8);
                    break;
                case pms_services:
                    list = parsePermissions("pms_services");
                    boolean servicesCreateAccess = list.get(0);
                    boolean servicesIndexAccess = list.get(1);
                    boolean servicesUpdateAccess = list.get(2);
                    boolean servicesEditAccess = list.get(3);
                    boolean servicesShowAccess = list.get(4);
                    boolean servicesDestroyAccess = list.get(5);
                    boolean servicesDeleteAccess = list.get(6);
                    boolean servicesAdminAccess = list.get(7);
                    boolean servicesAllAccess = list.get(8);
                    break;
                case pms_schedule:
                    list = parsePermissions("pms_schedule");
                    boolean scheduleCreateAccess = list.get(0);
                    boolean scheduleIndexAccess = list.get(1);
                    boolean scheduleUpdateAccess = list.get(2);
                    boolean scheduleEditAccess = list.get(3);
                    boolean scheduleShowAccess = list.get(4);
                    boolean scheduleDestroyAccess = list.get(5);
                    boolean scheduleDeleteAccess = list.get(6);
                    boolean scheduleAdminAccess = list.get(7);
                    boolean scheduleAllAccess = list.get(8);
                    break;
                case pms_tasks:
                    list = parsePermissions("pms_tasks");
                    boolean tasksCreateAccess = list.get(0);
                    boolean tasksIndexAccess = list.get(1);
                    boolean tasksUpdateAccess = list.get(2);
                    boolean tasksEditAccess = list.get(3);
                    boolean tasksShowAccess = list.get(4);
                    boolean tasksDestroyAccess = list.get(5);
                    boolean tasksDeleteAccess = list.get(6);
                    boolean tasksAdminAccess = list.get(7);
                    boolean tasksAllAccess = list.get(8);
                    break;
                case pms_supplier:
                    list = parsePermissions("pms_supplier");
                    boolean supplierCreateAccess = list.get(0);
                    boolean supplierIndexAccess = list.get(1);
                    boolean supplierUpdateAccess = list.get(2);
                    boolean supplierEditAccess = list.get(3);
                    boolean supplierShowAccess = list.get(4);
                    boolean supplierDestroyAccess = list.get(5);
                    boolean supplierDeleteAccess = list.get(6);
                    boolean supplierAdminAccess = list.get(7);
                    boolean supplierAllAccess = list.get(8);
                    break;
                case pms_complaints:
                    list = parsePermissions("pms_complaints");
                    applyComplaintPermissions(list);
                    // When every pms_complaints flag is false, whether denied or simply absent,
                    // the pms_occupant_complaints flags replace them. For example, if there is no
                    // pms_complaints entry and pms_occupant_complaints has show "true",
                    // complaintShowAccess ends up true.
                    if (!complaintCreateAccess && !complaintIndexAccess && !complaintUpdateAccess && !complaintEditAccess &&
                            !complaintShowAccess && !complaintDestroyAccess && !complaintDeleteAccess && !complaintAdminAccess && !complaintAllAccess) {
                        list = parsePermissions("pms_occupant_complaints");
                        applyComplaintPermissions(list);
                    }
                    break;
                case pms_setup:
                    list = parsePermissions("pms_setup");
                    boolean pmsSetupCreateAccess = list.get(0);
                    boolean pmsSetupIndexAccess = list.get(1);
                    boolean pmsSetupUpdateAccess = list.get(2);
                    boolean pmsSetupEditAccess = list.get(3);
                    boolean pmsSetupShowAccess = list.get(4);
                    boolean pmsSetupDestroyAccess = list.get(5);
                    boolean pmsSetupDeleteAccess = list.get(6);
                    boolean pmsSetupAdminAccess = list.get(7);
                    boolean pmsSetupAllAccess = list.get(8);
                    break;
                case pms_documents:
                    list = parsePermissions("pms_documents");
                    boolean documentsCreateAccess = list.get(0);
                    boolean documentsIndexAccess = list.get(1);
                    boolean documentsUpdateAccess = list.get(2);
                    boolean documentsEditAccess = list.get(3);
                    boolean documentsShowAccess = list.get(4);
                    boolean documentsDestroyAccess = list.get(5);
                    boolean documentsDeleteAccess = list.get(6);
                    boolean documentsAdminAccess = list.get(7);
                    boolean documentsAllAccess = list.get(8);
                    break;
                case pms_notices:
                    list = parsePermissions("pms_notices");
                    applyNoticePermissions(list);
                    // Same fallback for notices. If every pms_notices flag is false, the
                    // pms_occupant_notices section is parsed and applied instead.
                    if (!noticeCreateAccess && !noticeIndexAccess && !noticeUpdateAccess && !noticeEditAccess &&
                            !noticeShowAccess && !noticeDestroyAccess && !noticeDeleteAccess && !noticeAdminAccess && !noticeAllAccess) {
                        list = parsePermissions("pms_occupant_notices");
                        applyNoticePermissions(list);
                    }
                    break;
                case pms_inventories:
                    list = parsePermissions("pms_inventories");
                    boolean inventoriesCreateAccess = list.get(0);
                    boolean inventoriesIndexAccess = list.get(1);
                    boolean inventoriesUpdateAccess = list.get(2);
                    boolean inventoriesEditAccess = list.get(3);
                    // The show flag decides whether Inventory is added, and only for occupant
                    // admins or the staff user types.
                    inventoryShowAccess = list.get(4);
                    boolean inventoriesDestroyAccess = list.get(5);
                    boolean inventoriesDeleteAccess = list.get(6);
                    boolean inventoriesAdminAccess = list.get(7);
                    break;
                // The Invoice menu entry below depends on the isBillsAndPaymentsEnabledForSite
                // preference, not on these flags.
                case spree_invoices:
                    list = parsePermissions("spree_invoices");
                    boolean spreeInvoicesCreateAccess = list.get(0);
                    boolean spreeInvoicesIndexAccess = list.get(1);
                    boolean spreeInvoicesUpdateAccess = list.get(2);
                    boolean spreeInvoicesEditAccess = list.get(3);
                    boolean spreeInvoicesShowAccess = list.get(4);
                    boolean spreeInvoicesDestroyAccess = list.get(5);
                    boolean spreeInvoicesDeleteAccess = list.get(6);
                    boolean spreeInvoicesAdminAccess = list.get(7);
                    break;
                case pms_visitors:
                    list = parsePermissions("pms_visitors");
                    boolean visitorsCreateAccess = list.get(0);
                    boolean visitorsIndexAccess = list.get(1);
                    boolean visitorsUpdateAccess = list.get(2);
                    boolean visitorsEditAccess = list.get(3);
                    // The show flag adds Visitor for occupants, occupant admins and staff user
                    // types alike.
                    visitorShowAccess = list.get(4);
                    boolean visitorsDestroyAccess = list.get(5);
                    boolean visitorsDeleteAccess = list.get(6);
                    boolean visitorsAdminAccess = list.get(7);
                    break;
                default:
                    break;
            }
        }


        // Clearing first means repeated loadRoles calls rebuild the lists instead of appending
        // duplicates from earlier runs.
        menuNames.clear();
        featureNames.clear();

        // Occupant branch. Both pms_occupant and pms_occupant_admin first get My Tickets, Visitor
        // and Invoice as their flags and preference allow.
        if (preferences.getPmsUserType().equals("pms_occupant") || preferences.getPmsUserType().equals("pms_occupant_admin")) {

            if (complaintShowAccess) {
                menuNames.add("My Tickets");
            }
            if (visitorShowAccess) {
                menuNames.add("Visitor");
            }
            // Reads the preference with a default of false, so a site that never stored the key
            // shows no Invoice entry.
            if (preferences.prefs.getBoolean("isBillsAndPaymentsEnabledForSite", false)) {
                menuNames.add("Invoice");
            }
            // Occupant admins also get the staff-style entries. For example, with
            // complaintShowAccess true, menuNames holds both "My Tickets" and "Tickets".
            if (preferences.getPmsUserType().equals("pms_occupant_admin")) {
                if (assetShowAccess) {
                    menuNames.add("Breakdown");
                }

                if (noticeShowAccess) {
                    menuNames.add("Communication");
                }

                if (complaintShowAccess) {
                    menuNames.add("Tickets");
                }

                // Scan Asset is added only to featureNames, while Breakdown goes into both lists,
                // through the menu step above and the feature step here.
                if (assetShowAccess) {
                    featureNames.add("Scan Asset");
                    featureNames.add("Breakdown");
                }

                if (noticeShowAccess) {
                    featureNames.add("Communication");
                }

                if (complaintShowAccess) {
                    featureNames.add("Tickets");
                }
                if (inventoryShowAccess) {
                    menuNames.add("Inventory");
                    featureNames.add("Inventory");
                }
                if (visitorShowAccess) {
                    featureNames.add("Visitor");
                }
            }
        } else if (preferences.getPmsUserType().equals("pms_technician") || preferences.getPmsUserType().equals("pms_admin") ||
                preferences.getPmsUserType().equals("pms_organization_admin") || preferences.getPmsUserType().equals("pms_occupant_admin")) {
            if (assetShowAccess) {
                featureNames.add("Scan Asset");
                menuNames.add("Breakdown");
                featureNames.add("Breakdown");
            }

            if (visitorShowAccess) {
                menuNames.add("Visitor");
                featureNames.add("Visitor");
                // Records that Visitor has been added on this path, and the check below reads it.
                visitorFlag = true;
            }

            if (noticeShowAccess) {
                menuNames.add("Communication");
                featureNames.add("Communication");
            }

            if (complaintShowAccess) {
                menuNames.add("Tickets");
                featureNames.add("Tickets");
            }
            if (inventoryShowAccess) {
                menuNames.add("Inventory");
                featureNames.add("Inventory");
            }

            if (visitorShowAccess && !visitorFlag) {
                menuNames.add("Visitor");
                featureNames.add("Visitor");
            }
        }
        // F&B depends only on this preference, not on the user type or any role flag.
        if (preferences.prefs.getBoolean("isRestaurants", false)) {
            featureNames.add("F&B");
        }
        // Bookings is offered only to these three user types, and only when the preference stored
        // under "sFacilityBookingsEnabledForSite" is true.
        if (preferences.getPmsUserType().equals("pms_occupant") ||preferences.getPmsUserType().equals("pms_occupant_admin") || preferences.getPmsUserType().equals("pms_admin")) {
            if (preferences.prefs.getBoolean("sFacilityBookingsEnabledForSite", false)) {
                menuNames.add("Bookings");
                featureNames.add("Bookings");
            }
        }
         // Space Management goes into featureNames alone for any user type, based only on this
         // preference.
         if (preferences.prefs.getBoolean("isSpaceManagement", false)) {
            featureNames.add("Space Management");
        }
        // Plain occupants get Communication as the last menu entry. For example, a pms_occupant
        // with complaint, visitor and notice show flags true gets the menu order My Tickets,
        // Visitor, Communication, or with Invoice between them when that preference is set.
        if (preferences.getPmsUserType().equals("pms_occupant")) {
            if (noticeShowAccess) {
                menuNames.add("Communication");
            }
        }

        menuNames.size();
        featureNames.size();

    }



}
