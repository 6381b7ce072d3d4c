package com.syvitia.sdk.translate;

import java.util.ArrayList;
import java.util.List;

/**
 * One text to translate.
 */
public class IGGTranslationSource {
    private String text;

    public IGGTranslationSource(String text) {
        this.text = text;
    }

    /**
     * Leaves text null; an instance built this way is only useful for calling createSources.
     */
    public IGGTranslationSource() {
    }

    /**
     * One source per text, in the list's order, skipping null and empty texts.
     */
    public List<IGGTranslationSource> createSources(List<String> texts) {
        List<IGGTranslationSource> sources = new ArrayList<>();
        for (String text : texts) {
            if (text != null && !text.equals("")) {
                sources.add(new IGGTranslationSource(text));
            }
        }
        return sources;
    }

    public String getText() {
        return text;
    }
}
