/*
 * Binder interface for a custom tabs service with three remote calls; Stub.Proxy implements each
 * by writing the interface token and arguments into a fresh Parcel, calling transact on the remote
 * IBinder with a fixed code, then reading back an exception status and a boolean. Both parcels of
 * each call are recycled in finally, also when transact or a read throws. The service side must
 * read the arguments in the order they are written.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

import java.util.List;

public interface ICustomTabsService
        extends IInterface {
    public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> bundles)
            throws RemoteException;

    public boolean newSession(ICustomTabsCallback callback)
            throws RemoteException;

    public boolean warmUp(long value)
            throws RemoteException;

    public static abstract class Stub
            extends Binder
            implements ICustomTabsService {
        /**
         * Zero flags make transact a two-way call that blocks until the reply parcel is filled.
         */
        public static final int noFlags = 0;

        public static class Proxy
                implements ICustomTabsService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> bundles)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The service checks this descriptor first, so it must match the service side
                    // exactly.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A non-null callback must be an ICustomTabsCallback.Stub, or the cast throws
                    // ClassCastException.
                    data.writeStrongBinder(callback != null ? (ICustomTabsCallback.Stub) callback : null);
                    // A 1 or 0 marker tells the reader whether a Uri follows.
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The bundle is always marked present and written, so a null bundle throws
                    // NullPointerException here.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    data.writeTypedList(bundles);
                    if (!this.remote.transact(4, data, reply, Stub.noFlags)) ;
                    // readException rethrows an exception the service wrote into the reply, before
                    // the result int is read.
                    reply.readException();
                    // Any nonzero int means true, e.g. 1 gives true and 0 gives false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean newSession(ICustomTabsCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    if (!this.remote.transact(3, data, reply, Stub.noFlags)) ;
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean warmUp(long value)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(value);
                    if (!this.remote.transact(2, data, reply, Stub.noFlags)) ;
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
