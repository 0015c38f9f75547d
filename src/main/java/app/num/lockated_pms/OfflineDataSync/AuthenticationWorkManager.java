/*
 * Service that hands an account authenticator's binder to whatever binds to it. onCreate builds an
 * AccountAuthenticator with this service as its context, and onBind returns that object's binder,
 * so binding relies on onCreate having run first.
 */
package app.num.lockated_pms.OfflineDataSync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.AccountAuthenticator;

public class AuthenticationWorkManager extends Service {

    public AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator=new AccountAuthenticator(this);
    }
}
