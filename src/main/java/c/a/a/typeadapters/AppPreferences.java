/*
 * Wraps one SharedPreferences store named LOCKATED_PREFS. It prefers the AndroidX encrypted
 * variant and falls back to the plain private file when that can't be created. Setters write
 * through one shared editor, mostly with commit() so the write finishes before they return. List
 * values are stored as Gson JSON strings and read back through TypeToken types. Getters return
 * fixed defaults for absent keys, and tutorial state is tied to the static skipClicks flag that
 * getToken checks.
 */
package c.a.a.typeadapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.locations.model.Area;
import app.locations.model.Building;
import app.locations.model.Floor;
import app.locations.model.Room;
import app.locations.model.Wing;
import app.locations.model.selection.StatusFilterEntry;
import app.locations.model.selection.ScheduleTypeFilterEntry;
import app.locations.model.selection.TaskOfFilterEntry;
import app.pms.model.PmsUser;
import app.society.model.TicketPriority;
import app.society.model.Department;
import app.society.model.HelpdeskSubCategory;
import app.society.model.TicketType;
import app.society.model.TicketCategory;
import app.society.model.TicketStatus;
import app.society.model.Unit;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import app.tutorial.state.TutorialState;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppPreferences {
    /**
     * mPrefs is the store every getter reads and prefsEditor is the editor every setter shares, so
     * any put left pending on the editor is written by the next setter's commit or apply.
     */
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor prefsEditor;
    // Callers also reach the same store and editor under these names.
    public SharedPreferences prefs, preferences, sharedPreferences;
    public SharedPreferences.Editor editor;

    @SuppressLint({"CommitPrefEdits"})
    public AppPreferences(Context context) {
        SharedPreferences securePrefs = createMyKey(context);
        if (securePrefs != null) {
            this.mPrefs = securePrefs;
        } else {
            this.mPrefs = context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        }

        // Second fallback to the plain file in case mPrefs is still null here, before an editor is
        // taken from it.
        if (this.mPrefs != null) {
            this.prefsEditor = this.mPrefs.edit();
        } else {
            this.mPrefs = context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
            this.prefsEditor = this.mPrefs.edit();
        }
        this.prefs = this.preferences = this.sharedPreferences = this.mPrefs;
        this.editor = this.prefsEditor;
    }

    /**
     * Returns EncryptedSharedPreferences or null. It describes an AES-GCM key under the default
     * master key alias, for encryption and decryption with no padding at the default size, then
     * opens LOCKATED_PREFS with AES256_SIV for key names and AES256_GCM for values. Any exception
     * is printed and swallowed, so the caller only sees null.
     */
    private SharedPreferences createMyKey(Context context) {
        SharedPreferences securePrefs = null;
        // KeyGenParameterSpec and the keystore APIs used below need API 23, so older devices get
        // null straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                //We create a KeyGenParameterSpec which will determine our AES key.
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                        MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(MasterKey.DEFAULT_AES_GCM_MASTER_KEY_SIZE)
                        .build();

                MasterKey masterKeyAlias = new MasterKey.Builder(context.getApplicationContext())
                        .setKeyGenParameterSpec(keyGenParameterSpec)
                        .build();

                securePrefs = EncryptedSharedPreferences.create(context.getApplicationContext(),
                        "LOCKATED_PREFS",
                        masterKeyAlias,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return securePrefs;
    }

    /**
     * Removes every key, including tokens, login state and the tutorial selection, and writes
     * synchronously. The static skipClicks flag is not reset.
     */
    public void clearPreferences(){
        // After this every getter returns its default: for example, isLogout and isFirstRun both
        // read true and getToken falls back to null unless skipClicks is set.
        prefsEditor.clear();
        prefsEditor.commit();
    }

    /**
     * Empty string when unset; getUserRole reads the same key.
     */
    public String getPmsUserType() {
        return mPrefs.getString("pmsUserType", "");
    }

    public String getUserRole() {
        return getPmsUserType();
    }

    public void setPmsUserType(String str) {
        prefsEditor.putString("pmsUserType", str).commit();
    }

    public boolean getPmsUrgencyEnabled(){
        return mPrefs.getBoolean("pmsUrgencyEnabled", false);
    }

    public void setPmsUrgencyEnabled(boolean value){
        prefsEditor.putBoolean("pmsUrgencyEnabled", value).commit();}

    /**
     * putInt takes a primitive, so a null id is unboxed and throws NullPointerException before
     * anything is written; setTowerId and setFloorId behave the same.
     */
    public void setPmsCompanyId(Integer id) {
        prefsEditor.putInt("pmsCompanyId", id).commit();
    }

    public void setPmsAdminAttendanceEnabled(boolean enabled) {
        prefsEditor.putBoolean("pmsAdminAttendanceEnabled", enabled).commit();
    }

    public void setPmsOccupantAttendanceEnabled(boolean enabled) {
        prefsEditor.putBoolean("pmsOccupantAttendanceEnabled", enabled).commit();
    }

    public void setPmsTechnicianAttendanceEnabled(boolean enabled) {
        prefsEditor.putBoolean("pmsTechnicianAttendanceEnabled", enabled).commit();
    }

    public void setPmsAttendanceImage(boolean enabled) {
        prefsEditor.putBoolean("pmsAttendanceImage", enabled).commit();
    }

    /**
     * Unlike most setters this uses apply, so the disk write happens in the background, though
     * getPmsSiteId sees the new value at once from memory.
     */
    public void setPmsSiteId(int id) {
        prefsEditor.putInt("pmsSiteId", id).apply();
    }

    public int getPmsSiteId() {
        return mPrefs.getInt("pmsSiteId", 0);
    }

    /**
     * Setter and getter both use the key spelled pmsSiteGoeFence, and getSiteRadius reads the same
     * value. Changing the key in one place would make the others return the default 0.
     */
    public void setPmsSiteGeoFence(int id) {
        prefsEditor.putInt("pmsSiteGoeFence", id).commit();
    }

    public int getPmsSiteGeoFence() {
        return mPrefs.getInt("pmsSiteGoeFence", 0);
    }

    public int getSiteRadius() {
        return getPmsSiteGeoFence();
    }

    public void setNotyValue(boolean enabled) {
        prefsEditor.putBoolean("notyValue", enabled).commit();
    }

    public void setPmsSiteLatitude(String str) {
        prefsEditor.putString("pmsSiteLatitude", str).commit();
    }

    public void setPmsSiteLongitude(String str) {
        prefsEditor.putString("pmsSiteLongitude", str).commit();
    }

    /**
     * Coordinates are kept as strings and both getters return null when unset, so a caller must
     * check before parsing them as numbers.
     */
    public String getPmsSiteLatitude() {
        return mPrefs.getString("pmsSiteLatitude", null);
    }

    public String getPmsSiteLongitude() {
        return mPrefs.getString("pmsSiteLongitude", null);
    }

    public String getSiteLatitude() {
        return getPmsSiteLatitude();
    }

    public String getSiteLongitude() {
        return getPmsSiteLongitude();
    }

    public void setPmsSiteName(String str) {
        prefsEditor.putString("pmsSiteName", str).commit();
    }

    public String getPmsSiteName() {
        return mPrefs.getString("pmsSiteName", "");
    }


    public void setGcmId(String str) {
        prefsEditor.putString("GCMID", str).commit();
    }

    /**
     * Null when no ID has been stored.
     */
    public String getGcmId() {
        return mPrefs.getString("GCMID", null);
    }

    public void setCustomUrl(String str) {
        prefsEditor.putString("customUrl", str).commit();
    }

    public void setSpaceManagement(boolean enabled) {
        prefsEditor.putBoolean("isSpaceManagement", enabled).commit();
    }

    public void setFacilityBookingsEnabled(boolean enabled) {
        prefsEditor.putBoolean("sFacilityBookingsEnabledForSite", enabled).commit();
    }

    public void setBillsAndPaymentsEnabled(boolean enabled) {
        prefsEditor.putBoolean("isBillsAndPaymentsEnabledForSite", enabled).commit();
    }

    public void setTemperatureEnabled(boolean enabled) {
        prefsEditor.putBoolean("TEMPERATURE_ENABLED", enabled).commit();
    }

    public void setRestaurantsEnabled(boolean enabled) {
        prefsEditor.putBoolean("isRestaurants", enabled).commit();
    }

    public void setUserSocietyId(int i) {
        prefsEditor.putInt("UserSocietyId", i).commit();
    }

    /**
     * Reads the int key UserSocietyId, default 0. getSocietyId reads a different string key,
     * SocietyId, defaulting to "blank", and doesn't see this value.
     */
    public int getUserSocietyId() {
        return  mPrefs.getInt("UserSocietyId", 0);
    }

    public String getSocietyId() {
        return this.mPrefs.getString("SocietyId", "blank");
    }

    public void setUserId(String str) {
        prefsEditor.putString("userId", str).commit();
    }

    public String getUserId() {
        return this.mPrefs.getString("userId", "");
    }

    public void setUnitName(String str) {
        prefsEditor.putString("unitName", str).commit();
    }

    public void setDepartmentName(String str) {
        prefsEditor.putString("departmentName", str).commit();
    }

    public void setHealthQuestionsEnabled(boolean enabled) {
        prefsEditor.putBoolean("HEALTH_QUESTIONS_ENABLED", enabled).commit();
    }

    public boolean isHealthQuestionsEnabled() {
        return this.mPrefs.getBoolean("HEALTH_QUESTIONS_ENABLED", false);
    }

    public void setFaceRecognitionEnabled(boolean enabled) {
        prefsEditor.putBoolean("faceRecognitionEnbled", enabled).commit();
    }

    public void setFirstRun(boolean first) {
        prefsEditor.putBoolean("is_First_Run", first).commit();
    }

    /**
     * Defaults to true, so a new or cleared store reports a first run until setFirstRun(false) is
     * called.
     */
    public boolean isFirstRun() {
        return this.mPrefs.getBoolean("is_First_Run", true);
    }

    public void setQuestionnaireDialog(boolean enabled) {
        prefsEditor.putBoolean("QuestionaireDialog", enabled).commit();
    }

    /**
     * Also true when the key is absent.
     */
    public boolean isQuestionnaireDialog() {
        return this.mPrefs.getBoolean("QuestionaireDialog", true);
    }

    public void setSplashScreenUrl(String str) {
        prefsEditor.putString("SPLASH_SCREEN_URL", str).commit();
    }

    /**
     * Stored under Lockated_Token, the first key getToken consults when skipClicks is off.
     */
    public void setLockatedToken(String str) {
        prefsEditor.putString("Lockated_Token", str).commit();
    }

    /**
     * While skipClicks is set, the fixed tutorial token is returned whatever tokens are
     * stored. Otherwise a missing, empty or whitespace-only Lockated_Token falls back to the SSO
     * token, which is null when absent.
     */
    public String getToken() {
        // While a tutorial is running, requests use a fixed token
        if(!ModuleSelectionDialogFragment.skipClicks) {
            String token = this.mPrefs.getString("Lockated_Token", null);
            if(token != null && !token.trim().equalsIgnoreCase("")) {
                return token;
            } else {
                return this.mPrefs.getString("Lockated_SSO_Token", null);
            }
        } else {
            return "TUTORIAL_ACCESS_TOKEN_PLACEHOLDER";
        }
    }

    public String getSplashScreenUrl() {
        return this.mPrefs.getString("SPLASH_SCREEN_URL", "");
    }

    public void setOperationalHoursMessage(String str) {
        prefsEditor.putString("Operational Hours Message", str).commit();
    }

    public String getOperationalHoursMessage() {
        return this.mPrefs.getString("Operational Hours Message", null);
    }

    public void setFirstName(String str) {
        prefsEditor.putString("FirstName", str).commit();
    }

    public String getFirstName() {
        return this.mPrefs.getString("FirstName", "");
    }



    public void setPersonalAvatar(String str){
        this.prefsEditor.putString("personal_avatar", str).commit();
    }

    public String getPersonalAvatar(){
        return this.mPrefs.getString("personal_avatar", "");
    }

    public void setLastName(String str) {
        prefsEditor.putString("Last_Name", str).commit();
    }

    public String getLastName() {
        return this.mPrefs.getString("Last_Name", "");
    }

    public void setContactNumber(String str) {
        prefsEditor.putString("Contact_Number", str).commit();
    }

    public String getContactNumber() {
        return this.mPrefs.getString("Contact_Number", "");
    }

    public void setEmail(String email){
        prefsEditor.putString("Email", email).commit();
    }

    public String getEmail(){
        return this.mPrefs.getString("Email", "");
    }

    public String getCheckInFlag() {
        return this.mPrefs.getString("checkInFlag", "");
    }

    /**
     * Returns the literal "blank" rather than null when unset.
     */
    public String getRolesJsonResp() {
        return this.mPrefs.getString("RolesJsonResp", "blank");
    }

    public void setLockUserStatus(boolean enabled) {
        prefsEditor.putBoolean("Lock User Status", enabled).commit();
    }

    public boolean isLockUserStatus() {
        return this.mPrefs.getBoolean("Lock User Status", false);
    }

    public void setLockUserPermission(boolean enabled) {
        prefsEditor.putBoolean("Lock User Permission", enabled).commit();
    }

    public boolean isLockUserPermission() {
        return this.mPrefs.getBoolean("Lock User Permission", false);
    }

    public void setLogout(boolean enabled) {
        prefsEditor.putBoolean("Logout", enabled).commit();
    }

    /**
     * Defaults to true, so a new install and a store emptied by clearPreferences both read as
     * logged out.
     */
    public boolean isLogout() {
        return this.mPrefs.getBoolean("Logout", true);
    }

    public List<String> getPeripherals() {
        // Defaults to the JSON text "[]", so an absent key yields an empty list instead of null;
        // getContactPeripherals follows the same rule for its own key.
        String json = this.mPrefs.getString("peripherals", "[]");
        Type type = new TypeToken<List<String>>() {}.getType();
        return (List)(new Gson()).fromJson(json, type);
    }

    public List<String> getContactPeripherals() {
        String json = this.mPrefs.getString("contact_peripherals", "[]");
        Type type = new TypeToken<List<String>>() {}.getType();
        return (List)(new Gson()).fromJson(json, type);
    }

    public void setPmsUserList(String val) {
        // Stored as given, with no JSON conversion.
        prefsEditor.putString("PmsUserList", val).commit();
    }


    public boolean isTutorialFromBack() {
        return this.mPrefs.getBoolean("isTutorialFromBack", false);
    }

    public void setTutorialFromBack(boolean flag) {
        // Also reset to false by setSelectedTutorial(null).
        prefsEditor.putBoolean("isTutorialFromBack", flag).commit();
    }

    /**
     * The selection is written first. The static skipClicks flag then follows it, which
     * switches getToken to the tutorial token. Passing null also resets clickBlocked and both
     * back-navigation flags.
     */
    public void setSelectedTutorial(ModuleSelection moduleSelection) {
        Gson gson = new Gson();
        String json = gson.toJson(moduleSelection);
        // Gson turns a null selection into the text "null", which is stored like any string;
        // getSelectedTutorial later parses it back to null.
        prefsEditor.putString("SelectedTutorial", json).commit();

        // Runs after the write, so the stored selection and the static flags agree once this
        // method returns.
        if(moduleSelection == null){
            ModuleSelectionDialogFragment.skipClicks = false;
            TutorialState.clickBlocked = false;
            setTutorialFromBack(false);
            prefsEditor.putBoolean("isTutorialFromBackSecondTime", false).commit();
        }else {
            ModuleSelectionDialogFragment.skipClicks = true;
        }
    }

    public ModuleSelection getSelectedTutorial() {
        Gson gson = new Gson();
        // Null in two cases: the key was never written, or it holds "null" from
        // setSelectedTutorial(null), which Gson parses to null.
        String json = this.mPrefs.getString("SelectedTutorial", null);
        if (json == null) {
            return null;
        } else {
            return (ModuleSelection)gson.fromJson(json, ModuleSelection.class);
        }
    }

    public void setBuildingTags(List<Building> buildingList) {
        Gson gson = new Gson();
        String json = gson.toJson(buildingList);
        // The put and the commit are separate calls on the same shared editor, so the commit
        // writes this key; a null list is stored as the text "null".
        prefsEditor.putString("lBuildingTag", json);
        prefsEditor.commit();
    }

    /**
     * A key that was never written gives a null json, and Gson returns null for null input, so
     * this yields null rather than an empty list. The other Tags getters below follow the same
     * pattern with their own keys.
     */
    public List<Building> getBuildingTags() {
        String json = mPrefs.getString("lBuildingTag", null);
        Type type = new TypeToken<List<Building>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setAreaTags(List<Area> buildingList) {
        Gson gson = new Gson();
        String json = gson.toJson(buildingList);
        prefsEditor.putString("lAreaTag", json);
        prefsEditor.commit();
    }

    public List<Area> getAreaTags() {
        String json = mPrefs.getString("lAreaTag", null);
        Type type = new TypeToken<List<Area>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setWingTags(List<Wing> wingList) {
        Gson gson = new Gson();
        String json = gson.toJson(wingList);
        prefsEditor.putString("lWingTag", json);
        prefsEditor.commit();
    }

    public List<Wing> getWingTags() {
        String json = mPrefs.getString("lWingTag", null);
        Type type = new TypeToken<List<Wing>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setFloorTags(List<Floor> floorList) {
        Gson gson = new Gson();
        String json = gson.toJson(floorList);
        prefsEditor.putString("lFloorTag", json);
        prefsEditor.commit();
    }

    public List<Floor> getFloorTags() {
        String json = mPrefs.getString("lFloorTag", null);
        Type type = new TypeToken<List<Floor>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setRoomTags(List<Room> roomList) {
        Gson gson = new Gson();
        String json = gson.toJson(roomList);
        prefsEditor.putString("lRoomTag", json);
        prefsEditor.commit();
    }

    public List<Room> getRoomTags() {
        String json = mPrefs.getString("lRoomTag", null);
        Type type = new TypeToken<List<Room>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setTowerId(Integer id) {
        prefsEditor.putInt("iTowerIdTag", id).commit();
    }

    /**
     * Boxed return but backed by getInt, so it is 0 rather than null when no tower is stored.
     */
    public Integer getTowerId() {
        return mPrefs.getInt("iTowerIdTag", 0);
    }

    public void setTowerName(String str) {
        prefsEditor.putString("sTowerNameTag", str).commit();
    }

    public String getTowerName() {
        return mPrefs.getString("sTowerNameTag", null);
    }

    /**
     * getBuildingId and getBuildingName return the stored tower values under other names.
     */
    public Integer getBuildingId() {
        return getTowerId();
    }

    public String getBuildingName() {
        return getTowerName();
    }

    public void setFloorId(Integer id) {
        prefsEditor.putInt("iFloorIdTag", id).commit();
    }

    public Integer getFloorId() {
        // Zero when unset, like getTowerId.
        return mPrefs.getInt("iFloorIdTag", 0);
    }

    /**
     * The stored floor is one of the stored tower's floors, so its building is the tower.
     */
    public Integer getFloorBuildingId() {
        return getTowerId();
    }

    public void setFloorName(String str) {
        prefsEditor.putString("sFloorNameTag", str).commit();
    }

    public String getFloorName() {
        return mPrefs.getString("sFloorNameTag", null);
    }

    public void setFloorPlan(String str) {
        prefsEditor.putString("sFloorPlanTag", str).commit();
    }

    public String getFloorPlan() {
        return mPrefs.getString("sFloorPlanTag", null);
    }

    /**
     * Writes any string key into the same store, so a key matching a typed accessor, such as
     * checkInFlag or SocietyId, replaces the value that accessor reads.
     */
    public void putPreference(String key, String val) {
        prefsEditor.putString(key, val).commit();
    }

    public Date getCurrentSelectedDate() {
        // Parses the stored dd/MM/yyyy text with the default locale and time zone. An absent key
        // makes parse throw NullPointerException and bad text throws ParseException; both are
        // printed and null is returned. SimpleDateFormat is lenient by default, so day 32 of month
        // 01 rolls over to day 1 of month 02 instead of failing.
        String strDate = this.mPrefs.getString("currentSelectedDate", null);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date convertedDate = null;
        try {
            convertedDate = format.parse(strDate);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    public Date getSelectedDate() {
        return getCurrentSelectedDate();
    }

    public void setCurrentSelectedDate(Date date) {
        // Uses the same dd/MM/yyyy pattern as the getter so that the stored text parses back.
        String strDate = AppUtils.formatDate("dd/MM/yyyy", date);
        prefsEditor.putString("currentSelectedDate",strDate).commit();
    }

    public void setStatusTags(List<StatusFilterEntry> buildingList) {
        Gson gson = new Gson();
        String json = gson.toJson(buildingList);
        prefsEditor.putString("lStatusTag", json);
        prefsEditor.commit();
    }

    public List<StatusFilterEntry> getStatusTags() {
        String json = mPrefs.getString("lStatusTag", null);
        Type type = new TypeToken<List<StatusFilterEntry>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setTaskTags(List<TaskOfFilterEntry> buildingList) {
        Gson gson = new Gson();
        String json = gson.toJson(buildingList);
        prefsEditor.putString("lTaskOfTag", json);
        prefsEditor.commit();
    }

    public List<TaskOfFilterEntry> getTaskTags() {
        String json = mPrefs.getString("lTaskOfTag", null);
        Type type = new TypeToken<List<TaskOfFilterEntry>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setScheduleTypeTags(List<app.locations.model.selection.ScheduleTypeFilterEntry> buildingList) {
        Gson gson = new Gson();
        String json = gson.toJson(buildingList);
        prefsEditor.putString("lScheduleTypeTag", json);
        prefsEditor.commit();
    }

    public List<ScheduleTypeFilterEntry> getScheduleTypeTags() {
        String json = mPrefs.getString("lScheduleTypeTag", null);
        Type type = new TypeToken<List<ScheduleTypeFilterEntry>>() {}
                .getType();
        return new Gson().fromJson(json, type);
    }

    public void setHelpdeskFilterCategories(List<TicketCategory> categories) {
        // A null list goes through putString(key, null), which SharedPreferences treats as
        // removing the key. The Tags setters differ: they store the text "null". The other
        // helpdesk filter setters below behave the same way.
        Gson gson = new Gson();
        if (categories != null) {
            String json = gson.toJson(categories);
            prefsEditor.putString("helpdeskFilterScreenCategory", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenCategory", null).commit();
        }
    }

    public void setHelpdeskFilterDepartments(List<Department> departmentList) {
        Gson gson = new Gson();
        if (departmentList != null) {
            String json = gson.toJson(departmentList);
            prefsEditor.putString("helpdeskFilterScreenDepartment", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenDepartment", null).commit();
        }
    }

    public void setHelpdeskFilterStatuses(List<TicketStatus> statusList) {
        Gson gson = new Gson();
        if (statusList != null) {
            String json = gson.toJson(statusList);
            prefsEditor.putString("helpdeskFilterScreenStatus", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenStatus", null).commit();
        }
    }

    public void setHelpdeskFilterSelectedDate(String date) {
        // Both branches write the given value, so null removes the key just as in the list
        // setters.
        if (date != null) {
            prefsEditor.putString("helpdeskFilterScreenSelectedDate", date).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenSelectedDate", null).commit();
        }
    }

    public void setHelpdeskFilterSubCategories(List<HelpdeskSubCategory> subCategories) {
        Gson gson = new Gson();
        if (subCategories != null) {
            String json = gson.toJson(subCategories);
            prefsEditor.putString("helpdeskFilterScreenSubCategory", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenSubCategory", null).commit();
        }
    }

    public void setHelpdeskFilterUnits(List<Unit> units) {
        Gson gson = new Gson();
        if (units != null) {
            String json = gson.toJson(units);
            prefsEditor.putString("helpdeskFilterScreenUnit", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenUnit", null).commit();
        }
    }

    public void setHelpdeskFilterComplaintTypes(List<TicketType> complaintTypes) {
        Gson gson = new Gson();
        if (complaintTypes != null) {
            String json = gson.toJson(complaintTypes);
            prefsEditor.putString("helpdeskFilterScreenComplaintType", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenComplaintType", null).commit();
        }
    }

    public void setHelpdeskFilterPriorities(List<TicketPriority> priorities) {
        Gson gson = new Gson();
        if (priorities != null) {
            String json = gson.toJson(priorities);
            prefsEditor.putString("helpdeskFilterScreenPriority", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenPriority", null).commit();
        }
    }

    public void setHelpdeskFilterAssignees(List<PmsUser> assignees) {
        // The key is spelled helpdeskFilterScreenAssinees, and any reader must use that exact
        // spelling.
        Gson gson = new Gson();
        if (assignees != null) {
            String json = gson.toJson(assignees);
            prefsEditor.putString("helpdeskFilterScreenAssinees", json).commit();
        } else {
            prefsEditor.putString("helpdeskFilterScreenAssinees", null).commit();
        }
    }

    public void setUserFaceAdded(boolean flag){
        prefsEditor.putBoolean("userFaceAdded", flag).commit();
    }

    public void setApproved(boolean flag){
        prefsEditor.putBoolean("isApproved", flag).commit();
    }

    public void setHelpdeskFilteredUrlAssignedTickets(String urlAssignedTickets) {
        prefsEditor.putString("helpdeskFilteredUrlAssignedTickets", urlAssignedTickets).commit();
    }

}
