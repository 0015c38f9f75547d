/*
 * Service that exposes a single SyncAdapter binder per process. onCreate builds the adapter into a
 * static field under a static lock, so later instances of the service reuse it, and onBind hands
 * out that adapter's binder.
 */
package app.num.lockated_pms.OfflineDataSync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.SyncAdapter;

public class SynchServices extends Service {

    //To prevent multiple instances of the sync adapter

    public static SyncAdapter syncAdapter = null;

    public static  final Object syncLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        //Thread safety
        synchronized (syncLock){
            if(syncAdapter == null){
                syncAdapter = new SyncAdapter(getApplicationContext(),true);
            }
        }
    }
}
