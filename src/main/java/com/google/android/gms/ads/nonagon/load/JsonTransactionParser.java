/*
 * Turns a JSONObject into a g that pairs an e, built from LoadRequestParams.targeting, with the
 * parsed ServerResponse.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.a;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.concurrent.n;
import com.google.android.gms.ads.nonagon.transaction.FailedToParseTransactionException;
import com.google.android.gms.ads.nonagon.transaction.e;
import com.google.android.gms.ads.nonagon.transaction.ServerResponse;
import com.google.android.gms.ads.nonagon.transaction.g;

import java.io.StringReader;

import org.json.JSONObject;

/**
 * Parses a JSONObject into g, using the same ServerResponse.parse parser and targeting wrapper as
 * TransactionStreamParser.
 */
final class JsonTransactionParser implements a {
    private final LoadRequestParams params;

    JsonTransactionParser(LoadRequestParams loadRequestParams) {
        this.params = loadRequestParams;
    }

    /**
     * Re-serializes the JSONObject with toString() and reads it through a StringReader. The
     * argument must be a JSONObject, and a FailedToParseTransactionException from parsing
     * propagates instead of a result.
     */
    @Override
    public final c ah(Object o) throws FailedToParseTransactionException {
        LoadRequestParams loadRequestParams = this.params;
        return n.ak(new g(new e(loadRequestParams.targeting), ServerResponse.parse(new StringReader(((JSONObject) o).toString()))));
    }
}
