package com.syvitia.sdk.payment.google.processing;

/**
 * The stage that reports a failed or aborted purchase: the processor that submits and consumes
 * it, or the queue that retries pending ones.
 */
public enum IGGPaymentTransactionHandleType {
    Processor,
    Queue
}
