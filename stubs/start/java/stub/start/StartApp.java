// Start runner (stands in for a device: Robolectric is the app's host here). Starts the stand-in
// backend, points the app at it through the server setting, optionally signs a data-file user in,
// then starts the app as Android does (its Application, then the launcher SplashActivity), follows
// the activities it starts, runs the main looper until the screen settles, and prints the activity
// reached and every visible view (class, id, text). Run by `mvn -q test -Pstart`
// (-Dstart.user=EMAIL -Dstart.password=PASSWORD to start signed in).
package stub.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesAvailability.class, instrumentedPackages = "com.google.android.gms.common")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        try {
            TestServer.pointAppAt(app, server);
            // the device's user has granted what the app asks for (else the splash screen waits
            // behind the permission disclosure)
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(requested);
            String user = System.getProperty("start.user", "");
            if (!user.isEmpty()) {
                TestServer.signIn(app, server, user, System.getProperty("start.password", ""));
                System.out.println("signed in as " + user);
            }
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            long deadline = System.currentTimeMillis() + 20000;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 3000) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("started " + next.getComponent().getClassName());
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(type, next).setup().get();
                    quietSince = System.currentTimeMillis();
                }
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("activity: " + current.getClass().getName());
            print(current.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + name(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null
                ? " hint=\"" + ((TextView) view).getHint() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hint);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
