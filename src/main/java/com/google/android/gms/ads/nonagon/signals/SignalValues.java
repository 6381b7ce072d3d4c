// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// the name SignalResultTask gives to {@link AdRequestSignal}.
package com.google.android.gms.ads.nonagon.signals;

final class SignalValues extends AdRequestSignal {
    SignalValues(String identifier, String status, String label, String description, Long timeout) {
        super(identifier, status, label, description, timeout);
    }
}
