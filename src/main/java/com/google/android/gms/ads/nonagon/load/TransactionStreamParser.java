/*
 * Reads the InputStream produced by the load chain as a ServerResponse and pairs it with an e
 * built from the loader's targeting, giving the g that NonagonAdLoader returns.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.a;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.concurrent.n;
import com.google.android.gms.ads.nonagon.transaction.FailedToParseTransactionException;
import com.google.android.gms.ads.nonagon.transaction.e;
import com.google.android.gms.ads.nonagon.transaction.ServerResponse;
import com.google.android.gms.ads.nonagon.transaction.g;

import java.io.InputStream;
import java.io.InputStreamReader;

final class TransactionStreamParser implements a {
    private final NonagonAdLoader loader;

    TransactionStreamParser(NonagonAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final c ah(Object o) throws FailedToParseTransactionException {
        NonagonAdLoader loader = this.loader;
        // An InputStreamReader with no charset uses the platform default. A parse failure is
        // thrown as FailedToParseTransactionException instead of producing a result.
        InputStreamReader inputStreamReader = new InputStreamReader((InputStream) o);
        return n.ak(new g(new e(loader.targeting), ServerResponse.parse(inputStreamReader)));
    }
}
