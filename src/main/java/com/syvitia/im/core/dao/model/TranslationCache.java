package com.syvitia.im.core.dao.model;

/**
 * Entity of table TRANSLATION_CACHE: a translated text in one target language.
 */
public class TranslationCache {

    private Long _id;
    private String content;
    private String translation;
    private String language;

    public TranslationCache() {
    }

    public TranslationCache(Long _id, String content, String translation, String language) {
        this._id = _id;
        this.content = content;
        this.translation = translation;
        this.language = language;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
