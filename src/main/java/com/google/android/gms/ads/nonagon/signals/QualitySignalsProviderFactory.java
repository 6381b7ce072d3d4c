/*
 * Dependency factory that creates a QualitySignalsProvider on each get call from five suppliers:
 * sequence number, session id, event listener, quality signals info and transaction request.
 * create is the only entry point, and it only stores the suppliers. Each supplier is read anew on
 * every get.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.internal.ads.DependencyProvider;
import com.google.android.gms.internal.ads.QualitySignalsInfo;
import com.google.android.gms.internal.ads.DependencyFactory;
import com.google.android.gms.ads.nonagon.ad.factories.AdEventListener;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;

public final class QualitySignalsProviderFactory
    implements DependencyFactory {

    /**
     * The sequence number and session id suppliers are both String suppliers. Swapping them in
     * create would still compile, but each value would then be written under the other's key.
     */
    private final DependencyProvider<String> sequenceNumberSupplier;
    private final DependencyProvider<String> sessionIdSupplier;
    private final DependencyProvider<AdEventListener> adRequestSupplier;
    private final DependencyProvider<QualitySignalsInfo> qualitySignalsSupplier;
    private final DependencyProvider<TransactionRequest> targetingSupplier;

    private QualitySignalsProviderFactory(DependencyProvider<String> sequenceNumberSupplier2, DependencyProvider<String> sessionIdSupplier2, DependencyProvider<AdEventListener> adRequestSupplier2, DependencyProvider<QualitySignalsInfo> qualitySignalsSupplier2, DependencyProvider<TransactionRequest> targetingSupplier2) {
        this.sequenceNumberSupplier = sequenceNumberSupplier2;
        this.sessionIdSupplier = sessionIdSupplier2;
        this.adRequestSupplier = adRequestSupplier2;
        this.qualitySignalsSupplier = qualitySignalsSupplier2;
        this.targetingSupplier = targetingSupplier2;
    }

    public static QualitySignalsProviderFactory create(DependencyProvider<String> sequenceNumberSupplier2, DependencyProvider<String> sessionIdSupplier2, DependencyProvider<AdEventListener> adRequestSupplier2, DependencyProvider<QualitySignalsInfo> qualitySignalsSupplier2, DependencyProvider<TransactionRequest> targetingSupplier2) {
        return new QualitySignalsProviderFactory(sequenceNumberSupplier2, sessionIdSupplier2, adRequestSupplier2, qualitySignalsSupplier2, targetingSupplier2);
    }

    @Override
    public final Object get() {
        // The argument order follows the provider's constructor: sequence number, session id,
        // listener, signals info, targeting. This matches the order of the factory's own
        // parameters.
        return new QualitySignalsProvider(this.sequenceNumberSupplier.get(), this.sessionIdSupplier.get(), this.adRequestSupplier.get(), this.qualitySignalsSupplier.get(), this.targetingSupplier.get());
    }
}
