package com.syvitia.sdk.translate;

import com.syvitia.sdk.error.IGGException;

import java.util.List;

/**
 * Receives the outcome of an IGGTranslator request: the translated set, or the error with the
 * sources that were sent.
 */
public interface IGGTranslatorListener {
    void onTranslated(IGGTranslationSet translations);

    void onFailed(IGGException exception, List<IGGTranslationSource> sources);
}
