/*
 * A translation source that carries a name along with its text, plus a helper that turns a
 * name-to-text map into a list of such sources for named translation requests.
 */
package com.syvitia.sdk.translate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IGGTranslationNamedSource extends IGGTranslationSource{
    private String name, text;

    /**
     * Passes the text to the superclass and also keeps its own copy, which the overriding getText
     * returns.
     */
    public IGGTranslationNamedSource(String name, String text){
        super(text);
        this.name = name;
        this.text = text;
    }

    public IGGTranslationNamedSource(){
    }

    /**
     * Null or empty values are skipped, so a map of n entries can give fewer than n sources; list
     * order follows HashMap key order, which is unspecified.
     */
    public List<IGGTranslationNamedSource> createSources(HashMap<String, String> items){
        List<IGGTranslationNamedSource> sourceList = new ArrayList<>();

        final Iterator<String> iterator = items.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String text = items.get(key);
            if (text != null && !text.equals("")) {
                IGGTranslationNamedSource source = new IGGTranslationNamedSource(key, text);
                sourceList.add(source);
            }
        }
        return sourceList;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getText() {
        return text;
    }
}
