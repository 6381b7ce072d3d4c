/*
 * Holds one translated text and its target language. setSourceInfo attaches the source language
 * and the source object, and getSourceText reads the original text from that source, so it needs
 * setSourceInfo first.
 */
package com.syvitia.sdk.translate;

public class IGGTranslation {
    private String text, sourceLanguage;
    private String language;
    private IGGTranslationSource sourceInfo;

    public IGGTranslation(String text, String language){
        this.text = text;
        this.language = language;
    }

    public void setSourceInfo(String sourceLanguage, IGGTranslationSource sourceInfo){
        this.sourceLanguage = sourceLanguage;
        this.sourceInfo = sourceInfo;
    }

    public String getText(){
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public String getSourceLanguage(){
        return sourceLanguage;
    }

    public String getSourceText(){
        return sourceInfo.getText();
    }
}
