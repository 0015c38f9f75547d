/*
 * Checks that the app declares a sync adapter service and its account authenticator the way the
 * platform finds them. Each test resolves the platform's binding action within this package and
 * confirms which service class answers. It then reads the root element and accountType of the XML
 * meta-data registered under that action. Finally it creates the service and checks that onBind
 * returns a binder with the platform's interface descriptor. The shared declared helper resolves
 * the action, opens the XML and leaves the parser on the root tag, so attributes can be read at
 * once.
 */
package app.num.lockated_pms.background;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.IBinder;

import app.num.lockated_pms.OfflineDataSync.AuthenticationWorkManager;
import app.num.lockated_pms.OfflineDataSync.SynchServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** The system finds the sync adapter and its account authenticator, reads their XML and binds them. */
@RunWith(RobolectricTestRunner.class)
public class SyncServicesTest {
    /**
     * Namespace URI that android: attributes live under; getAttributeValue needs it to find
     * accountType at all.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void theSyncAdapterIsFoundAndBound() throws Exception {
        Intent bind = new Intent("android.content.SyncAdapter");
        XmlResourceParser xml = declared(bind, SynchServices.class, "sync-adapter");

        assertEquals("app.num.lockated_pms", xml.getAttributeValue(ANDROID, "accountType"));
        IBinder binder = Robolectric.buildService(SynchServices.class, bind).create().get().onBind(bind);
        // The descriptor shows onBind handed back the platform's sync adapter binder rather than
        // some other IBinder.
        assertEquals("android.content.ISyncAdapter", binder.getInterfaceDescriptor());
    }

    @Test
    public void itsAccountAuthenticatorIsFoundAndBound() throws Exception {
        Intent bind = new Intent("android.accounts.AccountAuthenticator");
        XmlResourceParser xml = declared(bind, AuthenticationWorkManager.class, "account-authenticator");

        assertEquals("app.num.lockated_pms", xml.getAttributeValue(ANDROID, "accountType"));
        IBinder binder = Robolectric.buildService(AuthenticationWorkManager.class, bind).create().get().onBind(bind);
        // The authenticator check works the same way, with the account-authenticator tag and the
        // IAccountAuthenticator descriptor.
        assertEquals("android.accounts.IAccountAuthenticator", binder.getInterfaceDescriptor());
    }

    /** Resolves the action as the system does and opens the service's XML at its root tag. */
    private static XmlResourceParser declared(Intent intent, Class<?> service, String tag) throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Restricting the intent to this app's package keeps resolution from matching another
        // installed service with the same action.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // GET_META_DATA is needed for serviceInfo to carry the meta-data bundle that
        // loadXmlMetaData reads.
        ResolveInfo found = packages.resolveService(intent, PackageManager.GET_META_DATA);
        assertEquals(service.getName(), found.serviceInfo.name);
        // The platform files this XML under a meta-data name equal to the binding action, so the
        // action doubles as the lookup key.
        XmlResourceParser xml = found.serviceInfo.loadXmlMetaData(packages, intent.getAction());
        while (xml.next() != XmlPullParser.START_TAG) {
            // skip to the root element
        }
        assertEquals(tag, xml.getName());
        return xml;
    }
}
