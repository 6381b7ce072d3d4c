/*
 * A language code, its description text, and a checked flag.
 */
package com.syvitia.app.live.core.model;

public class LiveLangBean {
    public String pcLang;
    public String pcLangDesc;
    public boolean isCheck;
}
