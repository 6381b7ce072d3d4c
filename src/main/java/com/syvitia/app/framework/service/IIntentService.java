/*
 * A subclass of Stub implements onNewIntent on the receiving side. A caller passes the binder it
 * holds to asInterface and calls onNewIntent on the result. In the same process that result is the
 * Stub itself, so the call is direct. Otherwise it is a Proxy: it writes the call into a Parcel,
 * and Stub.onTransact reads it back in the same order and calls onNewIntent. Both sides rely on
 * DESCRIPTOR and the transaction code, so a change to either must be made in both.
 */
package com.syvitia.app.framework.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which ServiceCompat hands an intent to a bound service (the role
 * startService has before Oreo).
 */
public interface IIntentService extends IInterface {

    void onNewIntent(Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements IIntentService {
        /**
         * Written before each call and checked by enforceInterface; attachInterface also registers
         * it so queryLocalInterface can find a Stub in this process.
         */
        private static final String DESCRIPTOR = "com.syvitia.app.framework.service.IIntentService";
        /**
         * Codes from FIRST_CALL_TRANSACTION upward are free for the interface's own calls, apart
         * from system codes such as INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_onNewIntent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIntentService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A Stub in this process answers with itself, so calls skip parceling; any other
            // binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIntentService) {
                return (IIntentService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onNewIntent) {
                data.enforceInterface(DESCRIPTOR);
                // Reads the presence flag the Proxy writes first: 0 means null, and any other
                // value means an Intent follows.
                Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                onNewIntent(intent);
                // Writes the success header that the Proxy's readException expects before it
                // returns normally.
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IIntentService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onNewIntent(Intent intent) throws RemoteException {
                // Both parcels come from a pool and go back to it in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes this a two-way call that returns only after the remote
                    // onNewIntent has run.
                    remote.transact(TRANSACTION_onNewIntent, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
