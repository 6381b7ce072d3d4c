/*
 * Holds the results of one translation request and hands them out as IGGTranslation objects. After
 * construction the translator fills either the index list, for plain text requests, or the name
 * map, for named requests, and the matching getter reads from it. Each entry maps "t" to the
 * translated text and, when detection was on, "l" to the detected source language.
 */
package com.syvitia.sdk.translate;

import com.syvitia.sdk.IGGSDKConstant;

import java.util.HashMap;
import java.util.List;

public class IGGTranslationSet {
    private IGGSDKConstant.IGGTranslationType type;
    private String sourceLanguage;
    private String language;
    private List<IGGTranslationSource> sources;
    private List<HashMap<String, String>> indexList;
    private HashMap<String, HashMap<String, String>> nameMap;

    public IGGTranslationSet(IGGSDKConstant.IGGTranslationType type, String sourceLanguage, List<IGGTranslationSource> sources, String language) {
        this.type = type;
        this.sourceLanguage = sourceLanguage;
        this.sources = sources;
        this.language = language;
    }

    /**
     * Item i of the list is paired with source i, so both lists must be in the same order, and
     * setList must have been called first.
     */
    public IGGTranslation getByIndex(int index){
        HashMap<String, String> itemMap;
        itemMap = indexList.get(index);
        String text = itemMap.get("t");
        String language = itemMap.get("l");
        // A detected language, when present, replaces the requested source language, which is null
        // when detection was asked for.
        if (language != null && !language.equals("")){
            sourceLanguage = language;
        }
        IGGTranslation translation = new IGGTranslation(text,this.language);
        translation.setSourceInfo(sourceLanguage,sources.get(index));
        return translation;
    }

    public IGGTranslation getByName(String name){
        IGGTranslation translation;
        HashMap<String, String> itemMap;
        itemMap = nameMap.get(name);
        String text = itemMap.get("t");
        String language = itemMap.get("l");
        if (language != null && !language.equals("")){
            sourceLanguage = language;
        }
        translation = new IGGTranslation(text,this.language);
        // Every source is cast to a named source; the one whose name equals the key becomes the
        // source info, and with no match the source info is left unset.
        for (int i=0; i<sources.size();i++){
            IGGTranslationNamedSource namedSource = (IGGTranslationNamedSource)sources.get(i);
            if (namedSource.getName().equals(name)){
                translation.setSourceInfo(sourceLanguage,namedSource);
            }
        }
        return translation;
    }

    public void setMap(HashMap<String, HashMap<String, String>> nameMap) {
        this.nameMap = nameMap;
    }

    public void setList(List<HashMap<String, String>> indexList) {
        this.indexList = indexList;
    }

    public IGGSDKConstant.IGGTranslationType getType() {
        return type;
    }
}
