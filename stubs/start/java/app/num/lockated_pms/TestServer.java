package app.num.lockated_pms;

import android.content.Context;

import app.module.RoleManager;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Starts the stand-in backend (stubs/server) on a free port for each test and points the app at it
 * through its server setting; signs a data-file user in. Use as
 * {@code @Rule public TestServer server = new TestServer();} and read what the server holds
 * through {@code server.server.state()} and the codes it texts through {@link #otp}.
 */
public class TestServer extends ExternalResource {
    /** The app's server setting: this preferences file and key hold "http://127.0.0.1:<port>". */
    public static final String SETTING_FILE = "server_setting";
    public static final String SETTING_KEY = "server_url";

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        pointAppAt(RuntimeEnvironment.getApplication(), server);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static void pointAppAt(Context context, StubServer server) {
        context.getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE).edit()
                .putString(SETTING_KEY, server.url()).commit();
    }

    /** The one-time code the server last texted to the number, as the phone's owner reads it. */
    public String otp(String mobile) {
        return server.lastOtp(mobile);
    }

    public String signIn(String email, String password) {
        return signIn(RuntimeEnvironment.getApplication(), server, email, password);
    }

    /**
     * Signs the user in at the server and stores the session as LoginFragment does after its
     * sign-in, role and account replies (and the selected site, as the home screen does). Returns
     * the token.
     */
    public static String signIn(Context context, StubServer server, String email, String password) {
        String token = server.signIn(email, password);
        if (token == null) {
            throw new IllegalArgumentException("wrong email or password for " + email);
        }
        JsonObject account = server.account(token);
        JsonObject lock = account.getAsJsonObject("current_lock_user_permission");
        JsonObject site = server.siteList(token).getAsJsonObject("selected_site");
        AppPreferences preferences = new AppPreferences(context);
        preferences.setLogout(false);
        preferences.setLockatedToken(token);
        preferences.setUserId(text(account, "id"));
        preferences.setPmsUserType(text(account, "user_type"));
        RoleManager.getInstance().loadRoles(context, server.rolePermissions(token).toString());
        preferences.setLockUserPermission("approved".equals(text(lock, "status")));
        preferences.setLockUserStatus("true".equals(text(lock, "active")));
        preferences.setContactNumber(text(account, "mobile"));
        preferences.setEmail(text(account, "email"));
        preferences.setFirstName(text(account, "firstname"));
        preferences.setLastName(text(account, "lastname"));
        preferences.setUnitName(text(account, "unit_name"));
        preferences.setDepartmentName(text(account, "department_name"));
        preferences.setApproved("true".equals(text(account, "is_approve")));
        preferences.setUserSocietyId(account.get("selected_user_society").getAsInt());
        preferences.setPmsSiteId(site.get("id").getAsInt());
        preferences.setPmsSiteName(text(site, "name"));
        preferences.setPmsCompanyId(site.get("company_id").getAsInt());
        return token;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
