/*
 * Creates signal generators for remote callers: getSignalGenerator unwraps the wrapped context,
 * builds a NonagonComponent from a VersionInfoParcel carrying the caller's version, that context
 * and a new ServiceFactoryImpl, and returns the component's signal generator.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.signals.ISignalGenerator;
import com.google.android.gms.ads.internal.signals.SignalGeneratorCreatorStub;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.NonagonComponent;
import com.google.android.gms.ads.nonagon.ServiceFactoryImpl;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Implementation of {@link SignalGeneratorCreatorStub}
 */
public class SignalGeneratorCreator extends SignalGeneratorCreatorStub {

    @Override
    public ISignalGenerator getSignalGenerator(IObjectWrapper context, int version) throws RemoteException {
        // The wrapper must hold an Android Context; a component is created on every call, and
        // nothing is kept in fields of this class between calls.
        Context contextUnwrapped = ObjectWrapper.unwrap(context);
        NonagonComponent adComponent = NonagonComponent.create(
                new VersionInfoParcel(12451009, version, false),
                contextUnwrapped,
                new ServiceFactoryImpl());

        return adComponent.getSignalGenerator();
    }
}
